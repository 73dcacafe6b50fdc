/*
 * Hands Koin a new, empty SavedStateHandle built with its no-argument constructor, so no saved
 * values are restored into it.
 */
package com.cydafen.myseat.coderedesign.koin

import androidx.lifecycle.SavedStateHandle

import org.koin.core.parameter.ParameterList

object SavedStateHandleDefinition : (ParameterList) -> SavedStateHandle {
    override fun invoke(parameters: ParameterList): SavedStateHandle {
        return SavedStateHandle()
    }

}
