/*
 * Gives the file screen the download repository and four nullable strings about the current file,
 * which callers set directly.
 */
package app.sync.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import app.repository.DownloadListRepository

class FileViewModel(val downloadListRepository: DownloadListRepository, savedStateHandle: SavedStateHandle): ViewModel() {

    /**
     * Plain mutable fields. Each stays null until assigned, so readers must handle null.
     */
    var currentTitle: String? = null
    var currentName: String? = null
    var currentPath: String? = null
    var currentUrl: String? = null
}
