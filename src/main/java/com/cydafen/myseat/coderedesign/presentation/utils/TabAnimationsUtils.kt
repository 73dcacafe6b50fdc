/*
 * Updates the look of a tab bar and a toolbar. It marks the selected tab by swapping icons and
 * text styles, fades a toolbar's white background by a percentage, and plays a circular reveal on
 * a view. The tab methods take parallel collections: index i of the image views, text views and
 * on/off drawable arrays all describe the same tab. Other tabs get their off icons at once, but
 * the selected tab's new icon waits for a two-step AnimatorSet, so it appears about 200 ms after
 * the call.
 */
package com.cydafen.myseat.coderedesign.presentation.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils

import com.cydafen.myseat.R

class TabAnimationsUtils(private val context: Context) {

    fun animateHomeTab(
        position: Int,
        tabImageViews: List<ImageView>,
        tabTextViews: List<TextView>,
        tabImagesOn: IntArray,
        tabImagesOff: IntArray
    ) {
        // Every tab except the selected one gets its off icon and regular style immediately.
        // tabImagesOff and tabTextViews must be at least as long as tabImageViews, or this loop
        // throws.
        for (count in tabImageViews.indices) {
            if (count != position) {
                tabImageViews[count].setImageResource(tabImagesOff[count])
                tabTextViews[count].setTextAppearance(R.style.HomeTabTextRegular)
                tabTextViews[count].setTextColor(ContextCompat.getColor(context, R.color.item_dealer_search_result_title))
            }
        }
        // The selected tab sets its color before the HomeTabText appearance, so a text color
        // defined in that style wins. The other tabs set their color after their style.
        tabTextViews[position].setTextColor(ContextCompat.getColor(context, R.color.item_dealer_search_result_title))
        tabTextViews[position].setTextAppearance(R.style.HomeTabText)

        val scaleX = ObjectAnimator.ofFloat(tabImageViews[position], "scaleX", 1f, 1f)
        val scaleY = ObjectAnimator.ofFloat(tabImageViews[position], "scaleX", 1f, 1f)
        // With duration 200 on the set, each child runs for 200 ms and they play back to back, so
        // the second one starts at about 200 ms.
        val scaleDown = AnimatorSet()
        scaleDown.playSequentially(scaleX, scaleY)
        scaleDown.duration = 200
        scaleDown.start()
        // This listener is attached after start() but still fires, because the second animator
        // only starts once the first ends. That start is the moment the selected icon switches on.
        scaleY.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                tabImageViews[position].setImageResource(tabImagesOn[position])
                super.onAnimationStart(animation)
            }
        })
    }

    fun animateHomeTabWithoutText(
        position: Int,
        tabImageViews: List<ImageView>,
        tabImagesOn: IntArray,
        tabImagesOff: IntArray
    ) {
        for (count in tabImageViews.indices) {
            if (count != position) {
                tabImageViews[count].setImageResource(tabImagesOff[count])
            }
        }
        val scaleX = ObjectAnimator.ofFloat(tabImageViews[position], "scaleX", 1f, 1f)
        val scaleY = ObjectAnimator.ofFloat(tabImageViews[position], "scaleX", 1f, 1f)
        val scaleDown = AnimatorSet()
        scaleDown.playSequentially(scaleX, scaleY)
        scaleDown.duration = 200
        scaleDown.start()
        scaleY.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                tabImageViews[position].setImageResource(tabImagesOn[position])
                super.onAnimationStart(animation)
            }
        })
    }

    /**
     * Restores the off icon on a single tab after the same 200 ms delay and leaves all other tabs
     * untouched.
     */
    fun refreshIconsAndAnimeParking(
        tabImageViews: List<ImageView>,
        tabImagesOff: IntArray,
        positionToAnimate: Int
    ) {
        val scaleX = ObjectAnimator.ofFloat(tabImageViews[positionToAnimate], "scaleX", 1f, 1f)
        val scaleY = ObjectAnimator.ofFloat(tabImageViews[positionToAnimate], "scaleX", 1f, 1f)
        val scaleDown = AnimatorSet()
        scaleDown.playSequentially(scaleX, scaleY)
        scaleDown.duration = 200
        scaleDown.start()
        scaleY.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                tabImageViews[positionToAnimate].setImageResource(tabImagesOff[positionToAnimate])
                super.onAnimationStart(animation)
            }
        })
    }

    /**
     * The undelayed counterpart of refreshIconsAndAnimeParking: the off icon is set at once.
     */
    fun refreshIconParking(
        tabImageViews: List<ImageView>,
        tabImagesOff: IntArray,
        positionToAnimate: Int
    ) {
        tabImageViews[positionToAnimate].setImageResource(tabImagesOff[positionToAnimate])
    }

    fun changeToolbarByPercent(
        resources: Resources,
        toolbar: Toolbar?,
        percent: Int
    ): Toolbar {
        // Higher percent means more transparent white, in 10-point steps. For example, 35 falls in
        // 30..39 and gives 0x90, and 95 gives 0x00. Values below 0 or above 100 give opaque 0xFF.
        val alpha: Int
        alpha = if (percent in 0..9) {
            0xFF
        } else if (percent in 10..19) {
            0xCC
        } else if (percent in 20..29) {
            0xAA
        } else if (percent in 30..39) {
            0x90
        } else if (percent in 40..49) {
            0x70
        } else if (percent in 50..59) {
            0x60
        } else if (percent in 60..69) {
            0x45
        } else if (percent in 70..79) {
            0x30
        } else if (percent in 80..89) {
            0x20
        } else if (percent in 90..100) {
            0x00
        } else
            0XFF
        val localColor = ResourcesCompat.getColor(resources, R.color.msa_white, null)
        val colorAlpha = ColorUtils.setAlphaComponent(localColor, alpha)
        toolbar?.setBackgroundColor(colorAlpha)
        return toolbar!!
    }

    fun animateLayoutTopReveal(view: View) {
        // Below Lollipop nothing happens. post runs the reveal later on the UI thread, so the size
        // used for the radius is read after the view has had a chance to be laid out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.post { animateLayout(view) }
        }
    }

    private fun animateLayout(layout: View) {
        // The reveal grows from the top center out to the full diagonal, which reaches past both
        // bottom corners. For a 300x400 view, cx is 150 and the radius is 500.
        val cx = (layout.width.toDouble() / 2.toDouble()).toInt()
        val cy = 0
        val finalRadius = Math.hypot(layout.width.toDouble(), layout.height.toDouble()).toInt()

        val animator = ViewAnimationUtils.createCircularReveal(layout, cx, cy, 0f, finalRadius.toFloat())
        animator.duration = 1000
        animator.start()
    }
}
