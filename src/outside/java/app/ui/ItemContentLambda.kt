package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.entity.DownloadListEntity
import app.entity.UploadListEntity
import app.ui.compose.AppIcons
import app.ui.images.ImageIcons
import app.util.CursorUtil
import mt.io.syncforicloud.R
import kotlin.jvm.functions.Function4

class ItemContentLambda(
  val variant: Int,
  val items: ArrayList<*>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
  override fun invoke(
    scope: LazyItemScope,
    index: Int,
    composer: Composer,
    changed: Int,
  ) {
    // Skip when neither the item scope nor the index changed.
    var dirty = changed
    // The scope field is taken from composer.changed only when the caller left it at zero.
    if ((changed and 6) == 0) {
      dirty = (if (composer.changed(scope)) 4 else 2) or changed
    }
    if ((changed and 0x30) == 0) {
      dirty = dirty or (if (composer.changed(index)) 32 else 16)
    }
    // With changed 0 and nothing changed, dirty is 2 or 16 = 18, and 18 and 0x93 is 18, not 146.
    // Skipping needs changed to already carry 0x80 and not carry 0x01.
    if ((dirty and 0x93) == 146 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    when (this.variant) {
      0 -> {
        // Throws if index is out of range or if the list holds a different entity type than this
        // variant expects.
        val item = items[index] as DownloadListEntity
        composer.startReplaceGroup(-1900685553)
        AppIcons.icon(item.title, null, null, composer, 0, 6)
        composer.endReplaceGroup()
      }
      // Makes the same call as variant 0. Only the group key differs.
      1 -> {
        val item = items[index] as DownloadListEntity
        composer.startReplaceGroup(-1900998033)
        AppIcons.icon(item.title, null, null, composer, 0, 6)
        composer.endReplaceGroup()
      }
      2 -> {
        val item = items[index] as UploadListEntity
        composer.startReplaceGroup(-588566993)
        ImageIcons.imageCard(
          item.title,
          item.creationDateTime.toString(),
          item.description,
          null,
          null,
          composer,
          0,
          24
        )
        composer.endReplaceGroup()
      }
      else -> {
        val item = items[index] as UploadListEntity
        composer.startReplaceGroup(-588978084)
        ImageIcons.imageCard(
          item.title,
          item.creationDateTime.toString(),
          CursorUtil.stringResource(composer, R.string.uploading_done),
          null,
          null,
          composer,
          0,
          24
        )
        composer.endReplaceGroup()
      }
    }
  }
}
