/*
 * Binds a list of cheats to RecyclerView rows, optionally with one banner ad row. Each cheat row
 * shows the cheat's name and its code, either as text or as a row of button icons built by
 * ButtonIconFactory. Tapping a cheat row opens a dialog with the code and a button that adds the
 * cheat to favorites or removes it, through FavoriteUtils. When the list is longer than
 * adPosition, one extra row is inserted at that position. getItemCount, getItemViewType and
 * getCheatItem must therefore agree on the same shift between adapter positions and dataSet
 * indices.
 */
package vize.cheats.gta5.ui.main

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

import java.util.Locale

import vize.cheats.gta5.AdUtils
import vize.cheats.gta5.FavoriteUtils
import vize.cheats.gta5.FavoritesCallback
import vize.cheats.gta5.R
import vize.cheats.gta5.model.Cheat
import vize.cheats.gta5.model.CodeType
import vize.cheats.gta5.view.FlowLayout

/**
 * getItemViewType returns these view types. onCreateViewHolder uses them to pick the row layout,
 * and ViewHolder uses them to decide which views to look up.
 */
private const val VIEWTYPE_CHEATCODE_TEXT = 0

private const val VIEWTYPE_CHEATCODE_ICONS = 1

private const val VIEWTYPE_AD = 2

/**
 * Provide views to RecyclerView with data from dataSet.
 */
class CheatListAdapter(val dataSet: MutableList<Cheat>,
                       private val context: Context,
                       private val codeType: CodeType,
                       private val showButtonIcons: Boolean,
                       private val favoritesCallback: FavoritesCallback? = null,
                       showAds: Boolean = false)
    : RecyclerView.Adapter<CheatListAdapter.ViewHolder>() {
    /**
     * This is the adapter position of the ad row. With ads off it is 100, so the ad row and the
     * index shift only appear in lists of more than 100 cheats.
     */
    private val adPosition = if (showAds) 8 else 100

    /**
     * Provide a reference to the type of views (custom ViewHolder)
     */
    inner class ViewHolder(view: View, viewType: Int) : RecyclerView.ViewHolder(view) {
        /**
         * Only the fields that match the row's view type are set and the rest stay null;
         * onBindViewHolder relies on this with !!.
         */
        val titleTextView: TextView?
        val codeTextView: TextView?
        val flowLayout: FlowLayout?
        val adView: AdView?

        init {
            if (viewType == VIEWTYPE_AD) {
                titleTextView = null
                codeTextView = null
                flowLayout = null
                val adContainerView = itemView as ViewGroup
                // Clears anything already in the inflated container, so it holds only the new
                // AdView.
                if (adContainerView.childCount > 0) {
                    adContainerView.removeAllViews()
                }
                adView = createAdView(adContainerView)
                // Detach the AdView from any previous parent before adding it, otherwise
                // addView() throws an IllegalStateException.
                val parent = adView.parent
                if (parent != null) {
                    (parent as ViewGroup).removeView(adView)
                }
                adContainerView.addView(adView)
            } else {
                titleTextView = view.findViewById(R.id.title)
                adView = null
                if (viewType == VIEWTYPE_CHEATCODE_ICONS) {
                    codeTextView = null
                    flowLayout = view.findViewById(R.id.flowLayout)
                } else {
                    codeTextView = view.findViewById(R.id.code)
                    flowLayout = null
                }
                // adapterPosition is read at click time so the cheat matches the row's current
                // position, and getCheatItem skips over the ad row.
                view.setOnClickListener { v ->
                    showCheatCodeDialog(v.context, getCheatItem(adapterPosition), codeType,
                            showButtonIcons, favoritesCallback)
                }
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val layout = when (viewType) {
            VIEWTYPE_CHEATCODE_ICONS -> R.layout.list_icon_row
            VIEWTYPE_AD -> R.layout.banner_ad_row
            else -> R.layout.list_row
        }
        val v = LayoutInflater.from(viewGroup.context)
                .inflate(layout, viewGroup, false)
        return ViewHolder(v, viewType)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // getItemViewType uses the same check, so this holder was created with VIEWTYPE_AD and
        // adView is non-null. A new ad request is sent on every bind.
        if (position == adPosition) {
            loadAd(viewHolder.adView!!)
        } else {
            val cheatItem: Cheat = getCheatItem(position)
            viewHolder.titleTextView!!.text = cheatItem.name
            if (showButtonIcons) {
                // Recycled holders still hold icons from their previous cheat, so these are
                // cleared before new ones are added.
                viewHolder.flowLayout!!.removeAllViews()
                val buttonIconFactory = ButtonIconFactory(context, codeType)
                // The code is a comma-separated list of button names; for example, "Circle, L1"
                // becomes "circle" and "l1" after trimming and lowercasing, which matches
                // ButtonIconFactory's keys. Locale.US keeps the lowercasing independent of the
                // device language.
                cheatItem.getCode(codeType)
                        .split(",").forEach { buttonString ->
                            viewHolder.flowLayout.addButtonIcon(buttonIconFactory.getButtonIcon(
                                    buttonString.trim().lowercase(Locale.US)))
                        }
            } else {
                viewHolder.codeTextView!!.text = cheatItem.getCode(codeType)
            }
        }
    }

    override fun getItemCount(): Int {
        // With ads on (adPosition 8), 10 cheats give 11 rows, and row 8 is the ad. 8 cheats give 8
        // rows and no ad, because the ad is only added when there are cheats past it.
        val size = dataSet.size
        return if (size > adPosition) {
            size + 1
        } else size
    }

    /**
     * codeType must be non-null, because both branches dereference it with !!. context must be an
     * Activity, because getRootView casts it.
     */
    fun showCheatCodeDialog(context: Context, cheat: Cheat, codeType: CodeType?,
                            showIcons: Boolean,
                            callback: FavoritesCallback? = null) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(cheat.name)
        if (showIcons) {
            val inflater: LayoutInflater = context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated without a parent, because the dialog takes the view through setView.
            val flowlayout: View = inflater.inflate(R.layout.flowlayout, null, false)
            val flowLayout: FlowLayout = flowlayout.findViewById(R.id.flowLayoutView)
            flowLayout.removeAllViews()
            val buttonIconFactory = ButtonIconFactory(context, codeType!!)
            cheat.getCode(codeType).split(",")
                    .forEach { buttonString ->
                        flowLayout.addButtonIcon(buttonIconFactory.getButtonIcon(
                                buttonString.trim().lowercase(Locale.US)))
                    }
            builder.setView(flowlayout)
        } else {
            builder.setMessage(cheat.getCode(codeType!!))
        }
        // Captured before the dialog is shown, so both favorite actions receive the activity's
        // content view.
        val rootView: View = getRootView(context)
        // The neutral button's label and action depend on the cheat's favorite state at the moment
        // the dialog opens.
        if (cheat.isFavorited) {
            builder.setNeutralButton(context.getString(R.string.remove_favorite)) { _, _ ->
                val prefs = PreferenceManager.getDefaultSharedPreferences(context)
                FavoriteUtils.removeFromFavorites(prefs, cheat, rootView, callback)
            }
        } else {
            builder.setNeutralButton(context.getString(R.string.add_favorite)) { _, _ ->
                val prefs = PreferenceManager.getDefaultSharedPreferences(context)
                FavoriteUtils.addToFavorites(prefs, cheat, rootView, callback)
            }
        }
        builder.setNegativeButton(context.getString(R.string.dialog_close)) { dialog, _ ->
            dialog.dismiss()
        }
        builder.create().show()
    }

    private fun getRootView(context: Context): View {
        // Throws ClassCastException when context is not an Activity, such as an application
        // context.
        return (context as Activity).window.decorView.findViewById(android.R.id.content)
    }

    private fun loadAd(adView: AdView) {
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    private fun createAdView(containerView: View): AdView {
        val adView = AdView(context)
        adView.adUnitId = context.getString(R.string.banner_ad_unit_id)
        // The inline ad size is computed from the container view and the activity's window
        // manager, so context must be an Activity here as well.
        adView.setAdSize(AdUtils.adSizeInline(context, (context as Activity).windowManager,
                containerView))
        return adView
    }

    override fun getItemViewType(position: Int): Int {
        if (position == adPosition) {
            return VIEWTYPE_AD
        }
        return if (showButtonIcons) {
            VIEWTYPE_CHEATCODE_ICONS
        } else {
            VIEWTYPE_CHEATCODE_TEXT
        }
    }

    /**
     * Maps an adapter position to a dataSet index: with adPosition 8, position 9 gives dataSet[8]
     * and position 5 gives dataSet[5]. Position 8 itself is the ad row.
     */
    private fun getCheatItem(position: Int): Cheat {
        return if (position > adPosition) {
            dataSet[position - 1]
        } else {
            dataSet[position]
        }
    }

}
