/*
 * Two-button confirmation dialog for deleting a photo, with localized title, message and button
 * texts. Cancel closes the dialog; OK only notifies the OnDeleteListener set by the caller and
 * leaves closing the dialog to it.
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

public class DeleteImageDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Both buttons are kept as fields so onClick can tell them apart by identity.
     */
    private Button mCancelButton;
    private Button mOkButton;

    /**
     * External listener
     */
    private OnDeleteListener onDeleteListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_fragment_two_buttons, container);

        ((TextView) view.findViewById(R.id.dialog_fragment_base_title))
                .setText(ResourceManager.getInstance(getActivity()).getText("myseat_parkingutility_alert_deletephoto_title"));
        ((TextView) view.findViewById(R.id.dialog_fragment_base_message))
                .setText(ResourceManager.getInstance(getActivity()).getText("myseat_parkingutility_alert_deletephoto_text"));

        mCancelButton = (Button) view.findViewById(R.id.myseat_dialog_fragment_two_buttons_left);
        mCancelButton.setText(ResourceManager.getInstance(getActivity()).getText("myseat_parkingutility_button_deletephoto_cancel"));
        mCancelButton.setOnClickListener(this);

        mOkButton = (Button) view.findViewById(R.id.myseat_dialog_fragment_two_buttons_right);
        mOkButton.setText(ResourceManager.getInstance(getActivity()).getText("myseat_parkingutility_button_deletephoto_ok"));
        mOkButton.setOnClickListener(this);

        // Not cancelable by back or by an outside touch, so only the buttons respond.
        setCancelable(false);
        return view;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener){
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    public void onClick(View view) {
        if (view == mCancelButton) {
            //Cancel button
            try {
                dismiss();
            } catch (IllegalStateException e) {
                dismissAllowingStateLoss();
            }
        } else if (view == mOkButton) {
            // With no listener set, OK does nothing and the dialog stays open.
            if(onDeleteListener != null){
                onDeleteListener.onDeleteListener();
            }
        }

    }

    /**
     * Called once per OK press; the dialog does not dismiss itself for the implementer.
     */
    public interface OnDeleteListener{
        void onDeleteListener();
    }
}
