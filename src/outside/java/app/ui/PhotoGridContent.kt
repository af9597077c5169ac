/*
 * Fills a lazy grid with photos. When selection is on, it adds a header item first, then one cell
 * per photo drawn by PhotoItemContent.
 */
package app.ui

import androidx.compose.foundation.lazy.grid.LazyGridScope
import app.util.AppUtils
import mt.io.syncforicloud.entity.photos.PhotoItemEntity

// LazyGridScope lambda — photo grid content with header and items
class PhotoGridContent(private val selectionEnabled: Boolean, private val photos: List<PhotoItemEntity>, private val selectedPhotos: List<PhotoItemEntity>, private val onLongClick: (PhotoItemEntity) -> Unit, private val onPhotoClick: PhotoClickHandler) : (LazyGridScope) -> Unit {
    override fun invoke(gridScope: LazyGridScope) {
        if (selectionEnabled) {
            gridScope.item { AppUtils.ItemDetailsHeader() }
        }
        // Each cell builds a new PhotoItemContent from the same lists and handlers. IndexKeyLambda
        // returns null, so every cell has the same content type.
        gridScope.items(count = photos.size, contentType = IndexKeyLambda(photos, 0), itemContent = { PhotoItemContent(photos, selectedPhotos, onLongClick, onPhotoClick).invoke(this, it) })
    }
}
