/*
 * Carries one download URL string, which defaults to empty.
 */
package mt.io.syncforicloud.entity.photos.fields.original

data class OriginalPhotoValuesEntity(
    var downloadURL: String = ""
)
