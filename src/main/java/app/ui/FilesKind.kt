package app.ui

// The Drive files tab's route
object FilesKind : ScreenKind("Files")
