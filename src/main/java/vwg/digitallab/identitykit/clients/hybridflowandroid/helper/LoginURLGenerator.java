/*
 * Contract for producing the URI that starts a login.
 */
package vwg.digitallab.identitykit.clients.hybridflowandroid.helper;

import android.net.Uri;

public interface LoginURLGenerator {
    Uri generateLoginUri();
}
