/*
 * Shows a swipeable tutorial whose content depends on a TutorialPagerEnum passed in the launching
 * intent, and reports an analytics screen whenever the user lands on a page. Callers build the
 * intent with makeIntent. initResources reads the extra, stores it in type, sets the toolbar
 * header, and wires a TutorialPageAdapter and a page indicator to the same ViewPager. The stored
 * type is read again in onPageSelected, so the pages shown and the screen names tracked both
 * follow one value. The toolbar menu offers a close item that goes through the back-press
 * handling.
 */
package com.cydafen.myseat.coderedesign.presentation.carregistration.tutorial

import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.github.vivchar.viewpagerindicator.ViewPagerIndicator
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import net.norlanex.localresmanager.ResourceManager

/**
 * Page changes arrive through the indicator, which this activity registers with as a listener.
 * Only onPageSelected does any work; the other two callbacks are required by
 * ViewPager.OnPageChangeListener and are left empty.
 */
class TutorialActivity : GeneralActivity(), ViewPager.OnPageChangeListener {

    private val res: ResourceManager = ResourceManager.getInstance(this)

    /**
     * Stays null until getExtraDataLogical finds the extra. While it is null, onPageSelected
     * tracks nothing.
     */
    private var type: TutorialPagerEnum? = null

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        // No single screen name is given for the activity; names are sent per page from
        // onPageSelected instead.
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_car_registration_tutorial
    }

    override fun getLoader(): View {
        return findViewById(R.id.loading)
    }

    override fun initResources() {
        getExtraDataLogical()
    }

    override fun setToolbar() {
        super.setToolbar()
        setSupportActionBar(findViewById(R.id.toolbar))
        // Hides the built-in title so that the header text placed in toolbarDefaultTitle is the
        // one the user sees.
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    private fun getExtraDataLogical() {
        // Without the extra nothing is set up: the pager gets no adapter, no header is set and
        // type stays null.
        if (intent.hasExtra(TutorialActivity.EXTRA_TYPE)) {

            val extras = intent.extras
            // makeIntent puts the extra as a Serializable enum value. If the extra holds a value
            // of any other type, this cast throws.
            type = extras!!.getSerializable(TutorialActivity.EXTRA_TYPE) as TutorialPagerEnum

            // The branches differ only in the header text key and the enum handed to the adapter.
            // In each one the indicator is bound to the same ViewPager and reports page changes
            // back to this activity.
            when (type) {
                TutorialPagerEnum.DATA_PLUG -> {
                    findViewById<TextView>(R.id.toolbarDefaultTitle).text = res.getText("myseat_newci_addcar_modal_tutorialdataplug_header")
                    findViewById<ViewPager>(R.id.carRegistrationTutorialVP).adapter = TutorialPageAdapter(this, TutorialPagerEnum.DATA_PLUG)
                    findViewById<ViewPagerIndicator>(R.id.carRegistrationTutorialVPI).setupWithViewPager(findViewById(R.id.carRegistrationTutorialVP))
                    findViewById<ViewPagerIndicator>(R.id.carRegistrationTutorialVPI).addOnPageChangeListener(this)
                }
                TutorialPagerEnum.FIND_CODE -> {
                    findViewById<TextView>(R.id.toolbarDefaultTitle).text = res.getText("myseat_newci_addcar_modal_findecode_header")
                    findViewById<ViewPager>(R.id.carRegistrationTutorialVP).adapter = TutorialPageAdapter(this, TutorialPagerEnum.FIND_CODE)
                    findViewById<ViewPagerIndicator>(R.id.carRegistrationTutorialVPI).setupWithViewPager(findViewById(R.id.carRegistrationTutorialVP))
                    findViewById<ViewPagerIndicator>(R.id.carRegistrationTutorialVPI).addOnPageChangeListener(this)
                }
                TutorialPagerEnum.FIND_VIN -> {
                    findViewById<TextView>(R.id.toolbarDefaultTitle).text = res.getText("myseat_newci_addcar_modal_findvin_header")
                    findViewById<ViewPager>(R.id.carRegistrationTutorialVP).adapter = TutorialPageAdapter(this, TutorialPagerEnum.FIND_VIN)
                    findViewById<ViewPagerIndicator>(R.id.carRegistrationTutorialVPI).setupWithViewPager(findViewById(R.id.carRegistrationTutorialVP))
                    findViewById<ViewPagerIndicator>(R.id.carRegistrationTutorialVPI).addOnPageChangeListener(this)
                }
                TutorialPagerEnum.MAINTENANCE_PLAN -> {
                    findViewById<TextView>(R.id.toolbarDefaultTitle).text = res.getText("myseat_newci_maintenance_modal_aboutmaintenance_header")
                    findViewById<ViewPager>(R.id.carRegistrationTutorialVP).adapter = TutorialPageAdapter(this, TutorialPagerEnum.MAINTENANCE_PLAN)
                    findViewById<ViewPagerIndicator>(R.id.carRegistrationTutorialVPI).setupWithViewPager(findViewById(R.id.carRegistrationTutorialVP))
                    findViewById<ViewPagerIndicator>(R.id.carRegistrationTutorialVPI).addOnPageChangeListener(this)
                }
                else -> {}
            }
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_tutorial, menu)
        // Whether the menu is shown is left to the superclass result.
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemMenuClose -> {
                // The close item reuses the back-press path instead of finishing directly, so any
                // back handling in the class hierarchy also applies.
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Maps the page index to an analytics screen name for the current tutorial. The adapter has 2
     * pages for FIND_CODE and 3 for the rest, so each else branch catches the last page. For
     * example, FIND_CODE at position 1 gives FindCode_02, and DATA_PLUG at position 2 gives
     * TutorialDataPlug_03. MAINTENANCE_PLAN reports under Car Status instead of Add Car.
     */
    override fun onPageSelected(position: Int) {
        when (type) {
            TutorialPagerEnum.FIND_CODE -> {
                when (position) {
                    0  ->{
                        trackScreen(SeatAnalyticsScreen("FindCode_01", "Add Car"))
                    }
                    else -> trackScreen(SeatAnalyticsScreen("FindCode_02", "Add Car"))
                }
            }
            TutorialPagerEnum.DATA_PLUG -> {
                when (position) {
                    0 -> trackScreen(SeatAnalyticsScreen("TutorialDataPlug_01", "Add Car"))
                    1 -> trackScreen(SeatAnalyticsScreen("TutorialDataPlug_02", "Add Car"))
                    else -> trackScreen(SeatAnalyticsScreen("TutorialDataPlug_03", "Add Car"))
                }
            }
            TutorialPagerEnum.FIND_VIN -> {
                when (position) {
                    0 -> trackScreen(SeatAnalyticsScreen("FindVIN_01", "Add Car"))
                    1 -> trackScreen(SeatAnalyticsScreen("FindVIN_02", "Add Car"))
                    else -> trackScreen(SeatAnalyticsScreen("FindVIN_03", "Add Car"))
                }
            }
            TutorialPagerEnum.MAINTENANCE_PLAN -> {
                // Each of the three separate checks matches a single position, so one call tracks
                // at most one screen. A position beyond 2 tracks nothing.
                when (position) {
                    0 -> trackScreen(SeatAnalyticsScreen("TutorialMaintenance_01", "Car Status"))
                }
                when (position) {
                    1 -> trackScreen(SeatAnalyticsScreen("TutorialMaintenance_02", "Car Status"))
                }
                when (position) {
                    2 -> trackScreen(SeatAnalyticsScreen("TutorialMaintenance_03", "Car Status"))
                }
            }
            else -> {}
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    companion object {

        /**
         * Private, so makeIntent is the only shown way to put the type where getExtraDataLogical
         * looks for it.
         */
        private val EXTRA_TYPE = "extra_type"

        fun makeIntent(context: Context, type: TutorialPagerEnum): Intent {
            // Enum values are Serializable, which lets the type travel in the intent and be read
            // back with getSerializable.
            return Intent(context, TutorialActivity::class.java)
                    .putExtra(EXTRA_TYPE, type)
        }

        val TAG = TutorialActivity::class.java.canonicalName
    }
}
