/*
 * Shows a manual section chosen by a teil index. The index and screen name arrive as intent extras
 * and feed a ManualEntryFragment and its presenter; the screen name also goes to the toolbar back
 * button. The search view from BaseInteractiveActivity is configured last.
 */
package com.cydafen.myseat.oldcode.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cydafen.myseat.R;
import com.cydafen.myseat.oldcode.presenter.ManualEntryPresenter;
import com.cydafen.myseat.oldcode.ui.fragment.ManualEntryFragment;
import com.cydafen.myseat.oldcode.ui.view.ManualSearchView;
import com.cydafen.myseat.oldcode.utils.ActivityUtils;

import net.norlanex.localresmanager.ResourceManager;

public class ManualEntryActivity extends BaseInteractiveActivity {

    private static final String SELECTED_TEIL = "SELECTED_TEIL";
    private String teilIndex;
    private String screenName;

    public static Intent makeIntent(Context context, String teilIndex, String screenName, String fromActivity) {
        Intent intent = new Intent(context, ManualEntryActivity.class);
        intent.putExtra(SELECTED_TEIL, teilIndex);
        intent.putExtra("SCREEN_NAME", screenName);
        intent.putExtra("FROM_ACTIVITY", fromActivity);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_manual_interactive);
        restoreInstanceState(savedInstanceState);
        // Extras are read after restoreInstanceState, so when the intent carries them they replace
        // the restored values.
        if (getIntent().getExtras() != null) {
            teilIndex = getIntent().getExtras().getString(SELECTED_TEIL);
            screenName = getIntent().getExtras().getString("SCREEN_NAME");
        }
        // This must run after the extras are read, because the back button is given screenName.
        setUpWhiteToolbar();
        showDashboard();
        manualSearchView = (ManualSearchView) findTypedViewById(R.id.search_view);
        configSearchView();
        initSearch();
    }

    /**
     * An existing fragment in contentFrame is kept after recreation; a missing one is built from
     * teilIndex and screenName. A new presenter is made for it on every onCreate.
     */
    private void showDashboard() {
        ManualEntryFragment saved = (ManualEntryFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (saved == null) {
            saved = ManualEntryFragment.newInstance(teilIndex, screenName);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), saved, R.id.contentFrame);
        }
        new ManualEntryPresenter(saved);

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
     * Each key overwrites its field only when it is present in the bundle; a null bundle, as on
     * first launch, changes nothing.
     */
    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        super.restoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(SELECTED_TEIL)) {
                teilIndex = savedInstanceState.getString(SELECTED_TEIL);
            }
            if (savedInstanceState.containsKey("SCREEN_NAME")) {
                screenName = savedInstanceState.getString("SCREEN_NAME");
            }
        }
    }

    /**
     * Stores the screen name under the same key the intent uses, so restoreInstanceState can read
     * it back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("SCREEN_NAME", screenName);

    }


}
