/*
 * Shows one legal document URL in a WebView under the activity toolbar, choosing layout and
 * analytics screen name by comparing the URL with URLSManager's addresses. Callers create it
 * through newInstance, which stores url and title in arguments. onCreate copies them into the
 * fields that the menu, layout and analytics methods read later. Page-load progress drives the
 * activity's loading dialog through a flag shared with AcceptTermsOfUseFragment.
 */
package com.cydafen.myseat.coderedesign.presentation.termsandconditions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.general.GeneralFragment
import com.cydafen.myseat.oldcode.controller.URLSManager
import com.cydafen.myseat.oldcode.ui.components.webclient.SeatWebClient

class TermsWebViewFragment : GeneralFragment() {

    companion object {
        const val TAG = "TermsWebViewFragment"
        private const val URL = "url"
        private const val TITLE = "title"

        fun newInstance(url: String, title: String): TermsWebViewFragment {
            return TermsWebViewFragment().apply {
                arguments = Bundle().apply {
                    putString(URL, url)
                    putString(TITLE, title)
                }
            }
        }
    }

    /**
     * Both fields default to empty and are filled in onCreate, so a fragment built without
     * newInstance keeps them empty.
     */
    var url: String = ""
    var title: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            url = it.getString(URL, "")
            title = it.getString(TITLE, "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Needed so that onCreateOptionsMenu runs, because that is where the up arrow and toolbar
        // title are set.
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Assumes the host is a GeneralActivity with a support action bar; any other host throws
        // here.
        super.onCreateOptionsMenu(menu, inflater)

        (activity as GeneralActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        (activity as GeneralActivity).supportActionBar!!.setDisplayShowHomeEnabled(true)
        (activity as GeneralActivity).setToolbarTitle(title)
    }

    /**
     * Only the data-protection URL gets the layout with the bar, and every other URL, the privacy
     * policy included, gets the layout without it.
     */
    override fun getFragmentLayout(): Int =  if (url == URLSManager.getDataProtectionUrlHtml()) R.layout.fragment_terms_web_view else R.layout.fragment_terms_web_view_without_bar

    override fun initResources() {
        // Returning true consumes long presses, so the WebView starts no text selection or context
        // menu on them.
        requireView().findViewById<WebView>(R.id.fragmentTermsOfUseWV).setOnLongClickListener {
            return@setOnLongClickListener true //To BLOCK long clicks
        }

        requireView().findViewById<WebView>(R.id.fragmentTermsOfUseWV).isLongClickable = false
        requireView().findViewById<WebView>(R.id.fragmentTermsOfUseWV).isHapticFeedbackEnabled = false
        requireView().findViewById<WebView>(R.id.fragmentTermsOfUseWV).webViewClient = SeatWebClient(fragmentManager, context)
        requireView().findViewById<WebView>(R.id.fragmentTermsOfUseWV).webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)

                // At 100 the shared flag is reset and the dialog hidden; below 100 the dialog is
                // shown only once per load, e.g. progress 10, 40, 80 shows it at 10 and skips the
                // rest.
                if(newProgress == 100) {
                    AcceptTermsOfUseFragment.loadingStarted = false
                    (activity as? GeneralActivity)?.hideLoadingDialog()
                }
                else if(AcceptTermsOfUseFragment.loadingStarted == false) {
                    // When detached there is no activity, so the flag stays false and a later
                    // callback can still show the dialog.
                    val generalActivity = activity as? GeneralActivity ?: return
                    AcceptTermsOfUseFragment.loadingStarted = true
                    generalActivity.showLoadingDialog()
                }
            }
        }
        // Loaded last, after both clients are attached, so the first progress callbacks reach the
        // chrome client above.
        requireView().findViewById<WebView>(R.id.fragmentTermsOfUseWV).loadUrl(url)
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen {
        // Matches exact URL strings; any other URL is reported as Terms_of_use.
        return when(url) {
            URLSManager.getPrivatePolicyUrlHtml() -> SeatAnalyticsScreen("Privacy_Policy","Group_Id")
            URLSManager.getDataProtectionUrlHtml() -> SeatAnalyticsScreen("Data_Protection","Group_Id")
            else -> SeatAnalyticsScreen("Terms_of_use","Group_Id")
        }
    }

    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {

    }
}
