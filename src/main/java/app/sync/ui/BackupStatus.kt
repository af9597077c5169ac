package app.sync.ui

/** Whether the photo backup is switched on: Disabled, or Idle between runs. */
enum class BackupStatus { Disabled, Idle }
