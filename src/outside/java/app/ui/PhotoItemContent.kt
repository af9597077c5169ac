/*
 * Draws one photo cell of the grid. It takes the photo at the cell index and marks it selected
 * when selectedPhotos contains it. Its thumbnail URL, a long-click handler and a tap handler are
 * then passed to ActionButton.
 */
package app.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import app.util.AppUtils
import mt.io.syncforicloud.entity.photos.PhotoItemEntity

// LazyGridItemScope content — provides long-click and tap handlers for each photo
class PhotoItemContent(private val photos: List<PhotoItemEntity>, private val selectedPhotos: List<PhotoItemEntity>, private val onLongClick: (PhotoItemEntity) -> Unit, private val onPhotoClick: PhotoClickHandler) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // If any step of the thumbnail field chain is null, the URL is an empty string.
        val photo = photos[index]; val selected = photo in selectedPhotos; val url = photo.fields?.resJPEGThumbRes?.value?.downloadURL ?: ""
        AppUtils.ActionButton(url, selected, ItemLongClickLambda(onLongClick, photo), PhotoItemAction(selectedPhotos, onPhotoClick, photo, onLongClick))
    }
}
