/*
 * Lists the saved favorite cheats, reading them and the code display settings from the default
 * shared preferences when the screen is created. The list adapter gets this activity as its
 * callback, so adding or removing a favorite edits the adapter's data set, redraws the list and
 * shows or hides the empty message.
 */
package vize.cheats.gta5

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import vize.cheats.gta5.model.Cheat
import vize.cheats.gta5.ui.main.CheatListAdapter

/**
 * Favorites activity class.
 */
class FavoritesActivity: AppCompatActivity(), FavoritesCallback
{
  // Assigned only when favorites existed at creation.
  private lateinit var cheatListAdapter: CheatListAdapter
  private lateinit var emptyFavoritesTextView: TextView

  override fun onCreate(savedInstanceState: Bundle?)
  {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_favorites)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    emptyFavoritesTextView = findViewById(R.id.emptyFavoritesView)
    val context = this
    val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)
    val favorites = FavoriteUtils.getFavorites(sharedPrefs)

    if(favorites.isNotEmpty()){
      emptyFavoritesTextView.visibility = View.GONE

      val recyclerView: RecyclerView = findViewById(R.id.favorites_recycler_view)

      val codeType = SharedPrefsUtils.getCodeType(sharedPrefs)
      // Icons appear only if the preference is on and the chosen code type supports them.
      val showIcons = SharedPrefsUtils.getShowButtonIcons(sharedPrefs) && codeType.hasButtonIcons()

      // A mutable copy is needed because the callbacks add and remove entries in place.
      cheatListAdapter = CheatListAdapter(favorites.toMutableList(), context, codeType, showIcons, this)
      recyclerView.adapter = cheatListAdapter
      recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean
  {
    when (item.itemId)
    {
      android.R.id.home -> {
        finish()
      }
    }
    // The up button still falls through to the default handling after finishing.
    return super.onOptionsItemSelected(item)
  }

  override fun cheatRemoved(cheat: Cheat)
  {
    cheatListAdapter.dataSet.remove(cheat)
    cheatListAdapter.notifyDataSetChanged()
    // Removing the last favorite brings the empty message back.
    if(cheatListAdapter.dataSet.isEmpty()){
      emptyFavoritesTextView.visibility = View.VISIBLE
    }
  }

  override fun cheatAdded(cheat: Cheat)
  {
    cheatListAdapter.dataSet.add(cheat)
    cheatListAdapter.notifyDataSetChanged()
    emptyFavoritesTextView.visibility = View.GONE
  }
}
