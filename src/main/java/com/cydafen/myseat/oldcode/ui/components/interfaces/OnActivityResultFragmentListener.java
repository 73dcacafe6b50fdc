package com.cydafen.myseat.oldcode.ui.components.interfaces;

import android.content.Intent;

/**
 * Callback interface for passing on an activity result.
 */
public interface OnActivityResultFragmentListener {
    /**
     * Called on ActivityResult
     */
    public void onActivityResultObtained(int requestCode, int resultCode, Intent data);
}
