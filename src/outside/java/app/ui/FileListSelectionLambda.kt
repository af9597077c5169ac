package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import app.files.FileList

import mt.io.syncforicloud.json.GetMoreFileDetails

/**
 * Holds the arguments needed to call FileList again with the same values.
 */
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
) : Function2<Composer, Int, Unit> {
    /**
     * The incoming flags are ignored. The stored changed value, with its lowest bit set, is passed
     * on instead.
     */
    override fun invoke(composer: Composer, flags: Int) {
        FileList(
            filtered,
            fileList,
            fileArray,
            clickAction,
            tickedList,
            changeTickedList,
            selectAction,
            composer,
            updateChangedFlags(changed or 1),
            defaultFlags,
        )
    }
}
