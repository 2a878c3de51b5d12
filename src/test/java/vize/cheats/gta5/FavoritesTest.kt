/*
 * Tests favourites through the code dialog's neutral button, the favourites screen opened from the
 * main menu, and FavoriteUtils working directly on the stored preference string. Each test starts
 * through startMain, which clears the preferences and every cheat's isFavorited flag, so no test
 * sees another's favourites. The stored value holds one " id," entry per favourite, in the order
 * added.
 */
package vize.cheats.gta5

import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import vize.cheats.gta5.model.Cheats

@RunWith(RobolectricTestRunner::class)
class FavoritesTest {
    @Test
    fun codeDialogAddsAndRemovesTheFavorite() {
        val main = startMain(platform = "2")
        clickRow(main, 1)
        assertEquals("Add to favorites", pressNeutral())
        // Adding id 1 to an empty string gives " 1,": a space, the id and a comma.
        assertEquals(" 1,", prefs().getString("FAVORITES", null))
        assertTrue(Cheats.getAll()[1].isFavorited)
        assertEquals("\"Max Health and Armor\" was added to favorites", snackbarText(main))

        clickRow(main, 1)
        assertEquals("Remove from favorites", pressNeutral())
        // Removing the only entry leaves the key set to an empty string rather than removed.
        assertEquals("", prefs().getString("FAVORITES", null))
        assertEquals("\"Max Health and Armor\" was removed from favorites", snackbarText(main))
    }

    @Test
    fun favoritesScreenListsThemInTheOrderAddedAndUpFinishesIt() {
        // The stored order " 5, 1," is the screen's order: id 5 comes before id 1, and each row
        // shows its PC code because the platform is "2".
        val favorites = openFavorites(startMain(platform = "2", favorites = " 5, 1,"))
        assertEquals(View.GONE, favorites.findViewById<View>(R.id.emptyFavoritesView).visibility)
        assertEquals(listOf("Lower Wanted Level: LAWYERUP", "Max Health and Armor: TURTLE"), rows(list(favorites)))
        shadowOf(favorites).clickMenuItem(android.R.id.home)
        assertTrue(favorites.isFinishing)

        val empty = openFavorites(startMain(platform = "2"))
        assertEquals(View.VISIBLE, empty.findViewById<TextView>(R.id.emptyFavoritesView).visibility)
        // With no favourites the list is left without an adapter and only the empty text shows.
        assertNull(list(empty).adapter)
    }

    @Test
    fun removingTheLastFavoriteThereDropsItsRowAndShowsTheEmptyText() {
        val favorites = openFavorites(startMain(platform = "0", favorites = " 3,"))
        clickRow(favorites, 0)
        assertEquals("Remove from favorites", pressNeutral())
        // The row leaves the screen's own adapter straight away, without the activity being
        // reopened.
        assertEquals(0, list(favorites).adapter!!.itemCount)
        assertEquals(View.VISIBLE, favorites.findViewById<View>(R.id.emptyFavoritesView).visibility)
    }

    @Test
    fun storedStringKeepsOtherIdsAndReadsBackAsFavoritedCheats() {
        val view = startMain(platform = "2").findViewById<View>(android.R.id.content)
        val all = Cheats.getAll()
        FavoriteUtils.addToFavorites(prefs(), all[1], view, null)
        FavoriteUtils.addToFavorites(prefs(), all[11], view, null)
        FavoriteUtils.removeFromFavorites(prefs(), all[1], view, null)
        // Removing id 1 leaves " 11," whole, even though 11 contains the digit 1.
        assertEquals(" 11,", prefs().getString("FAVORITES", null))
        // The flags are cleared first, so the next lines prove that getFavorites sets isFavorited
        // from the stored string.
        all.forEach { it.isFavorited = false }
        assertEquals(listOf(all[11]), FavoriteUtils.getFavorites(prefs()))
        assertTrue(all[11].isFavorited)
    }

    private fun openFavorites(main: MainActivity) = openFromMenu(main, R.id.action_favorites, FavoritesActivity::class.java)

    private fun list(favorites: FavoritesActivity) = favorites.findViewById<RecyclerView>(R.id.favorites_recycler_view)

    /** Presses the latest code dialog's favourite button and returns the text it had. */
    private fun pressNeutral(): CharSequence {
        val button = ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL)
        button.performClick()
        // Runs the main looper's queued work, so the snackbar and the stored value are in place
        // before the caller asserts.
        idle()
        return button.text
    }

    private fun snackbarText(activity: MainActivity) =
        activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString()
}
