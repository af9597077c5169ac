/*
 * Serves files that add wrote as content URIs. query gives one row for the named file and openFile
 * opens it in the requested mode, so the app reads picked documents the way it would from a
 * document provider. All files live in one temp folder shared by every test in the process.
 */
package mt.io.syncforicloud.testing

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import java.io.File

/**
 * Test helper: the documents a user picks on the phone, served under content://test.documents/NAME
 * from files that [add] writes.
 */
class FakeDocuments : ContentProvider() {
    companion object {
        const val AUTHORITY = "test.documents"
        /**
         * The folder is never emptied, so a name written by an earlier test stays readable in
         * later ones.
         */
        private val dir: File = File(System.getProperty("java.io.tmpdir"), "fake-documents").apply { mkdirs() }
        fun add(name: String, bytes: ByteArray): Uri {
            File(dir, name).writeBytes(bytes)
            return Uri.parse("content://$AUTHORITY/$name")
        }
    }

    /**
     * Only the last path segment names the file; any other parts of the path are ignored.
     */
    private fun file(uri: Uri) = File(dir, uri.lastPathSegment!!)

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        // Without a projection, name and size are returned, and unknown columns are null. The MIME
        // type is always "text/plain", even for the .jpg that the photo upload picks.
        val columns = projection ?: arrayOf(DocumentsContract.Document.COLUMN_DISPLAY_NAME, DocumentsContract.Document.COLUMN_SIZE)
        return MatrixCursor(columns).apply {
            addRow(columns.map {
                when (it) {
                    DocumentsContract.Document.COLUMN_DISPLAY_NAME -> file(uri).name
                    // For a name that was never added, length() gives 0, while openFile throws
                    // FileNotFoundException.
                    DocumentsContract.Document.COLUMN_SIZE -> file(uri).length()
                    DocumentsContract.Document.COLUMN_MIME_TYPE -> "text/plain"
                    else -> null
                }
            })
        }
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode))

    override fun getType(uri: Uri) = "text/plain"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
