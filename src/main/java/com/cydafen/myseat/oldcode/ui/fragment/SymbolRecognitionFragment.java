/*
 * Shows a vehicle's warning symbols in a three-column grid and, when one is tapped, takes the user
 * to the matching manual content. It implements SymbolRecognitionContract.View: startPresenter
 * shows a loading dialog and starts the presenter, and results arrive through setCarName,
 * returnVehicle, showListOfSymbols, showNoDataView and the error methods. The vehicle stored by
 * returnVehicle is read later by symbol selection and by the connection-retry dialog, so both
 * depend on returnVehicle having run first. Opening a manual picks one of three routes: download
 * the interactive manual, go through the PDF flow, or search the interactive manual for the
 * symbol's tag.
 */
package com.cydafen.myseat.oldcode.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.SymbolEntity;
import com.cydafen.myseat.database.entities.UserVehiclesEntity;
import com.cydafen.myseat.oldcode.controller.VehiclesManager;
import com.cydafen.myseat.oldcode.model.SearchManualItem;
import com.cydafen.myseat.oldcode.presenter.contract.SymbolRecognitionContract;
import com.cydafen.myseat.oldcode.tasks.GenericDatabaseTask;
import com.cydafen.myseat.oldcode.ui.activity.CarManualDownloadActivity;
import com.cydafen.myseat.oldcode.ui.adapter.SymbolRecognitionAdapter;
import com.cydafen.myseat.oldcode.ui.components.SeatTextView;
import com.cydafen.myseat.oldcode.ui.dialog.NoConnectionDialog;
import com.cydafen.myseat.oldcode.ui.dialog.ServerErrorDialog;
import com.cydafen.myseat.oldcode.utils.AnalyticsUtils;
import com.cydafen.myseat.oldcode.utils.ApplicationUtils;
import com.cydafen.myseat.oldcode.utils.FeaturesByCountryUtils;
import com.cydafen.myseat.oldcode.utils.ManualUtils;
import com.cydafen.myseat.oldcode.utils.VinUtils;

import java.io.File;
import java.util.List;

import net.norlanex.localresmanager.ResourceManager;

public class SymbolRecognitionFragment extends BaseManualFragment implements
        SymbolRecognitionContract.View, SymbolRecognitionAdapter.OnItemSelectedListener {

    /**
     * Used by both the GridLayoutManager and the adapter, so the grid's column count and the
     * adapter's layout stay in agreement.
     */
    private static final int SPAN_COUNT = 3;

    private SymbolRecognitionContract.Presenter presenter;
    private RecyclerView gridRecycler;
    private TextView noDataTextView;
    private SymbolRecognitionAdapter adapter;
    /**
     * Stays null until returnVehicle is called; the retry listener in showConnectionError reads
     * its VIN without a null check.
     */
    private UserVehiclesEntity mVehicle;
    private SeatTextView titleTextView;

    public SymbolRecognitionFragment() {
    }

    public static SymbolRecognitionFragment newInstance() {
        return new SymbolRecognitionFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_symbol_recognition;
    }

    @Override
    protected void configView() {
        initializeTitleTextView();
        setGridAdapter();
        setNoDataTextView();
        AnalyticsUtils.trackScreen("HEL02_0-Help_Symbol_Recognition", null, "My Car - Help");
        showLoadingDialog();
    }

    @Override
    public void setPresenter(SymbolRecognitionContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void startPresenter() {
        showLoadingDialog();
        presenter.start();
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void onDownloadPdf(String url, String tag) {
        presenter.downloadPDF(url, tag);
    }

    /**
     * Set the grid adapter to show the symbols.
     */
    private void setGridAdapter() {
        // Only the layout manager is attached here; the adapter is created on the first
        // showListOfSymbols call.
        gridRecycler = (RecyclerView) $(R.id.grid);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT,
                GridLayoutManager.VERTICAL, false);
        gridRecycler.setLayoutManager(gridLayoutManager);
    }

    private void setNoDataTextView() {
        noDataTextView = (TextView) $(R.id.msa_symbol_recognition_no_data_text);
        noDataTextView.setText(ResourceManager.getInstance(getContext())
                .getString("myseat_symbolrecognition_text_emptycard"));
    }

    private void initializeTitleTextView() {
        titleTextView = (SeatTextView) $(R.id.msa_symbol_recognition_title_text);
    }

    @Override
    public void setCarName(String carName) {
        // Joins a localized prefix, a space and the car name, so a prefix "Model" and the name
        // "Ibiza" give "Model Ibiza".
        String displayTitle = ResourceManager.getInstance(getContext())
                .getString("myseat_symbolrecognition_text_carmodel")
                + " " + carName;
        titleTextView.setText(displayTitle);
    }

    @Override
    public void returnVehicle(UserVehiclesEntity vehicle) {
        mVehicle = vehicle;
    }

    @Override
    public void showListOfSymbols(List<SymbolEntity> symbols) {
        gridRecycler.setVisibility(View.VISIBLE);
        noDataTextView.setVisibility(View.GONE);
        // The adapter is built once, on the first call, even if symbols is null. Later calls reuse
        // it and replace its items only when symbols is non-null, so a later null keeps the
        // previous list on screen.
        if (adapter == null) {
            adapter = new SymbolRecognitionAdapter(symbols, this, SPAN_COUNT);
            gridRecycler.setAdapter(adapter);
        } else if (symbols != null) {
            adapter.setItems(symbols);
        }
        // Runs after either branch. On the success path, this is the only place the loading dialog
        // is hidden.
        adapter.notifyDataSetChanged();
        hideLoadingDialog();
    }

    @Override
    public void showNoDataView() {
        gridRecycler.setVisibility(View.GONE);
        noDataTextView.setVisibility(View.VISIBLE);

    }

    @Override
    public void showServerError() {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        ServerErrorDialog errorDialog = new ServerErrorDialog();
        errorDialog.show(manager, "fragment_server_error");
    }

    @Override
    public void showConnectionError() {
        final FragmentManager manager = getActivity().getSupportFragmentManager();
        final NoConnectionDialog errorDialog = new NoConnectionDialog();
        errorDialog.setOnTryAgainListener(new NoConnectionDialog.OnTryAgainListener() {
            @Override
            public void onTryAgainListener() {
                // Retry downloads the symbols again for the stored vehicle's VIN, then closes the
                // dialog.
                presenter.downloadSymbols(mVehicle.getVin());
                errorDialog.dismiss();
            }
        });
        errorDialog.show(manager, "fragment_no_connection");
    }

    @Override
    public boolean hasInternetConnection() {
        return ApplicationUtils.isNetworkAvailable(getContext());
    }

    @Override
    public void onItemSelected(SymbolEntity symbol) {
        // The tap is forwarded only when the "func_manual" feature is enabled and a VIN has been
        // introduced; otherwise it is ignored.
        if(FeaturesByCountryUtils.checkFeature("func_manual")
                && !VinUtils.hasVINNotBeenIntroduced()) {
            presenter.openManual(mVehicle, symbol);
        }
    }

    private void downloadInteractiveCarManual() {
        Intent intent = CarManualDownloadActivity.makeIntent(getContext());
        startActivity(intent);
    }

    private void openCarManual(SymbolEntity symbol) {
        // Looks up the manual entry matching the symbol's VIN and manual tag. A null result shows
        // the no-content dialog instead of opening anything.
        SearchManualItem searchManualItem = ManualUtils.getMatchingItem(symbol.getVin(),
                symbol.getManualTag());
        if (searchManualItem != null) {
            AnalyticsUtils.trackScreen("HEL02_1-Help_Symbol_Recognition_Detail", null, "My Car - Help");
            GenericDatabaseTask<UserVehiclesEntity> _task = ManualUtils.launchActivity(this,
                    getActivity(), searchManualItem, "symbols", 0);
            // The task is observed before execute, so the observer is registered when the task
            // starts.
            observeTask(_task);
            _task.execute();
        } else {
            showNoMatchingItemInManualError();
        }
    }

    private void showNoMatchingItemInManualError() {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        // Reuses the server-error dialog, with localized title, message and button text for the
        // no-content case.
        ServerErrorDialog errorDialog = new ServerErrorDialog();

        ResourceManager resourceManager = ResourceManager.getInstance(getContext());
        errorDialog.setTitle(resourceManager.getString("myseat_manual_alert_no_content_title"));
        errorDialog.setText(resourceManager.getString("myseat_manual_alert_no_content_message"));
        errorDialog.setButtonText(resourceManager.getString("myseat_manual_alert_no_content_button_dismiss"));

        errorDialog.show(manager, "fragment_no_item_error");
    }

    @Override
    public void showDownloadSuccess(File pdfFile) {
        ApplicationUtils.openPdfActivity(getContext(), pdfFile);
    }

    @Override
    public void showDownloadError(final String pdfTag) {
        // With no network, the retry dialog checks again whether the PDF for this tag is
        // downloaded. With a network, a plain server-error dialog is shown, with no retry.
        if(!ApplicationUtils.isNetworkAvailable(getContext())) {
            FragmentManager manager = getActivity().getSupportFragmentManager();
            final NoConnectionDialog errorDialog = new NoConnectionDialog();
            errorDialog.setOnTryAgainListener(new NoConnectionDialog.OnTryAgainListener() {
                @Override
                public void onTryAgainListener() {
                    errorDialog.dismiss();
                    checkIfPdfIsDownloaded(pdfTag, SymbolRecognitionFragment.this);
                }
            });
            errorDialog.show(manager, "fragment_no_connection");
        } else {
            FragmentManager manager = getActivity().getSupportFragmentManager();
            ServerErrorDialog errorDialog = new ServerErrorDialog();
            errorDialog.show(manager, "fragment_server_error");
        }
    }

    @Override
    public void openManual(final UserVehiclesEntity vehicle, final SymbolEntity symbol) {
        showLoadingDialog();
        // The decision is posted 100 ms later on the view's UI thread, after the loading dialog is
        // shown, and runs there.
        noDataTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(vehicle != null){
                    // Three cases: interactive but not yet downloaded starts the download
                    // activity; not interactive goes to the PDF manual flow with the manual URL
                    // type; interactive and downloaded searches it for the symbol.
                    boolean isInteractive = vehicle.getManual().isHasInteractiveVersion();
                    if (isInteractive && !ManualUtils.interactiveDownloaded(vehicle)) {
                        downloadInteractiveCarManual();
                    } else if (!isInteractive) {
                        downloadOrGoToMultipleManualsActivity(VehiclesManager.getPdfByType(VehiclesManager.URL_TYPE_MANUAL), VehiclesManager.URL_TYPE_MANUAL,
                                SymbolRecognitionFragment.this, false);
                    } else {
                        openCarManual(symbol);
                    }
                } else {
                    showNoMatchingItemInManualError();
                }
                // Reached after every branch, including a null vehicle, so the dialog shown at the
                // start of openManual is always hidden here.
                hideLoadingDialog();
            }
        }, 100);
    }

    @Override
    public void onPause() {
        // Clears any loading dialog still showing, for example from configView or a pending
        // openManual, when the fragment pauses.
        hideLoadingDialog();
        super.onPause();
    }
}
