/*
 * Tests the settings screen opened from the main menu: its preference values, the tie between the
 * icon switch and the platform, the links and the About dialog, and what MainActivity does with
 * the result. pref finds preferences in the SettingsFragment held in R.id.settings. choosePlatform
 * goes through the change listener the way the list dialog does. returnResult finishes the
 * settings activity and hands its result code to the main one.
 */
package vize.cheats.gta5

import android.content.Intent
import android.content.pm.PackageInfo
import android.view.ViewGroup
import android.webkit.WebView
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import vize.cheats.gta5.model.Cheats

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @Test
    fun settingsScreenShowsThePreferencesAndUpFinishesIt() {
        val settings = openSettings(startMain(platform = "0"))
        val platform = pref<ListPreference>(settings, "PLATFORM")
        assertEquals("0", platform.value)
        assertEquals(listOf("PlayStation", "Xbox", "PC", "Phone"), platform.entries.map { it.toString() })
        assertEquals(listOf("0", "1", "2", "3"), platform.entryValues.map { it.toString() })
        // The switch is on because startMain stores SHOW_BUTTON_ICONS as true by default.
        assertTrue(pref<SwitchPreferenceCompat>(settings, "SHOW_BUTTON_ICONS").isChecked)
        assertEquals(listOf("Facebook", "Twitter", "About"),
                listOf("facebookButton", "twitterButton", "aboutButton").map { pref<Preference>(settings, it).title.toString() })
        shadowOf(settings).clickMenuItem(android.R.id.home)
        assertTrue(settings.isFinishing)
    }

    @Test
    fun iconSwitchIsEnabledOnlyForPsAndXbox() {
        val settings = openSettings(startMain(platform = "3"))
        val switch = pref<SwitchPreferenceCompat>(settings, "SHOW_BUTTON_ICONS")
        assertFalse(switch.isEnabled)
        // Each choice runs the listener, which enables the switch for values "0" and "1" and
        // disables it for "2" and "3".
        assertEquals(listOf(true, true, false, false), listOf("0", "1", "2", "3").map { choosePlatform(settings, it); switch.isEnabled })
    }

    @Test
    fun aChangeRebuildsTheMainPagesOnTheSameTab() {
        val main = startMain(platform = "0")
        main.findViewById<ViewPager2>(R.id.view_pager).currentItem = 2
        idle()
        // The cheat at index 17 of the full list is the first row of tab 2.
        val buzzard = Cheats.getAll()[17]
        assertEquals("${buzzard.name}: 12 icons", rows(page(main))[0])

        val settings = openSettings(main)
        pref<SwitchPreferenceCompat>(settings, "SHOW_BUTTON_ICONS").performClick()
        // Turning icons off counts as a change, so the pages are rebuilt: the pager stays on tab 2
        // and the row now shows its code as text.
        returnResult(main, settings)
        assertEquals(2, main.findViewById<ViewPager2>(R.id.view_pager).currentItem)
        assertEquals("${buzzard.name}: ${buzzard.psCode}", rows(page(main))[0])

        val again = openSettings(main)
        choosePlatform(again, "2")
        returnResult(main, again)
        assertEquals(2, main.findViewById<ViewPager2>(R.id.view_pager).currentItem)
        // Choosing platform "2" on a second visit rebuilds the pages again, now showing the PC
        // word.
        assertEquals("${buzzard.name}: BUZZOFF", rows(page(main))[0])
    }

    @Test
    fun leavingWithoutAChangeRebuildsNothing() {
        val main = startMain(platform = "0")
        val list = page(main)
        val settings = openSettings(main)
        returnResult(main, settings)
        // assertSame shows the page's list is the same instance, so the pages were not rebuilt.
        assertSame(list, page(main))
    }

    @Test
    fun linksOpenTheWebPageOrTheInstalledApp() {
        val settings = openSettings(startMain(platform = "0"))
        assertEquals("https://www.facebook.com/ExampleApps", clickLink(settings, "facebookButton").dataString)
        assertEquals("https://twitter.com/ExampleApps", clickLink(settings, "twitterButton").dataString)

        // Without the apps installed, the links open web pages; once both packages are installed,
        // the same clicks give the apps' own URI schemes.
        listOf("com.facebook.katana", "com.twitter.android").forEach {
            shadowOf(settings.packageManager).installPackage(PackageInfo().apply { packageName = it })
        }
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/ExampleApps", clickLink(settings, "facebookButton").dataString)
        assertEquals("twitter://user?user_id=1234567890", clickLink(settings, "twitterButton").dataString)
    }

    @Test
    fun aboutOpensTheCreditsDialog() {
        val settings = openSettings(startMain(platform = "0"))
        pref<Preference>(settings, "aboutButton").performClick()
        idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        assertEquals("About", shadowOf(dialog).title)
        // The credits appear in a WebView placed first in the dialog's custom view.
        assertTrue((shadowOf(dialog).view as ViewGroup).getChildAt(0) is WebView)
        assertEquals("Close", dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).text)
    }

    private fun openSettings(main: MainActivity) = openFromMenu(main, R.id.action_settings, SettingsActivity::class.java)

    private fun <T : Preference> pref(settings: SettingsActivity, key: String): T =
        (settings.supportFragmentManager.findFragmentById(R.id.settings) as SettingsActivity.SettingsFragment).findPreference(key)!!

    /** Picks a platform the way the list's dialog does: the value is kept when the listener agrees. */
    private fun choosePlatform(settings: SettingsActivity, value: String) {
        val platform = pref<ListPreference>(settings, "PLATFORM")
        // A ListPreference stores a picked value only when its change listener returns true, and
        // this line does the same.
        if (platform.callChangeListener(value)) platform.value = value
    }

    private fun returnResult(main: MainActivity, settings: SettingsActivity) {
        settings.finish()
        // The settings result code reaches MainActivity as the answer to its settings request, and
        // idle lets any rebuild finish.
        shadowOf(main).receiveResult(Intent(main, SettingsActivity::class.java), shadowOf(settings).resultCode, null)
        idle()
    }

    private fun clickLink(settings: SettingsActivity, key: String): Intent {
        pref<Preference>(settings, key).performClick()
        // Each click's intent is taken off the queue of started activities, so the next click
        // reads its own intent.
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        return intent
    }
}
