/*
 * Shows the detail screen for one alert. makeIntent puts an integer alert code in the intent, and
 * initResources reads it back to place an AlertDetailFragment in the container. The toolbar shows
 * a localized title with up navigation. Because this is a sync screen, it passes a successful sync
 * on to that fragment.
 */
package com.cydafen.myseat.coderedesign.presentation.home.carstatus

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.presentation.general.GeneralSyncActivity

import net.norlanex.localresmanager.ResourceManager

class AlertDetailActivity : GeneralSyncActivity() {

    private var alertEntityCode: Int? = null
    private val res = ResourceManager.getInstance(this)

    companion object {

        private const val ALERT_EXTRA_CODE = "ALERT_EXTRA_CODE"

        fun makeIntent(context: Context, alertEntityCode: Int): Intent {
            return Intent(context, AlertDetailActivity::class.java)
                    .putExtra(ALERT_EXTRA_CODE, alertEntityCode)
        }
    }

    override fun initResources() {
        // The hasExtra check leaves the code null when the extra is missing, so no fragment is
        // added. Without it, getInt would return its default of 0.
        if (intent.hasExtra(ALERT_EXTRA_CODE)) {
            alertEntityCode = intent?.getExtras()?.getInt(ALERT_EXTRA_CODE)
        }
        alertEntityCode?.let {
            addFragmentToLayout(AlertDetailFragment.newInstance(it), R.id.activityCarStatusFL)
        }
    }

    override fun setToolbar() {
        super.setToolbar()


        enableUpNavigation(true)
        findViewById<TextView>(R.id.toolbarDefaultTitle).text =
                res.getText("myseat_alertdetail_text_title")
        // The toolbar becomes the support action bar before the flags below are set. Its own title
        // is hidden so only the custom title view shows.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        if (supportActionBar != null) {
            supportActionBar!!.setHomeButtonEnabled(true)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
        }
    }

    override fun getLoader(): View {
        return findViewById(R.id.loading)
    }

    override fun doAfterSyncSucceed() {
        // Only an AlertDetailFragment in the container gets the callback. Any other fragment, or
        // an empty container, is ignored.
        supportFragmentManager.findFragmentById(R.id.activityCarStatusFL).let {
            if (it is AlertDetailFragment) {
                it.doAfterSyncSucceed()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_car_status
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        return null
    }

    override fun isSyncScreen() = true
}
