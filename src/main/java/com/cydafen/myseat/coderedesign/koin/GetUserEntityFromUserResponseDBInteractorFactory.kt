/*
 * Creates a GetUserEntityFromUserResponseDBInteractor that has no dependencies.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.account.GetUserEntityFromUserResponseDBInteractor

import org.koin.core.parameter.ParameterList

/**
 * Declared as an object holding no module reference. Each invoke returns a new instance.
 */
internal object GetUserEntityFromUserResponseDBInteractorFactory : (ParameterList) -> GetUserEntityFromUserResponseDBInteractor {
   override fun invoke(it: ParameterList)  =  GetUserEntityFromUserResponseDBInteractor()
}
