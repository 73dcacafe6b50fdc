/*
 * Shows the crash screen. configView binds a title, a detail text and two buttons, fills their
 * labels from ResourceManager, and asks the presenter whether the developer-details button may
 * appear. The presenter must be set before configView runs, because setViews calls it without a
 * null check, as does startPresenter. Button clicks go to the presenter, which answers through
 * goToNextActivity to reload or through showCrashDetailsDialog with the error text.
 */
package com.cydafen.myseat.oldcode.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonGhostBlack;
import com.cydafen.myseat.oldcode.presenter.contract.CrashScreenContract;
import com.cydafen.myseat.oldcode.ui.dialog.CustomCrashDialog;

import net.norlanex.localresmanager.ResourceManager;

/**
 * Main class for the Crash view for MySeat
 */
public class CrashScreenFragment extends BaseFragment implements View.OnClickListener,
        CrashScreenContract.View {

    private CrashScreenContract.Presenter mPresenter;

    private TextView mErrorTitleText;
    private TextView mErrorDetailText;
    private SeatButtonGhostBlack mReloadButton;
    private SeatButtonGhostBlack mDevDetails;

    public static CrashScreenFragment newInstance() {
        return new CrashScreenFragment();
    }

    @Override
    protected final int getLayoutResource() {
        return R.layout.fragment_crash_screen;
    }

    @Override
    protected final void configView() {
        // These fields are assigned here and used by setViews and by the presenter callbacks
        // below.
        mErrorTitleText = (TextView) $(R.id.myseat_fragment_crash_screen_error_title);
        mErrorDetailText = (TextView) $(R.id.myseat_fragment_crash_screen_error_detail);
        mReloadButton = (SeatButtonGhostBlack) $(R.id.myseat_fragment_crash_screen_reaload);
        mDevDetails = (SeatButtonGhostBlack) $(R.id.myseat_fragment_crash_screen_dev_detail);

        setViews();
    }

    @Override
    protected final void startPresenter() {
        mPresenter.start();
    }

    /**
     * Set the view texts from the resource manager and the click listeners
     */
    private void setViews() {

        // Texts come from ResourceManager keys rather than Android string resources.
        mErrorTitleText.setText(ResourceManager.getInstance(getActivity()).getText("myseat_crash_text_title"));
        mErrorDetailText.setText(ResourceManager.getInstance(getActivity()).getText("myseat_crash_text_description"));
        mReloadButton.setText(ResourceManager.getInstance(getActivity()).getText("myseat_crash_button_reload"));
        // This fragment is the click listener for both buttons, and onClick tells them apart by
        // id.
        mReloadButton.setOnClickListener(this);

        // Setup the dev button
        mDevDetails.setOnClickListener(this);
        // Hidden by default; only showDevDetailsOption, called by the presenter, makes it visible.
        mDevDetails.setVisibility(View.GONE);
        mDevDetails.setText(ResourceManager.getInstance(getContext()).getString("myseat_socialseat_button_moreinfo"));

        // Runs after the button is hidden, so if the presenter calls showDevDetailsOption right
        // away, the GONE above does not undo it.
        mPresenter.checkBuildConfig();
    }

    @Override
    public final void setPresenter(CrashScreenContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public final boolean isActive() {
        return isAdded();
    }


    @Override
    public final void onClick(View v) {
        // Ids other than the two buttons fall through and do nothing.
        switch (v.getId()) {
            case R.id.myseat_fragment_crash_screen_reaload:
                mPresenter.reloadView();
                break;
            case R.id.myseat_fragment_crash_screen_dev_detail:
                mPresenter.getCrashDetails();
                break;
        }
    }

    @Override
    public final void goToNextActivity(Class<?> activityClass) {
        Context context = getActivity();
        Intent intent = new Intent(context, activityClass);
        // Finishing the host after starting the next activity keeps back navigation from returning
        // to the crash screen.
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    @Override
    public final void showDevDetailsOption() {
        mDevDetails.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showCrashDetailsDialog(String errorDetails) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // The error details are handed to the dialog through its factory method and shown under a
        // fixed tag.
        CustomCrashDialog dialog = CustomCrashDialog.newInstance(errorDetails);
        dialog.show(fm, "fragment_custom_crash");
    }
}
