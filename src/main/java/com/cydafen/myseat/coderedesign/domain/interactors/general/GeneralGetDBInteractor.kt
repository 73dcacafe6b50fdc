/*
 * doAction returns a cold Flow emitting executeInBackground's result once per collection, run on
 * the collector's dispatcher.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.general

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

abstract class GeneralGetDBInteractor<Model> {


    fun doAction(): Flow<Model> = flow {
        emit(executeInBackground())
    }

    abstract fun executeInBackground(): Model
}
