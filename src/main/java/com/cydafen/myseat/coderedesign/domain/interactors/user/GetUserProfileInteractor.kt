/*
 * Provides the stored user profile through the GeneralStorageDBInteractor task hook.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.user

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.database.entities.UserEntity
import com.cydafen.myseat.oldcode.controller.UserProfileManager

class GetUserProfileInteractor: GeneralStorageDBInteractor<UserEntity>() {
    /**
     * Takes the result straight from UserProfileManager.getUserProfile and adds no null check or
     * mapping.
     */
    override fun taskToExecuteInBackground(): UserEntity {
        return UserProfileManager.getUserProfile()
    }
}
