/*
 * Holds a nullable Long timestamp, null by default.
 */
package mt.io.syncforicloud.entity.photos

data class ModifiedEntity(
    var timestamp: Long? = null
)
