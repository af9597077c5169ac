/*
 * Keeps the photo list, the selected photos, the long-click and tap handlers and the selection
 * mode, and passes them all to PhotoSelectionBar each time it is composed.
 */
package app.ui

import androidx.compose.runtime.Composable
import app.util.AppUtils
import mt.io.syncforicloud.entity.photos.PhotoItemEntity

// Composable lambda — helper class (invoke wraps PhotoSelectionBar call)
class PhotoSelectionGrid(private val photos: List<PhotoItemEntity>, private val selectedPhotos: List<PhotoItemEntity>, private val onLongClick: (PhotoItemEntity) -> Unit, private val onPhotoClick: PhotoClickHandler, private val isSelectionMode: Boolean) : @Composable () -> Unit {
    @Composable
    override fun invoke() { AppUtils.PhotoSelectionBar(photos, selectedPhotos, onLongClick, onPhotoClick, isSelectionMode) }
}
