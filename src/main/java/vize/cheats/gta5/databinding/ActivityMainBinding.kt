package vize.cheats.gta5.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import vize.cheats.gta5.R

/**
 * View binding for res/layout/activity_main.xml, written by hand in the generated form since no
 * binding generator runs in this build.
 */
class ActivityMainBinding private constructor(val root: View, val tabs: TabLayout, val viewPager: ViewPager2) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityMainBinding {
            val root = inflater.inflate(R.layout.activity_main, null, false)
            return ActivityMainBinding(root, root.findViewById(R.id.tabs), root.findViewById(R.id.view_pager))
        }
    }
}
