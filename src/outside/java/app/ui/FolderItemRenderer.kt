package app.ui

import app.entity.PhotoBackupListEntity

/**
 * Each call renders the row at index; only the entry matching both selectedKey and selectedId
 * receives highlightIndex, and every other row passes null.
 */
class FolderItemRenderer(
    private val items: List<PhotoBackupListEntity>,
    private val selectedKey: String,
    private val selectedId: Long,
    private val highlightIndex: Int
) : (E.c_2, Int, Z.k_2, Int) -> Unit {
    override fun invoke(itemScope: E.c_2, index: Int, composer: Z.k_2, changed: Int) {
        val composerImpl = composer as Z.l_2
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = (if (composerImpl.f(itemScope)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.d(index)) 32 else 16)
        }
        // Skip the row when its inputs are unchanged and the composer allows skipping.
        if ((dirty and 0x93) == 146 && composerImpl.x()) {
            composerImpl.L()
        } else {
            // Throws IndexOutOfBoundsException when index falls outside items.
            val entity = items[index]
            // Each Q is matched by a p(false) on the same path; the last p(false) below matches
            // this one.
            composerImpl.Q(-946412968)
            // Only the entry matching both the selected key and id gets the highlight index.
            if (entity.title == selectedKey && entity.bytesTotal == selectedId) {
                composerImpl.Q(1770588809)
                ItemTitle(entity.title, entity.filePath, highlightIndex, composerImpl, 0, 0)
                composerImpl.p(false)
            } else {
                composerImpl.Q(1770592873)
                ItemTitle(entity.title, entity.filePath, null, composerImpl, 0, 0b100)
                composerImpl.p(false)
            }
            composerImpl.p(false)
        }
    }
}
