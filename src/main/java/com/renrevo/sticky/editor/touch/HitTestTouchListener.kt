package com.renrevo.sticky.editor.touch

import android.content.Context
import android.view.MotionEvent
import android.view.View

/**
 * A [SelectionTouchListener] whose view refuses touches that start where the [HitTester] says
 * so; such touches go on to the views beneath and to the collage.
 */
class HitTestTouchListener(context: Context,
                           selection: Selection,
                           listener: GestureListener,
                           private val hitTester: HitTester) : SelectionTouchListener(context, selection, listener) {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Only the down is tested, and refusing it before super runs leaves the Selection free, so
        // another view may take this touch.
        if (event.actionMasked == MotionEvent.ACTION_DOWN && hitTester.ignoresTouchAt(event.x, event.y)) {
            return false
        }
        return super.onTouch(view, event)
    }
}
