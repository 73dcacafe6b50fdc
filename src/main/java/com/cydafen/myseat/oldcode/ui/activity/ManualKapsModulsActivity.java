/*
 * Shows a manual section chosen by two ids. makeIntent packs the first id, the selected id, a
 * screen name and the origin screen into extras. onCreate reads them and lets saved state override
 * the ids, then builds the toolbar, a ManualKapsModulsFragment with its presenter, and the search
 * view from BaseInteractiveActivity.
 */
package com.cydafen.myseat.oldcode.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cydafen.myseat.R;
import com.cydafen.myseat.oldcode.presenter.ManualKapsModulsPresenter;
import com.cydafen.myseat.oldcode.ui.fragment.ManualKapsModulsFragment;
import com.cydafen.myseat.oldcode.ui.view.ManualSearchView;
import com.cydafen.myseat.oldcode.utils.ActivityUtils;

import net.norlanex.localresmanager.ResourceManager;

public class ManualKapsModulsActivity extends BaseInteractiveActivity {

    private static final String FIRST_ID = "FIRST_ID";
    private static final String SELECTED_ID = "SELECTED_ID";
    private String firstId;
    private String selectedId;
    private String screenName;

    public static Intent makeIntent(Context context, String firstId, String selectedId, String screenNameId,
                                    String fromActivity) {
        return new Intent(context, ManualKapsModulsActivity.class)
                .putExtra(FIRST_ID, firstId)
                .putExtra(SELECTED_ID, selectedId)
                .putExtra("FROM_ACTIVITY", fromActivity)
                .putExtra("SCREEN_NAME", screenNameId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_manual_interactive);
        if (getIntent().getExtras() != null) {
            firstId = getIntent().getExtras().getString(FIRST_ID);
            selectedId = getIntent().getExtras().getString(SELECTED_ID);
            screenName = getIntent().getExtras().getString("SCREEN_NAME");
        }
        // This runs after the extras are read, so saved ids take precedence: an intent SELECTED_ID
        // of "a" with a saved "b" leaves selectedId as "b".
        restoreInstanceState(savedInstanceState);
        setUpWhiteToolbar();
        showDashboard();
        manualSearchView = (ManualSearchView) findTypedViewById(R.id.search_view);
        configSearchView();
        initSearch();
    }

    /**
     * The fragment is told whether the origin was "search", compared ignoring case, so "SEARCH"
     * also gives true. A fragment already in contentFrame after recreation is reused unchanged,
     * and only a new presenter is attached to it.
     */
    private void showDashboard() {
        ManualKapsModulsFragment saved = (ManualKapsModulsFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (saved == null) {
            saved = ManualKapsModulsFragment.newInstance(firstId, selectedId, screenName,
                    fromActivity.equalsIgnoreCase("search"));
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), saved, R.id.contentFrame);
        }
        new ManualKapsModulsPresenter(saved);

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
     * Saves both ids under the keys restoreInstanceState reads; on recreation the screen name is
     * read from the intent again.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SELECTED_ID, selectedId);
        outState.putString(FIRST_ID, firstId);
    }

    /**
     * A key missing from the bundle leaves the value taken from the intent in place; with a null
     * bundle nothing changes.
     */
    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        super.restoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(FIRST_ID)) {
                firstId = savedInstanceState.getString(FIRST_ID);
            }
            if (savedInstanceState.containsKey(SELECTED_ID)) {
                selectedId = savedInstanceState.getString(SELECTED_ID);
            }
        }
    }
}
