/*
 * Shows a folder's items in a photo grid as an animated navigation destination. Tapping a folder
 * navigates to that folder's route, and a download request only shows a short toast. The grid
 * reads files.value on each invoke, and listState keeps the scroll position.
 */
package app.ui

import android.content.Context
import android.widget.Toast

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController

import app.util.AppUtils

import mt.io.syncforicloud.R
import mt.io.syncforicloud.json.itemdetailsinfolders.Items

/**
 * Holds the grid inputs so this object can be passed where a composable taking a scope and a back
 * stack entry is expected.
 */
class FolderScreenContent(
    val listState: LazyGridState,
    val files: MutableState<List<Items>>,
    val navController: NavHostController,
    val context: Context,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // For folder id 42 and name Docs, the route built below is Folder/Docs/42/Docs, with the
        // name placed twice.
        AppUtils.PhotoGridScreen(
            files.value,
            listState,
            { folderId: String, folderName: String ->
                val route = "Folder/$folderName/$folderId/$folderName"
                // Popping to the start destination keeps the back stack short. launchSingleTop
                // stops a second copy of the same route from being stacked on top.
                navController.navigate(route) {
                    popUpTo(navController.graph.findStartDestination().id)
                    launchSingleTop = true
                }
            },
            {
                // This callback only shows the toast.
                Toast.makeText(
                    context,
                    context.getString(R.string.download_started),
                    Toast.LENGTH_SHORT,
                )
                    .show()
            },
        )
    }
}
