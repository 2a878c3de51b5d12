package vize.cheats.gta5

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.ads.AdView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import vize.cheats.gta5.model.Category
import vize.cheats.gta5.model.Cheat
import vize.cheats.gta5.model.Cheats
import vize.cheats.gta5.model.CodeType
import vize.cheats.gta5.ui.main.CheatListAdapter
import vize.cheats.gta5.view.FlowLayout

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @Before
    fun clearFavorites() = Cheats.getAll().forEach { it.isFavorited = false }

    @Test
    fun startShowsFourTabsAndTheBanner() {
        val activity = startMain(platform = "0")
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("Player", "Items", "Vehicles", "World"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        val banner = activity.findViewById<FrameLayout>(R.id.ad_view_container).getChildAt(0)
        assertTrue(banner is AdView)
        assertTrue(banner.width > 0)
    }
}

/** Starts MainActivity as Android does, with the given stored settings (null: first launch). */
fun startMain(platform: String?, icons: Boolean = true, favorites: String = ""): MainActivity {
    val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
    val editor = prefs.edit().clear().putBoolean("SHOW_BUTTON_ICONS", icons).putString("FAVORITES", favorites)
    if (platform != null) editor.putBoolean("IS_FIRST_LAUNCH", false).putString("PLATFORM", platform)
    editor.commit()
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    idle()
    return activity
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()
