package vize.cheats.gta5

import vize.cheats.gta5.model.Cheat

/**
 * Methods for dealing with favorites.
 */
interface FavoritesCallback
{
  // FavoriteUtils calls these after updating the stored favorites string.
  fun cheatRemoved(cheat: Cheat)
  fun cheatAdded(cheat: Cheat)
}
