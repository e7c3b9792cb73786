/*
 * A frame that holds the editor's touchable child views and cycles its own background through a
 * fixed ring of colors. Touches on the frame itself go to a TouchHandler. Its background-cycle
 * callback applies the color at the head of backgroundColorQueue, then rotates the queue. Children
 * get touch listeners that share one Selection as they are added. A SlideshowImageView added
 * through addTouchViewWithIgnore becomes editorView. That view's presence decides whether
 * transparent is shown as white, and it is what setOnEditListener and clearSelection start and
 * stop.
 */
package com.renrevo.umoji.editor

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.renrevo.sticky.R
import com.renrevo.sticky.editor.SlideshowImageView
import com.renrevo.sticky.editor.touch.GestureListener
import com.renrevo.sticky.editor.touch.HitTestTouchListener
import com.renrevo.sticky.editor.touch.HitTester
import com.renrevo.sticky.editor.touch.Selection
import com.renrevo.sticky.editor.touch.SelectionTouchListener
import com.renrevo.sticky.editor.touch.TouchCallback
import com.renrevo.sticky.editor.touch.TouchHandler
import java.util.LinkedList
import java.util.Queue

class CollageView @JvmOverloads constructor(context: Context,
                  set: AttributeSet? = null,
                  defStyleAttr: Int = 0) : FrameLayout(context, set, defStyleAttr) {

    private val selection = Selection()
    private var editorView: SlideshowImageView? = null

    /**
     * Used as a ring: the head is the next color to apply, and each apply moves the head to the
     * tail.
     */
    private val backgroundColorQueue: Queue<Int> = LinkedList()
    private val touchHandler: TouchHandler

    private fun applyBackgroundColor(isEditable: Boolean) {
        // While an editor view exists, transparent is drawn as white. The queue still holds
        // transparent, so the cycle order stays the same.
        if (isEditable && backgroundColorQueue.peek() == Color.TRANSPARENT) {
            super.setBackgroundColor(Color.WHITE)
        } else {
            super.setBackgroundColor(backgroundColorQueue.peek())
        }

        // Rotate so the next call shows the following color
        backgroundColorQueue.offer(backgroundColorQueue.poll())
    }

    init {
        // The order of these additions is the order in which the background cycles.
        backgroundColorQueue.add(Color.TRANSPARENT)
        backgroundColorQueue.add(resources.getColor(R.color.editor_color_black))
        backgroundColorQueue.add(resources.getColor(R.color.editor_color_red))
        backgroundColorQueue.add(resources.getColor(R.color.editor_color_blue))
        backgroundColorQueue.add(resources.getColor(R.color.editor_color_white))
        backgroundColorQueue.add(resources.getColor(R.color.editor_color_purple))
        backgroundColorQueue.add(resources.getColor(R.color.editor_color_yellow))
        backgroundColorQueue.add(resources.getColor(R.color.editor_color_green))

        touchHandler = TouchHandler(resources, object : TouchCallback {
            override fun onCycleBackground() {
                val isEditable = (editorView != null)
                applyBackgroundColor(isEditable)
            }
        })
    }

    /**
     * Undoes dimOtherChildren by restoring full opacity to every child.
     */
    fun resetAlpha() {
        (0 until childCount)
                .map { getChildAt(it) }
                .forEach { it.alpha = 1f }
    }

    /**
     * A color not in the queue leaves the queue unrotated, so the current head color is applied
     * instead.
     */
    fun selectBackgroundColor(color: Int, isEditable: Boolean) {
        if (backgroundColorQueue.contains(color)) {
            while (backgroundColorQueue.peek() != color) {
                backgroundColorQueue.offer(backgroundColorQueue.poll())
            }
        }
        applyBackgroundColor(isEditable)
    }

    /**
     * Dims every child except the given view, and except children whose tag equals the no_alpha
     * string. Passing null dims all untagged children.
     */
    fun dimOtherChildren(view: View?) {
        (0 until childCount)
                .map { getChildAt(it) }
                .forEach {
                    val hasNoAlpha = (it.tag != null) && (it.tag == resources.getString(R.string.no_alpha))
                    if (it != view && !hasNoAlpha) {
                        it.alpha = 0.3f
                    }
                }
    }

    fun addTouchView(view: View, callback: GestureListener) {
        view.setOnTouchListener(SelectionTouchListener(context, selection, callback))
        super.addView(view)
    }

    /**
     * Only a SlideshowImageView is kept as editorView. Any other view sets editorView back to
     * null, which turns off the transparent-to-white rule.
     */
    fun addTouchViewWithIgnore(view: View, callback: GestureListener, ignoreTouchCallback: HitTester) {
        view.setOnTouchListener(HitTestTouchListener(context, selection, callback, ignoreTouchCallback))
        super.addView(view)
        editorView = (view as? SlideshowImageView)
    }

    /**
     * Does nothing until a SlideshowImageView has been added through addTouchViewWithIgnore.
     */
    fun setOnEditListener(callback: (Int, Int) -> Unit) {
       editorView?.start(callback)
    }

    fun clearSelection() {
        editorView?.stop()
    }

    /**
     * Reads the ColorDrawable left by the super.setBackgroundColor calls in applyBackgroundColor.
     * The cast fails if the background is anything else, including before any color has been
     * applied.
     */
    fun getBackgroundColor(): Int {
        return (background as ColorDrawable).color
    }

    /**
     * Always reports the event as handled, so this view keeps receiving the rest of the gesture.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        touchHandler.onTouchEvent(event)
        return true
    }
}
