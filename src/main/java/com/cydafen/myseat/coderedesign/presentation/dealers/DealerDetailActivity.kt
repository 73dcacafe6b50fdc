/*
 * Shows the details of one dealer passed in the launching Intent. newInstance packs the
 * DealerEntity as a Serializable extra, and initResources reads it back and hosts a
 * DealerDetailFragment in activityDealerFavFL. When a result for ACTIVITY_RESULT returns OK, that
 * fragment is told to mark the dealer as a favourite. passExtraToActivityResult closes the screen
 * with RESULT_OK and an empty Intent.
 */
package com.cydafen.myseat.coderedesign.presentation.dealers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.database.entities.DealerEntity

import java.io.Serializable

class DealerDetailActivity : GeneralActivity() {

    companion object {
        private val EXTRA_DEALER_ENTITY = "EXTRA_DEALER_ENTITY"

        val ACTIVITY_RESULT = 1
        val ACTIVITY_RESULT_FROM_MAP = 2

        /**
         * The cast picks the Serializable overload of putExtra, and initResources must read the
         * extra back under the same key.
         */
        fun newInstance(context: Context, dealerEntity: DealerEntity): Intent {
            return Intent(context, DealerDetailActivity::class.java)
                .putExtra(EXTRA_DEALER_ENTITY, dealerEntity as Serializable)
        }
    }

    override fun setToolbar() {
        super.setToolbar()
        enableUpNavigation(true)

        val seatToolbarTitle = findViewById<TextView>(R.id.toolbarDefaultTitle)
        seatToolbarTitle.text = getResString(this, "myseat_newci_dealers_header_dealerinfo")

        // Installs the toolbar as the action bar, so the supportActionBar calls below act on it.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun initResources() {
        // Without the extra, no fragment is added and the container stays empty.
        if (intent.hasExtra(EXTRA_DEALER_ENTITY)) {
            // The cast throws if the extra holds something other than a DealerEntity.
            val dealerEntity = intent.extras?.getSerializable(EXTRA_DEALER_ENTITY) as DealerEntity

            addFragmentToLayout(DealerDetailFragment.newInstance(dealerEntity), R.id.activityDealerFavFL)
        }
    }

    fun passExtraToActivityResult() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == ACTIVITY_RESULT && resultCode == Activity.RESULT_OK) {
            // Only a DealerDetailFragment in the container is acted on. An empty container,
            // another fragment, or a result for ACTIVITY_RESULT_FROM_MAP does nothing here.
            supportFragmentManager.findFragmentById(R.id.activityDealerFavFL)?.let {
                if (it is DealerDetailFragment) {
                    it.markDealerFavourite()
                }
            }
        }
    }

    override fun getLoader(): View {
        return findViewById(R.id.loading)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_dealer_detail
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        // Returning null means this screen reports no analytics screen.
        return null
    }
}
