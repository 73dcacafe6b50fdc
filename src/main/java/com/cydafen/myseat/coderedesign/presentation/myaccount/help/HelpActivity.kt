/*
 * Shows a help screen with two tabs, one for contact and one for accident reports, each backed by
 * a fragment in a view pager that is linked to a tab layout. initResources builds the titles,
 * registers both fragments with the adapter, attaches the adapter to the pager and tab layout, and
 * then replaces each tab with an inflated custom label. The labels are collected in tabTextViews
 * in tab order, and the selection callbacks use the tab's position to switch a label between the
 * bold and regular fonts. Each time the screen resumes, it runs a connectivity check against the
 * snackbar layout.
 */
package com.cydafen.myseat.coderedesign.presentation.myaccount.help

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.general.GeneralFragment
import com.cydafen.myseat.coderedesign.presentation.home.TabHomeAdapter
import com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.AccidentReportFragment
import com.cydafen.myseat.coderedesign.presentation.myaccount.help.contact.ContactFragment
import com.cydafen.myseat.coderedesign.presentation.utils.TabAnimationsUtils
import kotlinx.android.synthetic.main.activity_help_redesign.*
import kotlinx.android.synthetic.main.custom_tabs_help_layout.view.*
import java.util.ArrayList

class HelpActivity : GeneralActivity(), TabLayout.OnTabSelectedListener {

    companion object {
        private val TAG = HelpActivity::class.java.canonicalName

        private const val FONT_REGULAR = "fonts/seat_bcn_regular.ttf"
        private const val FONT_BOLD = "fonts/seat_bcn_bold.ttf"

        fun makeIntent(context: Context) = Intent(context, HelpActivity::class.java)
    }

    private lateinit var tabAnimationsUtils: TabAnimationsUtils
    private lateinit var menuTitles: Array<String>
    /**
     * Holds one label per tab, appended by getTabView in tab order, so index i always matches tab
     * position i.
     */
    private lateinit var tabTextViews: MutableList<TextView>

    lateinit var adapter: TabHomeAdapter

    /**
     * The order matters: tabs only exist after setupWithViewPager fills the tab layout from the
     * adapter, so setupIconsTabLayout must come after configureAdapter, or tabCount would be zero
     * and no labels would be created.
     */
    override fun initResources() {
        initArrays()
        configureAdapter()
        setupIconsTabLayout()
        tabAnimationsUtils = TabAnimationsUtils(this)
    }

    override fun onResume() {
        super.onResume()
        val header: String = "Help"
        val route = "My Car - " + header
        checkNetWorkConnectivity(R.id.snackBarLayoutHelp, header, route)
    }

    private fun initArrays() {
        // Index 0 is the contact title and index 1 is the accident report title; the same indices
        // are used for the adapter positions and the tab labels.
        menuTitles = arrayOf(
                getResString("myseat_newci_accounthelp_tab_contact"),
                getResString("myseat_accidentreport_text_title"))

        tabTextViews = ArrayList()
    }

    private fun configureAdapter() {
        adapter = TabHomeAdapter(supportFragmentManager)

        adapter.addFragment(0, ContactFragment(), menuTitles[0])
        adapter.addFragment(1, AccidentReportFragment(), menuTitles[1])

        addInfoToAdapter()
    }

    fun addInfoToAdapter() {
        activityHelpVP.adapter = adapter
        activityHelpVP.currentItem = 0
        activityHelpVP.setPagingEnabled(false)
        // setupWithViewPager rebuilds the tabs from the adapter's pages, which is why the custom
        // tab views are set only after this call.
        activityHelpTL.setupWithViewPager(activityHelpVP)
        activityHelpTL.addOnTabSelectedListener(this)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // Switches the label of the tab being left back to the regular font; the tab is assumed
        // non-null, and its position must lie within tabTextViews.
        tabTextViews[tab!!.position].typeface = Typeface.createFromAsset(tabTextViews[tab.position].context.assets, FONT_REGULAR)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tabTextViews[tab!!.position].typeface = Typeface.createFromAsset(tabTextViews[tab.position].context.assets, FONT_BOLD)
    }

    @SuppressLint("PrivateResource")
    private fun setupIconsTabLayout() {
        // With the two registered fragments, tabsCount is 2, so getTabView runs for 0 and then 1,
        // leaving tabTextViews with two entries before they are indexed below.
        val tabsCount = activityHelpTL.tabCount
        for (i in 0 until tabsCount) {
            activityHelpTL.getTabAt(i)?.customView = getTabView(i)
            // On API 23 and above, only tab 0, the initial currentItem, starts bold, and the
            // colors come from a selector; on older versions every label starts bold in plain
            // white.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (i == 0) {
                    tabTextViews[i].typeface = Typeface.createFromAsset(tabTextViews[i].context.assets, FONT_BOLD)
                }
                tabTextViews[i].setTextColor(resources.getColorStateList(R.color.selector_tab_color))
            } else {
                tabTextViews[i].typeface = Typeface.createFromAsset(tabTextViews[i].context.assets, FONT_BOLD)
                tabTextViews[i].setTextColor(ContextCompat.getColor(this, R.color.msa_white))
            }
        }
    }


    @SuppressLint("InflateParams")
    private fun getTabView(position: Int): View {
        // The layout is inflated without a parent because the tab adopts it as its custom view.
        val v = LayoutInflater.from(this).inflate(R.layout.custom_tabs_help_layout, null)
        // The label must be appended here so that its list index equals the tab position used by
        // the callbacks.
        tabTextViews.add(v.customTabTV)
        v.customTabTV.text = menuTitles[position]
        return v
    }

    fun changeFragment(fragment: GeneralFragment) {
        addFragmentToLayout(fragment, R.id.activityHelpFL)
    }

    override fun getLayoutId(): Int = R.layout.activity_help_redesign

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen {
        return SeatAnalyticsScreen("replace", "replace")

    }

    override fun getLoader(): View = loading

    override fun setToolbar() {
        setSupportActionBar(toolbar)
        toolbarDefaultTitle.text = getResString("myseat_help_text_title")
        // The title is shown through toolbarDefaultTitle, so the action bar's own title is hidden.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(false)
        toolbar.inflateMenu(R.menu.menu_maintenance_help)
    }
}
