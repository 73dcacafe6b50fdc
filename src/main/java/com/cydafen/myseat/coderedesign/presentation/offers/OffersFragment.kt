/*
 * Shows the offers tab and switches its content between two sources as the tabs change.
 * initResources builds the list and the tabs, then calls loadOffers, which picks a source from
 * listType. FOR_ME runs OffersAsyncTask and then asks the view model for the stored offers, while
 * ALL_OFFERS asks the view model directly. Both answers arrive through offersState, which
 * observeData turns into the list or an empty state while hiding the loading dialog. A finished
 * sync and each tab selection reload with the current listType.
 */
package com.cydafen.myseat.coderedesign.presentation.offers

import android.view.View
import android.widget.TextView
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.domain.viewentity.offers.Offer
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.general.GeneralFragment
import com.cydafen.myseat.coderedesign.presentation.offers.detail.OfferDetailActivity
import com.cydafen.myseat.oldcode.tasks.OffersAsyncTask
import com.cydafen.myseat.oldcode.tasks.callback.SyncCallbackOffers
import com.google.android.material.tabs.TabLayout
import org.koin.android.viewmodel.ext.android.viewModel

/**
 * The offers tab: the offers for the user (the favourite car's and the general ones, from the
 * database) or all offers (from the backend), with an empty state for an error, no offers, or no
 * car added when the user's offers are asked for.
 */
class OffersFragment : GeneralFragment(), OffersViewAdapter.OfferListener, TabLayout.OnTabSelectedListener {

    private val offersViewModel: OffersViewModel by viewModel<OffersViewModel>()
    private val offersViewAdapter = OffersViewAdapter(this)
    /**
     * Starts as FOR_ME, the first tab added in initResources; onTabSelected keeps it in step with
     * the selected tab.
     */
    private var listType = OffersListType.FOR_ME

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? = null

    override fun getFragmentLayout(): Int = R.layout.fragment_offers

    override fun initResources() {
        requireView().findViewById<RecyclerView>(R.id.offersRV).let {
            it.layoutManager = LinearLayoutManager(activity)
            it.adapter = offersViewAdapter
        }
        requireView().findViewById<TabLayout>(R.id.offersTL).let {
            it.addTab(it.newTab().setText(getResString("myseat_newci_offers_tab_forme")))
            it.addTab(it.newTab().setText(getResString("myseat_newci_offers_tab_alloffers")))
            // The listener is added after both tabs exist, so adding them starts no load; the
            // single load at start is the loadOffers call below.
            it.addOnTabSelectedListener(this)
        }
        loadOffers()
    }

    override fun observeData() {
        super.observeData()
        // Any status other than SUCCESS or ERROR falls to the empty branch, so the loading dialog
        // shown by loadOffers stays up until one of those two arrives.
        offersViewModel.offersState.asLiveData().observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Resource.Status.SUCCESS -> {
                    hideLoadingDialog()
                    // Null data becomes an empty list, which showOffers turns into the EMPTY
                    // state.
                    showOffers(resource.data.orEmpty())
                }
                Resource.Status.ERROR -> {
                    hideLoadingDialog()
                    showEmptyState(OfferEmptyStateType.ERROR)
                }
                else -> {}
            }
        }
    }

    /**
     * After a sync succeeds, the current list is loaded again, and FOR_ME rechecks for a vehicle
     * first.
     */
    override fun doAfterSyncSucceed() {
        super.doAfterSyncSucceed()
        loadOffers()
    }

    private fun loadOffers() {
        // Only FOR_ME needs a vehicle. Without one, the method returns before showLoadingDialog,
        // so no dialog is left open and nothing is fetched.
        if (listType == OffersListType.FOR_ME && !offersViewModel.hasVehicles()) {
            showEmptyState(OfferEmptyStateType.NO_CAR_ADDED)
            return
        }
        showLoadingDialog()
        when (listType) {
            // the offers audit is refreshed first; the stored offers are shown either way
            OffersListType.FOR_ME -> OffersAsyncTask(requireContext(), false).apply {
                setInterface(object : SyncCallbackOffers {
                    // Success and failure both end in the same database read, so the list follows
                    // either way; shouldShowDialog is not used here.
                    override fun onSuccess(shouldShowDialog: Boolean) = offersViewModel.getAllOffersFromDb()
                    override fun onCancelled() {}
                    override fun onFail(throwable: Throwable) = offersViewModel.getAllOffersFromDb()
                })
            }.execute()
            OffersListType.ALL_OFFERS -> offersViewModel.getAllOffers()
        }
    }

    private fun showOffers(offers: List<Offer>) {
        // On an empty list the adapter keeps its previous items, hidden behind the empty layout.
        if (offers.isEmpty()) {
            showEmptyState(OfferEmptyStateType.EMPTY)
            return
        }
        offersViewAdapter.setList(offers)
        requireView().findViewById<View>(R.id.offersEmptyLayout).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.offersRV).visibility = View.VISIBLE
    }

    private fun showEmptyState(type: OfferEmptyStateType) {
        val key = when (type) {
            OfferEmptyStateType.ERROR -> "myseat_newci_offers_empty_error"
            OfferEmptyStateType.EMPTY -> "myseat_newci_offers_empty_nooffers"
            OfferEmptyStateType.NO_CAR_ADDED -> "myseat_newci_offers_empty_nocar"
        }
        // The RecyclerView is only hidden, not cleared, so a later showOffers replaces its items
        // and makes it visible again.
        requireView().findViewById<TextView>(R.id.offersEmptyTV).text = getResString(key)
        requireView().findViewById<RecyclerView>(R.id.offersRV).visibility = View.GONE
        requireView().findViewById<View>(R.id.offersEmptyLayout).visibility = View.VISIBLE
    }

    override fun onClickOffer(offer: Offer) {
        // The tapped offer goes to the detail screen inside the intent that newInstance builds.
        startActivity(OfferDetailActivity.newInstance(requireContext(), offer))
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Position 1 is the second tab added, all offers; a null tab or any other position falls
        // back to FOR_ME.
        listType = if (tab?.position == 1) OffersListType.ALL_OFFERS else OffersListType.FOR_ME
        loadOffers()
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    /**
     * Reselecting the current tab does nothing, so it does not reload the list.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {}
}
