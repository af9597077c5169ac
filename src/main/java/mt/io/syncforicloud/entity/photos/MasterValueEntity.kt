/*
 * Data holder for a single record name, empty by default.
 */
package mt.io.syncforicloud.entity.photos

data class MasterValueEntity(
    var recordName: String = ""
)
