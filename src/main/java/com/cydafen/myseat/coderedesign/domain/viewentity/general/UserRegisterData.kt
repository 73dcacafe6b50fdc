/*
 * Holds a registration's form data, additional consents keyed by string, an offer-tag flag and a
 * dealer; all are mutable and null until set, and the holder is a BaseItem.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.general

import com.cydafen.myseat.coderedesign.domain.viewentity.userdataform.UserDataForm
import com.cydafen.myseat.database.entities.DealerEntity
import com.cydafen.myseat.services.model.AdditionalConsent

import java.util.HashMap

data class UserRegisterData (
    var userDataForm: UserDataForm? = null,
    var additionalConsent: HashMap<String, AdditionalConsent>? = null,
    var sendOfferTag: Boolean? = null,
    var dealer: DealerEntity? = null
) : BaseItem()
