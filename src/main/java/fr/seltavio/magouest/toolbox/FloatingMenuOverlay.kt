/*
 * A full-size layer that starts hidden and hides itself at the first touch, so a tap outside a
 * floating menu closes it.
 */
package fr.seltavio.magouest.toolbox

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

class FloatingMenuOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        visibility = View.GONE
        // The overlay is hidden on any touch action, including ACTION_DOWN, before the action is
        // checked.
        setOnTouchListener { v, event ->
            v.visibility = View.GONE
            // Calling performClick on release keeps the touch listener consistent with click
            // handling and accessibility.
            if (event.action == MotionEvent.ACTION_UP) {
                performClick()
            }
            false // false pour laisser l'événement se propager aux boutons en dessous
        }
    }

    /**
     * Always reports the click as handled, whether or not a click listener is set.
     */
    override fun performClick(): Boolean {
        super.performClick()
        return true
    }
}
