/*
 * Keeps the sign-in form's loading flag, username, password and an optional LoginListener across
 * configuration changes.
 */
package app.sync.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.async.LoginListener

/**
 * Plain fields, not LiveData or Compose state, so changes don't notify observers.
 */
class LoginViewModel(
    savedStateHandle: SavedStateHandle
): ViewModel() {
    var isLoading: Boolean = false
    var password: String = ""
    var username: String = ""
    var loginListener: LoginListener? = null
}
