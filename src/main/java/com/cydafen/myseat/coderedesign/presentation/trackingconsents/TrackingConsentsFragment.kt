/*
 * Shows a tracking-consent screen: a consent list, a privacy-policy link and, in accept mode, two
 * buttons that record the user's choice through TrackingConsentsViewModel. newInstance stores the
 * screen type, policy URL and modification date in fields, and these feed the Koin-built view
 * model, the web link and every consent update. initResources fills texts, wires clicks and sets
 * button visibility by screen type, while observeData subscribes to the view model's LiveData for
 * the list, the loading dialog and completion. When an accept-mode save finishes, the host
 * activity closes, after first launching onboarding if the welcome onboarding has not been seen.
 */
package com.cydafen.myseat.coderedesign.presentation.trackingconsents

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import com.cydafen.myseat.coderedesign.domain.viewentity.general.OnBoardingTypeEnum
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.component.adapter.TrackingConsentsListAdapter
import com.cydafen.myseat.coderedesign.presentation.general.GeneralFragment
import com.cydafen.myseat.coderedesign.presentation.general.WebViewActivity
import com.cydafen.myseat.coderedesign.presentation.general.WebViewFlowEnum
import com.cydafen.myseat.coderedesign.presentation.onboarding.OnboardingActivity
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.model.TrackingConsentsListItem
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.model.TrackingConsentsScreenType
import kotlinx.android.synthetic.main.fragment_tracking_consents.*
import net.norlanex.localresmanager.ResourceManager
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class TrackingConsentsFragment : GeneralFragment(), TrackingConsentsListAdapter.OnItemSelectedListener {

    /**
     * Sent unchanged with both bulk consent updates; stays 0 unless newInstance sets it.
     */
    var lastModifiedDate: Long = 0
    /**
     * When null, initResources leaves button visibility as laid out, the list observer never
     * builds the list, and the view model is built with a null parameter.
     */
    var screenType: TrackingConsentsScreenType? = null
    val resManager: ResourceManager = ResourceManager.getInstance(context)
    /**
     * The delegate is lazy, so the parameter is read on first access; screenType has to be
     * assigned before then, which newInstance does right after construction.
     */
    val viewModel: TrackingConsentsViewModel by viewModel { parametersOf(screenType) }

    var privacyPolicyUrl: String = ""

    companion object {
        /**
         * Fills the three fields that the view model parameter, the policy link and the consent
         * updates read.
         */
        fun newInstance(
            screenType: TrackingConsentsScreenType,
            privacyPolicyUrl: String,
            lastModifiedDate: Long
        ): TrackingConsentsFragment {
            val fragment = TrackingConsentsFragment()
            fragment.screenType = screenType
            fragment.privacyPolicyUrl = privacyPolicyUrl
            fragment.lastModifiedDate = lastModifiedDate
            return fragment
        }
    }

    override fun getFragmentLayout(): Int {
        return com.cydafen.myseat.R.layout.fragment_tracking_consents
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        return null
    }

    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {
    }

    override fun initResources() {
        // Each text prefers the ResourceManager value for its key and falls back to the bundled
        // string resource of the same name.
        trackingConsentsTitle.text = resManager.getTextOrDefault(
            "myseat_trackingconsents_title",
            resources.getText(com.cydafen.myseat.R.string.myseat_trackingconsents_title).toString()
        )
        trackingConsentsDescription1.text = resManager.getTextOrDefault(
            "myseat_trackingconsents_description1",
            resources.getText(com.cydafen.myseat.R.string.myseat_trackingconsents_description1)
                .toString()
        )
        trackingConsentsDescription2.text = resManager.getTextOrDefault(
            "myseat_trackingconsents_description2",
            resources.getText(com.cydafen.myseat.R.string.myseat_trackingconsents_description2)
                .toString()
        )
        trackingConsentsWebView.setText(resManager.getTextOrDefault(
            "myseat_registerprivacy_text_title",
            resources.getText(com.cydafen.myseat.R.string.myseat_registerprivacy_text_title).toString()
        ))
        trackingConsentsAllowAllBtn.text = resManager.getTextOrDefault(
            "myseat_trackingconsents_allow_all_button",
            resources.getText(com.cydafen.myseat.R.string.myseat_trackingconsents_allow_all_button)
                .toString()
        )
        trackingConsentsAllowEssentialBtn.setText(resManager.getTextOrDefault(
            "myseat_trackingconsents_allow_essential_button",
            resources
                .getText(com.cydafen.myseat.R.string.myseat_trackingconsents_allow_essential_button)
                .toString()
        ))

        // Opens the policy page in WebViewActivity under the TRACKING_CONSENTS flow; the context
        // check skips the launch while the fragment has no context.
        trackingConsentsWebView.setOnClickListener {
            context?.let {
                val intent = WebViewActivity.newInstance(
                    it,
                    WebViewFlowEnum.TRACKING_CONSENTS,
                    privacyPolicyUrl
                )
                startActivity(intent)
            }
        }

        trackingConsentsAllowAllBtn.setOnClickListener {
            // Passing true selects "allow all"; the essential button below omits that argument and
            // takes the view model's default.
            viewModel.updateTrackingConsents(true, lastModifiedDate)
        }

        trackingConsentsAllowEssentialBtn.setOnClickListener {
            viewModel.updateTrackingConsents(lastModifiedDate = lastModifiedDate)
        }

        // ACCEPT shows the button bar and both buttons; EDIT hides them, so in edit mode the shown
        // code changes consents only through the per-item callback below.
        screenType?.let {
            when (it) {
                TrackingConsentsScreenType.ACCEPT -> {
                    trackingConsentsBtnTopView.visibility = View.VISIBLE
                    trackingConsentsAllowAllBtn.visibility = View.VISIBLE
                    trackingConsentsAllowEssentialBtn.visibility = View.VISIBLE
                }

                TrackingConsentsScreenType.EDIT -> {
                    trackingConsentsBtnTopView.visibility = View.GONE
                    trackingConsentsAllowAllBtn.visibility = View.GONE
                    trackingConsentsAllowEssentialBtn.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Adapter callback for a single toggled item, forwarded as-is to the view model.
     */
    override fun onTrackingConsentApprovalChanged(trackingConsents: TrackingConsentsListItem) {
        viewModel.updateTrackingConsent(trackingConsents)
    }

    override fun observeData() {
        super.observeData()
        // Clearing this fragment's observers first means a repeated observeData call does not
        // stack duplicate observers and render or navigate twice.
        viewModel.trackingConsentsLiveData.removeObservers(this)
        viewModel.trackingConsentsLiveData.observe(this, Observer { trackingConsents ->
            context?.let { c ->
                screenType?.let {
                    // The fragment is handed over as the item listener, and the screen type lets
                    // the list match the current mode.
                    trackingConsentsListComponent.setupList(trackingConsents, c, this, it)
                }
            }
        })

        viewModel.showLoading.removeObservers(this)
        viewModel.showLoading.observe(this, Observer {
            // true shows the loading dialog and false hides it.
            if (it) showLoadingDialog() else hideLoadingDialog()
        })

        viewModel.finishAcceptTrackingConsentsLiveData.removeObservers(this)
        viewModel.finishAcceptTrackingConsentsLiveData.observe(this, Observer {
            // Comparing with true also covers a null value; completion in EDIT mode is ignored
            // here.
            if (it == true && screenType == TrackingConsentsScreenType.ACCEPT) {
                // A user who has not seen the welcome onboarding gets OnboardingActivity with the
                // MAIN type before the host activity finishes; otherwise the activity just
                // finishes.
                if (!viewModel.hasSeenWelcomeOnBoarding()) {
                    val intent = Intent(context, OnboardingActivity::class.java)
                    intent.putExtra(
                            "ON_BOARDING_TYPE",
                            OnBoardingTypeEnum.MAIN
                    )
                    startActivity(intent)
                    activity?.finish()
                } else {
                    activity?.finish()
                }
            }
        })
    }

}
