/*
 * Builds the two consent checkboxes for registration, terms first and privacy second. Both start
 * as REJECTED, with labels looked up in ResourceManager by key. It always returns success, and
 * each call builds a new two-item list.
 */
package com.cydafen.myseat.coderedesign.data.termsconditions

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.model.TermsAcceptance
import com.cydafen.myseat.coderedesign.domain.repository.termsconditions.GetAcceptanceRepository

import net.norlanex.localresmanager.ResourceManager

class GetAcceptanceRepositoryImpl(private val resourceManager: ResourceManager) : GetAcceptanceRepository {

    override fun getData(): Resource<List<TermsAcceptance>> {

        val terms = TermsAcceptance(
            status = TermsAcceptance.AcceptanceStatus.REJECTED,
            text = resourceManager.getString("myseat_registerterms_terms_checkbox_text")
        )

        val privacy = TermsAcceptance(
            status = TermsAcceptance.AcceptanceStatus.REJECTED,
            text = resourceManager.getString("myseat_registerterms_privacy_checkbox_text")
        )

        return Resource.success(listOf(terms, privacy))
    }
}
