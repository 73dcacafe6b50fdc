/*
 * Filters a consents-permissions response down to the marketing declarations flagged isNeedToShow,
 * keeping their original order.
 */
package com.cydafen.myseat.coderedesign.domain.mapper

import com.cydafen.myseat.services.endpoints.response.ConsentsPermissionsResponse
import com.cydafen.myseat.services.model.MarketingDeclaration

class ConsentsPermissionsResponseMapper {

    /**
     * Both a null result and a null declaration list return null. A present list with no visible
     * entries returns an empty list, so callers can tell these cases apart.
     */
    fun convertConsentsPermissionsResponseToConsentEntityList(result: ConsentsPermissionsResponse?): ArrayList<MarketingDeclaration>? {

        if (result == null) {
            return null
        }

        val marketingDeclarations = result.data.marketingDeclarations
        var listVisibleMarketingDeclarations: ArrayList<MarketingDeclaration>? = null

        if (marketingDeclarations != null) {
            listVisibleMarketingDeclarations = ArrayList()
            for (marketingDeclaration in marketingDeclarations) {
                if (marketingDeclaration.isNeedToShow) {
                    listVisibleMarketingDeclarations.add(marketingDeclaration)
                }
            }
        }

        return listVisibleMarketingDeclarations
    }

}
