/*
 * Callback that receives each retry result and a signal when the retries run out.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.manager.listeners

interface OnRetryListener<T> {
    fun resultRetry(result: T)
    fun finishNumberRetries()
}
