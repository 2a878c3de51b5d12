/*
 * Integer constants named as request and result codes; each has a distinct value.
 */
package vize.cheats.gta5.model

object Constants {
    const val REQUEST_CODE_SETTINGS = 1
    const val REQUEST_CODE_FAVORITES = 2

    const val RESULT_CODE_PREFERENCE_CHANGED = 200
}
