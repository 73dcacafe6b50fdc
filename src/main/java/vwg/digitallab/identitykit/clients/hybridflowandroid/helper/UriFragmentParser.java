package vwg.digitallab.identitykit.clients.hybridflowandroid.helper;

import android.net.Uri;

public class UriFragmentParser {
    private Uri uri = null;

    public UriFragmentParser(Uri uri){
        this.uri = uri;
    }

    public UriFragmentParser(String uri){
        this.uri = Uri.parse(uri);
    }

    public String getValueForKey(String key){
        String retValue = null;
        String fragment = uri.getFragment();
        // Takes the text after the key and one more character (the '='), up to the next '&' or
        // '#'. Example: fragment "code=ab&state=x" with key "state" gives "x". Returns null when
        // there is no fragment or the key is not in it.
        if (fragment != null && fragment.indexOf(key) != -1) retValue = fragment.substring(fragment.indexOf(key)+key.length()+1).replaceFirst("&.*", "").replaceFirst("#.*", "");
        return retValue;
    }
}
