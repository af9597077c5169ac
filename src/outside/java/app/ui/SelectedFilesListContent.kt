/*
 * Wraps a FileListContent call in a composable lambda object. It forwards the items to show, the
 * file array, the selection, both click handlers and the selection-mode flag, all fixed at
 * construction.
 */
package app.ui

import androidx.compose.runtime.Composable

import app.files.FileListContent

import mt.io.syncforicloud.json.GetMoreFileDetails

class SelectedFilesListContent(
    val selectedItems: List<GetMoreFileDetails>,
    val fileArray: Array<GetMoreFileDetails>,
    val selected: List<GetMoreFileDetails>,
    val onClick: (GetMoreFileDetails) -> Unit,
    val onLongClick: (GetMoreFileDetails) -> Unit,
    val isSelectionMode: Boolean,
    val limit: Int,
) : @Composable () -> Unit {
    /**
     * The compiled form takes the composer and changed flags; limit is no longer read.
     */
    @Composable
    override fun invoke() {
        FileListContent(
            selectedItems,
            fileArray,
            selected,
            onClick,
            onLongClick,
            isSelectionMode,
        )
    }
}
