/*
 * Shows the settings screen, a preference fragment built from root_preferences. Toggling the
 * button-icon switch or changing the platform sets PREFERENCE_CHANGED as the activity's result,
 * and MainActivity checks that result to rebuild its pager. The icon switch is enabled only when
 * the stored platform value is below 2. It is set from the saved value at startup and again on
 * every platform change. The remaining buttons open the Facebook or Twitter page, in the app when
 * it is installed, or show an about dialog.
 */
package vize.cheats.gta5

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat

class SettingsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_activity)

        Log.d("VS1", "SettingsActivity - onCreate. savedInstanceState isEmpty: ${savedInstanceState?.isEmpty}")

        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.settings, SettingsFragment())
                .commit()
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    // For handling return click in the ActionBar
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The result set earlier by the fragment survives finish(), so MainActivity still receives
        // PREFERENCE_CHANGED after the up button is pressed.
        if (item.itemId == android.R.id.home)
            finish()
        return super.onOptionsItemSelected(item)
    }

    class SettingsFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            Log.d("VS1", "SettingsActivity - onCreatePreferences. savedInstanceState isEmpty: ${savedInstanceState?.isEmpty}")

            setPreferencesFromResource(R.xml.root_preferences, rootKey)
            setupMainPrefs()
        }

        private fun setupMainPrefs() {
            Log.d("VS1", "SettingsActivity - setupMainPrefs")
            // Each key looked up with !! must exist in root_preferences, or a NullPointerException
            // is thrown when the screen opens.
            val displayIconPref: SwitchPreferenceCompat = findPreference("SHOW_BUTTON_ICONS")!!
            displayIconPref.setOnPreferenceChangeListener { _, _ ->
                (context as Activity).setResult(MainActivity.PREFERENCE_CHANGED)
                Log.d("VS1", "SettingsActivity - onCreatePreferences. set PREFERENCE_CHANGED 1")
                true
            }

            val platformPref: ListPreference = findPreference("PLATFORM")!!
            // Sets the initial state from the saved platform before any change happens.
            displayIconPref.isEnabled = isPsOrXboxSelected(platformPref)
            platformPref.setOnPreferenceChangeListener { _, newValue ->
                platformPref.value = newValue.toString()
                displayIconPref.isEnabled = isPsOrXboxSelected(platformPref)
                (context as Activity).setResult(MainActivity.PREFERENCE_CHANGED)
                Log.d("VS1", "SettingsActivity - onCreatePreferences. set PREFERENCE_CHANGED 2")
                true
            }

            val facebookButton: Preference = findPreference("facebookButton")!!
            facebookButton.setOnPreferenceClickListener {
                // The application context is used only for the package lookup inside
                // getFacebookIntent.
                startActivity(getFacebookIntent(requireActivity().applicationContext))
                // Returning false reports the click as not handled by this listener.
                false
            }

            val twitterButton: Preference = findPreference("twitterButton")!!
            twitterButton.setOnPreferenceClickListener {
                startActivity(getTwitterIntent(requireActivity().applicationContext))
                false
            }

            val aboutButton: Preference = findPreference("aboutButton")!!
            aboutButton.setOnPreferenceClickListener {
                showAboutDialog(requireActivity())
                false
            }
        }

        private fun isPsOrXboxSelected(preference: ListPreference): Boolean {
            // 0 -> PS, 1 -> Xbox, 2 -> PC,
            // "Show button icons" only takes effect on PS and Xbox
            return preference.value.toInt() < 2
        }

        // Returns an Intent that opens the Facebook page, in the app if it is installed
        private fun getFacebookIntent(context: Context): Intent {
            // getPackageInfo throws when the app is not installed, and the catch then falls back
            // to the web address. Any exception leads to the same fallback.
            return try {
                context.packageManager.getPackageInfo("com.facebook.katana", 0)
                Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/ExampleApps"))
            } catch (e: Exception) {
                Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleApps"))
            }
        }

        // Returns an Intent that opens the Twitter page, in the app if it is installed
        private fun getTwitterIntent(context: Context): Intent {
            return try {
                context.packageManager.getPackageInfo("com.twitter.android", 0)
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=1234567890"))
                // The new-task flag is added only on the in-app branch; the web fallback has no
                // flags.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent
            } catch (e: Exception) {
                Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/ExampleApps"))
            }
        }

        private fun showAboutDialog(context: Context) {
            val webView = WebView(context)
            // The HTML is inline, so the about text needs no network to render.
            webView.loadData("<html><body>\n" +
                    "    <p>This is a fan-made app by <a href=\"https://www.facebook.com/ExampleApps\">Example Apps</a> and is in no way affiliated with Rockstar Games or Take-Two Interactive.</p>\n" +
                    "\n" +
                    "    <h3>Credits</h3>\n" +
                    "    <p><b>PS3 Button Icons</b><br>\n" +
                    "    PS3 Button Icon pack by <a href=\"http://psx-scene.com/forums/members/iconmaker\">IconMaker</a> from <a href=\"http://psx-scene.com\">psx-scene.com</a>.</p>\n" +
                    "\n" +
                    "    <p><b>Xbox 360 Button Icons</b><br>\n" +
                    "    Xbox 360 Button Pack by <a href=\"http://sample-icons.example\">Sam Sample</a> is licensed under a <a href=\"http://creativecommons.org/licenses/by/3.0/deed.en_US\">Creative Commons Attribution 3.0 Unported License</a>.</p>\n" +
                    "\n" +
                    "    <p><b>\"Show icons\" Preference Icon</b><br>\n" +
                    "    Icon made by <a href=\"http://www.freepik.com\" title=\"Freepik\">Freepik</a> from <a href=\"http://www.flaticon.com\" title=\"Flaticon\">www.flaticon.com</a> is licensed under <a href=\"http://creativecommons.org/licenses/by/3.0/\" title=\"Creative Commons BY 3.0\">CC BY 3.0</a>.</p>\n" +
                    "</body></html>",
                "text/html", "UTF-8")

            // Converts 15 dp to pixels, with + 0.5f rounding to the nearest pixel: at a density of
            // 1.5, 22.5 + 0.5 gives 23.
            val padding = (15 * context.resources.displayMetrics.density + 0.5f).toInt()
            val layout = LinearLayout(context).apply {
                addView(webView)
                setPadding(padding, 0, padding, 0)
            }

            // The dialog uses the activity passed in, not the application context, because an
            // AlertDialog needs an activity window.
            val alertDialog = AlertDialog.Builder(context)
                .setNegativeButton(context.getString(R.string.dialog_close)) { dialog, _ ->
                    dialog.dismiss()
                }
                .setTitle(context.getString(R.string.about_title))
                .setView(layout)
                .create()

            alertDialog.show()
        }
    }
}
