/*
 * Implements () -> Unit so it serves directly as a tap handler; only the captured selectedPhotos
 * decides the route, so an empty list opens the photo and a non-empty one sends it to onLongClick.
 */
package app.ui

import mt.io.syncforicloud.entity.photos.PhotoItemEntity

// Tap handler bound to one photo: while photos are selected a tap toggles the photo, otherwise it
// opens it in the viewer
class PhotoItemAction(private val selectedPhotos: List<PhotoItemEntity>, private val onPhotoClick: PhotoClickHandler, private val photo: PhotoItemEntity, private val onLongClick: (PhotoItemEntity) -> Unit) : () -> Unit {
    override fun invoke() { if (selectedPhotos.isNotEmpty()) onLongClick(photo) else onPhotoClick(photo) }
}
