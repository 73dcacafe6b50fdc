/*
 * Runs any number of repeating timers, each made of a Handler and a self-reposting runnable kept
 * at the same index in two parallel lists; stopTasks removes every pending runnable and empties
 * both lists. Handlers are created on the calling thread's Looper, so the listener callbacks run
 * on that thread.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.general

import android.os.Handler
import com.cydafen.myseat.coderedesign.domain.helpers.manager.listeners.OnTimerListener

abstract class GeneralTaskWithTimerWithoutFunctionAsync{
    private val handlerList = mutableListOf<Handler?>()
    private val runnableList = mutableListOf<Runnable?>()

    fun initTimer(delayInSeconds : Int, listener: OnTimerListener){
        val handler = Handler()
        // Reposts itself, so the listener fires every delayInSeconds until stopTasks is called
        val runnable = object : Runnable{
            override fun run() {
                listener.onTimerFinished()
                handler.postDelayed(this, delayInSeconds*1000L)
            }
        }
        handlerList.add(handler)
        runnableList.add(runnable)
        handler.postDelayed(runnable, delayInSeconds*1000L)
    }

    fun stopTasks(){

        // Indices line up because initTimer always adds to both lists together; entries are nulled
        // before the lists are cleared.
        for ((index, handler) in handlerList.withIndex()){
            val runnable = runnableList[index]
            if (runnable!=null)
                stopTask(handler, runnable)
            runnableList[index] = null
            handlerList[index] = null
        }

        handlerList.clear()
        runnableList.clear()
    }

    private fun stopTask(handler: Handler?, runnable: Runnable){
        handler?.removeCallbacks(runnable)
    }
}
