package com.renrevo.sticky.editor.touch

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * Touch listener of one view of the collage: one finger drags the view (its translation), two
 * fingers also scale and rotate it about its centre; a touch that ends without moving further
 * than the touch slop is a tap. Only the view held by the [Selection] is moved.
 */
open class SelectionTouchListener(context: Context,
                                  private val selection: Selection,
                                  private val listener: GestureListener) : View.OnTouchListener {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private var dragging = false
    private var downX = 0f
    private var downY = 0f

    // The gesture's start: the fingers (at most two) in the parent's coordinates and the view's
    // transform then. It starts anew whenever a finger is put down or lifted.
    private var startPoints = FloatArray(0)
    private var startTranslationX = 0f
    private var startTranslationY = 0f
    private var startScale = 1f
    private var startRotation = 0f

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Refused while another view holds the Selection; returning false on the down
                // means no more events of this gesture come here.
                if (!selection.select(view)) {
                    return false
                }
                dragging = false
                // -1 lifts no finger, so every finger down counts.
                startGesture(view, event, -1)
                // The down event has one finger, so startPoints holds one x, y pair here.
                downX = startPoints[0]
                downY = startPoints[1]
            }
            MotionEvent.ACTION_POINTER_DOWN -> startGesture(view, event, -1)
            // The lifted finger is still in this event, so it is left out; the gesture restarts
            // from the remaining finger, so the view does not jump.
            MotionEvent.ACTION_POINTER_UP -> startGesture(view, event, event.actionIndex)
            MotionEvent.ACTION_MOVE -> {
                val points = pointsInParent(view, event, -1)
                // A second finger starts the drag at once, without waiting for the slop.
                if (!dragging && (points.size > 2
                        || Math.hypot((points[0] - downX).toDouble(), (points[1] - downY).toDouble()) > touchSlop)) {
                    dragging = true
                    listener.onDragStart()
                }
                if (dragging) {
                    transform(view, points)
                    listener.onMove(event)
                }
            }
            MotionEvent.ACTION_UP -> {
                // Released before the listener is told, so the listener may select another view.
                selection.release(view)
                // Cleared first: onDragEnd may remove the view, whose touch is then cancelled.
                val dragged = dragging
                dragging = false
                if (dragged) {
                    listener.onDragEnd(event)
                } else {
                    listener.onTap()
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                selection.release(view)
                // A cancel with no drag reports neither a tap nor a drag end.
                if (dragging) {
                    listener.onDragEnd(event)
                }
                dragging = false
            }
        }
        // True for every action, so this view keeps getting the gesture's events.
        return true
    }

    private fun startGesture(view: View, event: MotionEvent, liftedIndex: Int) {
        startPoints = pointsInParent(view, event, liftedIndex)
        startTranslationX = view.translationX
        startTranslationY = view.translationY
        startScale = view.scaleX
        startRotation = view.rotation
    }

    private fun transform(view: View, points: FloatArray) {
        // A move whose finger count differs from the gesture start would pair the wrong points, so
        // it is skipped.
        if (points.size != startPoints.size) {
            return
        }
        if (points.size == 2) {
            view.translationX = startTranslationX + points[0] - startPoints[0]
            view.translationY = startTranslationY + points[1] - startPoints[1]
            return
        }
        // Two fingers: the view follows their midpoint, scales with their distance and turns
        // with the angle of the line between them.
        view.translationX = startTranslationX + (points[0] + points[2] - startPoints[0] - startPoints[2]) / 2
        view.translationY = startTranslationY + (points[1] + points[3] - startPoints[1] - startPoints[3]) / 2
        val startDistance = Math.hypot((startPoints[2] - startPoints[0]).toDouble(), (startPoints[3] - startPoints[1]).toDouble())
        // Two fingers on the same point give zero distance; the scale is then kept, so there is no
        // division by zero.
        if (startDistance > 0) {
            val distance = Math.hypot((points[2] - points[0]).toDouble(), (points[3] - points[1]).toDouble())
            // For example, a start scale of 1 with fingers 100 px apart, now 150 px apart, gives
            // 1.5.
            val scale = (startScale * distance / startDistance).toFloat()
            view.scaleX = scale
            view.scaleY = scale
        }
        val startAngle = Math.atan2((startPoints[3] - startPoints[1]).toDouble(), (startPoints[2] - startPoints[0]).toDouble())
        val angle = Math.atan2((points[3] - points[1]).toDouble(), (points[2] - points[0]).toDouble())
        // For example, a finger line turning from 0 to 90 degrees adds 90 to the start rotation.
        view.rotation = startRotation + Math.toDegrees(angle - startAngle).toFloat()
    }

    /**
     * The first two fingers still down (not the one at liftedIndex), as x, y pairs in the parent's
     * coordinates. The event holds them in the view's own coordinates, which turn with the view.
     */
    private fun pointsInParent(view: View, event: MotionEvent, liftedIndex: Int): FloatArray {
        val points = ArrayList<Float>()
        for (i in 0 until event.pointerCount) {
            // At most two fingers are kept, so the array has 2 or 4 values.
            if (i != liftedIndex && points.size < 4) {
                points.add(event.getX(i))
                points.add(event.getY(i))
            }
        }
        val array = points.toFloatArray()
        view.matrix.mapPoints(array)
        return array
    }
}
