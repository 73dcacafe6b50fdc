/*
 * Builds the UserProfileManager for Koin by handing it the NotificationsManager resolved from the
 * module, a type that NotificationsManagerDefinition is able to supply.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.oldcode.controller.NotificationsManager
import com.cydafen.myseat.oldcode.controller.UserProfileManager

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class UserProfileManagerDefinition(private val module: ModuleDefinition) : (ParameterList) -> UserProfileManager {
    override fun invoke(parameters: ParameterList): UserProfileManager {
        return UserProfileManager(
            module.get<NotificationsManager>()
        )
    }
}
