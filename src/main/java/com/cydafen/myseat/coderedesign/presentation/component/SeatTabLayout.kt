/*
 * Shows the tabs of a TabLayout in custom text views and restyles them as the selection changes.
 * Each constructor loads a regular and a bold typeface from assets. Outside the layout editor, it
 * also registers a listener that makes the selected or reselected tab bold and white, sets
 * unselected tabs to regular weight in the unselected colour, and hides the soft keyboard. Tabs
 * get their text views from addCustomTab, or from setupWithViewPager, which replaces the view of
 * every tab and then syncs the pager with the selected tab. Tabs whose custom view is not an
 * AppCompatTextView are never restyled.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.cydafen.myseat.R

class SeatTabLayout : TabLayout {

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
        // Super first, so the tabs built from the adapter exist before addViews replaces their
        // views.
        super.setupWithViewPager(viewPager, autoRefresh)

        addViews(viewPager)
    }

    override fun setupWithViewPager(viewPager: ViewPager?) {
        super.setupWithViewPager(viewPager)

        addViews(viewPager)
    }

    /**
     * With setSelected false the tab keeps only the text appearance style, because the listener
     * restyles a tab only on selection events.
     */
    fun addCustomTab(text: String, setSelected: Boolean = false) {
        val tab = newTab()
        val textView = createCustomFontTextViewForTab()
        textView.text = text
        tab.customView = textView

        addTab(tab, setSelected)
    }

    /**
     * The fresh views lose any bold styling. Selecting the tab at the end restyles it: on a tab
     * that is already selected, TabLayout reports a reselection, which also applies bold. For
     * example, with three tabs and the second selected, the index is 1, the pager shows page 1 and
     * tab 1 is bolded.
     */
    private fun addViews(viewPager: ViewPager?) {
        var currentPageIndex = 0

        for (i in 0 until tabCount) {
            getTabAt(i)?.let { tab ->
                val textView = createCustomFontTextViewForTab()
                // This is null when there is no pager or adapter, or when the adapter gives no
                // title, so the tab text is empty.
                val pageTitle = viewPager?.adapter?.getPageTitle(i)
                textView.text = pageTitle
                tab.customView = textView

                if (tab.isSelected) {
                    currentPageIndex = i
                }
            }
        }

        // The index stays 0 when no tab is selected, so the first page and tab are used.
        viewPager?.currentItem = currentPageIndex
        getTabAt(currentPageIndex)?.select()
    }

    /**
     * The typeface and colour set by the listener override this style's look once a tab is
     * selected or unselected.
     */
    private fun createCustomFontTextViewForTab(): AppCompatTextView {
        return AppCompatTextView(context).apply {
            gravity = Gravity.CENTER
            TextViewCompat.setTextAppearance(this, R.style.AppTabTextAppearance)
        }
    }

    private lateinit var fontRegular: Typeface
    private lateinit var fontBold: Typeface
    /**
     * The fonts are loaded even in edit mode, but the listener is not added there, so layout
     * previews show only the text appearance style.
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

        if (!isInEditMode) {
            addOnTabSelectedListener(object : OnTabSelectedListener {
                override fun onTabSelected(tab: Tab?) {
                    if (tab != null && tab.customView is AppCompatTextView) {
                        // The keyboard is hidden before restyling. This only has an effect if some
                        // view in the tab's window has focus.
                        hideKeyboard(tab)
                        (tab.customView as AppCompatTextView).setTypeface(fontBold)
                        (tab.customView as AppCompatTextView).setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.msa_white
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
                                R.color.redesign_tab_unselected_color
                            )
                        )
                    }
                }

                override fun onTabReselected(tab: Tab?) {
                    if (tab != null && tab.customView is AppCompatTextView) {
                        hideKeyboard(tab)
                        (tab.customView as AppCompatTextView).setTypeface(fontBold)
                        (tab.customView as AppCompatTextView).setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.msa_white
                            )
                        )
                    }
                }
            })
        }
    }

    /**
     * Looks for the focused view under the root view of the tab's parent and asks the input method
     * service to hide the keyboard for that view's window. With no focused view, or no service,
     * nothing happens.
     */
    private fun hideKeyboard(tab: Tab?) {
        val view = tab?.parent?.rootView?.findFocus() // get current focused view
        view?.let {
            val inputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            inputMethodManager?.hideSoftInputFromWindow(
                view.windowToken,
                0
            ) // and hide the keyboard
        }
    }
}
