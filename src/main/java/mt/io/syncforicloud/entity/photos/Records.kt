/*
 * Wraps a read-only list of PhotoItemEntity items. Unlike the other classes here, it has no
 * default value.
 */
package mt.io.syncforicloud.entity.photos

data class Records(
    val records: List<PhotoItemEntity>
)
