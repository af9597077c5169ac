/*
 * Draws one row of a lazy list by taking the element at index from items and casting it according
 * to variant. Variants 0 and 1 treat it as a DownloadListEntity shown through AppIcons, and any
 * other variant treats it as an UploadListEntity shown as an image card.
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

class ItemContentLambda(
  val variant: Int,
  val items: ArrayList<*>,
) : @Composable (LazyItemScope, Int) -> Unit {
  @Composable
  override fun invoke(
    scope: LazyItemScope,
    index: Int,
  ) {
    when (this.variant) {
      0 -> {
        // An index outside items throws, and an element of the wrong entity type fails the cast.
        val item = items[index] as DownloadListEntity
        AppIcons.icon(item.title)
      }
      // Makes the same call as variant 0.
      1 -> {
        val item = items[index] as DownloadListEntity
        AppIcons.icon(item.title)
      }
      // Variant 2 shows the item's own description, while the else branch replaces it with the
      // uploading_done string, marking every such row as finished.
      2 -> {
        val item = items[index] as UploadListEntity
        ImageIcons.imageCard(
          item.title,
          item.creationDateTime.toString(),
          item.description
        )
      }
      else -> {
        val item = items[index] as UploadListEntity
        ImageIcons.imageCard(
          item.title,
          item.creationDateTime.toString(),
          stringResource(R.string.uploading_done)
        )
      }
    }
  }
}
