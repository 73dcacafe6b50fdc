/*
 * Shows the manual screen for a selected id. makeIntent stores the id, a screen name and the
 * origin screen. onCreate reads them from the extras and lets saved state override both, then
 * builds the toolbar, a ManualModulsFragment with its presenter, and the search view set up by
 * BaseInteractiveActivity.
 */
package com.cydafen.myseat.oldcode.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cydafen.myseat.R;
import com.cydafen.myseat.oldcode.presenter.ManualModulsPresenter;
import com.cydafen.myseat.oldcode.ui.fragment.ManualModulsFragment;
import com.cydafen.myseat.oldcode.ui.view.ManualSearchView;
import com.cydafen.myseat.oldcode.utils.ActivityUtils;

import net.norlanex.localresmanager.ResourceManager;

public class ManualModulsActivity extends BaseInteractiveActivity {

    private static final String SELECTED_ID = "SELECTED_ID";
    private String selectedId;
    private String screenName;

    public static Intent makeIntent(Context context, String selectedId, String screenName, String fromActivity) {
        return new Intent(context, ManualModulsActivity.class)
                .putExtra(SELECTED_ID, selectedId)
                .putExtra("SCREEN_NAME", screenName)
                .putExtra("FROM_ACTIVITY", fromActivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_manual_interactive);
        // getExtras returns null for an intent without extras, so the fields stay null unless
        // saved state supplies them.
        if (getIntent().getExtras() != null) {
            selectedId = getIntent().getExtras().getString(SELECTED_ID);
            screenName = getIntent().getExtras().getString("SCREEN_NAME");
        }
        // This must come before the toolbar and fragment setup, since both use the restored
        // screenName and selectedId.
        restoreInstanceState(savedInstanceState);
        setUpWhiteToolbar();
        showDashboard();
        manualSearchView = (ManualSearchView) findTypedViewById(R.id.search_view);
        configSearchView();
        initSearch();
    }

    /**
     * A fragment restored into contentFrame keeps its own arguments; only when none exists is one
     * built from the current id and screen name. The presenter is recreated on each onCreate.
     */
    private void showDashboard() {
        ManualModulsFragment saved = (ManualModulsFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (saved == null) {
            saved = ManualModulsFragment.newInstance(selectedId, screenName);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), saved, R.id.contentFrame);
        }
        new ManualModulsPresenter(saved);

    }

    private void setUpWhiteToolbar() {
        View viewById = findTypedViewById(R.id.toolbar_layout);
        if (viewById != null) {
            setToolbarLayout(viewById);
            setToolbarTitle(ResourceManager.getInstance(this).getText("myseat_manual_text_title").toString());
            showToolbarBackButton(true, screenName);
        }
    }

    /**
     * Writes both fields under the keys restoreInstanceState checks.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SELECTED_ID, selectedId);
        outState.putString("SCREEN_NAME", screenName);
    }

    /**
     * Each key replaces its field only when it is present; a null bundle on first launch changes
     * nothing.
     */
    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        super.restoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(SELECTED_ID)) {
                selectedId = savedInstanceState.getString(SELECTED_ID);
            }
            if (savedInstanceState.containsKey("SCREEN_NAME")) {
                screenName = savedInstanceState.getString("SCREEN_NAME");
            }
        }
    }

}
