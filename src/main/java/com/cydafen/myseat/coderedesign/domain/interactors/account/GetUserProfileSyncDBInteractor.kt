/*
 * Reads the stored user profile by direct call on the caller's thread, with no listener.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.account

import com.cydafen.myseat.database.entities.UserEntity
import com.cydafen.myseat.oldcode.controller.UserProfileManager

class GetUserProfileSyncDBInteractor {

    fun doAction(): UserEntity? {
        return UserProfileManager.getUserProfile()
    }
}
