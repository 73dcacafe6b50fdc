/*
 * Builds the customer-creation request from registration data. It combines the app country and
 * language with a customer detail and a data-protection consent map. The detail comes from the
 * form fields when a form is present, or from the stored user profile when it is absent, with the
 * dealer's partner id in both cases. Missing text fields become empty strings, and a phone is
 * attached only when its number is non-empty.
 */
package com.cydafen.myseat.coderedesign.domain.mapper.account

import com.cydafen.myseat.coderedesign.domain.viewentity.general.UserRegisterData
import com.cydafen.myseat.oldcode.controller.UserProfileManager
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import com.cydafen.myseat.services.endpoints.request.CreateCustomerRequest
import com.cydafen.myseat.services.model.AdditionalConsent
import com.cydafen.myseat.services.model.CustomerDetail
import com.cydafen.myseat.services.model.CustomerPhone
import com.cydafen.myseat.services.model.DataProtection

class CustomerRequestMapper {

    fun getCustomerRequest(userRegisterData: UserRegisterData): CreateCustomerRequest {
        // A null or empty form phone becomes an empty string, which getCustomerDetail later treats
        // as no phone.
        val phone = (when (userRegisterData.userDataForm?.phoneNumber.isNullOrEmpty()) {
            false -> userRegisterData.userDataForm?.phoneNumber
            true -> ""

        }) ?: ""

        val customerDetail = when (userRegisterData.userDataForm) {
            null -> {
                getCustomerDetailOnlyDealer(userRegisterData.dealer?.partnerId ?: "")
            }

            else -> {
                getCustomerDetail(
                    userRegisterData.userDataForm?.spinnerData?.id ?: "",
                    userRegisterData.userDataForm?.name
                        ?: "",
                    userRegisterData.userDataForm?.surname1
                        ?: "",
                    userRegisterData.dealer?.partnerId
                        ?: "",
                    phone
                )
            }
        }

        val dataProtection = DataProtection(transformAdditionalConsent(userRegisterData.additionalConsent))
        return CreateCustomerRequest(ApplicationUtils.getAppCountry(), customerDetail, dataProtection, ApplicationUtils.getAppLanguage())
    }

    /**
     * Every consent key maps to true, and the AdditionalConsent values themselves are not read.
     * Example: keys A and B give {A=true, B=true}, an empty map gives an empty result, and a null
     * map gives only SEAT-MA=true.
     */
    private fun transformAdditionalConsent(additionalConsent: HashMap<String, AdditionalConsent>?): HashMap<String, Boolean> {
        val result = HashMap<String, Boolean>()
        if (additionalConsent == null) {
            val ac = AdditionalConsent()
            ac.isChecked = false
            ac.id = "SEAT-MA"
            result[ac.id!!] = true
        } else {
            for ((key) in additionalConsent) {
                result[key] = true
            }
        }
        return result
    }

    private fun getCustomerDetail(titleId: String, name: String, surname: String, dealer: String, phone: String?): CustomerDetail {
        val customerDetail = CustomerDetail(name, surname, titleId, dealer)
        if (phone != null && phone.isNotEmpty()) {
            customerDetail.phone = CustomerPhone(phone)
        }
        return customerDetail
    }

    private fun getCustomerDetailOnlyDealer(dealer: String): CustomerDetail {
        // Without a stored profile, the name, surname and title are sent as empty strings.
        val userEntity = UserProfileManager.getUserProfile()
        val customerDetail = CustomerDetail(
            userEntity?.name1 ?: "",
            userEntity?.surname1 ?: "",
            userEntity?.treatment ?: "",
            dealer
        )
        // The profile phone is used only when the phone and its number both exist and the number
        // is non-empty.
        if (userEntity?.phone?.number != null && userEntity.phone?.number?.isNotEmpty()!!) {
            customerDetail.phone = CustomerPhone(userEntity.phone!!.number!!)
        }
        return customerDetail
    }
}
