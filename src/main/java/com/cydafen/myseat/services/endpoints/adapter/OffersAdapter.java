/*
 * Asks the backend for offers in one country and language, taking both codes from a
 * GetOffersRequest and sending the session's basic auth header. The result comes back as a
 * BaseResponse wrapping a list of OfferResponse.
 */
package com.cydafen.myseat.services.endpoints.adapter;

import com.cydafen.myseat.services.ServicesManager;
import com.cydafen.myseat.services.endpoints.request.GetOffersRequest;
import com.cydafen.myseat.services.endpoints.response.BaseResponse;
import com.cydafen.myseat.services.endpoints.response.OfferResponse;
import com.cydafen.myseat.services.endpoints.service.OffersService;

import java.util.List;

import retrofit2.Call;

public class OffersAdapter extends BaseAdapter {

    private static final String DEFAULT_TYPE_VALUE = "cq:Page";
    private static final String DEFAULT_PROPERTIES_VALUE = "jcr:path jcr:content/jcr:title jcr:content/Title jcr:content/Description jcr:content/TermLegal " +
            "jcr:content/ImgSlide/imageList jcr:content/Resumen jcr:content/CategoryOffer/CategoryOffer jcr:content/ds " +
            "jcr:content/de " +
            "jcr:content/offerPrice " +
            "jcr:content/initialPrice " +
            "jcr:content/cq:tags";
    private static final String DEFAULT_OFFSET_VALUE = "0";
    private static final String DEFAULT_LIMIT_VALUE = "10000";
    private static final String DEFAULT_GUESS_TOTAL_VALUE = "false";
    private static final String DEFAULT_HITS_VALUE = "selective";
    private static final String DEFAULT_ORDER_BY_VALUE = "@jcr:content/cq:lastModified";
    private static final String DEFAULT_SORT_VALUE = "desc";

    /**
     * Created once when the adapter is constructed and reused by every getOffers call.
     */
    private final OffersService mOffersService = createService(OffersService.class);

    public Call<BaseResponse<List<OfferResponse>>> getOffers(GetOffersRequest getOffersRequest) {
        // getOffersRequest must not be null, since its getters are called directly. Only the
        // country code and language code are read from it and sent.
        return mOffersService.getOffersFromBE(ServicesManager.getSession().getHeaderBasicAuth(), getOffersRequest.getCountryCode(), getOffersRequest.getLanguageCode());
    }
}
