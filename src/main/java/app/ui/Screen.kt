package app.ui

// A bottom navigation destination, known by its route
open class Screen(val route: String)
