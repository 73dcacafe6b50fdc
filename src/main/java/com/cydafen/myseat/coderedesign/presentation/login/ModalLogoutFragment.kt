/*
 * Shows a logout confirmation modal by reusing the delete-car layout with logout texts and a
 * logout icon. initResources fills the title, both buttons and the icon. onClickImplementation
 * keeps the base class listeners and then sets the confirm and cancel handlers, each of which
 * sends an analytics event before calling logout or closeModal. No analytics screen name is
 * reported, and the trackEvent hook does nothing.
 */
package com.cydafen.myseat.coderedesign.presentation.login

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalFragment
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import kotlinx.android.synthetic.main.fragment_modal_delete_car.view.*

class ModalLogoutFragment : ModalFragment() {

    companion object {
        fun newInstance(): ModalLogoutFragment {
            return ModalLogoutFragment()
        }
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        return null
    }

    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {
    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_modal_delete_car
    }

    override fun initResources() {
        // view!! throws if the fragment has no view, so this must only run while the view exists.
        view!!.modalDeleteCarTitle.text = getResString("myseat_newci_profile_sure_logout_question")
        view!!.modalDeleteCarOKBtn.text = getResString("myseat_mycar_delete_button_confirm")
        view!!.modalDeleteCarCancelBtn.text = getResString("myseat_mycar_delete_button_cancel")
        view!!.modalDeleteCarIconIV.loadDrawableImage(R.drawable.ic_redesign_logout)
    }

    override fun onClickImplementation() {
        // Called before the listeners below because setOnClickListener replaces earlier listeners,
        // so these handlers take the place of any the base class set on the same buttons.
        super.onClickImplementation()
        view!!.modalDeleteCarOKBtn.setOnClickListener {
            generalActivity?.trackEvent(
                "confirmLogOutProfile",
                hashMapOf("screenName" to "Modal_SearchingCarModel"),
                isGTMEvent = true,
                screenName = "My Profile"
            )
            logout()
        }
        view!!.modalDeleteCarCancelBtn.setOnClickListener {
            generalActivity?.trackEvent(
                "cancelLogOutProfile",
                hashMapOf("screenName" to "Modal_SearchingCarModel"),
                isGTMEvent = true,
                screenName = "My Profile"
            )
            closeModal()
        }
    }
}
