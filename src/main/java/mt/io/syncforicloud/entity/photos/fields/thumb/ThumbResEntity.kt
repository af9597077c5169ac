/*
 * Pairs a type tag with an optional ThumbValuesEntity, null when absent.
 */
package mt.io.syncforicloud.entity.photos.fields.thumb

data class ThumbResEntity(
    var type: String = "",
    var value: ThumbValuesEntity? = null
)
