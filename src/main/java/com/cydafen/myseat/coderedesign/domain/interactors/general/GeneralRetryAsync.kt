/*
 * Runs functionToExecute once right away, then again on the main looper after each fixed delay,
 * reporting every result to an OnRetryListener until the retry count is reached or stopTask is
 * called. executeRetryMode resets the state and starts the cycle, and nextRetry posts the shared
 * runnable.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.general

import android.os.Handler
import android.os.Looper

import com.cydafen.myseat.coderedesign.domain.helpers.manager.listeners.OnRetryListener

abstract class GeneralRetryAsync <T> {
    var handler: Handler? = null

    var runnable: Runnable? = null

    var numberRetriesCount: Int = 0

    var delayInSeconds: Int = 0

    fun executeRetryMode(numberRetries: Int, delayInSeconds: Int, listener: OnRetryListener<T>) {
        numberRetriesCount = 0
        this.delayInSeconds = delayInSeconds

        // A runnable still pending from an earlier cycle is cancelled first, so the earlier cycle
        // stops posting.
        runnable?.let { handler?.removeCallbacks(it) }
        runnable = getRunnable(numberRetries, listener)

        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }

        // A first result that stops the task leaves no retry scheduled.
        listener.resultRetry(functionToExecute())
        nextRetry()
    }

    fun stopTask() {
        handler?.let { resultHandler ->
            runnable?.let {
                resultHandler.removeCallbacks(it)
            } ?: throw NullPointerException()
        }
        handler = null
    }

    private fun getRunnable(numberRetries: Int, listener: OnRetryListener<T>) : Runnable {
        return object: Runnable{
            override fun run() {
                functionToExecute(numberRetries, listener)
            }
        }
    }

    /**
     * Counts scheduled runs only: with numberRetries 3, the immediate call plus runs 1 and 2
     * produce three results, and run 3 calls finishNumberRetries instead.
     */
    private fun functionToExecute(numberRetries: Int, listener: OnRetryListener<T>) {
        numberRetriesCount++
        if (numberRetriesCount >= numberRetries) {
            listener.finishNumberRetries()
            stopTask()
        } else {
            listener.resultRetry(functionToExecute())
            nextRetry()
        }
    }

    abstract fun functionToExecute(): T

    fun nextRetry() {
        handler?.let { resultHandler ->
            runnable?.let {
                // The delay in seconds becomes milliseconds as a Long, so 5 gives 5000L.
                resultHandler.postDelayed(it, delayInSeconds * 1000L)
            } ?: throw NullPointerException()
        }
    }
}
