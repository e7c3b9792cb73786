/*
 * Supplies the home screen's two pages: position 0 is the camera and position 1 is the stickers
 * list. Page titles come from string resources, uppercased in the device's default locale. Any
 * other position throws, so getCount must stay in step with both when branches.
 */
package com.renrevo.sticky.home

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.renrevo.sticky.R
import com.renrevo.sticky.camera.CameraFragment
import com.renrevo.sticky.stickers.StickersFragment
import java.util.Locale

class HomePagerAdapter(fm: FragmentManager, private val context: Context) : FragmentPagerAdapter(fm) {

    /**
     * A new fragment instance is built on each call; the base pager adapter decides when to ask
     * for one.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> CameraFragment()
        1 -> StickersFragment()
        else -> throw IllegalArgumentException()
    }

    override fun getCount(): Int = 2

    override fun getPageTitle(position: Int): CharSequence = when (position) {
        0 -> context.getString(R.string.camera).uppercase(Locale.getDefault())
        1 -> context.getString(R.string.stickers).uppercase(Locale.getDefault())
        else -> throw IllegalArgumentException()
    }
}
