package app.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * There is no convenience constructor, so every field, including the id (0 for a new row), must be
 * passed; the "false" defaults apply only in the schema.
 */
@Entity(tableName = "photobackuplist")
data class PhotoBackupListEntity(

    @PrimaryKey(autoGenerate = true) val id: Int,
    @ColumnInfo(name = "docwsid") val docWebServiceId: String,
    @ColumnInfo val filePath: String,
    @ColumnInfo val title: String,
    @ColumnInfo val progress: String,
    @ColumnInfo val bytesDownloaded: String,
    @ColumnInfo val bytesTotal: String,

    @ColumnInfo(defaultValue = "false") val beingUploaded: Boolean,
    @ColumnInfo var status: Int,
    @ColumnInfo val photoUrl: String,
    @ColumnInfo(defaultValue = "false") val terminate: Boolean,
    @ColumnInfo val creationDate: Long,
    @ColumnInfo val modifiedDate: Long,
    @ColumnInfo var retries: Int,

    )
