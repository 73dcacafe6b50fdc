/*
 * Refreshes the app's CMS text strings for a language and country: fetches them through
 * TextsAppManager, saves them to a file, then asks ResourceManager to reload its strings.
 */
package com.cydafen.myseat.oldcode.utils;

import android.content.Context;

import com.cydafen.myseat.oldcode.controller.TextsAppManager;
import com.cydafen.myseat.services.model.StringCMS;

import java.util.List;

import net.norlanex.localresmanager.ResourceManager;

public class CMSStringsUtils {
    private static final String TAG = "MY_SEAT_STRINGS";

    /**
     * Returns false only when the fetch yields null, in which case nothing is saved; exceptions
     * from the fetch or the save propagate to the caller. The reload runs in both cases.
     */
    public static boolean getCountryStrings(Context context, String language, String country) throws Exception {
        boolean result = true;
        List<StringCMS> strings = TextsAppManager.getRemoteStringFromBackend(language, country);

        if (strings != null) {
            TextsAppManager.saveStringListToFile(context, strings, language, country);
        } else {
            result = false;
            Log.v(TAG, "Strings service is null");
        }

        ResourceManager rm = ResourceManager.getInstance(context);
        // mustReloadStrings becomes true when reloadStrings reports failure, marking a reload as
        // still pending.
        rm.mustReloadStrings = !rm.reloadStrings();
        return result;
    }
}
