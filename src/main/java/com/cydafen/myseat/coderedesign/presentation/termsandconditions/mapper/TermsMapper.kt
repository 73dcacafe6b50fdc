/*
 * Turns a domain Term into the adapter's TermsItem. Title and description pass straight through,
 * and the link is rebuilt as the presentation-layer Link from the same text and links values.
 */
package com.cydafen.myseat.coderedesign.presentation.termsandconditions.mapper

import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapperOneWay
import com.cydafen.myseat.coderedesign.domain.model.Term
import com.cydafen.myseat.coderedesign.presentation.termsandconditions.adapter.itemModel.Link
import com.cydafen.myseat.coderedesign.presentation.termsandconditions.adapter.itemModel.TermsItem

class TermsMapper : GeneralMapperOneWay<Term, TermsItem> {

    override fun mapTo(value: Term): TermsItem = TermsItem(
        value.title,
        value.description,
        Link(
            value.link.text,
            value.link.links
        )
    )
}
