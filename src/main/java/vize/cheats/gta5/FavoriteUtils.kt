/*
 * Keeps favorite cheats as one comma-separated string of ids in SharedPreferences and rebuilds
 * Cheat objects from it. Adding appends " id," and removing deletes the first such entry. Each
 * change flags the Cheat, saves the string, notifies the optional FavoritesCallback and shows a
 * Snackbar.
 */
package vize.cheats.gta5

import android.content.SharedPreferences
import android.view.View
import com.google.android.material.snackbar.Snackbar
import vize.cheats.gta5.model.Cheat
import vize.cheats.gta5.model.Cheats

/**
 * Favorite utilities.
 */
object FavoriteUtils
{
  private const val FAVORITES_SP_KEY = "FAVORITES"

  fun getFavorites(sharedPrefs: SharedPreferences): List<Cheat>
  {
    val favorites = sharedPrefs.getString(FAVORITES_SP_KEY, "")!!.split(",")

    val allCheats = Cheats.getAll()

    // Entries are stored as " id," so " 3, 7," splits into " 3", " 7" and a trailing empty piece,
    // which this filter drops before each piece is trimmed and parsed as the number used to look
    // up Cheats.getAll().
    return favorites.filter {
      it != ""
    }.map {
      val c = allCheats[it.trim().toInt()]
      c.isFavorited = true
      c
    }
  }

  fun addToFavorites(sharedPrefs: SharedPreferences, cheat: Cheat, view: View, callback: FavoritesCallback?)
  {
    // mark as favorite
    cheat.isFavorited = true

    // add to favs
    val favs = "${sharedPrefs.getString(FAVORITES_SP_KEY, "")!!} ${cheat.id},"

    sharedPrefs.edit().putString(FAVORITES_SP_KEY, favs).apply()

    callback?.cheatAdded(cheat)

    // Snackbar feedback
    Snackbar.make(view, "\"${cheat.name}\" was added to favorites", Snackbar.LENGTH_LONG).show()
  }

  fun removeFromFavorites(sharedPrefs: SharedPreferences, cheat: Cheat, view: View, callback: FavoritesCallback?)
  {
    // mark as not favorite :/
    cheat.isFavorited = false

    // remove from favs
    val favs = sharedPrefs.getString(FAVORITES_SP_KEY, "")!!
              .replaceFirst(" ${cheat.id},".toRegex(), "")

    sharedPrefs.edit().putString(FAVORITES_SP_KEY, favs).apply()

    callback?.cheatRemoved(cheat)

    // Snackbar feedback
    Snackbar.make(view, "\"${cheat.name}\" was removed from favorites", Snackbar.LENGTH_LONG).show()
  }
}
