/*
 * Lays out a queue screen in a Scaffold. The top bar draws the title, close and stop icons from
 * the lambdas it is given, and the tab row draws the three tab labels. The list lambda supplied by
 * the caller draws the body for the selected tab index, and clicks on close and stop go to
 * NavigationAction instances built from the two variant numbers.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * The queue screen panel shared by the download and upload queues: a top bar with the title, the
 * close button (NavigationAction closeVariant) and the stop button (NavigationAction stopVariant),
 * then the pending / completed / errors tabs over the list of the selected tab.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ContentPanel(
    label: String,
    closeVariant: Int,
    stopVariant: Int,
    context: Context,
    title: ComposableLambda,
    closeIcon: ComposableLambda,
    stopIcon: ComposableLambda,
    pendingTab: ComposableLambda,
    completedTab: ComposableLambda,
    errorsTab: ComposableLambda,
    list: @Composable (Int) -> Unit = {},
) {
    // rememberSaveable keeps the selected tab through configuration changes and saved-state
    // restores. It starts at 0, the pending tab.
    var selectedTab by rememberSaveable { mutableIntStateOf(0) }
    // The held lambdas are the compiled singletons, so they are called with the composer directly.
    Scaffold(
        modifier = Modifier.testTag(label),
        topBar = {
            TopAppBar(
                title = { title.invoke(currentComposer, 0) },
                navigationIcon = {
                    IconButton(onClick = NavigationAction(context, closeVariant)) { closeIcon.invoke(currentComposer, 0) }
                },
                actions = {
                    IconButton(onClick = NavigationAction(context, stopVariant)) { stopIcon.invoke(currentComposer, 0) }
                },
            )
        },
    ) { innerPadding ->
        Column(modifier = Modifier.padding(innerPadding)) {
            // selectedTabIndex must fall within 0 to 2, one per tab built below.
            TabRow(selectedTabIndex = selectedTab) {
                // The list order sets the indices: pendingTab 0, completedTab 1, errorsTab 2. A
                // click stores that index, which recomposes both the row and the list.
                listOf(pendingTab, completedTab, errorsTab).forEachIndexed { index, tab ->
                    Tab(selected = selectedTab == index, onClick = { selectedTab = index }) {
                        // this is the Tab content's ColumnScope. It is passed as the lambda's
                        // receiver argument, ahead of the composer and the changed flags.
                        tab.invoke(this, currentComposer, 0)
                    }
                }
            }
            // Called with the current index, for example 1 after the completed tab is tapped. The
            // default list draws nothing.
            list(selectedTab)
        }
    }
}
