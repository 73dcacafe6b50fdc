/*
 * Two-button dialog with a fixed title and a message set by the caller, asking whether to continue
 * or cancel. The message is read only in onCreateView, so setMessageText must come before showing.
 * Each button dismisses the dialog first, then calls proceed or cancel on the listener if one is
 * set. It is not cancelable, so only a button tap, with its callback, closes it.
 */
package com.cydafen.myseat.oldcode.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cydafen.myseat.R;

import net.norlanex.localresmanager.ResourceManager;

public class SSLWebClientDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Null shows an empty message, since TextView treats null text as empty.
     */
    private CharSequence mMessage;
    /**
     * May be null; a button tap then only dismisses.
     */
    private ProceedOrCancelListener proceedOrCancelListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.dialog_fragment_two_buttons, container);
        ((TextView) rootView.findViewById(R.id.dialog_fragment_base_title)).setText(ResourceManager.getInstance(getActivity()).getText("myseat_webview_android_alert_title"));
        ((TextView) rootView.findViewById(R.id.dialog_fragment_base_message)).setText(mMessage);

        Button left = (Button) rootView.findViewById(R.id.myseat_dialog_fragment_two_buttons_left);
        left.setText(ResourceManager.getInstance(getActivity()).getText("myseat_webview_android_alert_button_cancel"));
        left.setOnClickListener(this);

        Button right = (Button) rootView.findViewById(R.id.myseat_dialog_fragment_two_buttons_right);
        right.setText(ResourceManager.getInstance(getActivity()).getText("myseat_webview_android_alert_button_continue"));
        right.setOnClickListener(this);

        // Back and outside taps are ignored, so closing always goes through onClick.
        setCancelable(false);

        return rootView;
    }

    public void setMessageText(CharSequence message) {
        mMessage = message;
    }

    public void setProceedOrCancelListener(ProceedOrCancelListener listener) {
        this.proceedOrCancelListener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.myseat_dialog_fragment_two_buttons_right:
                // Dismisses before notifying, so the listener runs after the dialog is gone.
                dismiss();
                if (this.proceedOrCancelListener != null) {
                    this.proceedOrCancelListener.proceed();
                }
                break;
            case R.id.myseat_dialog_fragment_two_buttons_left:
                dismiss();
                if (this.proceedOrCancelListener != null) {
                    this.proceedOrCancelListener.cancel();
                }
                break;
        }
    }

    /**
     * Listener for the proceed/cancel.
     */
    public interface ProceedOrCancelListener {

        void proceed();

        void cancel();

    }
}
