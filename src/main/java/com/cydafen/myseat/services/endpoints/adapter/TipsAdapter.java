/*
 * Sets the caller's CMS host on the inherited interceptor, then forwards the tips query values to
 * the tips service.
 */
package com.cydafen.myseat.services.endpoints.adapter;

import com.cydafen.myseat.services.endpoints.response.TipsResponse;
import com.cydafen.myseat.services.endpoints.service.TipsService;

import retrofit2.Call;

public class TipsAdapter extends CMSSeatBaseAdapter {

    private final TipsService mTipsService = createService(TipsService.class);

    public Call<TipsResponse> getTips(String host, String path, String type, String hits,
                                      String properties, String offset, String limit, String guessTotal) {
        getInterceptor().setHost(host);
        // The values keep their given order. offset, limit and guessTotal arrive as strings, so no
        // numeric or boolean check happens here.
        return mTipsService.getTips(path, type, hits, properties, offset, limit, guessTotal);
    }
}
