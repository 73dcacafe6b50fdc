/*
 * Hosts a two-tab dealer screen: page 0 shows the favourite dealer detail and page 1 the dealer
 * selection list opened with FROM_HOME. Setup runs in a fixed order: the titles are read, then the
 * adapter is attached and the TabLayout linked to the pager, and only then are the custom tab
 * views built, because they need both the titles and the tabs that the link creates. Each custom
 * tab's TextView is kept in tabTextViews at its tab's index, and the selection callbacks use it to
 * switch between bold and regular fonts. Parent code reaches the two pages through methods that
 * look a page up by index and check its type.
 */
package com.cydafen.myseat.coderedesign.presentation.dealers

import android.graphics.Typeface
import android.location.Location
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.tabs.TabLayout
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.component.NoSwipeableViewPager
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.general.GeneralFragment
import com.cydafen.myseat.coderedesign.presentation.home.TabHomeAdapter
import com.cydafen.myseat.coderedesign.presentation.register.dealers.SelectDealerEnum
import com.cydafen.myseat.coderedesign.presentation.register.dealers.SelectDealerFragment
import com.cydafen.myseat.coderedesign.presentation.utils.TabAnimationsUtils

class DealersFragment: GeneralFragment(), TabLayout.OnTabSelectedListener {

    /**
     * Holds two titles, index 0 for the favourite tab and index 1 for all dealers, matching the
     * adapter positions; they serve as page titles and as custom tab labels.
     */
    private lateinit var menuTitles: Array<String>

    /**
     * tabTextViews[i] is the label of tab i; setupIconsTabLayout clears and refills the list so
     * its indexes stay aligned with the tabs.
     */
    private val tabTextViews: MutableList<TextView> = mutableListOf()
    private lateinit var tabAnimationsUtils: TabAnimationsUtils

    var adapter: TabHomeAdapter? = null

    override fun initResources() {

        showLoadingDialog()

        initArrays()
        configureAdapter()

        setupIconsTabLayout()

        tabAnimationsUtils = activity!!.let {
            TabAnimationsUtils(it)
        }

        setHomeToolbar()

        hideLoadingDialog()

    }

    override fun doAfterSyncSucceed() {
        super.doAfterSyncSucceed()

        showLoadingDialog()

        // After a sync the pages are told their data changed and the custom tab views are rebuilt;
        // the label list is cleared first, so labels are not appended twice.
        adapter?.notifyDataSetChanged()
        setupIconsTabLayout()

        hideLoadingDialog()

    }

    private fun initArrays() {

        menuTitles = arrayOf(getResString("myseat_newci_dealers_tab_myfavourite"), getResString("myseat_newci_dealers_tab_alldealers"))
    }

    private fun configureAdapter() {
        adapter = TabHomeAdapter(fragmentManager!!)

        // Positions 0 and 1 are fixed here, and every lookup by index below relies on
        // DealerDetailFragment at 0 and SelectDealerFragment at 1.
        adapter?.addFragment(0, DealerDetailFragment(), menuTitles[0])
        adapter?.addFragment(1, SelectDealerFragment.newInstance(SelectDealerEnum.FROM_HOME), menuTitles[1])

        addInfoToAdapter()
    }

    fun addInfoToAdapter() {
        view!!.findViewById<NoSwipeableViewPager>(R.id.dealersVP).adapter = adapter
        view!!.findViewById<NoSwipeableViewPager>(R.id.dealersVP).currentItem= 0
        view!!.findViewById<NoSwipeableViewPager>(R.id.dealersVP).setPagingEnabled(false)

        // setupWithViewPager builds the tabs from the adapter, so tabCount in setupIconsTabLayout
        // depends on this call having run; registering this fragment afterwards lets the tab
        // callbacks drive the font changes.
        view!!.findViewById<TabLayout>(R.id.dealersTL).setupWithViewPager(view!!.findViewById<NoSwipeableViewPager>(R.id.dealersVP))

        view!!.findViewById<TabLayout>(R.id.dealersTL).addOnTabSelectedListener(this)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) { }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // A null tab throws at the non-null assertion, and the position indexes tabTextViews, so
        // the list must already hold one view per tab.
        tabTextViews[tab?.position!!].typeface = Typeface.createFromAsset(tabTextViews[tab.position].context.assets, "fonts/seat_bcn_regular.ttf")
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {

        tabTextViews[tab?.position!!].typeface = Typeface.createFromAsset(tabTextViews[tab.position].context.assets, "fonts/seat_bcn_bold.ttf")

        // Selecting the second tab calls permissionsLogical on the selection page every time;
        // reselecting it does nothing because onTabReselected is empty.
        if (tab.position==1) {
            //SELECT DEALER TAB
            val item = adapter?.getItem(tab.position)
            if (item != null && item is SelectDealerFragment) {
                item.permissionsLogical()
            }
        }
    }


    fun updateSelectDealerLocation(location: Location) {
        adapter?.let {
            val item = it.getItem(1)

            if (item != null && item is SelectDealerFragment) {
                item.updateLocationFromPermissionAccepted(location)
            }
        }
    }

    //region Tab Logic
    private fun setupIconsTabLayout() {

        tabTextViews.clear()


        val tabs = view!!.findViewById<TabLayout>(R.id.dealersTL)

        // getTabView appends to tabTextViews, so after the call for index i the list holds i+1
        // items and tabTextViews[i] is that tab's label; with two tabs, i=0 adds the favourite
        // label and i=1 the all-dealers label.
        for (i in 0 until tabs.tabCount) {

            val tab = view!!.findViewById<TabLayout>(R.id.dealersTL).getTabAt(i)
            tab?.customView = getTabView(i)

            // From API 23 only tab 0 starts bold and the colour comes from a state-list selector;
            // older versions make every label bold and a fixed white.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {


                if (i == 0) {
                    tabTextViews[i].typeface = Typeface.createFromAsset(tabTextViews[i].context.assets, "fonts/seat_bcn_bold.ttf")
                }

                tabTextViews[i].setTextColor(resources.getColorStateList(R.color.selector_tab_color))
            } else {
                tabTextViews[i].typeface = Typeface.createFromAsset(tabTextViews[i].context.assets, "fonts/seat_bcn_bold.ttf")
                tabTextViews[i].setTextColor(ContextCompat.getColor(activity!!, R.color.msa_white))
            }
        }


    }

    private fun getTabView(position: Int): View {
        // Inflated without a parent; the view is attached when it is assigned as the tab's
        // customView.
        val v = LayoutInflater.from(activity!!).inflate(R.layout.custom_tabs_help_layout, null)

        tabTextViews.add(v.findViewById(R.id.customTabTV))

        v.findViewById<TextView>(R.id.customTabTV).text = menuTitles[position]

        return v
    }
    //endregion

    private fun setHomeToolbar(){
        val helpToolbarTV = view!!.findViewById<TextView>(R.id.dealersToolbarCustomTv)
        helpToolbarTV.text = getResString( "myseat_newci_home_navbar_2")
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        return null
    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_dealers
    }

    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {
    }

    override fun onDestroyView() {
        super.onDestroyView()

        removeChildViews()

    }

    private fun removeChildViews() {

        // Removes both page fragments from the activity's fragment manager when this view is
        // destroyed, leaving fragments of other types in place.
        val fr = activity!!.supportFragmentManager

        val fragments = fr.fragments
        val fragmentTransaction = fr.beginTransaction()

        for (fragment in fragments) {
            when (fragment) {
                is DealerDetailFragment -> {
                    fragmentTransaction.remove(fragment)
                }

                is SelectDealerFragment -> {
                    fragmentTransaction.remove(fragment)
                }
            }
        }

        // Activity.isDestroyed exists only from API 17, so older devices check isFinishing alone;
        // commitAllowingStateLoss lets the removal commit even after state has been saved.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!activity!!.isFinishing && !activity!!.isDestroyed) {
                fragmentTransaction.commitAllowingStateLoss()
            }
        } else {
            if (!activity!!.isFinishing) {
                fragmentTransaction.commitAllowingStateLoss()
            }
        }


    }

    /**
     * Forwards the refresh to both pages, skipping a page that is missing or of another type.
     */
    fun refreshData() {
        val item0 = adapter?.getItem(0)
        if (item0 != null && item0 is DealerDetailFragment) {
            item0.refreshData()
        }

        val item1 = adapter?.getItem(1)
        if (item1 != null && item1 is SelectDealerFragment) {
            item1.refreshData()
        }

    }

    fun updateFavouriteDealer() {
        val item1 = adapter?.getItem(1)
        if (item1 != null && item1 is SelectDealerFragment) {
            item1.markFavoriteDealer()
        }
    }

    fun getSelectDealerFragment(): SelectDealerFragment? {
        // Returns the page at position 1 when it is a SelectDealerFragment, and null otherwise,
        // including before the adapter exists.
        val item1 = adapter?.getItem(1)
        if (item1 != null && item1 is SelectDealerFragment) {
            return item1
        }
        return null
    }
}
