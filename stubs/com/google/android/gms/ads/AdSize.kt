// Stand-in for the Google Mobile Ads SDK, which is not served to this build: only the members that
// the app calls, and nothing goes to the network.
package com.google.android.gms.ads

import android.content.Context

/** A banner's size in dp: the width it is given, and a fixed banner height. */
class AdSize(val width: Int, val height: Int) {
    companion object {
        private const val BANNER_HEIGHT = 50

        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, BANNER_HEIGHT)

        fun getCurrentOrientationInlineAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, BANNER_HEIGHT)
    }
}
