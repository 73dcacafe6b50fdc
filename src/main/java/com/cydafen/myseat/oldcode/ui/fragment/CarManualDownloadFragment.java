/*
 * Welcome screen offering to download the interactive manual. configView fills the title,
 * description and button text from ResourceManager keys, wires the button and tracks the screen. A
 * button tap logs an analytics event that includes whether the network is available, then asks the
 * presenter to download. showDownloadError, showConnectionError and openNextActivity are the
 * contract's view callbacks for the results. The error paths show dialogs through the activity's
 * fragment manager, and the no-connection dialog offers a retry that calls the presenter again.
 * The noConnectionDialog field is shared between the retry listener and onPause.
 */
package com.cydafen.myseat.oldcode.ui.fragment;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager;
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonOrange;
import com.cydafen.myseat.oldcode.presenter.contract.CarManualDownloadContract;
import com.cydafen.myseat.oldcode.ui.activity.CarManualInteractiveActivity;
import com.cydafen.myseat.oldcode.ui.components.SeatTextView;
import com.cydafen.myseat.oldcode.ui.dialog.NoConnectionDialog;
import com.cydafen.myseat.oldcode.ui.dialog.ServerErrorDialog;
import com.cydafen.myseat.oldcode.utils.AnalyticsUtils;
import com.cydafen.myseat.oldcode.utils.ApplicationUtils;

import kotlin.Lazy;

import net.norlanex.localresmanager.ResourceManager;

import org.koin.java.standalone.KoinJavaComponent;

public class CarManualDownloadFragment extends BaseFragment implements CarManualDownloadContract.View, View.OnClickListener {
    /**
     * Resolved lazily by Koin and only read for the dongle serial number sent with the analytics
     * event.
     */
    private Lazy<DataPlugManager>dataPlugManager = KoinJavaComponent.inject(DataPlugManager.class);

    private CarManualDownloadContract.Presenter presenter;

    /**
     * Holds the most recently shown no-connection dialog and is replaced each time one is shown.
     * onPause and the retry listener dismiss it through this field.
     */
    private NoConnectionDialog noConnectionDialog;

    public static CarManualDownloadFragment newInstance() {
        return new CarManualDownloadFragment();
    }

    @Override
    protected void configView() {
        SeatButtonOrange download = (SeatButtonOrange)$(R.id.car_manual_download_button);
        SeatTextView title = (SeatTextView)$(R.id.car_manual_download_text);
        SeatTextView description = (SeatTextView)$(R.id.car_manual_download_description);

        title.setText(ResourceManager.getInstance(getActivity()).getString("myseat_navigationguidedownload_text_title"));
        description.setText(ResourceManager.getInstance(getActivity()).getString("myseat_navigationguidedownload_text_description"));
        download.setText(ResourceManager.getInstance(getActivity()).getString("myseat_navigationguidedownload_button_download"));
        download.setOnClickListener(this);

        // Tracked each time the view is configured, not when the download happens.
        AnalyticsUtils.trackScreen("MAN00-Car_Manual_Download", null, "Car Manual");
    }

    @Override
    protected void startPresenter() {
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public void showDownloadError() {
        // The dialog is chosen by connectivity at the moment of the error: offline shows the retry
        // dialog, online shows a server error dialog with no retry.
        if(!ApplicationUtils.isNetworkAvailable(getContext())) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            noConnectionDialog = new NoConnectionDialog();
            noConnectionDialog.setOnTryAgainListener(new NoConnectionDialog.OnTryAgainListener() {
                @Override
                public void onTryAgainListener() {
                    // Dismissed before retrying, because a new failure shows a new dialog.
                    noConnectionDialog.dismiss();
                    presenter.downloadInteractiveManual();
                }
            });
            noConnectionDialog.show(fragmentManager, "fragment_no_connection");
        }
        else {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            ServerErrorDialog serverErrorDialog = new ServerErrorDialog();
            serverErrorDialog.show(fragmentManager, "fragment_server_error");
        }
    }

    @Override
    public final void showConnectionError() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        noConnectionDialog = new NoConnectionDialog();
        noConnectionDialog.setOnTryAgainListener(new NoConnectionDialog.OnTryAgainListener() {
            @Override
            public void onTryAgainListener() {
                noConnectionDialog.dismiss();
                presenter.downloadInteractiveManual();
            }
        });
        noConnectionDialog.show(fragmentManager, "fragment_no_connection");
    }

    @Override
    public void openNextActivity() {
        // The current activity is finished so that going back does not return to the download
        // screen.
        startActivity(CarManualInteractiveActivity.makeIntent(getActivity(), "other",0));
        getActivity().finish();
    }

    @Override
    public void analyticsDownloadManualButton (String state, String pageTag) {
        AnalyticsUtils.trackDownloadManual(state, pageTag);
    }

    @Override
    public void setPresenter(CarManualDownloadContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        
        if (viewId == R.id.car_manual_download_button) {
            // Network availability is sent as the string "true" or "false".
            AnalyticsUtils.trackDownloadCarManual("DownloadManual", "MAN01-Car_Manual_Interactive_Welcome", "Car Manual", dataPlugManager.getValue().getDongleSerialNumber(), Boolean.toString(ApplicationUtils.isNetworkAvailable(getContext())));
            presenter.downloadInteractiveManual();
        }
    }

    @Override
    public void onPause() {
        // Dismissed on pause only while it is still added to its fragment manager.
        if (noConnectionDialog != null && noConnectionDialog.isAdded()) {
            noConnectionDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_car_manual_download;
    }
}
