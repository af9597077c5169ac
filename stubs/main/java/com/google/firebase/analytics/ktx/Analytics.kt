// Stand-in for firebase-analytics-ktx (not served by the registries): it records nothing.
package com.google.firebase.analytics.ktx

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

/**
 * New instance per read; the library's is shared.
 */
val Firebase.analytics: FirebaseAnalytics get() = FirebaseAnalytics()

class ParametersBuilder {
    val bundle = Bundle()
    fun param(key: String, value: String) = bundle.putString(key, value)
}
