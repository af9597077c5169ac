/*
 * Fills either the top bar actions or the bottom navigation bar, and the meaning of owner and
 * items changes with kind. In the top bar kinds, owner is an int state that decides whether a
 * single icon button is shown, and items is the Context for its NavigationAction. In the bottom
 * bar, owner is the NavHostController and items is the list of Screen entries, with one
 * NavigationBarItem for each.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.material3.NavigationBarItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.navigation.NavHostController
import app.navigation.RouteClickAction

// Kinds 0 and 1 are top bar actions, any other kind renders the bottom navigation items.
class ScreenBarsContent(
    val kind: Int,
    val owner: Any,
    val items: Any,
) : @Composable (Any) -> Unit {
    /**
     * p0 is the row scope for the bottom bar.
     */
    @Composable
    override fun invoke(p0: Any): Unit {
        when (kind) {
            0 -> {
                // The button is shown only while the int state is above zero, so 0 hides it and 1
                // shows it.
                if ((owner as MutableIntState).intValue > 0) {
                    IconButton(
                        onClick = NavigationAction(items as Context, 1),
                        content = TopBarIcons.icon,
                    )
                }
            }

            // This uses the same gate as kind 0, but with the secondary icon and navigation kind
            // 9.
            1 -> {
                if ((owner as MutableIntState).intValue > 0) {
                    IconButton(
                        onClick = NavigationAction(items as Context, 9),
                        content = TopBarIconsSecondary.icon,
                    )
                }
            }

            else -> {
                val scope = p0 as RowScope
                val navState = owner as NavHostController
                // The route is null when the back stack is empty, and then no item with a non-null
                // route is selected.
                val parentName: String? = navState.currentBackStackEntry?.destination?.route
                for (item in (items as List<Screen>)) {
                    scope.NavigationBarItem(
                        selected = parentName == item.route,
                        onClick = RouteClickAction(parentName, 1, item, navState),
                        icon = BottomNavItemContent(item, 0),
                        label = BottomNavItemContent(item, 1),
                    )
                }
            }
        }
        return Unit
    }
}
