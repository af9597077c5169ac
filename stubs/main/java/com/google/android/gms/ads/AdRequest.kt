// Stand-in for Google Mobile Ads' ad request (not served by the registries): it carries nothing.
package com.google.android.gms.ads

/**
 * Its Builder offers only build(), unlike the library's.
 */
class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
