/*
 * Writes new avatar data into the stored user profile through UserProfileManager, returning Unit.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.account

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.general.UserAvatarData
import com.cydafen.myseat.oldcode.controller.UserProfileManager

class UpdateCustomerAvatarDBInteractor :
    GeneralStorageDBWithParamsInteractor<UserAvatarData, Unit>() {
    override fun taskToExecuteInBackground(param: UserAvatarData) {
        // The UserAvatarData goes unchanged to updateUserAvatar, and nothing else in the profile
        // is touched here.
        UserProfileManager.updateUserAvatar(param)
    }

}
