/*
 * Fetches a photo's record by its recordName, without LiveData, and passes both record names to
 * updatePhotoItemRecId.
 */
package app.async

import mt.io.syncforicloud.entity.photos.PhotoItemEntity

class PhotoItemRefresher(val photoItem: PhotoItemEntity?, val repository: PhotosSyncViewModel) {
    suspend fun refresh() {
        // A null photo item does nothing.
        if (photoItem != null) {
            val iCloudItem =
                repository.photosRepository.getRecordNoLiveData(photoItem.recordName)
            // Skips the update if no record is found or its recordName is null or blank.
            if (iCloudItem != null && !iCloudItem.recordName.isNullOrBlank()) {
                if (photoItem.recordName.isNotBlank()) {
                    repository.photosRepository.updatePhotoItemRecId(
                        iCloudItem.recordName,
                        photoItem.recordName
                    )
                }
            }
        }
    }
}
