/*
 * Supplies the tab fragments to a pager, giving each slot a distinct numeric item id. Replacing a
 * fragment gives its slot a fresh id and triggers a refresh, so the pager shows the new fragment
 * instead of a previously created one.
 */
package com.cydafen.myseat.coderedesign.presentation.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import java.util.ArrayList

/**
 * This class fragment calls the content of each tab
 */
class NavBarAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    private val mFragmentList: ArrayList<Fragment> = ArrayList()
    /**
     * Ids are kept parallel to mFragmentList, with one entry per position.
     */
    private val mItemIds: ArrayList<Long> = ArrayList()
    private var mNextItemId: Long = 0

    override fun getCount(): Int {
        return mFragmentList.size
    }

    fun addFragment(fragment: Fragment) {
        mFragmentList.add(fragment)
        mItemIds.add(mNextItemId++)
    }

    fun replaceFragment(position: Int, fragment: Fragment) {
        mFragmentList[position] = fragment
        // For example, after three additions with ids 0, 1 and 2, replacing position 1 assigns id
        // 3. The adapter then treats it as a new item rather than reusing the fragment stored
        // under id 1.
        mItemIds[position] = mNextItemId++
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment {
        return mFragmentList[position]
    }

    override fun getItemId(position: Int): Long {
        return mItemIds[position]
    }

    /**
     * Reporting every item as changed makes the pager rebuild all pages on notifyDataSetChanged,
     * which is what lets a replacement appear.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
