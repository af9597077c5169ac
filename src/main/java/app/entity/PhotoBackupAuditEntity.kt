/*
 * Room entity for the photobackupaudit table, one status code and message per row, with the
 * timestamp stored in the date column.
 */
package app.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "photobackupaudit")
data class PhotoBackupAuditEntity(

    @PrimaryKey(autoGenerate = true) val id: Int,
    @ColumnInfo val title: String,
    @ColumnInfo val status: Int,
    @ColumnInfo val message: String,
    @ColumnInfo(name = "date") val creationDate: Long,

    ) {
    /**
     * Leaves title empty and id 0, so Room assigns the key on insert.
     */
    constructor (
        status: Int,
        message: String,
        creationDate: Long
    ) : this(
        0,
        "",
        status,
        message,
        creationDate
    )
}
