/*
 * Maps a button name from a cheat code string to an ImageView that shows that button's drawable.
 * It uses the PlayStation table for CodeType.PS and the Xbox table for CodeType.XBOX. Names are
 * matched exactly, so callers trim and lowercase them first. The same name, such as "x", gives a
 * different drawable under each code type.
 */
package vize.cheats.gta5.ui.main

import android.content.Context
import android.widget.ImageView

import vize.cheats.gta5.R
import vize.cheats.gta5.model.CodeType

class ButtonIconFactory(private val mContext: Context,
                        private val mCodeType: CodeType) {

    /**
     * A new ImageView is created on every call. The method returns null instead when the name is
     * not in the table for the current code type, or when the code type is neither PS nor XBOX;
     * for example, "a" under PS yields null.
     */
    fun getButtonIcon(buttonString: String): ImageView? {
        val iv = ImageView(mContext)
        val resId = if (mCodeType === CodeType.PS) {
            when (buttonString) {
                "circle" -> R.drawable.ps3_circle
                "square" -> R.drawable.ps3_square
                "x" -> R.drawable.ps3_x
                "l1" -> R.drawable.ps3_l1
                "l2" -> R.drawable.ps3_l2
                "r1" -> R.drawable.ps3_r1
                "r2" -> R.drawable.ps3_r2
                "up" -> R.drawable.ps3_up
                "down" -> R.drawable.ps3_down
                "left" -> R.drawable.ps3_left
                "right" -> R.drawable.ps3_right
                "triangle" -> R.drawable.ps3_triangle
                else -> -1
            }
        } else if (mCodeType === CodeType.XBOX) {
            when (buttonString) {
                "a" -> R.drawable.xbox360_a
                "b" -> R.drawable.xbox360_b
                "x" -> R.drawable.xbox360_x
                "y" -> R.drawable.xbox360_y
                "lb" -> R.drawable.xbox360_lb
                "lt" -> R.drawable.xbox360_lt
                "rb" -> R.drawable.xbox360_rb
                "rt" -> R.drawable.xbox360_rt
                "up" -> R.drawable.xbox360_up
                "down" -> R.drawable.xbox360_down
                "left" -> R.drawable.xbox360_left
                "right" -> R.drawable.xbox360_right
                else -> -1
            }
        } else {
            -1
        }
        // -1 is the no-match value that every branch above falls back to.
        if (resId == -1) {
            return null
        }
        iv.setImageResource(resId)
        return iv
    }
}
