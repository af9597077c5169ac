package mt.io.syncforicloud.entity.photos

/**
 * The date the photo was added to the library, in milliseconds; null when the record has none.
 */
data class AddedDateEntity(
    var value: Long? = null
)
