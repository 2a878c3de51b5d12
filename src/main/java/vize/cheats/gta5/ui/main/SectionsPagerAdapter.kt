/*
 * Supplies a ViewPager2 with one fragment page per Category constant, creating each page's
 * fragment from its position.
 */
package vize.cheats.gta5.ui.main

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import vize.cheats.gta5.model.Category

class SectionsPagerAdapter(private val context: Context, fm: FragmentManager, private val lifecycle: Lifecycle) :
    FragmentStateAdapter(fm, lifecycle) {

    /**
     * The page count follows the Category constants, so adding or removing one changes the number
     * of pages.
     */
    override fun getItemCount(): Int = Category.values().size
    override fun createFragment(position: Int): Fragment = CategoryFragment.newInstance(position)
}
