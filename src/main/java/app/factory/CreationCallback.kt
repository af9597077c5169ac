/*
 * Chooses by kind which assisted factory to cast the handed object to, then calls its create().
 * Kind 6 gives the account model, and every other kind gives the download model.
 */
package app.factory

import androidx.lifecycle.ViewModel
import app.sync.ui.AccountViewModel
import app.sync.ui.DownloadViewModel

/**
 * The creation callback that Hilt's view-model factory hands the assisted factory of a view model
 * with assisted injection: 6 builds the AccountViewModel, 5 the DownloadViewModel.
 */
class CreationCallback(private val kind: Int) : (Any) -> ViewModel {
    /**
     * A factory whose type does not match kind makes the cast throw ClassCastException.
     */
    override fun invoke(factory: Any): ViewModel = when (kind) {
        6 -> (factory as AccountViewModel.Factory).create()
        else -> (factory as DownloadViewModel.Factory).create()
    }
}
