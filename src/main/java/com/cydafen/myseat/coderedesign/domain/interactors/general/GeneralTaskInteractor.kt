/*
 * Starts a block on a global coroutine and returns at once, keeping no handle.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.general

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

abstract class GeneralTaskInteractor{

    fun  executeInBackground(func : () -> Unit) {
        GlobalScope.async {
            func()
        }
    }
}
