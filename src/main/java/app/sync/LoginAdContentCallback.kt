/*
 * Clears the login activity's interstitial ad once it is dismissed or fails to show, then resumes
 * the login flow through continueAfterAd.
 */
package app.sync

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import mt.io.syncforicloud.activities.LoginActivity

class LoginAdContentCallback(private val activity: LoginActivity) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        this.activity.interstitialAd = null
        this.activity.loginState().adCompleted = true
        this.activity.continueAfterAd()
    }

    /**
     * Unlike a dismissal, a failure to show leaves adCompleted unchanged.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        this.activity.interstitialAd = null
        this.activity.continueAfterAd()
    }

    override fun onAdShowedFullScreenContent() {
    }
}
