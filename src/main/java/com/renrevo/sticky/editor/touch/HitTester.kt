package com.renrevo.sticky.editor.touch

/**
 * Decides from a point in the view's own coordinates whether a touch there is ignored by the view,
 * so that it passes on to the views beneath and to the collage.
 */
interface HitTester {

    /**
     * Return true to let the touch fall through; false keeps it on this view.
     */
    fun ignoresTouchAt(x: Float, y: Float): Boolean
}
