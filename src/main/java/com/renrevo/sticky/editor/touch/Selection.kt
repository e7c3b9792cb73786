package com.renrevo.sticky.editor.touch

import android.view.View

/**
 * The one view of a collage that is under the fingers. While it is held, touches that start on
 * another view are refused, so a second finger joins the gesture of the held view.
 */
class Selection {

    var view: View? = null
        private set

    /**
     * Holds the view unless another one is held already.
     */
    fun select(view: View): Boolean {
        // Checked by identity, so the held view selecting itself again still succeeds.
        if (this.view != null && this.view !== view) {
            return false
        }
        this.view = view
        return true
    }

    fun release(view: View) {
        // A view that is not held cannot free another view's hold.
        if (this.view === view) {
            this.view = null
        }
    }
}
