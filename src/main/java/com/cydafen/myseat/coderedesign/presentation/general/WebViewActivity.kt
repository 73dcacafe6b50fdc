/*
 * Hosts a WebView for a sign-in or consent page chosen by the caller and sends the outcome back to
 * the launching activity as an activity result. newInstance packs the flow name and URL into an
 * Intent. initResources reads them back and then configures and loads the page. Each navigation
 * goes through handleUrl, which either lets the page load or, when the URL contains the
 * after-login callback, ends the flow. Consent flows that are not refused pass the callback to
 * GroupIdUtils.redirection, which then answers through onLoginOK or onLoginKO using the shared
 * returnIntent.
 */
package com.cydafen.myseat.coderedesign.presentation.general

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.services.utils.GroupIdUtils

import kotlinx.android.synthetic.main.activity_web_view.*

import net.norlanex.localresmanager.ResourceManager

/**
 * Implements GroupIdLoginActionsListener so that GroupIdUtils.redirection can report back to this
 * activity.
 */
class WebViewActivity : GeneralActivity(), GroupIdUtils.GroupIdLoginActionsListener {

    /**
     * Holds the flow as its enum name string, as it arrives in the Intent extra, so every check
     * compares against .name. LOGIN applies when the extra is absent.
     */
    private var webViewFlow : String = WebViewFlowEnum.LOGIN.name
    private var webViewUrl : String = DEFAULT_WEB_VIEW_URI
    /**
     * Set to the callback URL just before redirection runs in the two consent flows.
     */
    private var urlFinish : String? = null
    /**
     * Inside the anonymous WebViewClient, this means the client, so this field lets handleUrl pass
     * the activity to redirection as its listener.
     */
    private var listener : WebViewActivity = this
    /**
     * Shared result Intent. handleUrl adds the consent extra before redirection, so the result set
     * later by onLoginOK or onLoginKO carries it.
     */
    private val returnIntent = Intent()


    companion object{
        const val WEB_VIEW_RESULT = "WEB_VIEW_RESULT"
        // A custom result code, distinct from RESULT_OK (-1) and RESULT_CANCELED (0), so callers
        // can tell a back press apart from a refusal.
        const val BACK_PRESSED_RESULT = 1005
        const val CONSENT_RESULT = "CONSENT_RESULT"
        const val CONSENT_RESULT_SEAT_ID = "CONSENT_RESULT_SEAT_ID"
        private const val WEB_VIEW_FLOW_ENUM = "WEB_VIEW_FLOW_ENUM"
        private const val WEB_VIEW_URI = "WEB_VIEW_URI"
        private const val DEFAULT_WEB_VIEW_URI = "www.google.es"

        // Stores the flow by name. The caller only receives the results below if it starts this
        // Intent for a result.
        fun newInstance(
            context: Context,
            webViewFlow : WebViewFlowEnum,
            stringUrl: String,
        ): Intent {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(WEB_VIEW_FLOW_ENUM, webViewFlow.name)
            intent.putExtra(WEB_VIEW_URI, stringUrl)
            return intent
        }
    }

    /**
     * Called after redirection succeeds. It requests a valid token, then returns RESULT_OK with
     * returnIntent, whose consent extra is already true.
     */
    override fun onLoginOK() {
        val myGroupID = GroupIdUtils.getInstance()
        myGroupID.getValidToken()
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }


    /**
     * Also called directly from handleUrl's catch blocks. The error and throwable are not passed
     * on, and returnIntent may already hold the consent extra set to true.
     */
    override fun onLoginKO(error: String?, throwable: Throwable?) {
        setResult(Activity.RESULT_CANCELED, returnIntent)
        finish()
    }

    /**
     * The result is set before super, because super finishes the activity and a result set
     * afterwards would not reach the caller.
     */
    override fun onBackPressed() {
        setResult(BACK_PRESSED_RESULT,returnIntent)
        super.onBackPressed()
    }


    /**
     * getParameters must run first, because webViewSetup loads webViewUrl.
     */
    override fun initResources() {
        getParameters()
        webViewSetup()
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen = SeatAnalyticsScreen("SEATID_HOME", "Register new user")

    override fun getLayoutId(): Int = R.layout.activity_web_view

    override fun getLoader(): View = findViewById(R.id.loading)

    private fun getParameters(){
        this.webViewFlow = intent.getStringExtra(WEB_VIEW_FLOW_ENUM) ?: WebViewFlowEnum.LOGIN.name
        this.webViewUrl = intent.getStringExtra(WEB_VIEW_URI) ?: DEFAULT_WEB_VIEW_URI
    }

    /**
     * LOGIN, CONSENTS and SEAT_ID share a fixed title, and CONSENTS_SEAT_ID and TRACKING_CONSENTS
     * look up titles by key. The tracking title falls back to the bundled string resource, and any
     * other value hides the toolbar.
     */
    override fun setToolbar(){
        super.setToolbar()
        if (this.webViewFlow == WebViewFlowEnum.LOGIN.name)
            seatToolbar.setOptions(this, "SEAT ID")
        else if (this.webViewFlow == WebViewFlowEnum.CONSENTS.name)
            seatToolbar.setOptions(this, "SEAT ID")
        else if (this.webViewFlow == WebViewFlowEnum.CONSENTS_SEAT_ID.name)
            seatToolbar.setOptions(this, getResString("myseat_newci_allow_access_title"))
        else if (this.webViewFlow == WebViewFlowEnum.SEAT_ID.name)
            seatToolbar.setOptions(this, "SEAT ID")
        else if (this.webViewFlow == WebViewFlowEnum.TRACKING_CONSENTS.name)
            seatToolbar.setOptions(
                this,
                ResourceManager.getInstance(this).getTextOrDefault("myseat_trackingconsents_navigationtitle", resources.getText(
                    R.string.myseat_trackingconsents_navigationtitle).toString()).toString())
        else seatToolbar.visibility = View.GONE
    }

//  Esta función es la que genera la página web durante el proceso de asignar el seat id o de añadir consentimientos.
//  Pinta por pantalla en la página web (cosentimientos o seat id), reacciona ante un redirect y llama a las clases pertinentes, finaliza la activity y vuelve a la anterior...
    private fun webViewSetup() {
        myWebView.clearCache(true) // Esto hace que se borre la caché al abrir el webView.
        myWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The null check keeps the loader from being shown again on each progress tick.
                // For example, ticks of 10, 40 and 80 show it once, and 100 hides it.
                if (newProgress == 100)
                    hideLoadingDialog()
                else if(newProgress < 100 && progressDialog == null)
                    showLoadingDialog()
            }
        }

        // Both overloads of shouldOverrideUrlLoading route to handleUrl. Older platforms call the
        // String version and API 24 and later call the request version.
        myWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return handleUrl(view, url)
            }

            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // If request is null, the string "null" reaches handleUrl, not a null url.
                return handleUrl(view, request?.url.toString())
            }

            // Returning true stops the WebView from loading the URL, while non-callback URLs are
            // also loaded explicitly before returning false.
            private fun handleUrl(view: WebView?, url: String?): Boolean {
                //returns false to let html to be loaded in the system webview
                return if (webViewFlow == WebViewFlowEnum.LOGIN.name){
                    if (url == null || url.contains("myseat://after-login/callback")) {
                        val loginResultIntent = Intent()
                        loginResultIntent.putExtra(WEB_VIEW_RESULT, url)
                        setResult(Activity.RESULT_OK, loginResultIntent)
                        finish()

                        true
                    } else {
                        view?.loadUrl(url)
                        false
                    }
                }  else if (webViewFlow == WebViewFlowEnum.CONSENTS.name){
                    if (url == null || url.contains("myseat://after-login/callback")) {
                        // A refusal shows up in the URL-encoded callback as "not%20consented". It
                        // answers with a fresh Intent holding CONSENT_RESULT false, not with
                        // returnIntent.
                        if(url != null && url.contains("not%20consented")){
                            val consentIntent = Intent()
                            consentIntent.putExtra(CONSENT_RESULT , false)
                            setResult(Activity.RESULT_CANCELED, consentIntent)
                            finish()
                        }else {
                            // Any other callback goes to GroupIdUtils.redirection. The result
                            // comes back through onLoginOK or onLoginKO. If it throws, the error
                            // is printed and the flow ends through onLoginKO.
                            val uri = Uri.parse(url)
                            urlFinish = url
                            try {
                                // This extra is added before redirection so that onLoginOK or
                                // onLoginKO return it.
                                returnIntent.putExtra(CONSENT_RESULT , true)
                                val myGroupID = GroupIdUtils.getInstance()
                                myGroupID.redirection(uri, listener)

                            } catch (e: Exception) {
                                e.printStackTrace()
                                onLoginKO(e.message, e)
                            }
                        }
                            // Every callback case returns true, so the WebView never tries to open
                            // the custom scheme itself.
                            true
                    } else {
                        view?.loadUrl(url)
                        false
                    }
                } else  if (webViewFlow == WebViewFlowEnum.SEAT_ID.name){
                   if (url == null || url.contains("myseat://after-login/callback")) {
                        // No result is set here, so the caller receives RESULT_CANCELED unless a
                        // result was set earlier.
                        finish()
                        true
                    } else {
                        view?.loadUrl(url)
                        false
                    }
                }else  if (webViewFlow == WebViewFlowEnum.CONSENTS_SEAT_ID.name){
                    // Works like CONSENTS but reports under CONSENT_RESULT_SEAT_ID.
                    if (url == null || url.contains("myseat://after-login/callback")) {
                        if(url != null && url.contains("not%20consented")){
                            val seatIdConsentIntent = Intent()
                            seatIdConsentIntent.putExtra(CONSENT_RESULT_SEAT_ID , false)
                            setResult(Activity.RESULT_CANCELED, seatIdConsentIntent)
                            finish()
                        }else {
                            val uri = Uri.parse(url)
                            urlFinish = url
                            try {
                                returnIntent.putExtra(CONSENT_RESULT_SEAT_ID , true)
                                val myGroupID = GroupIdUtils.getInstance()
                                myGroupID.redirection(uri, listener)

                            } catch (e: Exception) {
                                e.printStackTrace()
                                onLoginKO(e.message, e)
                            }
                        }
                        true
                    } else {
                        view?.loadUrl(url)
                        false
                    }
                }else {
                    // TRACKING_CONSENTS and any unknown flow skip callback detection and load
                    // every URL.
                    view?.loadUrl(url!!)
                    false
                }

            }
        }

        myWebView.settings.javaScriptEnabled = true
        // JavaScript is disabled by default in the WebView, enable it
        myWebView.settings.loadWithOverviewMode = true
        // Scale the contents of the WebView according to the width of the device
        myWebView.settings.useWideViewPort = true
        // Enable wide viewport
        myWebView.settings.domStorageEnabled = true
        // The page is loaded last, after both clients and the settings are in place, so progress
        // and redirects are handled from the first request.
        myWebView.loadUrl(this.webViewUrl)
    }
}
