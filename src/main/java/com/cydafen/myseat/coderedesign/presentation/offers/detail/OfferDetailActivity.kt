/*
 * Shows the detail screen for one offer. newInstance puts the Offer into the launch intent under a
 * private extra key, and initResources reads it back, hosts an OfferDetailFragment built from it
 * and tracks the offer. Screen tracking runs on every init, even when the extra is missing.
 * Because the activity reports itself as a sync screen, a successful sync is passed on to the
 * hosted fragment so that it can reload its dealer data.
 */
package com.cydafen.myseat.coderedesign.presentation.offers.detail

import android.content.Context
import android.content.Intent
import android.view.View
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.offers.Offer
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.general.GeneralSyncActivity
import com.cydafen.myseat.coderedesign.presentation.general.InfoViewModel
import com.cydafen.myseat.coderedesign.presentation.offers.trackOffer
import com.cydafen.myseat.coderedesign.presentation.offers.trackOfferDetailScreen
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_offer_detail.*
import org.koin.android.viewmodel.ext.android.viewModel

class OfferDetailActivity : GeneralSyncActivity() {

    val infoViewModel: InfoViewModel by viewModel()

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? = null

    override fun initResources() {
        trackOfferDetailScreen()
        // Without the offer extra, no fragment is added and no offer tracking happens, so the
        // container stays empty.
        intent?.let {
            if (it.hasExtra(EXTRA_OFFER_ENTITY)) {
                intent?.extras?.apply {
                    // The cast relies on the value stored by newInstance under the same key; a
                    // value that is not an Offer makes the cast throw.
                    val offer: Offer = getSerializable(EXTRA_OFFER_ENTITY) as Offer
                    // The fragment gets its own copy of the offer through its arguments and does
                    // not read this intent.
                    addFragmentToLayout(
                        OfferDetailFragment.newInstance(offer),
                        R.id.activityOfferDetailFL
                    )
                    sendKPITrackAction(offer)
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_offer_detail

    override fun setToolbar() {
        super.setToolbar()
        enableUpNavigation(true)
        toolbarDefaultTitle.text = getResString("myseat_newci_offers_header_offerinfo")
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun isSyncScreen(): Boolean = true

    override fun getLoader(): View = findViewById(R.id.loading)

    override fun doAfterSyncSucceed() {
        // The fragment is looked up by its container id, so this only works once initResources has
        // added it there; if the container is empty or holds another type, the sync result is
        // ignored.
        with(supportFragmentManager.findFragmentById(R.id.activityOfferDetailFL)) {
            if (this != null && this is OfferDetailFragment)
                this.doAfterSyncSucceed()
        }
    }

    private fun sendKPITrackAction(offer: Offer) {
        trackOffer(offer)
    }

    companion object {
        /**
         * The fragment's companion defines the same key string, but the two are kept separately
         * and nothing links them.
         */
        private val EXTRA_OFFER_ENTITY: String = "EXTRA_OFFER_ENTITY"

        fun newInstance(context: Context, offer: Offer): Intent =
            Intent(context, OfferDetailActivity::class.java)
                .putExtra(
                    EXTRA_OFFER_ENTITY,
                    offer as Serializable
                )
    }
}
