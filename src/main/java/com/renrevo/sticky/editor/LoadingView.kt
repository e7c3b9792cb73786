/*
 * An overlay view that inflates its own layout, takes every touch so the views beneath it get
 * none, and shows a blurred copy of a bitmap it is given.
 */
package com.renrevo.sticky.editor

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import com.renrevo.sticky.R

class LoadingView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, set, defStyle) {

    private val imageView: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.loading_view, this, true)
        imageView = findViewById(R.id.loading_view_image)
    }

    /**
     * Returning true consumes every touch event.
     */
    override fun onTouchEvent(event: MotionEvent) = true

    fun setBitmap(bitmap: Bitmap) {
        // Blurs with radius 3 and puts the result into the inflated image view.
        jp.wasabeef.blurry.Blurry.with(context)
            .radius(3)
            .from(bitmap)
            .into(imageView)
    }
}
