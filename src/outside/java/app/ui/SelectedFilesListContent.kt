package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import app.files.FileListContent

import mt.io.syncforicloud.json.GetMoreFileDetails

/**
 * Holds the arguments needed to call FileListContent again with the same values.
 */
class SelectedFilesListContent(
    val selectedItems: List<GetMoreFileDetails>,
    val fileArray: Array<GetMoreFileDetails>,
    val selected: List<GetMoreFileDetails>,
    val onClick: (GetMoreFileDetails) -> Unit,
    val onLongClick: (GetMoreFileDetails) -> Unit,
    val isSelectionMode: Boolean,
    val limit: Int,
) : (Composer, Int) -> Unit {
    /**
     * The incoming flags are ignored. limit, with its lowest bit set, is passed as the changed
     * flags.
     */
    override fun invoke(composer: Composer, flags: Int) {
        FileListContent(
            selectedItems,
            fileArray,
            selected,
            onClick,
            onLongClick,
            isSelectionMode,
            composer,
            updateChangedFlags(limit or 1),
        )
    }
}
