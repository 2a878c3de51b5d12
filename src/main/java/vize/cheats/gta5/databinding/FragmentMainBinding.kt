package vize.cheats.gta5.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import vize.cheats.gta5.R

/**
 * View binding for res/layout/fragment_main.xml, written by hand in the generated form since no
 * binding generator runs in this build.
 */
class FragmentMainBinding private constructor(val root: View, val sectionRecyclerView: RecyclerView) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMainBinding {
            val root = inflater.inflate(R.layout.fragment_main, parent, attachToParent)
            return FragmentMainBinding(root, root.findViewById(R.id.section_recycler_view))
        }
    }
}
