package mt.io.syncforicloud.entity.photos

/**
 * The date the photo was taken, in milliseconds; null when the record has none.
 */
data class AssetDateEntity(
    var value: Long? = null
)
