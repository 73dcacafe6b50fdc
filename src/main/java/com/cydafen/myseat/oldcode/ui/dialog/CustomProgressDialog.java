/*
 * A DialogFragment with no title bar that shows the dialog_custom_progress layout under the
 * AlphaBackgroundDialogTheme style.
 */
package com.cydafen.myseat.oldcode.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cydafen.myseat.R;

/**
 * Loading dialog: a spinner over a see-through background, shown while the screen waits.
 */
public class CustomProgressDialog extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it is called in onCreate; a
        // later call would not take effect.
        setStyle(STYLE_NO_TITLE, R.style.AlphaBackgroundDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the returned view itself.
        return inflater.inflate(R.layout.dialog_custom_progress, container, false);
    }
}
