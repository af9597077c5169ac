/*
 * Wraps a FileList call in a composable lambda object, passing the filter flag, files, selection
 * and callbacks through unchanged. All arguments are fixed when the object is built, so new values
 * need a new instance.
 */
package app.ui

import androidx.compose.runtime.Composable

import app.files.FileList

import mt.io.syncforicloud.json.GetMoreFileDetails

class FileListSelectionLambda(
    val filtered: Boolean,
    val fileList: List<GetMoreFileDetails>,
    val fileArray: Array<GetMoreFileDetails>,
    val clickAction: (GetMoreFileDetails) -> Unit,
    val tickedList: List<GetMoreFileDetails>,
    val changeTickedList: (List<GetMoreFileDetails>) -> Unit,
    val selectAction: Boolean,
    val changed: Int,
    val defaultFlags: Int,
) : @Composable () -> Unit {
    /**
     * The compiled form takes the composer and changed flags; changed and defaultFlags are no
     * longer read.
     */
    @Composable
    override fun invoke() {
        FileList(
            filtered,
            fileList,
            fileArray,
            clickAction,
            tickedList,
            changeTickedList,
            selectAction,
        )
    }
}
