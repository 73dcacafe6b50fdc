/*
 * Creates or updates the stored user record from a UserEntity through UserProfileManager.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.account

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.database.entities.UserEntity
import com.cydafen.myseat.oldcode.controller.UserProfileManager

class UpdateCustomerDBInteractor :
    GeneralStorageDBWithParamsInteractor<UserEntity, Unit>() {
    override fun taskToExecuteInBackground(param: UserEntity) {
        // One call covers both cases, so the caller need not check whether the user already
        // exists.
        UserProfileManager.createOrUpdateUser(param)
    }

}
