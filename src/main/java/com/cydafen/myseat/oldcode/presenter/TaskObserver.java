/*
 * Lets a view track background AsyncTasks and report whether it is active.
 */
package com.cydafen.myseat.oldcode.presenter;

import android.os.AsyncTask;

public interface TaskObserver {

    void observeTask(AsyncTask aTask);

    void removeTask(AsyncTask aTask);

    boolean isActive();
}
