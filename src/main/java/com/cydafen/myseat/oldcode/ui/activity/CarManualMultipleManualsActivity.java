/*
 * Lists several manual PDFs of one type and can also offer manual search. makeIntent packs the
 * list, type, origin and flags. onCreate tracks the screen, titles the toolbar by PDF type,
 * restores the base state, attaches the list fragment, and then sets up search. The order matters:
 * the analytics call sets mScreenName before setUpWhiteToolbar uses it for the back button. When
 * not interactive, the overridden configSearchView hides search, so no text listeners are wired.
 */
package com.cydafen.myseat.oldcode.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.manual.ManualUrlEntity;
import com.cydafen.myseat.oldcode.controller.VehiclesManager;
import com.cydafen.myseat.oldcode.presenter.CarManualMultipleManualsPresenter;
import com.cydafen.myseat.oldcode.ui.fragment.CarManualMultipleManualsFragment;
import com.cydafen.myseat.oldcode.ui.view.ManualSearchView;
import com.cydafen.myseat.oldcode.utils.ActivityUtils;
import com.cydafen.myseat.oldcode.utils.AnalyticsUtils;

import java.util.ArrayList;
import java.util.List;

import net.norlanex.localresmanager.ResourceManager;

public class CarManualMultipleManualsActivity extends BaseInteractiveActivity {

    private static final String PDF_LIST = "PDF_LIST";
    private static final String IS_INTERACTIVE = "IS_INTERACTIVE";
    private static final String PDF_TYPE = "PDF_TYPE";
    private static final String SHOW_SEARCHVIEW = "SHOW_SEARCHVIEW";
    /**
     * Set only by analyticsTrackScreen, so it is null until that method runs.
     */
    private String mScreenName;

    public static Intent makeIntent(Context context,
                                    List<ManualUrlEntity> pdfList,
                                    int typePdf,
                                    String fromActivity,
                                    boolean isInteractive,
                                    boolean showSearchView) {
        Intent mIntent = new Intent(context, CarManualMultipleManualsActivity.class);
        // The list is copied into an ArrayList so it can be stored as a Serializable extra and
        // cast back in showDashboard.
        mIntent.putExtra(PDF_LIST, new ArrayList<>(pdfList));
        mIntent.putExtra(PDF_TYPE, typePdf);
        mIntent.putExtra(IS_INTERACTIVE, isInteractive);
        // No CAR_SLIDE_POSITION is put here, so the inherited restore gives carSlidePosition its
        // default of 0.
        mIntent.putExtra(FROM_ACTIVITY, fromActivity);
        mIntent.putExtra(SHOW_SEARCHVIEW, showSearchView);
        return mIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_manual_interactive);
        // Must run before setUpWhiteToolbar, which passes the mScreenName set here to
        // showToolbarBackButton.
        analyticsTrackScreen(getIntent().getBooleanExtra(IS_INTERACTIVE, true));
        setUpWhiteToolbar();
        // Restores fromActivity, which onBackPressed in the base class uses to choose where back
        // leads.
        restoreInstanceState(savedInstanceState);
        showDashboard();
        manualSearchView = (ManualSearchView) findTypedViewById(R.id.search_view);
        // Visibility changes only when the extra is present; otherwise the layout's own setting
        // stays. makeIntent always puts it.
        if(getIntent().hasExtra(SHOW_SEARCHVIEW)) {
            if (getIntent().getBooleanExtra(SHOW_SEARCHVIEW, true)) {
                manualSearchView.setVisibility(View.VISIBLE);
            }else{
                manualSearchView.setVisibility(View.GONE);
            }
        }
        configSearchView();
    }

    private void showDashboard() {
        CarManualMultipleManualsFragment carManualMultipleManualsFragment = (CarManualMultipleManualsFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        if (carManualMultipleManualsFragment == null) {
            // The extra is cast back to the ArrayList type that makeIntent put in. It is read only
            // when no fragment exists yet.
            carManualMultipleManualsFragment = CarManualMultipleManualsFragment.newInstance((ArrayList<ManualUrlEntity>) getIntent().getSerializableExtra(PDF_LIST));
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    carManualMultipleManualsFragment, R.id.contentFrame);
        }

        new CarManualMultipleManualsPresenter(this, carManualMultipleManualsFragment);
    }

    @Override
    public void configSearchView() {
        if (getIntent().getBooleanExtra(IS_INTERACTIVE, true)) {
            super.configSearchView();
            initSearch();
        }
        else {
            manualSearchView.hideSearch();
        }
    }

    private void analyticsTrackScreen(boolean isInteractive) {
        if (isInteractive) {
            mScreenName = "MAN01-Car_Manual_Interactive";
            AnalyticsUtils.trackScreen("MAN01-Car_Manual_Interactive", null, "Car Manual");
        }
        else {
            // This name is also what the toolbar back button receives.
            mScreenName = "MAN01-Car_Manual_No_Interactive";
            AnalyticsUtils.trackScreen("MAN01-Car_Manual_No_Interactive", null, "Car Manual");
        }
    }

    private void setUpWhiteToolbar() {
        View toolbar = findTypedViewById(R.id.toolbar_layout);
        if (toolbar != null) {
            setToolbarLayout(toolbar);
            // A missing extra defaults to the manual type. A type matching none of the cases
            // leaves the title unset but still shows the back button.
            switch (getIntent().getIntExtra(PDF_TYPE, VehiclesManager.URL_TYPE_MANUAL)) {
                case VehiclesManager.URL_TYPE_MANUAL:
                    setToolbarTitle(ResourceManager.getInstance(this).getText("myseat_manual_text_carmanual").toString());
                    break;
                case VehiclesManager.URL_TYPE_RADIO:
                    setToolbarTitle(ResourceManager.getInstance(this).getText("myseat_newci_manual_static_list_radio").toString());
                    break;
                case VehiclesManager.URL_TYPE_RESCUE_SHEET:
                    setToolbarTitle(ResourceManager.getInstance(this).getText("myseat_newci_manual_static_list_pdfrescuesheet").toString());
                    break;
            }
            showToolbarBackButton(true, mScreenName);
        }
    }
}
