package app.sync.ui

import Z1.J_2
import Z1.T

import repository.DownloadListRepository

class ActivityViewModelHolder(val downloadListRepository: DownloadListRepository, savedStateHandle: J_2): T() {

    /**
     * Plain mutable fields. Each stays null until assigned, so readers must handle null.
     */
    var currentTitle: String? = null
    var currentName: String? = null
    var currentPath: String? = null
    var currentUrl: String? = null
}
