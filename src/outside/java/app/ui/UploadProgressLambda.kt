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

class UploadProgressLambda(
  val items: ArrayList<*>,
  val currentTitle: String,
  val currentTime: Long,
  val progress: Double,
  val variant: Int,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
  override fun invoke(
    scope: LazyItemScope,
    index: Int,
    composer: Composer,
    changed: Int,
  ) {
    // Skip when neither the item scope nor the index changed.
    var dirty = changed
    if ((changed and 6) == 0) {
      dirty = (if (composer.changed(scope)) 4 else 2) or changed
    }
    if ((changed and 0x30) == 0) {
      dirty = dirty or (if (composer.changed(index)) 32 else 16)
    }
    // The two lookups alone give 18, which fails the 0x93 test. A skip happens only if changed
    // already carries 0x80 and not 0x01.
    if ((dirty and 0x93) == 146 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    when (this.variant) {
      0 -> {
        val item = items[index] as DownloadListEntity
        composer.startReplaceGroup(-1901507673)
        // Only the item currently in transfer shows its progress.
        if (item.title == this.currentTitle &&
            item.dateTimeStarted == this.currentTime) {
          // Each branch has its own inner group key, so moving an item into or out of progress
          // replaces that group's slots instead of reusing them.
          composer.startReplaceGroup(1324137428)
          AppIcons.icon(item.title, null, this.progress, composer, 0, 2)
          composer.endReplaceGroup()
        } else {
          composer.startReplaceGroup(1324140564)
          AppIcons.icon(item.title, null, null, composer, 0, 6)
          composer.endReplaceGroup()
        }
        composer.endReplaceGroup()
      }
      else -> {
        // Any variant other than 0 reads uploads, so the list must then hold UploadListEntity.
        val item = items[index] as UploadListEntity
        composer.startReplaceGroup(-589680141)
        // Uploads match on creationDateTime, while downloads match on dateTimeStarted.
        if (item.title == this.currentTitle &&
            item.creationDateTime == this.currentTime) {
          composer.startReplaceGroup(119528424)
          ImageIcons.imageCard(
            item.title,
            item.creationDateTime.toString(),
            CursorUtil.stringResource(composer, R.string.uploading),
            null,
            this.progress,
            composer,
            0,
            8
          )
          composer.endReplaceGroup()
        } else {
          composer.startReplaceGroup(119535746)
          ImageIcons.imageCard(
            item.title,
            item.creationDateTime.toString(),
            "",
            null,
            null,
            composer,
            384,
            24
          )
          composer.endReplaceGroup()
        }
        composer.endReplaceGroup()
      }
    }
  }
}
