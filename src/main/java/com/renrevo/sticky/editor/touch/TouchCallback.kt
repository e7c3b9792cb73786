package com.renrevo.sticky.editor.touch

/**
 * Told of a tap on the collage's empty space, which steps the background to its next colour.
 */
interface TouchCallback {

    /**
     * Called on the finger's up, only when no move passed the slop.
     */
    fun onCycleBackground()
}
