/*
 * Dialog fragment that presents a crash message passed through newInstance. One button copies the
 * message to the clipboard under the label Error Information, shows a short toast and closes the
 * dialog; the other button just closes it. The message lives in the fragment arguments and is read
 * into errorMessage when the view is built, and the copy action reads that field. The dialog is
 * not cancelable by back or by an outside touch, so only its buttons close it.
 */
package com.cydafen.myseat.oldcode.ui.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cydafen.myseat.R;
import com.cydafen.myseat.oldcode.ui.components.SeatButton;

import net.norlanex.localresmanager.ResourceManager;

public class CustomCrashDialog extends BaseDialogFragment implements View.OnClickListener {

    private static final String MESSAGE_KEY = "crash_message";
    private static final String ERROR_LABEL = "Error Information";

    private String errorMessage;

    /**
     * Keeping the message in arguments lets the framework restore it when the fragment is
     * recreated.
     */
    public static CustomCrashDialog newInstance(String message) {
        CustomCrashDialog fragment = new CustomCrashDialog();
        Bundle arguments = new Bundle();
        arguments.putString(MESSAGE_KEY, message);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated into the dialog's container; the title and dismiss texts come from
        // ResourceManager, while the copy label and toast use fixed strings.
        View contentView = inflater.inflate(R.layout.dialog_fragment_custom_crash, container);

        errorMessage = getArguments().getString(MESSAGE_KEY);

        // Get the title, message and button views.
        TextView title = (TextView) contentView.findViewById(R.id.myseat_dialog_fragment_custom_crash_title);
        TextView messageView = (TextView) contentView.findViewById(R.id.myseat_dialog_fragment_custom_crash_message);
        SeatButton copyBtn = (SeatButton) contentView.findViewById(R.id.myseat_dialog_fragment_custom_crash_copy_button);
        SeatButton cancelBtn = (SeatButton) contentView.findViewById(R.id.myseat_dialog_fragment_custom_crash_dismiss_button);

        title.setText(ResourceManager.getInstance(getContext()).getString("myseat_custom_crash_title"));
        messageView.setText(errorMessage);
        copyBtn.setText("Copy To Clipboard");
        cancelBtn.setText(ResourceManager.getInstance(getContext()).getString("myseat_manual_alert_no_content_button_dismiss"));
        copyBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        setCancelable(false);
        return contentView;
    }

    @Override
    public final void onClick(View pView) {
        // Clicks on views other than the two buttons are ignored.
        switch (pView.getId()) {
            case R.id.myseat_dialog_fragment_custom_crash_copy_button:
                copyErrorToClipboard();
                Toast.makeText(getActivity(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
                dismissDialog();
                break;
            case R.id.myseat_dialog_fragment_custom_crash_dismiss_button:
                dismissDialog();
                break;
        }
    }

    /**
     * Mirrors the base dismiss fallback, here catching only IllegalStateException.
     */
    private void dismissDialog() {
        try {
            dismiss();
        } catch (IllegalStateException e) {
            dismissAllowingStateLoss();
        }
    }

    private void copyErrorToClipboard() {
        ClipboardManager clipboard = (ClipboardManager)
                getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
        // A plain-text clip, which replaces whatever the primary clip held before.
        ClipData clip = ClipData.newPlainText(ERROR_LABEL, errorMessage);
        clipboard.setPrimaryClip(clip);

    }
}
