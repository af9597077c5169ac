/*
 * Room entity for the downloadqueue table, one row per queued download. It holds where to fetch
 * from, a title and description, progress counters kept as strings, and status, retry and
 * terminate fields. The secondary constructor gives new rows their starting values.
 */
package app.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "downloadqueue")
data class DownloadListEntity(

    @PrimaryKey(autoGenerate = true) val id: Int,
    @ColumnInfo val docsServiceRoot: String,
    @ColumnInfo val node: String,
    @ColumnInfo val webServiceUrl: String,
    @ColumnInfo val title: String,
    @ColumnInfo(defaultValue = "") val description: String,
    @ColumnInfo val progress: String,
    @ColumnInfo val bytesDownloaded: String,
    @ColumnInfo val bytesTotal: String,

    @ColumnInfo(defaultValue = "false") val beingDownloaded: Boolean,
    @ColumnInfo var status: Int,
    @ColumnInfo(defaultValue = "false") val terminate: Boolean,
    @ColumnInfo var retries: Int,
    @ColumnInfo val dateTimeStarted: Long,

    ) {
    /**
     * Passes id 0 so Room assigns the key on insert, and starts the row with empty progress and
     * total, "0" bytes downloaded, both flags false and no retries.
     */
    constructor(
        docsServiceRoot: String,
        node: String,
        webServiceUrl: String,
        title: String,
        description: String,
        status: Int,
        dateTimeStarted: Long
    ) : this(
        0,
        docsServiceRoot,
        node,
        webServiceUrl,
        title,
        description,
        "",
        "0",
        "",
        beingDownloaded = false,
        status,
        terminate = false,
        0,
        dateTimeStarted
    )
}
