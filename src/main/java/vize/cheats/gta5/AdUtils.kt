package vize.cheats.gta5

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import com.google.android.gms.ads.AdSize

/**
 * AdMob utilities.
 */
object AdUtils
{
  /**
   * @return a [AdSize] to be used in an anchored adaptive banner.
   */
  fun adSize(context: Context, windowManager: WindowManager, adViewContainer: View): AdSize
  {
    // Determine the screen width (less decorations) to use for the ad width.
    // If the ad hasn't been laid out, default to the full screen width.
    val adWidth = calculateAdWidth(context, windowManager, adViewContainer)
    // The width passed here is in dp, not pixels, so it has to come from calculateAdWidth.
    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
  }

  /**
   * @return a [AdSize] to be used in an inline adaptive banner.
   */
  fun adSizeInline(context: Context, windowManager: WindowManager, adViewContainer: View): AdSize
      = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(
    context,
    calculateAdWidth(context, windowManager, adViewContainer)
  )

  /**
   * @return the AD width based on the given context.
   */
  private fun calculateAdWidth(context: Context, windowManager: WindowManager, adViewContainer: View): Int
  {
    val display = windowManager.defaultDisplay
    val outMetrics = DisplayMetrics()
    display.getMetrics(outMetrics)

    val density = outMetrics.density

    // A view's width stays 0 until it has been laid out, so 0 means there is no measured size yet.
    var adWidthPixels = adViewContainer.width.toFloat()

    // If the ad hasn't been laid out, default to the full screen width.
    if (adWidthPixels == 0f)
      adWidthPixels = outMetrics.widthPixels.toFloat()

    // Pixels divided by density gives dp. For example, 1080 px at density 2.625 gives 411 dp, with
    // the fraction dropped by toInt.
    return (adWidthPixels / density).toInt()
  }
}
