/*
 * Package-private response whose payload is a list of marketing offers.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.cydafen.myseat.services.model.MarketingOffers;

import java.util.List;

class MarketingOffersResponse extends BaseResponse<List<MarketingOffers>> {}
