/*
 * Runs the main screen: a swipeable pager of category tabs, a banner ad below it, and a menu that
 * opens the favorites and settings screens. On the first launch it asks which platform the user
 * plays on and stores the choice under "PLATFORM". It then rebuilds the pager so the pages reread
 * their preferences. Favorites and settings are started for a result, and a PREFERENCE_CHANGED
 * result rebuilds the pager the same way. The ad view is created in onCreate and then receives the
 * resume, pause and destroy callbacks, so those callbacks rely on onCreate having run first.
 */
package vize.cheats.gta5

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.preference.PreferenceManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import vize.cheats.gta5.databinding.ActivityMainBinding
import vize.cheats.gta5.model.Category
import vize.cheats.gta5.ui.main.SectionsPagerAdapter

class MainActivity : AppCompatActivity() {
    companion object {
        private const val SETTINGS_REQ_CODE = 1
        private const val FAVORITES_REQ_CODE = 2
        /**
         * Public so SettingsActivity can return it with setResult; when a screen is closed without
         * a change, the default result is RESULT_CANCELED, so no rebuild happens.
         */
        const val PREFERENCE_CHANGED = 200
    }

    private lateinit var sectionsPagerAdapter: SectionsPagerAdapter
    private lateinit var binding: ActivityMainBinding
    private lateinit var adView: AdView
    private lateinit var adViewContainer: FrameLayout
    private lateinit var sharedPrefs: SharedPreferences

    /**
     * Recomputed on every read from the window and the container, so it can only be read after
     * adViewContainer is assigned in onCreate.
     */
    private val adSize: AdSize
        get() = AdUtils.adSize(this, windowManager, adViewContainer)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        installSplashScreen()
        Log.d("VS1", "MainActivity - onCreate")
        Log.d("VS1", "MainActivity - onCreate, bundle: $savedInstanceState")

        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this)
        // Defaults to true, so a missing key counts as the first launch.
        val isFirstLaunch = sharedPrefs.getBoolean("IS_FIRST_LAUNCH", true)

        if (isFirstLaunch) {
            // Show a dialog to ask user which platform he plays on
            showPlatformDialog()
            // The flag is cleared as soon as the dialog is shown, not when an item is picked, so
            // dismissing the dialog leaves "PLATFORM" unset and the dialog does not appear again.
            sharedPrefs.edit().putBoolean("IS_FIRST_LAUNCH", false).apply()
        }

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar: Toolbar = findViewById(R.id.my_toolbar)
        setSupportActionBar(toolbar)

        // Initialize the Google Mobile Ads SDK
        MobileAds.initialize(this) {}

        sectionsPagerAdapter = SectionsPagerAdapter(this, supportFragmentManager, lifecycle)
        val viewPager: ViewPager2 = binding.viewPager
        viewPager.adapter = sectionsPagerAdapter
        val tabs: TabLayout = binding.tabs
        // The tab at position i gets the name of the i-th Category constant, so the adapter's page
        // order is expected to follow the enum order.
        TabLayoutMediator(tabs, viewPager) { tab, position ->
            tab.text = Category.values()[position].name
        }.attach()

        // The view is added to the container before loadAd, because adSize measures the container.
        adView = AdView(this)
        adViewContainer = findViewById(R.id.ad_view_container)
        adViewContainer.addView(adView)
        loadAd()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_favorites -> {
                // User chose the "Favorites" item, show favorites activity
                val favoritesIntent = Intent(this, FavoritesActivity::class.java)
                // The request code is not checked in onActivityResult; only the result code
                // decides what happens.
                startActivityForResult(favoritesIntent, FAVORITES_REQ_CODE)
                true
            }
            R.id.action_settings -> {
                val settingsIntent = Intent(this, SettingsActivity::class.java)
                startActivityForResult(settingsIntent, SETTINGS_REQ_CODE)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("VS1", "MainActivity - got resultcode: $resultCode")
        // Any finished screen that returns PREFERENCE_CHANGED triggers a rebuild, whatever request
        // code it was started with.
        if (resultCode == PREFERENCE_CHANGED) {
            resetViewPagerAdapter()
        }
    }

    /**
     * Giving ViewPager2 a new adapter instance recreates its pages, so they read the current
     * preferences again. Setting the adapter moves the pager back to page 0, so the current page
     * is saved first and restored afterwards (for example, from the third tab it returns to index
     * 2).
     */
    private fun resetViewPagerAdapter() {
        Log.d("VS1", "MainActivity - resetViewPagerAdapter")
        val position = binding.viewPager.currentItem
        sectionsPagerAdapter = SectionsPagerAdapter(this, supportFragmentManager, lifecycle)
        binding.viewPager.adapter = sectionsPagerAdapter
        binding.viewPager.currentItem = position
    }

    private fun showPlatformDialog() {
        val editor = PreferenceManager.getDefaultSharedPreferences(this).edit()
        // which is the index of the tapped item in platform_list_entries, stored as a string: the
        // second item stores "1". SharedPrefsUtils.getCodeType and the settings list preference
        // read the same key back.
        val platformDialogListener = DialogInterface.OnClickListener { _, which ->
            editor.putString("PLATFORM", which.toString())
            editor.apply()
            resetViewPagerAdapter()
        }

        val builder = AlertDialog.Builder(this)
        builder.setTitle("Select Platform")
            .setItems(R.array.platform_list_entries, platformDialogListener)

        builder.create().show()
    }

    override fun onResume() {
        Log.d("VS1", "MainActivity - onResume")
        super.onResume()
        // The ad view is resumed after super and paused or destroyed before super in the callbacks
        // below.
        adView.resume()
    }

    override fun onPause() {
        Log.d("VS1", "MainActivity - onPause")
        adView.pause()
        super.onPause()
    }

    override fun onDestroy() {
        Log.d("VS1", "MainActivity - onDestroy")
        adView.destroy()
        super.onDestroy()
    }

    private fun loadAd() {
        // The unit id and the size must both be set before loadAd is called.
        adView.adUnitId = getString(R.string.banner_ad_unit_id)
        adView.setAdSize(adSize)

        // Create an ad request.
        val adRequest = AdRequest.Builder().build()

        // Start loading the ad in the background.
        adView.loadAd(adRequest)
    }
}
