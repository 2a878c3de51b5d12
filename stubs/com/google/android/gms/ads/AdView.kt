// Stand-in for the Google Mobile Ads SDK, which is not served to this build: only the members that
// the app calls, and nothing goes to the network.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.view.View

/** A plain grey banner of the size it is given, shown once an ad is "loaded". */
class AdView(context: Context) : View(context) {
    var adUnitId: String? = null
    private var adSize: AdSize? = null

    fun setAdSize(size: AdSize) {
        adSize = size
        requestLayout()
    }

    fun loadAd(request: AdRequest) = setBackgroundColor(Color.LTGRAY)

    fun pause() {}

    fun resume() {}

    fun destroy() {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        val size = adSize ?: return setMeasuredDimension(0, 0)
        setMeasuredDimension(resolveSize((size.width * density).toInt(), widthMeasureSpec),
                             resolveSize((size.height * density).toInt(), heightMeasureSpec))
    }
}
