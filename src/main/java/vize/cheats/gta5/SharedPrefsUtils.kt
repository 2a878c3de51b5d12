/*
 * Reads two settings: "PLATFORM" is parsed as an index into CodeType, and an unset value gives
 * "0", the first constant; the icon switch defaults to true.
 */
package vize.cheats.gta5

import android.content.SharedPreferences
import vize.cheats.gta5.model.CodeType

object SharedPrefsUtils {
    fun getCodeType(sharedPrefs: SharedPreferences): CodeType {
        val codeType = sharedPrefs.getString("PLATFORM", "0")
        return CodeType.values()[codeType!!.toInt()]
    }

    fun getShowButtonIcons(sharedPrefs: SharedPreferences): Boolean {
        return sharedPrefs.getBoolean("SHOW_BUTTON_ICONS", true)
    }
}
