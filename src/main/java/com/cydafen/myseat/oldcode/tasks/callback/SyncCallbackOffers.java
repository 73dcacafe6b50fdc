/*
 * Callback for an offers sync: success with a dialog flag, cancellation, or failure with its
 * cause.
 */
package com.cydafen.myseat.oldcode.tasks.callback;

public interface SyncCallbackOffers {
    void onSuccess(boolean shouldShowDialog);

    void onCancelled();

    void onFail(final Throwable throwable);

}
