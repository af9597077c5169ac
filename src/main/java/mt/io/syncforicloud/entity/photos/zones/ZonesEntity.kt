package mt.io.syncforicloud.entity.photos.zones

import androidx.room.PrimaryKey

/**
 * The parent row of ZoneEntity; its zones_id is what each zone's zonesFk points to.
 */
data class ZonesEntity(
    @PrimaryKey(autoGenerate = true) val zones_id: Int
)
