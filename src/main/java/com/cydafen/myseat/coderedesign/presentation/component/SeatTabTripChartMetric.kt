/*
 * Works like SeatTabLayout, but with chart colours. Each constructor loads regular and bold
 * typefaces and always registers the selection listener, even in the layout editor. Selected and
 * reselected tabs become bold in the selected chart colour, and unselected ones become regular in
 * the default chart colour. After setupWithViewPager, every tab gets an uncentred text view with
 * the adapter's page title, and the pager is synced to the selected tab. Keyboard hiding is not
 * done here, and tabs can only be added through the pager setup or TabLayout's own methods.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.cydafen.myseat.R

class SeatTabTripChartMetric : TabLayout {

    constructor(context: Context) : super(context) {
        changeFontFamilyWhenTabSelected()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        changeFontFamilyWhenTabSelected()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        changeFontFamilyWhenTabSelected()
    }

    override fun setupWithViewPager(viewPager: ViewPager?, autoRefresh: Boolean) {
        super.setupWithViewPager(viewPager, autoRefresh)

        // The tabs must already exist from the super call before their views are replaced.
        addViews(viewPager)
    }

    override fun setupWithViewPager(viewPager: ViewPager?) {
        super.setupWithViewPager(viewPager)

        addViews(viewPager)
    }

    /**
     * Every tab view is replaced with one showing its page title, or empty text if there is no
     * pager, adapter or title. The pager and selection then move to the selected tab, or to tab 0
     * if none is selected. Selecting a tab that is already selected triggers onTabReselected,
     * which bolds the new view again.
     */
    private fun addViews(viewPager: ViewPager?) {
        var currentPageIndex = 0

        for (i in 0 until tabCount) {
            getTabAt(i)?.let { tab ->
                val textView = createCustomFontTextViewForTab()
                val pageTitle = viewPager?.adapter?.getPageTitle(i)
                textView.text = pageTitle
                tab.customView = textView

                if (tab.isSelected) {
                    currentPageIndex = i
                }
            }
        }

        viewPager?.currentItem = currentPageIndex
        getTabAt(currentPageIndex)?.select()
    }

    /**
     * No gravity is set here, unlike the tab views in SeatTabLayout, so placement comes from the
     * chart text appearance style and the view defaults.
     */
    private fun createCustomFontTextViewForTab(): AppCompatTextView {
        return AppCompatTextView(context).apply {
            TextViewCompat.setTextAppearance(this, R.style.AppTabTextAppearanceChart)
        }
    }

    private lateinit var fontRegular: Typeface
    private lateinit var fontBold: Typeface
    /**
     * The fonts must be loaded before the listener can fire, which is why both are set before it
     * is registered.
     */
    private fun changeFontFamilyWhenTabSelected() {
        fontRegular = Typeface.createFromAsset(
            context.assets,
            "fonts/seat_bcn_regular.ttf"
        )
        fontBold = Typeface.createFromAsset(
            context.assets,
            "fonts/seat_bcn_bold.ttf"
        )

        addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab?) {
                if (tab != null && tab.customView is AppCompatTextView) {
                    (tab.customView as AppCompatTextView).setTypeface(fontBold)
                    (tab.customView as AppCompatTextView).setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.tabSelectedChartColor
                        )
                    )
                }
            }

            override fun onTabUnselected(tab: Tab?) {
                if (tab != null && tab.customView is AppCompatTextView) {
                    (tab.customView as AppCompatTextView).setTypeface(fontRegular)
                    (tab.customView as AppCompatTextView).setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.defaultTabChartTextColor
                        )
                    )
                }
            }

            // Reselection applies the same bold style as selection, so the views replaced in
            // addViews get their selected look back.
            override fun onTabReselected(tab: Tab?) {
                if (tab != null && tab.customView is AppCompatTextView) {
                    (tab.customView as AppCompatTextView).setTypeface(fontBold)
                    (tab.customView as AppCompatTextView).setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.tabSelectedChartColor
                        )
                    )
                }
            }
        })
    }
}
