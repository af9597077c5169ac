/*
 * Data holder pairing a type string with an optional nested value that carries a record name.
 */
package mt.io.syncforicloud.entity.photos

data class MasterRefEntity(
    var type: String = "",
    var value: MasterValueEntity? = null
)
