/*
 * Renders the content of one AdditionalConsent. newInstance puts the consent into the fragment
 * arguments, and onCreate reads it back. initResources then looks up the consent's contentKey
 * through ResourceManager and shows it as HTML-formatted text.
 */
package com.cydafen.myseat.coderedesign.presentation.dataprotection

import android.os.Bundle
import android.widget.TextView
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.extensions.applyHtmlFormat
import com.cydafen.myseat.coderedesign.presentation.general.GeneralFragment
import com.cydafen.myseat.services.model.AdditionalConsent
import net.norlanex.localresmanager.ResourceManager

class DataProtectionDetailFragment : GeneralFragment() {

    lateinit var additionalConsent: AdditionalConsent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires arguments set by newInstance. A fragment created any other way fails here on
        // arguments!! or on the cast.
        additionalConsent = arguments!!.getSerializable(ADDITIONAL_CONSENT) as AdditionalConsent
    }

    override fun getFragmentLayout(): Int = R.layout.fragment_data_protection_detail_redesign

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen {
        // The screen name is derived from the consent id, for example id 12 gives "12_GDPR".
        return SeatAnalyticsScreen(
            "${additionalConsent.id}_GDPR",
            "Group_Id"
        )
    }

    override fun initResources() {
        setHasOptionsMenu(true)
        ResourceManager.getInstance(activity)
        val content = requireView().findViewById<TextView>(R.id.legalConditionsTextView)
        // contentKey is looked up through ResourceManager, like the title key, then rendered
        // through applyHtmlFormat.
        content.text = ResourceManager.getInstance(activity).getString(additionalConsent.contentKey).applyHtmlFormat()
    }

    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) = Unit

    companion object {
        val TAG = DataProtectionDetailFragment::class.java.canonicalName
        const val ADDITIONAL_CONSENT = "AdditionalConsent"

        @JvmStatic
        fun newInstance(additionalConsent: AdditionalConsent) = DataProtectionDetailFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ADDITIONAL_CONSENT, additionalConsent)
            }
        }
    }
}
