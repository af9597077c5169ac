/*
 * Carries the download URL that ThumbResEntity nests, empty by default.
 */
package mt.io.syncforicloud.entity.photos.fields.thumb

data class ThumbValuesEntity(
    var downloadURL: String = ""
)
