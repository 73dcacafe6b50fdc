/*
 * Declares two calls, setAlarm and cancelAlarm, with no arguments or results.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.manager.scheduler

interface ISchedulerUtils {
    fun setAlarm()
    fun cancelAlarm()
}
