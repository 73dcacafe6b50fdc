/*
 * Callback that delivers one String result from an asynchronous operation.
 */
package com.cydafen.myseat.oldcode.ui.listener;

public interface HomeAsyncListener {
    void onResultsReturned(String result);
}
