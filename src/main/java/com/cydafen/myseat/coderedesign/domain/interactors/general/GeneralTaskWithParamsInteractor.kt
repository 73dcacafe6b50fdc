/*
 * Base for parameterised background tasks: doAction launches a global coroutine, which starts a
 * child async that runs the subclass's taskToExecuteInBackground; results, possibly null, come
 * back through the listener.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.general

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

abstract class GeneralTaskWithParamsInteractor<Model, Param>{
    interface LoadDataListener<in Model>{
        fun onLoadData(result : Model?)
    }

    fun doAction(param : Param, listener: LoadDataListener<Model>) {
        GlobalScope.launch {
            async {
                taskToExecuteInBackground(param, listener)
            }
        }
    }

    abstract fun taskToExecuteInBackground(param : Param, listener: LoadDataListener<Model>)
}
