/*
 * Declares the photo grid destination, whose route string is PhotoGrid.
 */
package app.ui

object PhotosKind : ScreenKind("PhotoGrid")
