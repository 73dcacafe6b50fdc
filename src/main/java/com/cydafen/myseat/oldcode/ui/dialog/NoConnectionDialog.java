/*
 * Shows an offline dialog with a connect button on the right and a dismiss button on the left.
 * Arguments from newInstance decide whether it shows both buttons or runs in one-button mode. A
 * custom message and the listeners are set through setters; the message is read only in
 * onCreateView. The connect button only notifies its listener and leaves the dialog open. The
 * dismiss button notifies first, then closes the dialog.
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

public class NoConnectionDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Argument keys written by newInstance and read in onCreateView.
     */
    private static String EXTRA_SHOW_CANCEL = "EXTRA_SHOW_CANCEL";
    private static String EXTRA_CANCEL_DONGLE_PROCESS = "EXTRA_CANCEL_DONGLE_PROCESS";

    private Button mConnectButton;
    private Button mDismissButton;
    private TextView mTitleText;
    private TextView mMessageText;

    private OnTryAgainListener onTryAgainListener;
    private OnCancelListener onCancelListener;

    /**
     * Custom message; null means the default offline message. It is read only when the view is
     * created, so set it before showing.
     */
    private String text = null;
    /**
     * Field defaults match the fallbacks used when the arguments are missing.
     */
    private boolean showCancelButton = true;
    private boolean isCancelDongleProcess = false;

    /**
     * Options go into the arguments bundle, which the framework restores when it recreates the
     * fragment.
     */
    public static NoConnectionDialog newInstance(boolean showCancel, boolean isCancelDongleProcess) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_SHOW_CANCEL, showCancel);
        bundle.putBoolean(EXTRA_CANCEL_DONGLE_PROCESS, isCancelDongleProcess);

        NoConnectionDialog dialog = new NoConnectionDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style must be set before the dialog is created, which happens after onCreate.
        setStyle(STYLE_NO_TITLE, R.style.AlphaBackgroundDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            showCancelButton = bundle.getBoolean(EXTRA_SHOW_CANCEL, true);
            isCancelDongleProcess = bundle.getBoolean(EXTRA_CANCEL_DONGLE_PROCESS, false);
        }

        View rootView = inflater.inflate(R.layout.dialog_fragment_two_buttons, container);
        mTitleText = (TextView) rootView.findViewById(R.id.dialog_fragment_base_title);
        mTitleText.setText(ResourceManager.getInstance(getActivity()).getText("myseat_generic_alert_offline_title"));
        mMessageText = (TextView) rootView.findViewById(R.id.dialog_fragment_base_message);
        mMessageText.setText(text == null ? ResourceManager.getInstance(getActivity()).getText("myseat_generic_alert_offline_message") : text);
        mConnectButton = (Button) rootView.findViewById(R.id.myseat_dialog_fragment_two_buttons_right);
        mConnectButton.setText(ResourceManager.getInstance(getActivity()).getText("myseat_generic_alert_offline_button_connect"));
        mConnectButton.setOnClickListener(this);
        mDismissButton = (Button) rootView.findViewById(R.id.myseat_dialog_fragment_two_buttons_left);
        mDismissButton.setText(ResourceManager.getInstance(getActivity()).getText("myseat_generic_alert_offline_button_dismiss"));
        mDismissButton.setOnClickListener(this);
        // Only the buttons can close the dialog. The connect button does not dismiss it, so the
        // caller must.
        setCancelable(false);

        // Runs after all texts are set, so one-button mode overrides them, including any custom
        // message.
        if (!showCancelButton) {
            setModeOneButton(isCancelDongleProcess);
        }

        return rootView;
    }

    /**
     * Hides the dismiss button and resets title and message to the offline defaults. With
     * cancelDongleProcess it shows error texts and a try-again label instead. It uses the view
     * fields, so onCreateView must have run first.
     */
    public void setModeOneButton(boolean cancelDongleProcess) {
        mDismissButton.setVisibility(View.GONE);
        mTitleText.setText(ResourceManager.getInstance(getActivity()).getText("myseat_generic_alert_offline_title"));
        mMessageText.setText(ResourceManager.getInstance(getActivity()).getText("myseat_generic_alert_offline_message"));

        if (cancelDongleProcess) {
            mTitleText.setText(ResourceManager.getInstance(getActivity()).getText("myseat_generic_alert_error_title"));
            mMessageText.setText(ResourceManager.getInstance(getActivity()).getText("myseat_otherseatapps_server_error_seatapps_default"));
            mConnectButton.setText(ResourceManager.getInstance(getActivity()).getText("myseat_addcar_alert_error_button_tryagain"));
        }
    }

    public void setMessageText(final String text) {
        this.text = text;
    }

    public void setOnTryAgainListener(OnTryAgainListener onTryAgainListener) {
        this.onTryAgainListener = onTryAgainListener;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    /**
     * Uses the title view, so it needs onCreateView to have run.
     */
    public void hideTitle() {
        mTitleText.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.myseat_dialog_fragment_two_buttons_right:
                // The connect button only notifies; the dialog stays open.
                if (onTryAgainListener != null) {
                    onTryAgainListener.onTryAgainListener();
                }
                break;
            case R.id.myseat_dialog_fragment_two_buttons_left:
                // The cancel listener runs before the dismiss.
                if (onCancelListener != null) {
                    onCancelListener.onCancelListener();
                }
                // dismiss throws IllegalStateException once the state has been saved; the fallback
                // dismisses without keeping that state.
                try {
                    dismiss();
                } catch (IllegalStateException e) {
                    dismissAllowingStateLoss();
                }
                break;
        }
    }

    /**
     * Listener for the dismiss button
     */
    public interface OnCancelListener {
        void onCancelListener();
    }

    /**
     * Listener for the try again button
     */
    public interface OnTryAgainListener {
        void onTryAgainListener();
    }

}
