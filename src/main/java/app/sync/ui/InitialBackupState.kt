package app.sync.ui

/** The backup screen's state before its first update. */
class InitialBackupState
