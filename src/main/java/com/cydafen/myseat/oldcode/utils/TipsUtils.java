/*
 * Builds the Retrofit call that fetches tips for a car. getParamsForTipsUrl assembles a
 * space-separated list of content property paths, and getTipsCallFormed combines it with the car's
 * base and tips URLs and the saved language. The call comes back unexecuted, so the caller must
 * enqueue or execute it.
 */
package com.cydafen.myseat.oldcode.utils;

import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager;
import com.cydafen.myseat.oldcode.controller.URLSManager;
import com.cydafen.myseat.services.ServicesManager;
import com.cydafen.myseat.services.endpoints.response.TipsResponse;

import retrofit2.Call;

/**
 * Tips utils class.
 */
public class TipsUtils {

    private static String getParamsForTipsUrl() {
        String tipsParams = "jcr:content/CategoryTips/CategoryTips " +
                "jcr:content/Title jcr:content/Title2 jcr:content/jcr:title " +
                "jcr:content/Description jcr:content/Description2 jcr:content/textShare " +
                "jcr:content/urlShare jcr:content/ImgSlide/imageList " +
                "jcr:content/ImgSlide/i6 jcr:content/ImgText1/img " +
                "jcr:content/ImgText1/imgDescription";

        // i runs from 1 to 3, adding video and videoDescription paths for VideoText1 to
        // VideoText3, six paths in all.
        for (int i = 1; i < 4; i++) {

            tipsParams += " jcr:content/VideoText" + i + "/video";
            tipsParams += " jcr:content/VideoText" + i + "/videoDescription";

        }

        return tipsParams;
    }

    public static Call<TipsResponse> getTipsCallFormed(String carId) {
        // The language comes from the MYSEAT_LANGUAGE preference; the other literal arguments go
        // to the adapter as they stand.
        return ServicesManager.getTipsAdapter().getTips(
                URLSManager.getBaseUrl(carId),
                URLSManager.getTipsUrl(carId, SharedPreferencesManager.getStringValue("MYSEAT_LANGUAGE")),
                "cq:Page", "selective", getParamsForTipsUrl(), "0", "10000", "false"
        );
    }
}
