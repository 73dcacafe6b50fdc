/*
 * Shows the privacy policy page in a WebView. newInstance stores the address in the arguments, and
 * onCreate reads it back. initResources sets up the host activity's toolbar and then calls
 * setWebView, which needs the fragment's view to exist. While the page loads, a chrome client
 * shows the host's loading dialog once and hides it at 100 percent. It coordinates through a flag
 * kept on AcceptTermsOfUseFragment.
 */
package com.cydafen.myseat.coderedesign.presentation.privacypolicy

import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.general.GeneralFragment
import com.cydafen.myseat.coderedesign.presentation.termsandconditions.AcceptTermsOfUseFragment
import com.cydafen.myseat.oldcode.ui.components.webclient.SeatWebClient
import net.norlanex.localresmanager.ResourceManager

class PrivacyPolicyFragment : GeneralFragment() {
    lateinit var urlPrivacyPolicy: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both assertions throw if the fragment was created without newInstance, because
        // newInstance is what puts the URL_PRIVACY argument.
        urlPrivacyPolicy = arguments!!.getString(URL_PRIVACY)!!
    }

    override fun initResources() {
        setHasOptionsMenu(true)
        val resMgr = ResourceManager.getInstance(activity)
        (activity as AppCompatActivity).setSupportActionBar((activity as AppCompatActivity).findViewById(R.id.toolbar))
        (activity as AppCompatActivity).supportActionBar!!.setDisplayShowTitleEnabled(false)
        (activity as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // The toolbar and title view come from the activity's layout, so these lookups need an
        // attached AppCompatActivity that contains them.
        val toolbarTextView = (activity as AppCompatActivity).findViewById<TextView>(R.id.toolbarDefaultTitle)
        toolbarTextView.text = resMgr.getString("myseat_registerprivacy_text_title")
        setWebView(urlPrivacyPolicy)
    }

    fun setWebView(url: String) {
        // Throws if called before the fragment view exists or after it is gone.
        val privacyPolicyWebView = view!!.findViewById<WebView>(R.id.privacyPolicyWebView)
        run {
            privacyPolicyWebView.isLongClickable = false
            privacyPolicyWebView.isHapticFeedbackEnabled = false
            //use custom SeatWebClient class
            privacyPolicyWebView.webViewClient = SeatWebClient(fragmentManager, context)

            privacyPolicyWebView.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    // Example: progress 10 with the flag false sets the flag and shows the dialog.
                    // Progress 60 finds the flag set and does nothing. Progress 100 clears the
                    // flag and hides the dialog. So one load does not reopen the dialog at every
                    // progress step.
                    if (newProgress == 100) {
                        AcceptTermsOfUseFragment.loadingStarted = false
                        if (activity != null && activity is GeneralActivity) {
                            (activity as GeneralActivity?)!!.hideLoadingDialog()
                        }
                    } else if (!AcceptTermsOfUseFragment.loadingStarted) {
                        if (activity != null && activity is GeneralActivity) {
                            // The flag is set only when a GeneralActivity is attached, so a
                            // detached fragment tries to show the dialog again on the next
                            // progress update.
                            AcceptTermsOfUseFragment.loadingStarted = true
                            (activity as GeneralActivity?)!!.showLoadingDialog()
                        }
                    }
                }
            }

            privacyPolicyWebView.settings.builtInZoomControls = true
            privacyPolicyWebView.settings.javaScriptEnabled = true
            privacyPolicyWebView.settings.domStorageEnabled = true
            privacyPolicyWebView.settings.databaseEnabled = true
            // A cached copy of a resource is used even if it has expired, and the network is used
            // only when nothing is cached.
            privacyPolicyWebView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            // These four calls turn off file-scheme and content-provider access for the loaded
            // page.
            privacyPolicyWebView.settings.setAllowFileAccess(false)
            privacyPolicyWebView.settings.setAllowFileAccessFromFileURLs(false)
            privacyPolicyWebView.settings.setAllowUniversalAccessFromFileURLs(false)
            privacyPolicyWebView.settings.setAllowContentAccess(false)
        }
        // Loading starts only after every setting and client is in place, so the first progress
        // callbacks reach the chrome client above.
        privacyPolicyWebView.loadUrl(url)
    }


    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {
        // Only for fragment, No need of the implementation
    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_privacy_policy_redesign
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen {
        return SeatAnalyticsScreen(
            "PrivacyPolicy_GDPR",
            "Group_Id"
        )
    }

    companion object {
        const val TAG: String = "PrivacyPolicyFragment"
        const val URL_PRIVACY = "UrlPrivacy"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param urlPrivacyPolicy  privacy policy url.
         * @return A new instance of fragment PrivacyPolicyFragment.
         */
        @JvmStatic
        fun newInstance(urlPrivacyPolicy: String): PrivacyPolicyFragment {
            val fragment = PrivacyPolicyFragment()
            val args = Bundle()
            // The address is stored under URL_PRIVACY, the same key onCreate reads.
            args.putString(URL_PRIVACY, urlPrivacyPolicy)
            fragment.arguments = args
            return fragment
        }
    }
}
