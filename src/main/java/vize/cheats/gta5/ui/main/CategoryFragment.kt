/*
 * Shows one category's cheats in a RecyclerView, with the category chosen by the section number
 * that newInstance stores in the fragment arguments. onCreate loads the default shared
 * preferences. onCreateView then reads the code type and icon setting from them, looks up the
 * category's cheats and hands them to a CheatListAdapter with ads turned off. The view binding
 * exists only between onCreateView and onDestroyView.
 */
package vize.cheats.gta5.ui.main

import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import vize.cheats.gta5.SharedPrefsUtils
import vize.cheats.gta5.databinding.FragmentMainBinding
import vize.cheats.gta5.model.Category
import vize.cheats.gta5.model.Cheat
import vize.cheats.gta5.model.Cheats
import vize.cheats.gta5.model.CodeType

/**
 * A fragment listing the cheats of one category.
 */
class CategoryFragment : Fragment() {
    private var _binding: FragmentMainBinding? = null
    private lateinit var sharedPrefs: SharedPreferences

    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null at those
     * times.
     */
    private val binding get() = _binding!!
    private var arg_section_num = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arg_section_num still logs as -1 here, because it is only assigned in onCreateView.
        Log.d("VS1", "CategoryFragment - onCreate, arg_section_num: $arg_section_num")
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentMainBinding.inflate(inflater, container, false)
        val root: View = binding.root
        // The section number is used directly as an index into Category.values(), so it must be a
        // valid ordinal: a value outside 0 until the number of categories throws, and null
        // arguments throw on the !!.
        arg_section_num = arguments?.getInt(ARG_SECTION_NUMBER)!!
        val categories = Category.values()
        val category: Category = categories[arg_section_num]
        // A category with no cheats gives an empty list, so the adapter shows no rows.
        val cheats: List<Cheat> = Cheats.getCheatsByCategory(category) ?: emptyList()
        val recyclerView: RecyclerView = binding.sectionRecyclerView
        val codeType: CodeType = SharedPrefsUtils.getCodeType(sharedPrefs)
        // Icons are shown only when the user setting is on and the chosen code type supports them;
        // otherwise codes are shown as plain text.
        val showButtonIcons =
                SharedPrefsUtils.getShowButtonIcons(sharedPrefs) && codeType.hasButtonIcons()
        Log.d("VS1", "CategoryFragment - onCreateView $category, $codeType")
        recyclerView.adapter = CheatListAdapter(cheats.toMutableList(), requireContext(), codeType,
                showButtonIcons, showAds = false)
        recyclerView.addItemDecoration(DividerItemDecoration(requireContext(),
                DividerItemDecoration.VERTICAL))
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding views that no longer exist.
        _binding = null
        Log.d("VS1", "CategoryFragment - onDestroyView, arg_section_num $arg_section_num")
    }

    companion object {
        /**
         * The fragment argument representing the section number for a fragment.
         */
        private const val ARG_SECTION_NUMBER = "section_number"

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        @JvmStatic
        fun newInstance(sectionNumber: Int): CategoryFragment {
            val fragment = CategoryFragment()
            val args = Bundle()
            // The value is kept in the arguments bundle rather than a field, so the framework
            // restores it when it recreates the fragment.
            args.putInt(ARG_SECTION_NUMBER, sectionNumber)
            fragment.arguments = args
            return fragment
        }
    }
}
