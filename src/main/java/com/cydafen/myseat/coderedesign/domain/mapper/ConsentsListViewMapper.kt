/*
 * Maps consent lists in both directions by applying the injected ConsentsViewMapper to each
 * element in order, so the list mapping follows that per-item mapping. An empty input gives an
 * empty list.
 */
package com.cydafen.myseat.coderedesign.domain.mapper

import com.cydafen.myseat.coderedesign.presentation.component.adapter.ConsentsListItem
import com.cydafen.myseat.services.model.AdditionalConsent

class ConsentsListViewMapper(private val consentsViewMapper: ConsentsViewMapper) :
        GeneralMapper<List<AdditionalConsent>, List<ConsentsListItem>>() {

    override fun map(value: List<AdditionalConsent>): List<ConsentsListItem> {
        // The capacity is set to the input size because each input item produces exactly one
        // output item.
        val listConsentListItems = ArrayList<ConsentsListItem>(value.size)

        value.forEach {
            listConsentListItems.add(consentsViewMapper.map(it))
        }

        return listConsentListItems
    }

    override fun reverseMap(value: List<ConsentsListItem>): List<AdditionalConsent> {
        val listConsent = ArrayList<AdditionalConsent>()

        value.forEach {
            listConsent.add(consentsViewMapper.reverseMap(it))
        }

        return listConsent
    }

}
