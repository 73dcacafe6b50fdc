/*
 * Full-screen hotspot image viewer. The intent carries a VIN, a hotspot id and a slide position,
 * which are passed into a new image fragment unless one already exists in the container. A
 * presenter is bound on every creation, and the close button finishes the activity.
 */
package com.cydafen.myseat.oldcode.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.manual.ManualHotspotImageEntity;
import com.cydafen.myseat.oldcode.presenter.CarManualInteractivePresenter;
import com.cydafen.myseat.oldcode.ui.fragment.CarManualDashboardInteractiveImageFragment;
import com.cydafen.myseat.oldcode.utils.ActivityUtils;
import com.cydafen.myseat.oldcode.utils.AnalyticsUtils;

public class CarManualInteractiveImageLandscapeActivity extends BaseActivity implements View.OnClickListener {

    private static final String EXTRA_VIN = "EXTRA_VIN";
    private static final String EXTRA_HOTSPOT = "EXTRA_HOTSPOT";
    /**
     * Same key string as the base class constant, so callers using either produce the same extra.
     */
    private static final String CAR_SLIDE_POSITION = "CAR_SLIDE_POSITION";


    /**
     * Only the hotspot's id is placed in the intent, not the entity itself.
     */
    public static Intent makeIntent(Context context, String vin, ManualHotspotImageEntity hotspot, int carSlidePosition) {
        return new Intent(context, CarManualInteractiveImageLandscapeActivity.class)
                .putExtra(EXTRA_HOTSPOT, hotspot.getId())
                .putExtra(EXTRA_VIN, vin)
                .putExtra(CAR_SLIDE_POSITION, carSlidePosition);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotspot_landscape);
        final ImageButton mCloseButton = (ImageButton) findTypedViewById(R.id.close_button);
        mCloseButton.setOnClickListener(this);

        CarManualDashboardInteractiveImageFragment mCarManualFragment;
        mCarManualFragment = (CarManualDashboardInteractiveImageFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (mCarManualFragment == null) {
            // Extras are read only when building a new fragment. The VIN is trimmed, the slide
            // position defaults to 0, and the fragment is given the literal true.
            mCarManualFragment = CarManualDashboardInteractiveImageFragment
                    .newInstance(getIntent().getStringExtra(EXTRA_VIN).trim(),
                            getIntent().getStringExtra(EXTRA_HOTSPOT),
                            true,
                            getIntent().getIntExtra(CAR_SLIDE_POSITION,
                                    0));
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    mCarManualFragment, R.id.contentFrame);
        }
        AnalyticsUtils.trackScreen("MAN01_1_screen_view", null, "Car Manual");
        // The presenter is bound even when a fragment restored after recreation is reused.
        new CarManualInteractivePresenter(mCarManualFragment);


    }

    @Override
    public void onClick(View v) {
        // Clicks from any view other than the close button are ignored.
        if (v.getId() == R.id.close_button) {
            finish();
        }
    }
}
