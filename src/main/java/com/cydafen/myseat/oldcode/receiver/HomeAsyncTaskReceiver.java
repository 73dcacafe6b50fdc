/*
 * Relays one broadcast action to in-process listeners. When a broadcast whose action matches
 * HOME_ASYNC_TASK_RECEIVER, ignoring case, arrives, homeAsyncTaskUpdateFinished is called on every
 * registered listener in the order they were added. Broadcasts with any other action are ignored.
 * One lazily created shared instance holds the listener list, so listeners must be added to and
 * removed from the instance returned by newInstance.
 */
package com.cydafen.myseat.oldcode.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydafen.myseat.oldcode.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * When receiving the home async task broadcast, HomeAsyncTaskReceiver notifies all registered
 * listeners that the update has finished.
 */
public class HomeAsyncTaskReceiver extends BroadcastReceiver {

    private static final String TAG = HomeAsyncTaskReceiver.class.getSimpleName();

    public static final String HOME_ASYNC_TASK_RECEIVER = "com.cydafen.myseat.HOME_ASYNC_TASK_RECEIVER";

    private static HomeAsyncTaskReceiver sInstance;

    private final List<HomeAsyncTaskReceiverListener> homeAsyncTaskReceiverListenerList = new ArrayList<>();

    /**
     * Despite the name, this returns the same shared instance after the first call, so a listener
     * added by one caller is notified on any broadcast this instance receives.
     */
    public static HomeAsyncTaskReceiver newInstance(){
        if(sInstance == null){
            sInstance = new HomeAsyncTaskReceiver();
        }

        return sInstance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "onReceive");
        if(HOME_ASYNC_TASK_RECEIVER.equalsIgnoreCase(intent.getAction())) {
            for(HomeAsyncTaskReceiverListener homeAsyncTaskReceiverListener : homeAsyncTaskReceiverListenerList) {
                homeAsyncTaskReceiverListener.homeAsyncTaskUpdateFinished();
            }
        }
    }

    /**
     * Duplicates are kept, so a listener added twice fires twice per broadcast, and one
     * removeListener call drops only its first occurrence.
     */
    public final void addListener(HomeAsyncTaskReceiverListener homeAsyncTaskReceiverListener){
        homeAsyncTaskReceiverListenerList.add(homeAsyncTaskReceiverListener);
    }

    public final void removeListener(HomeAsyncTaskReceiverListener homeAsyncTaskReceiverListener){
        homeAsyncTaskReceiverListenerList.remove(homeAsyncTaskReceiverListener);
    }

    public interface HomeAsyncTaskReceiverListener {
        /**
         * It is invoked when the home async task update has finished.
         */
        void homeAsyncTaskUpdateFinished();
    }
}
