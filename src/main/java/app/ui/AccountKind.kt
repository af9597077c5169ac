package app.ui

// The account tab's route
object AccountKind : ScreenKind("Account")
