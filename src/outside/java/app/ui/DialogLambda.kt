package app.ui

import app.entity.PhotoBackupListEntity

/**
 * Mode 0 invokes ConfirmationDialog; any other value invokes PhotoListContent with the same four
 * slots reinterpreted.
 */
class DialogLambda(
    private val onDismissRequest: Any?,
    private val onConfirmation: Any?,
    private val dialogTitle: Any?,
    private val dialogText: Any?,
    private val changedFlags: Int,
    private val mode: Int
) : Function2<Z.k_2, Int, Unit> {
    override fun invoke(composer: Z.k_2, changed: Int) {
        when (mode) {
            0 -> {
                val onDismiss = onDismissRequest as () -> Unit
                val onConfirm = onConfirmation as () -> Unit
                val title = dialogTitle as String
                val text = dialogText as String
                ConfirmationDialog(onDismiss, onConfirm, title, text, composer, Z.L0_2.a(changedFlags or 1))
            }
            else -> {
                // In this mode the four slots hold the photo list's arguments.
                val photos = onDismissRequest as List<PhotoBackupListEntity>
                // The List cast checks no element type, so a wrong element surfaces only when
                // PhotoListContent reads it.
                PhotoListContent(
                    photos,
                    onConfirmation as H.d_2,
                    dialogTitle as G2.q_2,
                    dialogText as G3.a_2,
                    composer,
                    Z.L0_2.a(changedFlags or 1)
                )
            }
        }
    }
}
