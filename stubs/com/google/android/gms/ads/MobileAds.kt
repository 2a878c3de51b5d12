// Stand-in for the Google Mobile Ads SDK, which is not served to this build: only the members that
// the app calls, and nothing goes to the network.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    /** Nothing to set up here, so the listener is told at once. */
    fun initialize(context: Context, listener: () -> Unit) = listener()
}
