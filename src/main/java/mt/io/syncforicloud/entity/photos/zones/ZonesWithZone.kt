/*
 * Room relation result that pairs one ZonesEntity with every ZoneEntity whose zonesFk equals its
 * zones_id.
 */
package mt.io.syncforicloud.entity.photos.zones

import androidx.room.Embedded
import androidx.room.Relation

data class ZonesWithZone(
    @Embedded val zones: ZonesEntity,
    @Relation(
        parentColumn = "zones_id",
        entityColumn = "zonesFk"
    )
    val zone: List<ZoneEntity>
) {

}
