/*
 * Setting intent refills sharedUris from it. A single share adds one URI, a multiple share adds
 * the whole list, and any other action or a null intent leaves the list empty. The SDK level picks
 * between the typed getters of API 33 and the older untyped ones.
 */
package app.share

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import androidx.lifecycle.ViewModel

/** Holds what another app shared: the intent and its content URIs (one or several). */
class IntentFilterViewModel : ViewModel() {
    val sharedUris = ArrayList<Parcelable>()

    var intent: Intent? = null
        set(value) {
            field = value
            // Clearing first keeps URIs from an earlier intent out of the list. A missing extra
            // also leaves it empty.
            sharedUris.clear()
            when (value?.action) {
                Intent.ACTION_SEND -> value.stream()?.let { sharedUris.add(it) }
                Intent.ACTION_SEND_MULTIPLE -> value.streams()?.let { sharedUris.addAll(it) }
            }
        }

    private fun Intent.stream(): Uri? =
        if (Build.VERSION.SDK_INT >= 33) getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
        else @Suppress("DEPRECATION") getParcelableExtra(Intent.EXTRA_STREAM)

    private fun Intent.streams(): List<Uri>? =
        if (Build.VERSION.SDK_INT >= 33) getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)
        else @Suppress("DEPRECATION") getParcelableArrayListExtra(Intent.EXTRA_STREAM)
}
