/*
 * Declares the photo detail destination, whose route string is PhotoDetail.
 */
package app.ui

object PhotoDetailKind : ScreenKind("PhotoDetail")
