/*
 * Routes WebView navigation and SSL failures for an in-app page. Links followed before the first
 * page finishes load inside the WebView. Once onPageFinished has run, every later link is handed
 * to the external browser through ApplicationUtils. The loadingFinished and redirect flags are
 * shared by the string-based shouldOverrideUrlLoading and the page callbacks, and they track
 * whether a navigation started while another was still loading. SSL errors are explained to the
 * user in an SSLWebClientDialog shown on the supplied FragmentManager; the exception is untrusted
 * certificates that CertificateManager accepts, which proceed at once.
 */
package com.cydafen.myseat.oldcode.ui.components.webclient;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentManager;

import com.cydafen.myseat.oldcode.controller.CertificateManager;
import com.cydafen.myseat.oldcode.ui.dialog.SSLWebClientDialog;
import com.cydafen.myseat.oldcode.utils.ApplicationUtils;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import net.norlanex.localresmanager.ResourceManager;

public class SeatWebClient extends WebViewClient {

    /**
     * Starts false and is only ever set to true, in onPageFinished, so the client switches from
     * in-WebView loading to external browsing after the first completed page.
     */
    private boolean mShouldOpenBrowserOnOverrideUrlLoading = false;
    private FragmentManager fragmentManager;
    private Context context;
    /**
     * True while no navigation is pending; cleared when a page starts or a link is intercepted by
     * the string-based override.
     */
    private boolean loadingFinished = true;
    /**
     * Set when a URL is intercepted before the previous load finished, so the next onPageFinished
     * is treated as part of a redirect chain.
     */
    private boolean redirect = false;


    public SeatWebClient(FragmentManager fragmentManager, Context context) {
        super();
        this.fragmentManager = fragmentManager;
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // An override arriving while a load is still pending is counted as a redirect.
        if (!loadingFinished) {
            redirect = true;
        }
        loadingFinished = false;

        if (mShouldOpenBrowserOnOverrideUrlLoading) {
            ApplicationUtils.openBrowserActivity(view.getContext(), url);
        } else {
            view.loadUrl(url);
        }

        // Returning true after opening the browser tells the WebView not to load the URL itself;
        // false lets the WebView carry on with the load that loadUrl started.
        return mShouldOpenBrowserOnOverrideUrlLoading;
    }

    /**
     * API 24+ variant that receives a WebResourceRequest; it routes the URL the same way but
     * leaves loadingFinished and redirect untouched.
     */
    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        String url = request.getUrl().toString();

        if (mShouldOpenBrowserOnOverrideUrlLoading) {
            ApplicationUtils.openBrowserActivity(view.getContext(), url);
        } else {
            view.loadUrl(url);
        }

        return mShouldOpenBrowserOnOverrideUrlLoading;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        loadingFinished = false;

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // Worked case: after a redirect, the first finish leaves loadingFinished false and only
        // clears redirect; the next finish, with redirect false, sets loadingFinished true, and
        // the second test then fails.
        if (!redirect) {
            loadingFinished = true;
        }

        if (!loadingFinished || redirect) {
            redirect = false;
        }

        mShouldOpenBrowserOnOverrideUrlLoading = true;
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        // Generic text kept for any primary error not matched below; each matched case replaces
        // it, and the second text is appended to whichever was chosen.
        CharSequence message = ResourceManager.getInstance(view.getContext()).getText("myseat_webview_android_alert_message");
        boolean fingerprintFilled = false;
        switch (error.getPrimaryError()) {
            case SslError.SSL_NOTYETVALID:
                message = ResourceManager.getInstance(view.getContext()).getText("myseat_webview_android_alert_sslnotyetvalid");
                break;
            case SslError.SSL_EXPIRED:
                message = ResourceManager.getInstance(view.getContext()).getText("myseat_webview_android_alert_sslexpired");
                break;
            case SslError.SSL_IDMISMATCH:
                message = ResourceManager.getInstance(view.getContext()).getText("myseat_webview_android_alert_sslidmismatch");
                break;
            case SslError.SSL_UNTRUSTED:
                message = ResourceManager.getInstance(view.getContext()).getText("myseat_webview_android_alert_ssluntrusted");
                // Only untrusted certificates get a second check: the trust store is loaded, with
                // failures printed while the check still runs, and a true result from
                // checkCertificateValidity skips the dialog.
                CertificateManager certificateManager = new CertificateManager(context);
                try {
                    certificateManager.initTrustStore();
                } catch (CertificateException | IOException | KeyStoreException | NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                fingerprintFilled = certificateManager.checkCertificateValidity(error);
                break;
        }

        message = message + " " + ResourceManager.getInstance(view.getContext()).getText("myseat_webview_android_alert_message2");

        // The handler is answered only when the user picks proceed or cancel in the dialog.
        if (!fingerprintFilled) {
            SSLWebClientDialog dialogFragment = new SSLWebClientDialog();
            dialogFragment.setMessageText(message.toString());
            dialogFragment.setProceedOrCancelListener(new SSLWebClientDialog.ProceedOrCancelListener() {
                @Override
                public void proceed() {
                    handler.proceed();
                }

                @Override
                public void cancel() {
                    handler.cancel();
                }
            });
            dialogFragment.show(fragmentManager, "fragment_ssl_web_client");
        } else {
            handler.proceed();
        }
    }
}
