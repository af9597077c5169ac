/*
 * Room entity for the uploadlist table, one row per upload: target ids, local file path, title,
 * progress counters as strings, upload type, photo URL, and status, retry and terminate fields.
 */
package app.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Only status and retries can change in place; the description and flag defaults apply only in the
 * schema, so callers must still pass every field.
 */
@Entity(tableName = "uploadlist")
data class UploadListEntity(

    @PrimaryKey(autoGenerate = true) val id: Int,
    @ColumnInfo val docsServiceRoot: String,
    @ColumnInfo(name = "docwsid") val docWebServiceId: String,
    @ColumnInfo val filePath: String,
    @ColumnInfo val title: String,
    @ColumnInfo(defaultValue = "") val description: String,
    @ColumnInfo val progress: String,
    @ColumnInfo val bytesDownloaded: String,
    @ColumnInfo val bytesTotal: String,

    @ColumnInfo(defaultValue = "false") val beingUploaded: Boolean,
    @ColumnInfo var status: Int,
    @ColumnInfo val uploadType: String,
    @ColumnInfo val photoUrl: String,
    @ColumnInfo(defaultValue = "false") val terminate: Boolean,
    @ColumnInfo val creationDateTime: Long,
    @ColumnInfo var retries: Int,
)
