/*
 * Receives the Mobile Ads initialization callback and does nothing with the status it is given.
 */
package mt.io.syncforicloud

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class AdInitListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
    }
}
