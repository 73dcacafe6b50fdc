/*
 * Koin factory for NotificationsManager; because it needs no module lookups, it is a plain object
 * that calls the no-argument constructor.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.oldcode.controller.NotificationsManager

import org.koin.core.parameter.ParameterList

object NotificationsManagerDefinition : (ParameterList) -> NotificationsManager {
    override fun invoke(parameters: ParameterList): NotificationsManager {
        return NotificationsManager()
    }
}
