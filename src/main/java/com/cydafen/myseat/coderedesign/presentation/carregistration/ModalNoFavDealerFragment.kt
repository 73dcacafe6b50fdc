/*
 * Shows a modal telling the user that no favourite dealer is set, with one button that leads into
 * dealer selection. initResources fills the text from resource keys, then notifies the injected
 * NoFavDealerViewModel and records the not-available tracking action. onClickImplementation wires
 * the button. Both methods look up views through requireView, so they can only run once the
 * fragment view exists; before that, requireView throws IllegalStateException.
 */
package com.cydafen.myseat.coderedesign.presentation.carregistration

import android.widget.TextView
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonOrange
import com.cydafen.myseat.coderedesign.presentation.dealers.NoFavDealerViewModel
import com.cydafen.myseat.coderedesign.presentation.dealers.trackDealerSearch
import com.cydafen.myseat.coderedesign.presentation.dealers.trackFavNotAvailableAction
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.register.dealers.SelectDealerActivity
import org.koin.android.viewmodel.ext.android.viewModel

class ModalNoFavDealerFragment: ModalFragment() {

    // ViewModel
    val noFavDealerViewModel by viewModel<NoFavDealerViewModel>()
    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        return null
    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_modal_no_fav_dealer
    }

    override fun initResources() {
        requireView().findViewById<TextView>(R.id.modalNoFavDealerTv).text =
            getResString("myseat_newci_dealers_modal_text")

        requireView().findViewById<SeatButtonOrange>(R.id.modalNoFavDealerBt).text =
            getResString("myseat_newci_dealers_modal_button")

        noFavDealerViewModel.favoriteDealerDoesntExist()

        trackFavNotAvailableAction()
    }

    override fun onClickImplementation() {
        super.onClickImplementation()
        // Tracks the search, then opens SelectDealerActivity with the flag set to true, then
        // finishes the host activity so that back navigation does not return to the screen behind
        // this modal.
        requireView().findViewById<SeatButtonOrange>(R.id.modalNoFavDealerBt).setOnClickListener {
            trackDealerSearch()
            val intent = SelectDealerActivity.makeIntent(requireContext(),true)
            startActivity(intent)
            requireActivity().finish()
        }
    }

    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {
    }

    companion object {
        /**
         * Factory with no arguments; the modal takes no launch data.
         */
        fun newInstance() = ModalNoFavDealerFragment()
    }
}
