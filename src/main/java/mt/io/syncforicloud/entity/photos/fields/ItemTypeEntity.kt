/*
 * Holds a type tag and a string value, both empty by default.
 */
package mt.io.syncforicloud.entity.photos.fields

data class ItemTypeEntity(
    var type: String = "",
    var value: String = ""
)
