/*
 * A sealed set of three singleton destinations, each carrying its navigation route string.
 */
package app.ui

/** The share screen's navigation destinations. */
sealed class BottomNavItem(val route: String) {
    object Home : BottomNavItem("home")
    object Files : BottomNavItem("files")
    object Settings : BottomNavItem("settings")
}
