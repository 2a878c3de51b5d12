/*
 * Drives MainActivity through its tabs, platform dialog, rows, code dialog, ad row and FlowLayout,
 * and defines the top-level helpers that the favourites and settings tests also use. startMain
 * writes the settings before building the activity, page finds the selected tab's list through its
 * fragment tag, and rows binds every position into a short string. After each action the tests
 * idle the main looper, so that dialogs, fragments and snackbars exist before they are read.
 */
package vize.cheats.gta5

import android.app.Activity
import android.os.Looper
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.ads.AdView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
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
import vize.cheats.gta5.ui.main.ButtonIconFactory
import vize.cheats.gta5.ui.main.CheatListAdapter
import vize.cheats.gta5.view.FlowLayout

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @Test
    fun startShowsFourTabsAndTheBanner() {
        val activity = startMain(platform = "0")
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("Player", "Items", "Vehicles", "World"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        val banner = activity.findViewById<FrameLayout>(R.id.ad_view_container).getChildAt(0)
        assertTrue(banner is AdView)
        // A width above zero shows that the banner was sized and laid out, not only added.
        assertTrue(banner.width > 0)
    }

    @Test
    fun firstLaunchAsksForThePlatformOnce() {
        startMain(platform = null)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Select Platform", shadowOf(dialog).title)
        assertEquals(listOf("PlayStation", "Xbox", "PC", "Phone"), shadowOf(dialog).items.map { it.toString() })
        shadowOf(dialog).clickOnItem(2)
        idle()
        assertEquals("2", prefs().getString("PLATFORM", null))
        assertEquals("Invincibility: PAINKILLER", rows(page(latestMain!!))[0])

        // This launch skips startMain, so the stored platform stays set, no new dialog appears and
        // the latest dialog is still the first one.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun tabsListTheirCategoryInIdOrderForTheStoredPlatform() {
        val activity = startMain(platform = "2")
        for (category in Category.values()) {
            // Tab positions follow Category ordinals, so each category's page is selected by its
            // ordinal.
            activity.findViewById<ViewPager2>(R.id.view_pager).currentItem = category.ordinal
            idle()
            val expected = Cheats.getAll().filter { it.category == category }.map { "${it.name}: ${it.pcCode}" }
            assertEquals(expected, rows(page(activity)))
            assertEquals(1, page(activity).itemDecorationCount)
        }
        assertEquals(listOf(15, 2, 11, 3), Category.values().map { Cheats.getCheatsByCategory(it)!!.size })

        // On platform "3" the code is the number followed by the word in parentheses.
        assertEquals("Invincibility: 1-999-724-654-5537 (1-999-PAINKILLER)", rows(page(startMain(platform = "3")))[0])
        // A phone code of "-" comes back alone, with no word in parentheses.
        assertEquals("-", Cheat(99, "None", Category.World, "", "", "WORD", "-").getCode(CodeType.PHONE))
        // Each phone number dials its PC word on a keypad.
        val keys = listOf("", "", "ABC", "DEF", "GHI", "JKL", "MNO", "PQRS", "TUV", "WXYZ")
        for (cheat in Cheats.getAll()) {
            // Each letter becomes the index of the keypad group that holds it, and a character in
            // no group stays as it is: PAINKILLER gives 7,2,4,6,5,4,5,5,3,7.
            val dialled = cheat.pcCode.map { c -> keys.indexOfFirst { c in it }.let { if (it < 0) c else '0' + it } }
            // With its dashes removed, the phone code must equal 1999 plus those digits, as
            // 1-999-724-654-5537 does; the cheat's name labels any failure.
            assertEquals(cheat.name, "1999" + dialled.joinToString(""), cheat.phoneCode.replace("-", ""))
        }
    }

    @Test
    fun buttonIconsShowOnPsAndXboxWhenSwitchedOn() {
        // Platforms "0" and "1" show icon rows because startMain turns icons on by default; with
        // icons off, platform "0" lists the button names as text.
        assertEquals("Invincibility: 10 icons", rows(page(startMain(platform = "0")))[0])
        assertEquals("Max Health and Armor: 12 icons", rows(page(startMain(platform = "1")))[1])
        assertEquals("Invincibility: Right, X, Right, Left, Right, R1, Right, Left, X, Triangle",
                rows(page(startMain(platform = "0", icons = false)))[0])
    }

    @Test
    fun tappingARowOpensItsCodeDialog() {
        clickRow(startMain(platform = "2"), 0)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Invincibility", shadowOf(dialog).title)
        assertEquals("PAINKILLER", shadowOf(dialog).message)
        assertEquals("Add to favorites", dialog.getButton(android.app.AlertDialog.BUTTON_NEUTRAL).text)
        assertEquals("Close", dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).text)

        clickRow(startMain(platform = "1"), 1)
        val icons = ShadowAlertDialog.getLatestAlertDialog().findViewById<FlowLayout>(R.id.flowLayoutView)
        // On platform "1" the dialog shows the code as twelve icons inside its FlowLayout.
        assertEquals(12, icons.childCount)
    }

    @Test
    fun adRowTakesPositionEightOnceTheListIsLongerAndShiftsTheRest() {
        val activity = startMain(platform = "2")
        val player = Cheats.getCheatsByCategory(Category.Player)!!
        fun adapter(count: Int) = CheatListAdapter(player.take(count).toMutableList(), activity, CodeType.PC, false, showAds = true)
        assertEquals(8, adapter(8).itemCount)
        val rows = rows(page(activity).apply { adapter = adapter(15) })
        assertEquals(16, rows.size)
        // With fifteen cheats the ad row sits at position 8, and the other rows keep the cheats'
        // order.
        assertEquals("ad", rows[8])
        assertEquals(player.map { "${it.name}: ${it.pcCode}" }, rows.filter { it != "ad" })
    }

    @Test
    fun flowLayoutSkipsMissingIconsAndWrapsWhatDoesNotFit() {
        val activity = startMain(platform = "0")
        val factory = ButtonIconFactory(activity, CodeType.PS)
        val flow = FlowLayout(activity)
        listOf("x", "lb", "circle", "square").forEach { flow.addButtonIcon(factory.getButtonIcon(it)) }
        // One of the four names yields no icon and addButtonIcon skips it, which leaves three
        // children.
        assertEquals(3, flow.childCount)
        flow.measure(MeasureSpec.makeMeasureSpec(80, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        flow.layout(0, 0, 80, flow.measuredHeight)
        // These positions work out to 32-pixel icons and 4-pixel spacing: the second icon starts
        // at 32+4=36, and the third would end at 72+32=104, past 80, so it wraps to y=32+4=36.
        assertEquals(listOf(0 to 0, 36 to 0, 0 to 36), (0..2).map { flow.getChildAt(it).left to flow.getChildAt(it).top })
        // With UNSPECIFIED height mode, the measured height is the last line's top, 36, plus its
        // 32-pixel icon, which gives 68.
        assertEquals(68, flow.measuredHeight)
    }
}

/**
 * Set by startMain to the activity it built last, for tests that drop its return value.
 */
var latestMain: MainActivity? = null

/** Starts MainActivity as Android does, with the given stored settings (null: first launch). */
fun startMain(platform: String?, icons: Boolean = true, favorites: String = ""): MainActivity {
    // The activity and the tests share these cheat objects, so flags left by an earlier test are
    // reset here.
    Cheats.getAll().forEach { it.isFavorited = false }
    val editor = prefs().edit().clear().putBoolean("SHOW_BUTTON_ICONS", icons).putString("FAVORITES", favorites)
    // A null platform leaves IS_FIRST_LAUNCH and PLATFORM unset, which the activity handles as a
    // first launch by asking for the platform.
    if (platform != null) editor.putBoolean("IS_FIRST_LAUNCH", false).putString("PLATFORM", platform)
    editor.commit()
    latestMain = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    idle()
    return latestMain!!
}

fun prefs() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The list of the selected tab. */
fun page(activity: MainActivity): RecyclerView {
    val position = activity.findViewById<ViewPager2>(R.id.view_pager).currentItem
    // The pager tags each fragment "f" plus its position, and each fragment's root view is the
    // list itself.
    return activity.supportFragmentManager.findFragmentByTag("f$position")!!.requireView() as RecyclerView
}

/** Every row of the list, bound by its adapter: "name: code", "name: N icons" or "ad". */
fun rows(list: RecyclerView): List<String> {
    val adapter = list.adapter as CheatListAdapter
    // Every position gets a new, bound holder, so rows that are off screen are included too.
    return (0 until adapter.itemCount).map { i ->
        val row = adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }
        when {
            row.adView != null -> "ad"
            row.flowLayout != null -> "${row.titleTextView!!.text}: ${row.flowLayout.childCount} icons"
            else -> "${row.titleTextView!!.text}: ${row.codeTextView!!.text}"
        }
    }
}

/** Picks the menu item and starts the activity that it asks for, as Android does. */
fun <T : Activity> openFromMenu(main: MainActivity, itemId: Int, type: Class<T>): T {
    shadowOf(main).clickMenuItem(itemId)
    // Robolectric records the started intent instead of running it, so the intent is built into
    // the new activity here.
    val activity = Robolectric.buildActivity(type, shadowOf(main).nextStartedActivity).setup().get()
    idle()
    return activity
}

fun clickRow(activity: Activity, position: Int) {
    val list = if (activity is MainActivity) page(activity) else activity.findViewById(R.id.favorites_recycler_view)
    // Only a holder that is laid out has a view to click; for a row outside that range, the !!
    // fails.
    list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    idle()
}
