/*
 * Because ScreenRoute is sealed, its only routes are Start and Film, each carrying its route
 * string.
 */
package app.ui

// Routes opened by name through the navigation controller
sealed class ScreenRoute(val route: String) {
    object Start : ScreenRoute("start")
    // The full-screen photo viewer
    object Film : ScreenRoute("film")
}
