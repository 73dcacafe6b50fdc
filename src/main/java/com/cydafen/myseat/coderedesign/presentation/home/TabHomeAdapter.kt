/*
 * Backs a ViewPager with a list of fragments and a parallel list of item ids, where each id is
 * drawn from a counter that only grows. addFragment inserts the fragment and its id at the given
 * position but appends the title at the end. Titles therefore match pages only when fragments are
 * added in order, or when setMenuTitles supplies them. replaceFragment gives the slot a fresh id
 * and notifies, and POSITION_NONE makes the pager rebuild every page.
 */
package com.cydafen.myseat.coderedesign.presentation.home

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

class TabHomeAdapter(fm: FragmentManager): FragmentPagerAdapter(fm) {

    private val mFragmentList = ArrayList<Fragment>(4)
    private var menuTitles: MutableList<String> = ArrayList()
    private val mItemIds = ArrayList<Long>(4)
    /**
     * Ids are never reused: the first fragment gets 0, the next gets 1, and so on.
     */
    private var nextItemId = 0L

    override fun getCount(): Int {
        return mFragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return mFragmentList[position]
    }

    fun addFragment(position: Int, fragment: Fragment, title: String) {
        mFragmentList.add(position, fragment)
        mItemIds.add(position, nextItemId++)
        menuTitles.add(title)
    }

    fun replaceFragment(position: Int, fragment: Fragment) {
        mFragmentList[position] = fragment
        // FragmentPagerAdapter tags fragments by item id, so the new id stops it reusing the old
        // fragment.
        mItemIds[position] = nextItemId++
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        return mItemIds[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return menuTitles[position]
    }

    override fun saveState(): Parcelable? {
        return super.saveState()
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        super.restoreState(state, loader)
    }

    override fun getItemPosition(obj: Any): Int {
        // Causes adapter to reload all Fragments when
        // notifyDataSetChanged is called
        return PagerAdapter.POSITION_NONE
    }

    fun setMenuTitles(menuTitles: MutableList<String>) {
        // Stores the caller's list itself, so later edits to that list show here.
        this.menuTitles = menuTitles
    }

}
