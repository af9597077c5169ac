package app.sync.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.async.LoginListener

/**
 * Plain fields, not LiveData or Compose state, so changes don't notify observers.
 */
class DownloadSettingsViewModel(
    savedStateHandle: SavedStateHandle
): ViewModel() {
    var isLoading: Boolean = false
    var summary: String = ""
    var label: String = ""
    var preferences: LoginListener? = null
}
