/*
 * Opens the terms-of-use flow by showing a subtitle and an expand button whose texts come from
 * ResourceManager keys. initResources registers this fragment as the button's listener and then
 * sets the button's text. When the button reports done, onClickDone sends a ReadTermsOfUse event
 * and asks the activity listener to replace this screen with AcceptTermsOfUseFragment. trackEvent
 * is empty here; the read event is sent directly from onClickDone instead.
 */
package com.cydafen.myseat.coderedesign.presentation.termsandconditions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.component.SeatExpandButton
import com.cydafen.myseat.coderedesign.presentation.general.GeneralFragment
import net.norlanex.localresmanager.ResourceManager

class TermsOfUseFragment : GeneralFragment(), SeatExpandButton.ExpandButtonClickListener {

    companion object {
        const val TAG = "TermsOfUseFragment"

        @JvmStatic
        fun newInstance(): TermsOfUseFragment {
            return TermsOfUseFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ):
            View? {
        // Needed so onCreateOptionsMenu runs and hides the action bar's up and home buttons.
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)

    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen {
        return SeatAnalyticsScreen("TermsOfUse_Access_GDPR", "Group_Id")
    }

    /**
     * Supplies the subtitle and button texts by key in initResources.
     */
    private val res: ResourceManager = ResourceManager.getInstance(activity)

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_terms_of_use_redesign
    }

    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {
    }

    /**
     * Fails with a cast or null error if the host is not an AppCompatActivity with a support
     * action bar.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        (activity as AppCompatActivity).getSupportActionBar()!!.setDisplayHomeAsUpEnabled(false)
        (activity as AppCompatActivity).getSupportActionBar()!!.setDisplayShowHomeEnabled(false)
    }

    override fun initResources() {
        // Registers this fragment so that the button's completion reaches onClickDone.
        requireView().findViewById<SeatExpandButton>(R.id.fragmentTermsOfUseSEBtn).initialize(this)
        requireView().findViewById<TextView>(R.id.fragmentTermsOfUseTv)
            .setText(res.getText("myseat_registertc_text_subtitle"))
        requireView().findViewById<SeatExpandButton>(R.id.fragmentTermsOfUseSEBtn)
            .setText(res.getText("myseat_newci_registertu_text_readtu").toString())
    }

    override fun onClickDone() {
        getGeneralActivity()?.trackEvent("ReadTermsOfUse", hashMapOf("screenName" to "TermsOfUse_Access_GDPR"))
        // The call is skipped silently when activityListener is null, and the user then stays on
        // this screen.
        activityListener?.goToFragment(AcceptTermsOfUseFragment.newInstance(), false)
    }
}
