/*
 * Declares the Photos destination, whose route string is Photos.
 */
package app.ui

object PhotoKind : ScreenKind("Photos")
