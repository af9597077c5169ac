/*
 * Data holder identifying a zone by owner record name, zone name and zone type, all empty by
 * default.
 */
package mt.io.syncforicloud.entity.photos

data class ZoneIDEntity(
    var ownerRecordName: String = "",
    var zoneName: String = "",
    var zoneType: String = ""
)
