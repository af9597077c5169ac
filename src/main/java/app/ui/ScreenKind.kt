package app.ui

/** A destination of the main screen's navigation, by its route. */
open class ScreenKind(val route: String)
