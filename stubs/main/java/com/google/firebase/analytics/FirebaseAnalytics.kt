// Stand-in for Firebase Analytics (not served by the registries): it records nothing.
package com.google.firebase.analytics

import android.os.Bundle

/**
 * Built by constructor; the library's comes from getInstance.
 */
class FirebaseAnalytics {
    fun logEvent(name: String, params: Bundle?) {}
}
