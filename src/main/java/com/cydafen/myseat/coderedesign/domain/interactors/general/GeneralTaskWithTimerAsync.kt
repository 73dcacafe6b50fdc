/*
 * Runs a suspend function on a global coroutine with a one-shot timeout: a Handler posts a
 * runnable that, after delayInSeconds, notifies the listener and cancels the work unless stopTask
 * has already run. Either start method first removes the previous pending runnable and resets
 * isFinished, so only the newest timer can fire. stopTask cancels any active work, removes the
 * pending callback, drops the handler and sets isFinished, which also silences a runnable that is
 * already executing.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.general

import android.os.Handler
import com.cydafen.myseat.coderedesign.domain.helpers.manager.listeners.OnTimerListener
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async

abstract class GeneralTaskWithTimerAsync<T> {
    var handler: Handler? = null
    var runnable: Runnable? = null
    private var asyncTask : Deferred<T>? = null
    private var job : Job? = null
    private var isFinished = false

    fun executeTaskAsyncWithTimeout(function: suspend () -> T, delayInSeconds : Int, listener: OnTimerListener)
    {
        job = GlobalScope.async {
            function()
        }
        isFinished = false
        runnable?.let { handler?.removeCallbacks(it) }
        runnable = getRunnableWithoutRetries(listener)
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one; with delayInSeconds 5 the runnable fires after 5000 ms.
        handler = Handler()
        handler?.postDelayed(runnable!!, delayInSeconds*1000L)
    }

    fun initTimerWithoutFunction(delayInSeconds: Int, listener: OnTimerListener){
        isFinished = false
        runnable?.let { handler?.removeCallbacks(it) }
        runnable = getRunnableWithoutRetries(listener)
        handler = Handler()
        handler?.postDelayed(runnable!!, delayInSeconds*1000L)
    }

    fun stopTask(){
        if (asyncTask!= null && asyncTask!!.isActive){
            asyncTask?.cancel()
        }
        if (job != null && job!!.isActive){
            job?.cancel()
        }
        handler?.removeCallbacks(runnable!!)
        handler = null
        isFinished = true
    }

    private fun getRunnableWithoutRetries(listener: OnTimerListener): Runnable{
        return Runnable {
            // isFinished is reset whenever a timer starts, so each new timer can notify once.
            if (!isFinished)
                listener.onTimerFinished()
            stopTask()
        }

    }
}
