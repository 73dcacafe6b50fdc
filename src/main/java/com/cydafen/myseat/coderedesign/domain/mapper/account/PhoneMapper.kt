package com.cydafen.myseat.coderedesign.domain.mapper.account

import com.cydafen.myseat.database.entities.UserEntity
import com.cydafen.myseat.database.entities.UserPhoneEntity
import com.cydafen.myseat.services.endpoints.request.UpdateCustomerRequest
import com.cydafen.myseat.services.model.CustomerDetail
import com.cydafen.myseat.services.model.CustomerPhone

class PhoneMapper {

    /**
     * To add or update a phone number to a user entity
     * @param userEntity: User Entity to fill with the phone
     * @param phoneNumber: Phone number
     */
    fun addPhoneToUserEntity(userEntity: UserEntity?, phoneNumber: String): UserEntity? {
        var result = userEntity
        result?.let {
            // An existing phone is changed in place, so its phoneId is kept.
            val phone = it.phone?.apply {
                this.number = phoneNumber
            } ?: run {
                // A new phone gets a null phoneId and points back to the same user, so both sides
                // of the link are set.
                UserPhoneEntity().apply {
                    this.phoneId = null
                    this.number = phoneNumber
                    this.user = userEntity
                }
            }
            it.phone = phone
        }
        return result
    }

    /**
     * To transform UserEntity into an UpdateCustomerRequest
     * @param userEntity: User entity to transform
     */
    fun transformToUpdateCustomerRequest(userEntity: UserEntity): UpdateCustomerRequest {
        val customerDetail = CustomerDetail(userEntity.name1, userEntity.surname1, userEntity.treatment, userEntity.dealerId)
        // An empty number leaves the phone off the update request.
        val number = userEntity.phone?.number
        if (!number.isNullOrEmpty()) {
            customerDetail.phone = CustomerPhone(number)
        }
        customerDetail.surname2 = userEntity.surname2
        return UpdateCustomerRequest(customerDetail)
    }
}
