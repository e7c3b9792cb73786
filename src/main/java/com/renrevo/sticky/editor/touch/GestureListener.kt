package com.renrevo.sticky.editor.touch

import android.view.MotionEvent

/**
 * What happens to one view of the collage under the finger: a tap, the start of a drag, each move
 * of it (one finger drags, two fingers also scale and rotate) and its end.
 */
interface GestureListener {

    fun onTap()

    fun onMove(event: MotionEvent)

    fun onDragStart()

    /**
     * Called on the last finger's up or on a cancel, with that event.
     */
    fun onDragEnd(event: MotionEvent)
}
