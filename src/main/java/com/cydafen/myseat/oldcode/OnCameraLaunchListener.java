package com.cydafen.myseat.oldcode;

import android.net.Uri;

/**
 * An interface to listen when the camera launch the {@link android.content.Intent} to get info from it.
 *
 * Since the {@link android.content.Intent} is don't return anything this is the way to listen if the camera was launched or not.
 *
 */
public interface OnCameraLaunchListener {

    /**
     * Callback that is called when the camera was launched.
     *
     * @param uri The {@link Uri} to store the information from the camera.
     */
    void onCameraLaunched(Uri uri);

    /**
     * Callback that is called when the camera was not found.
     */
    void onCameraNotFound();
}
