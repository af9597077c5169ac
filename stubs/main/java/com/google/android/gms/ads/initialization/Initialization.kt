// Stand-in for Google Mobile Ads' initialisation types (not served by the registries).
package com.google.android.gms.ads.initialization

/**
 * Empty, unlike the library's, which lists adapter statuses.
 */
class InitializationStatus

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(initializationStatus: InitializationStatus)
}
