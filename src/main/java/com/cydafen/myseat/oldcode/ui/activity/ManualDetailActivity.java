/*
 * Shows one manual entry chosen by id. makeIntent packs the id, the origin screen and a slide
 * position into extras. onCreate builds the toolbar, restores state, attaches a
 * ManualDetailFragment for that id with its presenter, then sets up the search view from
 * BaseInteractiveActivity. Back navigation depends on which screen is still running and where this
 * one was opened from.
 */
package com.cydafen.myseat.oldcode.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cydafen.myseat.MySeatApplication;
import com.cydafen.myseat.R;
import com.cydafen.myseat.oldcode.presenter.ManualDetailPresenter;
import com.cydafen.myseat.oldcode.ui.fragment.ManualDetailFragment;
import com.cydafen.myseat.oldcode.ui.view.ManualSearchView;
import com.cydafen.myseat.oldcode.utils.ActivityUtils;

import net.norlanex.localresmanager.ResourceManager;

public class ManualDetailActivity extends BaseInteractiveActivity {
    private static final String SELECTED_ID = "SELECTED_ID";


    /**
     * A null context is replaced by the application context, so callers without an activity can
     * still build the intent.
     */
    public static Intent makeIntent(Context context, String selectedId, String fromActivity, int carSlidePosition) {
		if (context == null) {
			context = MySeatApplication.getContext();
		}
	
        return new Intent(context, ManualDetailActivity.class)
                .putExtra(SELECTED_ID, selectedId)
                .putExtra("FROM_ACTIVITY", fromActivity)
                .putExtra("CAR_SLIDE_POSITION", carSlidePosition);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_manual_interactive);
        setUpWhiteToolbar();
        restoreInstanceState(savedInstanceState);
        showDashboard();
        manualSearchView = (ManualSearchView) findTypedViewById(R.id.search_view);
        configSearchView();
        initSearch();
    }

    /**
     * The id is taken from the launching intent only when a fresh fragment is made; after
     * recreation the restored fragment keeps its own arguments, and only a new presenter is
     * attached to it.
     */
    private void showDashboard() {
        ManualDetailFragment saved = (ManualDetailFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (saved == null) {
            saved = ManualDetailFragment.newInstance(getIntent().getStringExtra(SELECTED_ID));
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), saved, R.id.contentFrame);
        }
        new ManualDetailPresenter(saved);

    }

    private void setUpWhiteToolbar() {
        View viewById = findTypedViewById(R.id.toolbar_layout);
        if (viewById != null) {
            setToolbarLayout(viewById);
            setToolbarTitle(ResourceManager.getInstance(this).getText("myseat_manual_text_title").toString());
            showToolbarBackButton(true, "MAN01-Car_Manual_Section-%s");
        }
    }

    /**
     * Three cases are checked in order. If SymbolRecognitionActivity is running, it is brought
     * forward with CLEAR_TOP, which finishes the activities above it, and this one finishes. If
     * the origin is not "other" in any letter case, the default back runs. Otherwise
     * CarManualInteractiveActivity is opened with the stored origin and slide position.
     */
    @Override
    public void onBackPressed() {
        if (ActivityUtils.isActivityRunning(getBaseContext(), SymbolRecognitionActivity.class)){

            Intent intent = SymbolRecognitionActivity.makeIntent(this);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }
        if(!fromActivity.equalsIgnoreCase("other")) {
            super.onBackPressed();
        }else {
            Intent intent = CarManualInteractiveActivity.makeIntent(this, fromActivity, carSlidePosition);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }
}
