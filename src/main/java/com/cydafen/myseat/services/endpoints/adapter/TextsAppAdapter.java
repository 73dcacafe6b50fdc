/*
 * Fetches the app's text strings for one country and language from the backend, using the
 * session's basic auth header. The strings come back as a BaseResponse wrapping a list of
 * StringCMS.
 */
package com.cydafen.myseat.services.endpoints.adapter;

import com.cydafen.myseat.services.ServicesManager;
import com.cydafen.myseat.services.endpoints.response.BaseResponse;
import com.cydafen.myseat.services.endpoints.service.TextAppService;
import com.cydafen.myseat.services.model.StringCMS;

import java.util.List;

import retrofit2.Call;

public class TextsAppAdapter extends BaseAdapter {

    private final TextAppService textAppService = createService(TextAppService.class);

    public Call<BaseResponse<List<StringCMS>>> getStringsFromBackend(String countryCode, String languageCode) {
        return textAppService.getStringsFromBackend(ServicesManager.getSession().getHeaderBasicAuth(), countryCode, languageCode);
    }
}
