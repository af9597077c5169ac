/*
 * Three strings for owner record name, zone name and zone type, empty by default.
 */
package mt.io.syncforicloud.json.photos

class ZoneID {
    var ownerRecordName = ""
    var zoneName = ""
    var zoneType = ""
}
