/*
 * Declares the Drive item screen's destination, whose route string is Drive.
 */
package app.ui

object ItemKind : ScreenKind("Drive")
