/*
 * Stores a newly loaded interstitial ad on the login activity. A failed load does nothing, so any
 * ad stored earlier stays in place.
 */
package app.sync

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import mt.io.syncforicloud.activities.LoginActivity

class LoginAdLoadCallback(private val activity: LoginActivity) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        this.activity.interstitialAd = interstitialAd
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
    }
}
