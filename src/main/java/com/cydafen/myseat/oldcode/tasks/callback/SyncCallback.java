/*
 * Sync result callbacks; BaseActivity implements them and passes itself to the HomeAsyncTask
 * started in syncWithServer.
 */
package com.cydafen.myseat.oldcode.tasks.callback;

public interface SyncCallback {
    void onSuccess();

    void onDealersUpdated();

    void goTerms();

    void onCancelled();

    void onFail(final Throwable throwable);
}
