/*
 * Builds a bottom tab bar backed by a non-swipeable view pager, whose pages are home, dealers,
 * parking and, when the "func_offers" feature is on, offers. initResources must run first: it
 * creates the preferences and the icon-view list, fills the adapter, links pager and tab layout,
 * and then replaces each tab with a custom icon view. Page order is shared by the adapter, both
 * icon arrays and tabImageViews, so index 1 means dealers and index 2 parking everywhere.
 * Location-permission and sync callbacks are passed on only to the fragment type that handles
 * them.
 */
package com.cydafen.myseat.coderedesign.presentation.general

import android.location.Location
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.presentation.component.NoSwipeableViewPager
import com.cydafen.myseat.coderedesign.presentation.dealers.DealersFragment
import com.cydafen.myseat.coderedesign.presentation.home.HomeFragment
import com.cydafen.myseat.coderedesign.presentation.home.NavBarAdapter
import com.cydafen.myseat.coderedesign.presentation.offers.OffersFragment
import com.cydafen.myseat.coderedesign.presentation.parking.ParkingFragment
import com.cydafen.myseat.coderedesign.presentation.utils.TabAnimationsUtils
import com.cydafen.myseat.database.sharedpreferences.SeatSharedPreferences
import com.cydafen.myseat.oldcode.utils.FeaturesByCountryUtils

/**
 * Abstract class to manage any activity with Tabs interaction in it
 * Variables:
 *      - adapter: NavBarAdapter holding the Fragments shown in the tabs
 *
 * Methods:
 *      - getTabImagesOn: Array of id drawables of tabs when user is seeing the fragment of tab
 *      - getTabImagesOff: Array of id drawables of tabs when user is not seeing the fragment of tab
 *      - configureAdapter: adds the home, dealers, parking and (if enabled) offers Fragments to adapter
 *      - addInfoToAdapter: method that links adapter with viewpager and tab layout
 *      - selectTabPosition: changes actual selected tab programatically, hitting on viewPager's curretItem
 *      - getTabView: inflate a custom view from custom_tabs_layout.xml to use as custom Tab view
 *      - updateMapDealersFromLocation(location)
 *      - permissionLocationAccepted()
 *      - permissionLocationRejected()
 *      - showParkingBullet(showBullet, animate)
 *      - pageSelectedAnimation(position)
 *
 */
abstract class TabParentActivity : GeneralSyncActivity() {
    override fun getLoader(): View? = null

    companion object {
        /**
         * Used as an index into the icon arrays and into tabImageViews, which share the adapter's
         * page order.
         */
        const val PARKING_POSITION = 2
    }

    /**
     * Assigned in configureAdapter, so reading it before initResources runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: NavBarAdapter
    private var seatSharedPreferences: SeatSharedPreferences? = null

    /**
     * Filled by getTabView in tab order, so element i is the icon view of tab i; the animation
     * helper takes icons from this list.
     */
    private lateinit var tabImageViews: MutableList<ImageView>
    private var tabAnimationsUtils: TabAnimationsUtils? = null

    override fun initResources() {
        // Must come first because getTabImagesOff reads the preferences and getTabView appends to
        // tabImageViews.
        initArrays()

        configureAdapter()
        // Runs after configureAdapter because tabs exist only once setupWithViewPager has linked
        // the tab layout to the filled adapter.
        setupIconsTabLayout()

        tabAnimationsUtils = TabAnimationsUtils(this@TabParentActivity)
    }

    private fun initArrays() {
        seatSharedPreferences = SeatSharedPreferences.newInstance(this)
        tabImageViews = ArrayList()
    }

    /**
     * Builds a new array on each call, in the same order and with the same offers check as
     * configureAdapter, so index i always names the icon for page i.
     */
    private fun getTabImagesOn(): IntArray {
        val icons = ArrayList<Int>()
        icons.add(R.drawable.ic_car_navbar)
        icons.add(R.drawable.ic_dealer)
        icons.add(R.drawable.ic_parking)
        if (FeaturesByCountryUtils.checkFeature("func_offers")) {
            icons.add(R.drawable.ic_offers)
        }
        return icons.toIntArray()
    }

    private fun getTabImagesOff(): IntArray {
        val icons = ArrayList<Int>()
        icons.add(R.drawable.ic_car_navbar)
        icons.add(R.drawable.ic_dealer)
        // The stored flag alone chooses the parking icon: true gives the bulleted drawable, while
        // false or missing preferences give the plain one.
        if (seatSharedPreferences?.getBooleanValue("PARKING_MENU_NOTIFICATION_SHOW", false) == true) {
            icons.add(R.drawable.ic_parkig_bullet)
        } else {
            icons.add(R.drawable.ic_parking)
        }
        if (FeaturesByCountryUtils.checkFeature("func_offers")) {
            icons.add(R.drawable.ic_offers)
        }
        return icons.toIntArray()
    }

    private fun configureAdapter() {
        adapter = NavBarAdapter(supportFragmentManager)
        adapter.addFragment(HomeFragment())
        adapter.addFragment(DealersFragment())
        adapter.addFragment(ParkingFragment())
        if (FeaturesByCountryUtils.checkFeature("func_offers")) {
            adapter.addFragment(OffersFragment())
        }
        addInfoToAdapter()
    }

    private fun addInfoToAdapter() {
        findViewById<NoSwipeableViewPager>(R.id.activityHomeVP).adapter = adapter
        // Page 0 is current when setupIconsTabLayout runs, so only the home tab starts with its
        // "on" icon.
        findViewById<NoSwipeableViewPager>(R.id.activityHomeVP).currentItem = 0
        // Swiping is turned off, so pages change only through tab taps or selectTabPosition.
        findViewById<NoSwipeableViewPager>(R.id.activityHomeVP).setPagingEnabled(false)
        findViewById<TabLayout>(R.id.activityHomeTL)
            .setupWithViewPager(findViewById<NoSwipeableViewPager>(R.id.activityHomeVP))
        findViewById<NoSwipeableViewPager>(R.id.activityHomeVP)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    // Home and dealers tabs need fresh data
                    if (position <= 1) {
                        // Positions 0 and 1 are home and dealers; selecting parking or offers does
                        // not start a sync.
                        doSync()
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            })
    }

    fun selectTabPosition(position: Int) {
        // Positions past the last page are ignored. For example, with offers turned off the count
        // is 3, so a request for position 3 changes nothing.
        if (position <= adapter.count - 1) {
            findViewById<NoSwipeableViewPager>(R.id.activityHomeVP).currentItem = position
        }
    }

    private fun setupIconsTabLayout() {
        // tabCount equals the adapter's page count after setupWithViewPager, so this loop creates
        // exactly one custom view per page.
        for (i in 0 until findViewById<TabLayout>(R.id.activityHomeTL).tabCount) {
            val tab = findViewById<TabLayout>(R.id.activityHomeTL).getTabAt(i)
            if (tab != null) {
                tab.customView = getTabView(i)
            }
        }
    }

    private fun getTabView(position: Int): View {
        val tab = LayoutInflater.from(this).inflate(R.layout.custom_tabs_layout, null)
        val tabImageView = tab.findViewById<ImageView>(R.id.customTabIV)
        // Added before the icon is set, keeping list order equal to tab order because
        // setupIconsTabLayout calls this with ascending positions.
        tabImageViews.add(tabImageView)

        // Only the tab at the pager's current page gets its "on" drawable; every other tab gets
        // the "off" drawable.
        if (position == findViewById<NoSwipeableViewPager>(R.id.activityHomeVP).currentItem) {
            tab.findViewById<ImageView>(R.id.customTabIV)
                .setImageResource(getTabImagesOn()[position])
        } else {
            tab.findViewById<ImageView>(R.id.customTabIV)
                .setImageResource(getTabImagesOff()[position])
        }

        return tab
    }

    fun updateMapDealersFromLocation(location: Location) {
        // Index 1 is the dealers page in configureAdapter, and the type check skips the call if
        // another fragment is found there.
        val item = adapter.getItem(1)
        if (item is DealersFragment) {
            item.updateSelectDealerLocation(location)
        }
    }

    override fun permissionLocationAccepted() {
        // The permission result reaches the parking fragment only while parking is the visible
        // page; on any other page it is dropped.
        val item = adapter.getItem(findViewById<NoSwipeableViewPager>(R.id.activityHomeVP).currentItem)
        if (item is ParkingFragment) {
            item.onPermissionLocationAccepted()
        }
    }

    override fun permissionLocationRejected() {
        val item = adapter.getItem(findViewById<NoSwipeableViewPager>(R.id.activityHomeVP).currentItem)
        if (item is ParkingFragment) {
            item.onPermissionLocationRejected()
        }
    }

    /**
     * Shows or hides the bullet on the parking tab icon
     * @param showBullet whether the bullet must be shown
     * @param animate whether the icon change is animated
     */
    fun showParkingBullet(showBullet: Boolean, animate: Boolean = true) {
        // PARKING_POSITION matches the order in configureAdapter: home 0, dealers 1, parking 2.

        if (showBullet && PARKING_POSITION != findViewById<NoSwipeableViewPager>(R.id.activityHomeVP).currentItem) {
            getTabImagesOff()[PARKING_POSITION] = R.drawable.ic_parkig_bullet
            if (animate) {
                tabAnimationsUtils?.refreshIconsAndAnimeParking(tabImageViews,
                    getTabImagesOff(), PARKING_POSITION)
            } else {
                tabAnimationsUtils?.refreshIconParking(tabImageViews, getTabImagesOff(), PARKING_POSITION)
            }
        } else {
            seatSharedPreferences?.saveBooleanValue("PARKING_MENU_NOTIFICATION_SHOW", false)
            getTabImagesOff()[PARKING_POSITION] = R.drawable.ic_parking
            // The icon is refreshed only when parking is not current, so the icon of a tab that is
            // already selected is left as it is.
            if (PARKING_POSITION != findViewById<NoSwipeableViewPager>(R.id.activityHomeVP).currentItem) {
                tabAnimationsUtils?.refreshIconsAndAnimeParking(tabImageViews,
                    getTabImagesOff(), PARKING_POSITION)
            }
        }
    }

    fun isParkingBulletVisible(): Boolean{
        // The size check makes sure the tab views exist. After that, the result follows the stored
        // flag through getTabImagesOff: it is true only when the flag is true.
        if(tabImageViews.size > PARKING_POSITION) {
            return (getTabImagesOff()[PARKING_POSITION] == R.drawable.ic_parkig_bullet)
        } else {
            return false
        }
    }

    fun pageSelectedAnimation(position: Int) {
        // New "on" and "off" arrays are built for each call and given to the helper together with
        // the tab views, in matching order.
        tabAnimationsUtils?.animateHomeTabWithoutText(position, tabImageViews,
            getTabImagesOn(), getTabImagesOff())
    }

    override fun doAfterSyncSucceed() {
        // Only the dealers fragment gets the sync-success callback, and only while it is the
        // visible page.
        val item = adapter.getItem(findViewById<NoSwipeableViewPager>(R.id.activityHomeVP).currentItem)
        if (item is DealersFragment) {
            item.doAfterSyncSucceed()
        }
    }

    override fun isSyncScreen(): Boolean = true

    override fun getLayoutId(): Int {
        return 0
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        return null
    }


}
