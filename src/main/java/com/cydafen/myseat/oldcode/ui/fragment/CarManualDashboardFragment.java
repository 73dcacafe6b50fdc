/*
 * The car manual dashboard screen: a vertical list of sections and, above it, an optional pager of
 * interactive hotspot images, both driven by a presenter given through setPresenter. On the first
 * resume with a presenter it starts the presenter once and asks for vehicle URLs. The presenter
 * then fills the list through clearList, addSection and refreshList, and calls
 * showInteractiveImage, the error methods and the download methods. Tapping a section routes by
 * its id to symbol recognition, a PDF manual, multimedia or the interactive manual entry. The
 * image list, selected page and VIN are saved so the pager can be rebuilt after recreation.
 */
package com.cydafen.myseat.oldcode.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.manual.ManualHotspotImageEntity;
import com.cydafen.myseat.database.entities.manual.ManualUrlEntity;
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager;
import com.cydafen.myseat.oldcode.controller.VehiclesManager;
import com.cydafen.myseat.oldcode.model.CarManualSection;
import com.cydafen.myseat.oldcode.presenter.contract.CarManualDashboardContract;
import com.cydafen.myseat.oldcode.ui.activity.CarManualMultimediaActivity;
import com.cydafen.myseat.oldcode.ui.activity.ManualEntryActivity;
import com.cydafen.myseat.oldcode.ui.activity.SymbolRecognitionActivity;
import com.cydafen.myseat.oldcode.ui.adapter.CarManualDashboardAdapter;
import com.cydafen.myseat.oldcode.ui.components.SeatViewPager;
import com.cydafen.myseat.oldcode.ui.dialog.NoConnectionDialog;
import com.cydafen.myseat.oldcode.ui.dialog.ServerErrorDialog;
import com.cydafen.myseat.oldcode.utils.AnalyticsUtils;
import com.cydafen.myseat.oldcode.utils.ApplicationUtils;
import com.cydafen.myseat.oldcode.utils.ManualGuideUtils;
import com.cydafen.myseat.oldcode.utils.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CarManualDashboardFragment extends BaseManualFragment implements CarManualDashboardContract.View,
        View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Argument keys written by newInstance.
     */
    private static final String FROM_ACTIVITY = "FROM_ACTIVITY";
    private static final String CAR_SLIDE_POSITION = "CAR_SLIDE_POSITION";
    /**
     * Saved-state keys used by onSaveInstanceState and onRestoreInstanceState.
     */
    private static final String POSITION = "POSITION";
    private static final String LIST = "List";
    private static final String VIN = "VIN";
    private CarManualDashboardContract.Presenter presenter;
    //UI
    private SeatViewPager viewPager;
    private RecyclerView mSectionsList;
    private CarManualDashboardAdapter carManualDashboardAdapter;
    /**
     * Makes startPresenter load only once per fragment instance, not on every resume.
     */
    private boolean mHasLoadedData = false;
    /**
     * Page to select in the pager: taken from the arguments or saved state, then kept current by
     * onPageSelected.
     */
    private int currentPosition;
    private NoConnectionDialog noConnectionDialog = null;
    /**
     * Typed as ArrayList so it can be stored in the Bundle as a Serializable.
     */
    private ArrayList<ManualHotspotImageEntity> hotspotsImages;
    /**
     * Set by analyticsTrackScreen and passed on to the multimedia and PDF manual screens.
     */
    private boolean mIsInteractive;
    private String vin;


    public static CarManualDashboardFragment newInstance(String fromActivity, int carSlidePosition) {
        CarManualDashboardFragment fragment = new CarManualDashboardFragment();
        Bundle args = new Bundle();
        args.putString(FROM_ACTIVITY, fromActivity);
        args.putInt(CAR_SLIDE_POSITION, carSlidePosition);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_car_manual_dashboard;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // configView has already run here, so the pager exists and can be rebuilt from saved
        // images without waiting for the presenter.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
            if (hotspotsImages != null) {
                showInteractiveImage(vin, hotspotsImages);
            }
        } else {
            // Fresh start: the initial page comes from the carSlidePosition argument, defaulting
            // to 0.
            currentPosition = getArguments().getInt(CAR_SLIDE_POSITION, 0);
        }
    }

    @Override
    protected void configView() {
        viewPager = $(R.id.car_manual_dashboard_view_pager);
        mSectionsList = $(R.id.car_manual_dashboard_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSectionsList.setLayoutManager(layoutManager);
        carManualDashboardAdapter = new CarManualDashboardAdapter(getActivity());
        carManualDashboardAdapter.setOnItemClickListener(this);
        mSectionsList.setAdapter(carManualDashboardAdapter);
        // Page changes update currentPosition, which is saved and restored.
        viewPager.addPageChangeListener(this);
    }

    @Override
    public void onDownloadPdf(String urlPdf, String namePdf) {
        presenter.downloadPDF(urlPdf, namePdf);
    }

    @Override
    protected void startPresenter() {
        // With no presenter yet, nothing loads on that resume; a later resume loads once the
        // presenter is set.
        if (presenter != null) {
            if (!mHasLoadedData) {
                mHasLoadedData = true;
                presenter.start();
                presenter.loadVehicleUrls();
            }
        }
    }

    @Override
    public void onPageSelected(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //nothing to do
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //nothing to do
    }

    @Override
    public void setPresenter(CarManualDashboardContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void showInteractiveImage(String vin, List<ManualHotspotImageEntity> hotspotsImages) {
        // The presenter must pass an ArrayList, otherwise this cast throws ClassCastException.
        this.hotspotsImages = (ArrayList<ManualHotspotImageEntity>) hotspotsImages;
        this.vin = vin;
        int widthToPUTViewPager = ScreenUtils.getScreenWidth(getActivity());
        // Height keeps a 154:87 ratio to the screen width; for a width of 1080 it is 1080 * 87 /
        // 154 = 610 after integer division.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthToPUTViewPager, (widthToPUTViewPager * 87) / 154);
        viewPager.setLayoutParams(params);
        // The child fragment manager is used because the pages are nested inside this fragment.
        CarManualDashboardFragmentAdapter carManualFragmentAdapter = new CarManualDashboardFragmentAdapter(getChildFragmentManager(), hotspotsImages, vin);
        viewPager.setAdapter(carManualFragmentAdapter);
        viewPager.setShowSideArrows(true);
        viewPager.showZoomInImg(true);
        // Posted so the page is selected after the new adapter has been applied, and the pager
        // becomes visible only once positioned.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(currentPosition);
                viewPager.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void hideInteractiveImage() {
        viewPager.setVisibility(View.GONE);
    }

    @Override
    public void addSection(CarManualSection section) {
        // Only adds to the adapter's data; refreshList must follow for the rows to appear.
        carManualDashboardAdapter.getSections().add(section);
    }

    @Override
    public void refreshList() {
        carManualDashboardAdapter.notifyDataSetChanged();
    }

    @Override
    public void clearList() {
        carManualDashboardAdapter.getSections().clear();
    }

    @Override
    public void showMultimedia() {
        startActivity(CarManualMultimediaActivity.makeIntent(getContext(), mIsInteractive));
    }

    @Override
    public void showServerError() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        ServerErrorDialog dialog = new ServerErrorDialog();
        dialog.show(fragmentManager, "fragment_server_error");
    }

    @Override
    public void showConnectionError() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        final NoConnectionDialog dialog = new NoConnectionDialog();
        // Retry closes the dialog and asks the presenter for the vehicle URLs again.
        dialog.setOnTryAgainListener(new NoConnectionDialog.OnTryAgainListener() {
            @Override
            public void onTryAgainListener() {
                dialog.dismiss();
                presenter.loadVehicleUrls();
            }
        });
        dialog.show(fm, "fragment_no_connection");
    }

    @Override
    public void showDownloadSuccess(File option) {
        ApplicationUtils.openPdfActivity(getContext(), option);
    }

    @Override
    public void onClick(View v) {
        // The clicked container's tag must hold its CarManualSection, or the cast fails.
        if (v.getId() == R.id.car_manual_dashboard_section_container) {
            CarManualSection section = (CarManualSection) v.getTag();
            onOptionSelected(section);
        }
    }

    @Override
    public void onOptionSelected(CarManualSection section) {
        switch (section.getId()) {
            case symbolRecognition:
                startActivity(SymbolRecognitionActivity.makeIntent(getActivity()));
                break;
            case kCarManualPdf:
                // The same number selects the PDF type and is passed on as the PDF type of the
                // multiple-manuals screen.
                List<ManualUrlEntity> instructionManual = VehiclesManager.getPdfByType(VehiclesManager.URL_TYPE_MANUAL);
                downloadOrGoToMultipleManualsActivity(instructionManual, VehiclesManager.URL_TYPE_MANUAL, this, mIsInteractive);
                break;
            case kRadio:
                List<ManualUrlEntity> radioManual = VehiclesManager.getPdfByType(VehiclesManager.URL_TYPE_RADIO);
                downloadOrGoToMultipleManualsActivity(radioManual, VehiclesManager.URL_TYPE_RADIO, this, mIsInteractive);
                break;
            case kRescueSheet:
                List<ManualUrlEntity> rescueSheet = VehiclesManager.getPdfByType(VehiclesManager.URL_TYPE_RESCUE_SHEET);
                downloadOrGoToMultipleManualsActivity(rescueSheet, VehiclesManager.URL_TYPE_RESCUE_SHEET, this, mIsInteractive);
                break;
            case kMultimedia:
                showMultimedia();
                break;
            case kInteractive:
                // Replaces vin with the favourite vehicle's VIN, which onSaveInstanceState later
                // saves; the VIN is then removed from the section title.
                vin = VehiclesManager.getUserFavouriteVehicle().getVin();
                // Example: with title "ABC Lights" and VIN "ABC", the module is
                // "MAN01-Car_Manual_Section- Lights".
                String module = String.format("MAN01-Car_Manual_Section-%s", section.getTitle().replace(vin, ""));
                AnalyticsUtils.trackManualScreenModulInteraction("MAN01-Car_Manual_Section-Datos_técnicos" + section.getTitle().replace(vin, ""), "Car Manual");
                AnalyticsUtils.trackButtonAction("MAN01-Car_Manual_Interactive", module);
                // The FROM_ACTIVITY argument given to newInstance is passed through to the entry
                // screen.
                startActivity(ManualEntryActivity.makeIntent(getContext(), section.getInteractiveId(), module, getArguments().getString(FROM_ACTIVITY)));
                break;
            default:
                break;
        }
    }


    @Override
    public void analyticsTrackScreen(boolean isInteractive) {
        mIsInteractive = isInteractive;
        if (isInteractive) {
            AnalyticsUtils.trackScreen("MAN01-Car_Manual_Interactive", null, "Car Manual");
        } else {
            AnalyticsUtils.trackScreen("MAN01-Car_Manual_No_Interactive", null, "Car Manual");
        }
    }

    @Override
    public void checkIsGuideNeeded() {
        // The guide starts whenever the tutorial flag is unset, defaulting to false; this class
        // never sets the flag.
        if (!SharedPreferencesManager.getBooleanValue("MYSEAT_MANUAL_TUTORIAL_COMPLETED", false)) {
            ManualGuideUtils manualGuideUtils = new ManualGuideUtils(getContext());
            manualGuideUtils.startGuide();
            manualGuideUtils.setSectionsView(mSectionsList);
        }
    }

    @Override
    public void showDownloadError(String namePdf) {
        final String pdfName = namePdf;

        // The dialog depends on connectivity: no network shows the retry dialog, otherwise the
        // server error dialog.
        if (!ApplicationUtils.isNetworkAvailable(getContext())) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            // Kept in a field so onDestroy can dismiss it.
            noConnectionDialog = new NoConnectionDialog();

            noConnectionDialog.setOnTryAgainListener(new NoConnectionDialog.OnTryAgainListener() {
                @Override
                public void onTryAgainListener() {
                    noConnectionDialog.dismiss();
                    // Retry runs the download check again with namePdf as its argument and this
                    // fragment as listener.
                    checkIfPdfIsDownloaded(pdfName, CarManualDashboardFragment.this);
                }
            });
            noConnectionDialog.show(fm, "fragment_no_connection");
        } else {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            ServerErrorDialog dialog = new ServerErrorDialog();
            dialog.show(fragmentManager, "fragment_server_error");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // dismissAllowingStateLoss is used because onDestroy can come after the state has been
        // saved.
        if (noConnectionDialog != null && noConnectionDialog.isVisible()) {
            noConnectionDialog.dismissAllowingStateLoss();
        }
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
        // Null when no images were saved, and then onViewCreated skips rebuilding the pager.
        hotspotsImages = (ArrayList<ManualHotspotImageEntity>) savedInstanceState.getSerializable(LIST);
        currentPosition = savedInstanceState.getInt(POSITION);
        vin = savedInstanceState.getString(VIN);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(LIST, hotspotsImages);
        outState.putInt(POSITION, currentPosition);
        outState.putString(VIN, vin);
    }
}
