/*
 * One-button error dialog. Title, message and button text can each be overridden by setters; any
 * left null falls back to a generic error string from ResourceManager. The overrides are applied
 * only when the view is created, so set them before showing. The button notifies the listener,
 * then dismisses the dialog.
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

public class ServerErrorDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView mTitleTextView;
    private TextView mMessageTextView;
    /**
     * Null means the default error description; the same null rule holds for the title and button
     * text below.
     */
    private String mTextToBeShown;
    /**
     * Package-private, unlike the other fields.
     */
    Button mOkButton;
    private String mTitle;
    private String mButtonText;
    private OnDialogButtonClickedListener onDialogButtonClickedListener = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
     super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.dialog_fragment_one_button_base, container);
        mTitleTextView = (TextView) rootView.findViewById(R.id.dialog_fragment_one_button_base_title);
        mMessageTextView = (TextView) rootView.findViewById(R.id.dialog_fragment_one_button_base_message);
        mOkButton = (Button) rootView.findViewById(R.id.dialog_fragment_one_button_base_ok_button);

        // Must run after the three views are looked up above, because it writes into them.
        populateWithText();

        mOkButton.setOnClickListener(this);

        setCancelable(false);
        return rootView;
    }

    /**
     * Each of the three texts falls back on its own; for example, a set title with a null message
     * shows the custom title over the default description.
     */
    private void populateWithText() {
        if (mTextToBeShown != null) {
            mMessageTextView.setText(mTextToBeShown);
        } else {
            mMessageTextView.setText(ResourceManager.getInstance(getActivity()).getText("myseat_generic_alert_error_description"));
        }

        if (mTitle != null) {
            mTitleTextView.setText(mTitle);
        } else {
            mTitleTextView.setText(ResourceManager.getInstance(getActivity()).getText("myseat_generic_alert_error_title"));
        }

        if(mButtonText != null) {
            mOkButton.setText(mButtonText);
        } else {
            mOkButton.setText(ResourceManager.getInstance(getActivity()).getText("myseat_generic_alert_error_button"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_fragment_one_button_base_ok_button:
                if(onDialogButtonClickedListener != null) {
                    onDialogButtonClickedListener.onErrorRegistrationButtonClicked();
                }
                // dismiss throws IllegalStateException after the state has been saved, so the
                // fallback closes it without keeping state.
                try {
                    dismiss();
                } catch (IllegalStateException e) {
                    dismissAllowingStateLoss();
                }
                break;
        }
    }

    /**
     * Only stores the text. It shows on the next onCreateView, since populateWithText is called
     * only there.
     */
    public void setText(final String text) {
        mTextToBeShown = text;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setButtonText(String buttonText) {
        this.mButtonText = buttonText;
    }

    public OnDialogButtonClickedListener getOnDialogButtonClickedListener() {
        return onDialogButtonClickedListener;
    }

    public void setOnDialogButtonClickedListener(OnDialogButtonClickedListener onDialogButtonClickedListener) {
        this.onDialogButtonClickedListener = onDialogButtonClickedListener;
    }

    public interface OnDialogButtonClickedListener {
        /**
         * called when the dialog button is pressed
         */
        void onErrorRegistrationButtonClicked();
    }
 }
