/*
 * Single no-argument callback, used here as the retry action after a download error.
 */
package com.cydafen.myseat.oldcode.tasks.callback;

public interface OnActionListener {

    void onAction();

}
