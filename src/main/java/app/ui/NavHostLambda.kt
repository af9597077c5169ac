package app.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

class NavHostLambda(
    private val navController: NavHostController,
    private val items: List<Any>,
    private val changedFlags: Int
) : @Composable () -> Unit {
    /**
     * The compiled form takes the composer and changed flags; changedFlags is no longer read.
     */
    @Composable
    override fun invoke() {
        @Suppress("UNCHECKED_CAST")
        navigationHost(navController, items as List<ScreenKind>)
    }
}
