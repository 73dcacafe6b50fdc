/*
 * Holds mutable, nullable form values (spinnerData, name, surname1, phoneNumber) as a BaseItem, so
 * any field may be unset.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.userdataform

import com.cydafen.myseat.coderedesign.domain.viewentity.general.BaseItem
import com.cydafen.myseat.coderedesign.domain.viewentity.spinner.SpinnerData

data class UserDataForm(
    var spinnerData: SpinnerData?,
    var name: String?,
    var surname1: String?,
    var phoneNumber: String?

) : BaseItem()
