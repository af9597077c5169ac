package mt.io.syncforicloud.entity.photos.zones

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Each row links to its parent ZonesEntity through zonesFk, which is indexed.
 */
@Entity
data class ZoneEntity(
    @PrimaryKey(autoGenerate = true) val zone_entity_id: Int,
    @ColumnInfo(index = true) var zonesFk: Int,

    var zoneID: Int,
    var syncToken: String,
    var atomic: Boolean,
    var isEligibleForZoneShare: Boolean,
    var isEligibleForHierarchicalShare: Boolean
){

}
