/*
 * Shows the force-update modal with localized texts and a download button that opens the country's
 * app website through an ACTION_VIEW intent. initResources fills the texts, hides the button and
 * asks ForceUpdateViewModel to post the URL. observeData shows or hides the button from that
 * LiveData. The click listener reads the same LiveData's current value when tapped, then closes
 * the modal.
 */
package com.cydafen.myseat.coderedesign.presentation.forceupdate

import android.content.Intent
import android.net.Uri
import android.view.View

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalFragment
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.extensions.observe

import kotlinx.android.synthetic.main.fragment_force_update_redesign.*

import org.koin.android.viewmodel.ext.android.viewModel

class ModalForceUpdateFragment : ModalFragment() {

    companion object {
        fun newInstance(): ModalForceUpdateFragment = ModalForceUpdateFragment()
    }

    val forceUpdateViewModel: ForceUpdateViewModel by viewModel()

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? = null

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_force_update_redesign
    }

    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {}

    override fun initResources() {
        fragmentModalBt.text =
            getResString("myseat_newci_Modal_ForceUpdate_button_download")
        fragmentModalDescTv.text = getResString("myseat_newci_Modal_ForceUpdate_subtitle")
        fragmentModalTitleTv.text = getResString("myseat_newci_Modal_ForceUpdate_title")
        // The button starts hidden because postValue delivers the URL asynchronously. It appears
        // only after a non-null value is observed.
        fragmentModalBt.visibility = View.GONE
        forceUpdateViewModel.getForceUpdateInfo()
    }

    override fun observeData() {
        super.observeData()
        observe(forceUpdateViewModel.forceUpdateUrl) {
            if (it == null) {
                fragmentModalBt.visibility = View.GONE
            } else {
                fragmentModalBt.visibility = View.VISIBLE
            }
        }
    }

    override fun onClickImplementation() {
        super.onClickImplementation()

        fragmentModalBt.setOnClickListener {
            // Uses the latest posted value. The button is visible only while that value is
            // non-null.
            val urlIntent = Intent(
                Intent.ACTION_VIEW, Uri.parse(forceUpdateViewModel.forceUpdateUrl.value)
            )
            startActivity(urlIntent)
            closeModal()
        }
    }
}
