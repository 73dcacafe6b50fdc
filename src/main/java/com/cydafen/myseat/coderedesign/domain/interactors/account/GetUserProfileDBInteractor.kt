/*
 * Reads the stored user profile through UserProfileManager, using the storage base class that
 * takes no parameter.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.account

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.database.entities.UserEntity
import com.cydafen.myseat.oldcode.controller.UserProfileManager

class GetUserProfileDBInteractor : GeneralStorageDBInteractor<UserEntity?>() {
    override fun taskToExecuteInBackground(): UserEntity? {
        // The result is null when getUserProfile finds no profile.
        return UserProfileManager.getUserProfile()
    }

}
