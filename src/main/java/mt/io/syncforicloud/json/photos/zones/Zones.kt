package mt.io.syncforicloud.json.photos.zones

import mt.io.syncforicloud.json.photos.ZoneID

/**
 * The reply of CloudKit zones/list. A missing or empty zone list means iCloud Photos is not
 * enabled for the account.
 */
data class Zones(
    val zones: List<Zone>? = null
)

/**
 * One zone of the reply; only its id is kept.
 */
data class Zone(
    val zoneID: ZoneID? = null
)
