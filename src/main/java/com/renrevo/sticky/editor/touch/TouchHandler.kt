package com.renrevo.sticky.editor.touch

import android.content.res.Resources
import android.view.MotionEvent

/**
 * Watches the touches that reach the collage itself, which no view took, and reports a tap there:
 * one finger put down and lifted without moving further than the tap slop.
 */
class TouchHandler(resources: Resources, private val callback: TouchCallback) {

    // The framework's touch slop of 8 dp, in pixels.
    private val tapSlop = 8 * resources.displayMetrics.density

    private var downX = 0f
    private var downY = 0f
    private var isTap = false

    fun onTouchEvent(event: MotionEvent?) {
        if (event == null) {
            return
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                isTap = true
            }
            MotionEvent.ACTION_MOVE -> {
                // With density 2 the slop is 16 px, so a move 10 px right and 13 px down (16.4 px)
                // ends the tap.
                if (Math.hypot((event.x - downX).toDouble(), (event.y - downY).toDouble()) > tapSlop) {
                    isTap = false
                }
            }
            // A second finger or a cancel rules out a tap for the rest of the gesture.
            MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_CANCEL -> isTap = false
            MotionEvent.ACTION_UP -> {
                if (isTap) {
                    callback.onCycleBackground()
                }
                // Reset, so an up without a new down cannot fire again.
                isTap = false
            }
        }
    }
}
