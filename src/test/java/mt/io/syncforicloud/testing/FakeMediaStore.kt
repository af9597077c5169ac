package mt.io.syncforicloud.testing

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File

/**
 * Test helper: the device's media store for the files the app saves in Downloads. Each insert gets a
 * file named by its display name; tests read the saved bytes back with [saved].
 */
class FakeMediaStore : ContentProvider() {
    companion object {
        val dir: File = File(System.getProperty("java.io.tmpdir"), "fake-downloads").apply { mkdirs() }
        fun saved(name: String): ByteArray? = File(dir, name).takeIf { it.exists() }?.readBytes()
    }

    private val files = mutableMapOf<String, File>()

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val name = values!!.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)
        val id = (files.size + 1).toString()
        files[id] = File(dir, name)
        return uri.buildUpon().appendPath(id).build()
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(files[uri.lastPathSegment]!!, ParcelFileDescriptor.parseMode(mode))

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
