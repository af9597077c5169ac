/*
 * Draws one row of a lazy list like ItemContentLambda, but also marks the item currently in
 * transfer. Variant 0 matches downloads by title and dateTimeStarted, any other variant matches
 * uploads by title and creationDateTime, and only the matching item receives progress.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.entity.DownloadListEntity
import app.entity.UploadListEntity
import app.ui.compose.AppIcons
import app.ui.images.ImageIcons
import androidx.compose.ui.res.stringResource
import mt.io.syncforicloud.R

class UploadProgressLambda(
  val items: ArrayList<*>,
  val currentTitle: String,
  val currentTime: Long,
  val progress: Double,
  val variant: Int,
) : @Composable (LazyItemScope, Int) -> Unit {
  @Composable
  override fun invoke(
    scope: LazyItemScope,
    index: Int,
  ) {
    when (this.variant) {
      0 -> {
        val item = items[index] as DownloadListEntity
        // Only the item currently in transfer shows its progress.
        if (item.title == this.currentTitle &&
            item.dateTimeStarted == this.currentTime) {
          AppIcons.icon(item.title, progress = this.progress)
        } else {
          AppIcons.icon(item.title)
        }
      }
      else -> {
        val item = items[index] as UploadListEntity
        // Both title and time must match, so an upload with the same title but a different
        // creationDateTime, say 999 against a currentTime of 1000, gets the plain card with an
        // empty description.
        if (item.title == this.currentTitle &&
            item.creationDateTime == this.currentTime) {
          ImageIcons.imageCard(
            item.title,
            item.creationDateTime.toString(),
            stringResource(R.string.uploading),
            progress = this.progress
          )
        } else {
          ImageIcons.imageCard(
            item.title,
            item.creationDateTime.toString(),
            ""
          )
        }
      }
    }
  }
}
