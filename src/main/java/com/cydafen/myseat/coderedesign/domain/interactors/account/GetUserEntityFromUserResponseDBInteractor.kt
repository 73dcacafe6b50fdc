/*
 * Converts a CustomerDetail from the web service into a UserEntity for the local database by means
 * of UserProfileManager.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.account

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.database.entities.UserEntity
import com.cydafen.myseat.oldcode.controller.UserProfileManager
import com.cydafen.myseat.services.model.CustomerDetail

class GetUserEntityFromUserResponseDBInteractor :
    GeneralStorageDBWithParamsInteractor<CustomerDetail, UserEntity>() {
    override fun taskToExecuteInBackground(param: CustomerDetail): UserEntity {
        // The base class passes in the CustomerDetail, and the result is whatever
        // getUserEntityFromUserResponse builds from it.
        return UserProfileManager.getUserEntityFromUserResponse(param)
    }

}
