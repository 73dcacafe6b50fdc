/*
 * Koin factory for UserRegisterData, written as a plain object that returns a new,
 * default-constructed instance each time it is invoked.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.viewentity.general.UserRegisterData

import org.koin.core.parameter.ParameterList

object UserRegisterDataDefinition : (ParameterList) -> UserRegisterData {
    override fun invoke(parameters: ParameterList): UserRegisterData {
        return UserRegisterData()
    }
}
