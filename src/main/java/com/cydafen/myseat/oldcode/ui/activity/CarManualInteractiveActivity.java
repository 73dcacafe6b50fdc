/*
 * Interactive car manual screen. It reads its origin and slide position, shows the dashboard
 * fragment, and then wires the search view inherited from BaseInteractiveActivity. The order
 * matters: state is restored before the fragment is built from it, and the search view is assigned
 * before it is configured. The toolbar's share button is routed to the dashboard presenter, and
 * back simply finishes.
 */
package com.cydafen.myseat.oldcode.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cydafen.myseat.R;
import com.cydafen.myseat.oldcode.presenter.CarManualDashboardPresenter;
import com.cydafen.myseat.oldcode.ui.fragment.CarManualDashboardFragment;
import com.cydafen.myseat.oldcode.ui.view.ManualSearchView;
import com.cydafen.myseat.oldcode.utils.ActivityUtils;
import com.cydafen.myseat.oldcode.utils.AnalyticsUtils;

import net.norlanex.localresmanager.ResourceManager;

public class CarManualInteractiveActivity extends BaseInteractiveActivity implements BaseActivity.ToolbarOnShareButtonClick {

    private CarManualDashboardPresenter mPresenter;

    /**
     * The extras put here are the ones BaseInteractiveActivity.restoreInstanceState reads on a
     * fresh start.
     */
    public static Intent makeIntent(Context context, String fromActivity, int carSlidePosition) {
        return new Intent(context, CarManualInteractiveActivity.class)
                .putExtra(FROM_ACTIVITY, fromActivity)
                .putExtra(CAR_SLIDE_POSITION, carSlidePosition);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_manual_interactive);
        setUpWhiteToolbar();
        // Must run before showDashboard, because a new dashboard fragment is created with
        // fromActivity and carSlidePosition.
        restoreInstanceState(savedInstanceState);
        showDashboard();
        // The search view must be set before configSearchView and initSearch, which both use it.
        manualSearchView=(ManualSearchView) findTypedViewById(R.id.search_view);
        configSearchView();
        initSearch();
        AnalyticsUtils.trackScreen("MAN01-Car_Manual_Interactive", null, "Car Manual");

    }


    private void showDashboard() {
        CarManualDashboardFragment carManualDashboardFragment = (CarManualDashboardFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (carManualDashboardFragment == null) {
            carManualDashboardFragment = CarManualDashboardFragment.newInstance(fromActivity, carSlidePosition);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), carManualDashboardFragment, R.id.contentFrame);
        }
        // The presenter is kept in a field so onShareButtonClick can call it.
        mPresenter = new CarManualDashboardPresenter(this, carManualDashboardFragment);
    }

    @Override
    public void onShareButtonClick() {
        mPresenter.shareManualPdf(this);
    }

    private void setUpWhiteToolbar() {
        View toolbar = findTypedViewById(R.id.toolbar_layout);
        // If the layout has no toolbar, the title, share button and back button are all skipped.
        if (toolbar!=null){
            setToolbarLayout(toolbar);
            setToolbarTitle(ResourceManager.getInstance(this).getText("myseat_manual_text_title").toString());
            showToolbarShareButton(this);
            showToolbarBackButton(true, "MAN01-Car_Manual_Interactive");
        }
    }

    @Override
    public void onBackPressed() {
        AnalyticsUtils.trackButtonAction("MAN01-Car_Manual_Interactive","ic_back" );
        // Overrides the inherited origin-based back logic. It always records the button event and
        // closes this screen.
        finish();
    }
}
