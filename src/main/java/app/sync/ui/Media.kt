/*
 * Describes one media item by URI, name, size, MIME type, timestamps and an optional local-only
 * flag.
 */
package app.sync.ui

import android.net.Uri

data class Media(

    val uri: Uri,
    val name: String,
    val size: Long,
    val mimeType: String,
    val dateCreated: Long,
    val dateModified: Long,
    var localOnly: Boolean? = null

)
