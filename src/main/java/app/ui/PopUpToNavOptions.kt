/*
 * Configures a navigation call to pop back to the graph's root, saving that state and launching
 * single-top. The variant field only decides whether saved state is restored.
 */
package app.ui

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder

class PopUpToNavOptions(
    private val navController: NavController,
    private val variant: Int
) : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(builder: NavOptionsBuilder) {
        when (variant) {
            0 -> {
                builder.popUpTo(navController.graph.id) { saveState = true }
                builder.launchSingleTop = true
                builder.restoreState = true
            }
            1 -> {
                builder.popUpTo(navController.graph.id) { saveState = true }
                builder.launchSingleTop = true
                // Variant 1 is the only case that turns restoreState off; 0 and any other value
                // restore it.
                builder.restoreState = false
            }
            else -> {
                builder.popUpTo(navController.graph.id) { saveState = true }
                builder.launchSingleTop = true
                builder.restoreState = true
            }
        }
    }
}
