package mt.io.syncforicloud.entity.photos

/**
 * timestamp stays null when no time was supplied; callers must handle null.
 */
data class CreatedEntity(
    var timestamp: Long? = null
)
