/*
 * Stores true under FROM_BACKGROUND through SharedPreferencesManager on each ON_STOP of the
 * observed lifecycle; ON_START does nothing.
 */
package com.cydafen.myseat.oldcode.ui.listener

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager

class AppLifecycleListener: LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppDidEnterForeground() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppDidEnterBackground() {
        // The flag is never cleared here.
        SharedPreferencesManager.setBooleanValue("FROM_BACKGROUND",true)
    }
}
