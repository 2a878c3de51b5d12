package vize.cheats.gta5.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView

/**
 * Lays its children out left to right, starting a new line when the next child does not fit the
 * width that is left.
 */
class FlowLayout(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {
    private val spacing = (4 * resources.displayMetrics.density).toInt()

    /**
     * Adds the icon at the end; a null icon (a button name without a drawable) is left out.
     */
    fun addButtonIcon(icon: ImageView?) {
        if (icon != null) addView(icon)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        val width = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
                    else MeasureSpec.getSize(widthMeasureSpec)
        val (usedWidth, height) = arrange(width, false)
        setMeasuredDimension(resolveSize(usedWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        arrange(r - l, true)
    }

    /**
     * Walks the children in order within the given width, laying them out when place is set.
     * Returns the widest line's width and the total height, padding included.
     */
    private fun arrange(width: Int, place: Boolean): Pair<Int, Int> {
        val right = width - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        var usedWidth = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            if (x > paddingLeft && x + child.measuredWidth > right) {
                x = paddingLeft
                y += lineHeight + spacing
                lineHeight = 0
            }
            if (place) child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
            usedWidth = maxOf(usedWidth, x + child.measuredWidth)
            x += child.measuredWidth + spacing
            lineHeight = maxOf(lineHeight, child.measuredHeight)
        }
        return Pair(usedWidth + paddingRight, y + lineHeight + paddingBottom)
    }
}
