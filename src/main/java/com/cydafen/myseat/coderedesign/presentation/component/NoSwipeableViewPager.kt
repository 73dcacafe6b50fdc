/*
 * A ViewPager whose touch paging can be switched off with setPagingEnabled; paging starts enabled.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NoSwipeableViewPager : ViewPager {

    private var isPagingEnabled = true

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // While paging is disabled, super is never called and both touch callbacks return false,
        // so drags neither move pages nor get intercepted from child views.
        return this.isPagingEnabled && super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return this.isPagingEnabled && super.onInterceptTouchEvent(ev)
    }

    fun isPagingEnabled(): Boolean {
        return this.isPagingEnabled
    }

    fun setPagingEnabled(enabled: Boolean) {
        this.isPagingEnabled = enabled
    }

}
