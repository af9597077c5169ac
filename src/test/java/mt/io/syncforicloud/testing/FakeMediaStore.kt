/*
 * Keeps an in-memory map from numeric ids to files in a shared temp folder. insert and addImage
 * both take the next id from the map's size. insert returns a URI ending in that id, and openFile
 * and getType look the id up again, so the app writes a download through the URI it got back. The
 * map belongs to one provider instance, so saved reads the folder on disk instead.
 */
package mt.io.syncforicloud.testing

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File
import java.net.URLConnection

/**
 * Test helper: the device's media store for the files the app saves in Downloads and the photos on
 * the phone. Each insert gets a file named by its display name; tests read the saved bytes back
 * with [saved]. [addImage] puts a photo in the images collection, which query lists.
 */
class FakeMediaStore : ContentProvider() {
    companion object {
        val dir: File = File(System.getProperty("java.io.tmpdir"), "fake-downloads").apply { mkdirs() }
        fun saved(name: String): ByteArray? = File(dir, name).takeIf { it.exists() }?.readBytes()
    }

    private val files = mutableMapOf<String, File>()
    private val images = mutableListOf<String>()

    fun addImage(name: String, bytes: ByteArray): Uri {
        // Ids start at 1 and are shared with insert: after one insert and one addImage, the ids
        // are "1" and "2". Nothing is ever removed, so size + 1 stays unique.
        val id = (files.size + 1).toString()
        files[id] = File(dir, name).apply { writeBytes(bytes) }
        images += id
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id.toLong())
    }

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // A missing display name or ContentValues fails here. The file itself appears only when
        // the app opens the URI in a write mode, because parseMode of "w" includes create.
        val name = values!!.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)
        val id = (files.size + 1).toString()
        files[id] = File(dir, name)
        return uri.buildUpon().appendPath(id).build()
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(files[uri.lastPathSegment]!!, ParcelFileDescriptor.parseMode(mode))

    // The images collection lists every photo; an item's URI answers for that item alone.
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        // After two addImage calls, a query on the images collection returns two rows, while a
        // query on an item URI whose id is unknown returns an empty cursor.
        val ids = if (uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI) images else listOfNotNull(uri.lastPathSegment?.takeIf { it in files })
        val columns = projection ?: arrayOf(MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE)
        return MatrixCursor(columns).apply {
            for (id in ids) addRow(columns.map {
                val file = files[id]!!
                when (it) {
                    MediaStore.MediaColumns._ID -> id.toLong()
                    MediaStore.MediaColumns.DISPLAY_NAME -> file.name
                    MediaStore.MediaColumns.SIZE -> file.length()
                    MediaStore.MediaColumns.MIME_TYPE -> URLConnection.guessContentTypeFromName(file.name)
                    // The file's time is in milliseconds and these columns take seconds, hence the
                    // division by 1000.
                    MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.DATE_MODIFIED -> file.lastModified() / 1000
                    else -> null
                }
            })
        }
    }

    /**
     * The type is guessed from the file name, and an unknown id gives null.
     */
    override fun getType(uri: Uri): String? = files[uri.lastPathSegment]?.let { URLConnection.guessContentTypeFromName(it.name) }
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
