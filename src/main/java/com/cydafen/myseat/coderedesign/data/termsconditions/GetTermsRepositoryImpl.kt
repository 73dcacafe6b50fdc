/*
 * Builds the terms and privacy texts shown at registration. Each text has a title, a description
 * and a link label from ResourceManager, and its link targets come from URLSManager. It always
 * returns success, with terms first and privacy second.
 */
package com.cydafen.myseat.coderedesign.data.termsconditions

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.model.Term
import com.cydafen.myseat.coderedesign.domain.repository.termsconditions.GetTermsRepository
import com.cydafen.myseat.oldcode.controller.URLSManager

import net.norlanex.localresmanager.ResourceManager

class GetTermsRepositoryImpl(private val resourceManager: ResourceManager) : GetTermsRepository {

    override fun getData(): Resource<List<Term>> {

        val terms = Term(
            resourceManager.getString("myseat_registerterms_terms_text_title"),
            resourceManager.getString("myseat_registerterms_terms_text_description"),
            Term.Link(
                resourceManager.getString("myseat_registerterms_terms_text_link"),
                listOf(URLSManager.getTermsAndConditionsUrlHtml())
            )
        )

        val privacy = Term(
            resourceManager.getString("myseat_registerterms_privacy_text_title"),
            resourceManager.getString("myseat_registerterms_privacy_text_description"),
            Term.Link(
                resourceManager.getString("myseat_registerterms_privacy_text_link"),
                listOf(
                    URLSManager.getDataProtectionUrlHtml(),
                    URLSManager.getPrivatePolicyUrlHtml()
                )
            )
        )

        return Resource.success(listOf(terms, privacy))
    }
}
