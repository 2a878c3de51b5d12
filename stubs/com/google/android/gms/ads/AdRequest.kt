// Stand-in for the Google Mobile Ads SDK, which is not served to this build: only the members that
// the app calls, and nothing goes to the network.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
