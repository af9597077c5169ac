/*
 * Wraps an optional OriginalPhotoValuesEntity; null means no URL object exists.
 */
package mt.io.syncforicloud.entity.photos.fields.original

data class OriginalResEntity(
    var value: OriginalPhotoValuesEntity? = null
)
