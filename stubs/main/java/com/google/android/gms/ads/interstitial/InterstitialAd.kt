// Stand-in for Google Mobile Ads' interstitial (not served by the registries): no ad is ever
// loaded, so load reports onAdFailedToLoad and the caller goes on without one.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

/**
 * load ignores its arguments and fails at once; the library loads asynchronously and may succeed.
 */
abstract class InterstitialAd {
    abstract fun setFullScreenContentCallback(callback: FullScreenContentCallback?)

    abstract fun show(activity: Activity)

    companion object {
        /** Error code 3 is the real library's ERROR_CODE_NO_FILL. */
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: InterstitialAdLoadCallback) {
            loadCallback.onAdFailedToLoad(LoadAdError(3, "No fill.", "com.google.android.gms.ads"))
        }
    }
}

abstract class InterstitialAdLoadCallback : AdLoadCallback<InterstitialAd>()
