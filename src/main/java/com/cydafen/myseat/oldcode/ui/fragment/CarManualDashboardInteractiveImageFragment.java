/*
 * Shows a car image loaded with Glide and works in one of two modes chosen by the isInDetail
 * argument: a preview whose whole image opens the landscape activity when tapped, or an
 * interactive view that overlays hotspot markers placed from percentage coordinates.
 * startPresenter calls the presenter's start, configHotspotSM and drawHotspotSM with the current
 * hotspot, and the view callbacks showImage, addHotspot and showTutorial draw the result. Each
 * marker carries its ManualHotspotEntity in its view tag. A tap on a marker navigates to that
 * hotspot's anchor, a long press shows the tooltip text, and lifting the finger hides it again.
 * The marker nearest the top is kept in mHighestHotspotView as the anchor for the landscape
 * tutorial, and currentHotspot is kept across saved state.
 */
package com.cydafen.myseat.oldcode.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager;
import com.cydafen.myseat.database.entities.UserVehiclesEntity;
import com.cydafen.myseat.database.entities.manual.ManualHotspotEntity;
import com.cydafen.myseat.database.entities.manual.ManualHotspotImageEntity;
import com.cydafen.myseat.oldcode.controller.CarManualManager;
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager;
import com.cydafen.myseat.oldcode.presenter.contract.CarManualInteractiveImageContract;
import com.cydafen.myseat.oldcode.tasks.GenericDatabaseTask;
import com.cydafen.myseat.oldcode.ui.activity.CarManualInteractiveImageLandscapeActivity;
import com.cydafen.myseat.oldcode.utils.AnalyticsUtils;
import com.cydafen.myseat.oldcode.utils.Log;
import com.cydafen.myseat.oldcode.utils.ManualGuideUtils;
import com.cydafen.myseat.oldcode.utils.ManualUtils;

import kotlin.Lazy;

import org.koin.java.standalone.KoinJavaComponent;

public class CarManualDashboardInteractiveImageFragment extends BaseFragment implements CarManualInteractiveImageContract.View,
        View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    /**
     * Resolved lazily by Koin on the first getValue call, and only read here for the dongle serial
     * number sent with analytics events.
     */
    private Lazy<DataPlugManager>dataPlugManager = KoinJavaComponent.inject(DataPlugManager.class);

    private CarManualInteractiveImageContract.Presenter presenter;

    private ImageView carImage;
    /**
     * Decoded from the same drawable as the markers and used only for its pixel size, so each
     * marker can be centred on its point.
     */
    private Bitmap icon;
    private TextView mTextDescription;
    private FrameLayout container;

    /**
     * True for the interactive mode with markers and tutorial, false for the preview mode where
     * the whole image is one tap target.
     */
    private boolean isInDetail;
    private ManualHotspotImageEntity currentHotspot;
    private String vin;
    private int carSlidePosition;

    /**
     * Null until the first marker is added; afterwards it is the marker with the smallest top
     * margin.
     */
    private View mHighestHotspotView;

    private static final String VIN = "VIN";
    private static final String CURRENT_HOTSPOT = "CURRENT_HOTSPOT";
    private static final String IS_IN_DETAIL = "IS_IN_DETAIL";
    private static final String CAR_SLIDE_POSITION = "CAR_SLIDE_POSITION";
    private static final String HOTSPOT_ID = "HOTSPOT_ID";

    private static final String TAG = "CarManualLandscape";

    /**
     * hotspotId must not be null, because configView calls trim on it.
     */
    public static CarManualDashboardInteractiveImageFragment newInstance(String vin,
                                                                         String hotspotId,
                                                                         boolean isInDetail,
                                                                         int carSlidePosition) {
        //isInDetail tells us if it should be used as an image view or as a interactive model
        CarManualDashboardInteractiveImageFragment fragment = new CarManualDashboardInteractiveImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(VIN, vin);
        bundle.putString(HOTSPOT_ID, hotspotId);
        bundle.putBoolean(IS_IN_DETAIL, isInDetail);
        bundle.putInt(CAR_SLIDE_POSITION, carSlidePosition);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void configView() {
        vin = getArguments().getString(VIN);
        // If saved state exists, onViewCreated replaces this with the saved hotspot.
        currentHotspot = CarManualManager.getHotspotImageEntityForId(getArguments().getString(HOTSPOT_ID).trim());
        isInDetail = getArguments().getBoolean(IS_IN_DETAIL);
        carSlidePosition = getArguments().getInt(CAR_SLIDE_POSITION);
        icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_elipse);

        carImage = (ImageView) $(R.id.car_manual_dashboard_interactive_car_image);
        container = (FrameLayout) $(R.id.car_manual_dashboard_interactive_container);
        mTextDescription = (TextView) $(R.id.text_brief);

        // Only the preview listens for taps on the whole image; in the interactive mode taps are
        // handled by the markers.
        if (!isInDetail) {
            carImage.setOnClickListener(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    /**
     * Shows the car_image drawable while loading and if the load fails. DiskCacheStrategy.NONE
     * keeps nothing on disk, so each load goes back to the URL.
     */
    private void loadSVGIntoImageView(final String imageURL, final ImageView imageView) {

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.car_image)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.car_image);

        Glide.with(this)
                .load(imageURL)
                .apply(options)
                .into(imageView);
    }

    @Override
    protected void startPresenter() {
        // With no presenter set, nothing is loaded or drawn. The hotspot is configured before it
        // is drawn.
        if (presenter != null) {
            presenter.start();
            presenter.configHotspotSM(currentHotspot);
            presenter.drawHotspotSM(currentHotspot);
        }
    }

    @Override
    public void showImage(String imageUrl) {
        loadSVGIntoImageView(imageUrl, carImage);
    }

    @Override
    public void addHotspot(final ManualHotspotEntity hotspot) {
        // In the preview mode this does nothing, so no markers are created.
        if (isInDetail) {
            // Posted so that it runs after the work already queued on the view, when the image's
            // measured size and drawable are normally in place for the placement maths.
            carImage.post(new Runnable() {
                @Override
                public void run() {
                    // The fragment may have left its activity by the time the runnable runs; then
                    // the marker is skipped.
                    if (getActivity() != null) {
                        ImageView hotspotView = new ImageView(getActivity());
                        hotspotView.setImageResource(R.drawable.ic_elipse);
                        hotspotView.setTag(hotspot);

                        // Drawable aspect divided by view aspect, with hotspot X and Y read as
                        // percentages. Example: a 1000x1000 drawable in an 800x400 view gives 1 /
                        // 2 = 0.5. Then marginLeft = 800*0.5*x/100 + 800*0.25, so x=50 gives 400.
                        // The height is filled, so marginTop = 400*y/100, and y=50 gives 200.
                        double imgProportion = ((double) carImage.getDrawable().getIntrinsicWidth() / carImage.getDrawable().getIntrinsicHeight()) / ((double) carImage.getMeasuredWidth() / (double) carImage.getMeasuredHeight());
                        // A value below 1 means the image is narrower than the view for its
                        // height, so only that share of the width holds image. scaleY works the
                        // same way for height when the value is above 1.
                        double scaleX = Math.min(1, imgProportion);
                        double scaleY = Math.min(1, 1 / imgProportion);

                        double marginLeft = ((carImage.getMeasuredWidth() * scaleX) * hotspot.getX()) / 100;
                        // Adds half of the empty band beside a centred image, so the percentage is
                        // measured from the image's own left edge.
                        marginLeft += (carImage.getMeasuredWidth() * (1 - scaleX)) / 2;
                        double marginTop = ((carImage.getMeasuredHeight() * scaleY) * hotspot.getY()) / 100;
                        marginTop += (carImage.getMeasuredHeight() * (1 - scaleY)) / 2;

                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

                        // Moves the marker up and left by half the icon size so its centre, not
                        // its corner, sits on the point. Integer division drops an odd half pixel.
                        marginLeft -= (icon.getWidth() / 2);
                        marginTop -= (icon.getHeight() / 2);

                        params.setMargins((int) marginLeft, (int) marginTop, 0, 0);

                        // One fragment instance handles click, long click and touch for every
                        // marker, and tells markers apart by their tags.
                        hotspotView.setOnClickListener(CarManualDashboardInteractiveImageFragment.this);
                        hotspotView.setOnLongClickListener(CarManualDashboardInteractiveImageFragment.this);
                        hotspotView.setOnTouchListener(CarManualDashboardInteractiveImageFragment.this);
                        container.addView(hotspotView, params);

                        // Compares truncated top margins. With a strict less-than, the earlier
                        // marker stays on a tie.
                        if (null == mHighestHotspotView || (int) marginTop < ((FrameLayout.LayoutParams) mHighestHotspotView.getLayoutParams()).topMargin) {
                            mHighestHotspotView = hotspotView;
                        }
                    }
                }
            });
        }
    }

    @Override
    public void showTutorial() {
        if (isInDetail) {
            // Shown only in the interactive mode, and only while this preference flag reads false
            // (false is also the default).
            if (!SharedPreferencesManager.getBooleanValue("MYSEAT_MANUAL_TUTORIAL_LANDSCAPE_COMPLETED", false)) {
                // Posted to the same view's queue, so it runs after any marker runnables posted
                // before it, and mHighestHotspotView already includes those markers.
                carImage.post(new Runnable() {
                    @Override
                    public void run() {
                        ManualGuideUtils manualGuideUtils = new ManualGuideUtils(getContext());
                        manualGuideUtils.setHotSpotView(mHighestHotspotView);
                        manualGuideUtils.startLandscapeGuide();
                    }
                });

            }
        }
    }

    @Override
    public void analyticsHotSpotLongPress(String state, String pageTag, String carName) {
        // Sends the fixed screen labels together with the dongle serial number and the given
        // state.
        AnalyticsUtils.trackManualImageCar("ManualImageCar", "MAN01_1_screen_view", "Car Manual", dataPlugManager.getValue().getDongleSerialNumber(), state);
    }

    @Override
    public void setPresenter(CarManualInteractiveImageContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void onClick(View v) {
        // A tap on the preview image opens the landscape activity with the same vin, hotspot and
        // slide position. Nothing happens while currentHotspot is null.
        if (v.getId() == R.id.car_manual_dashboard_interactive_car_image) {
            if (currentHotspot != null) {
                AnalyticsUtils.trackManualImage("ManualImage", "MAN01-Car_Manual_Interactive", "Car Manual", dataPlugManager.getValue().getDongleSerialNumber(), currentHotspot.getTitle());
                startActivity(CarManualInteractiveImageLandscapeActivity.makeIntent(getContext(), vin, currentHotspot, carSlidePosition));
            }
        } else if (isViewAHotspot(v)) {

            ManualHotspotEntity hotspot = (ManualHotspotEntity) v.getTag();
            // gotoIdActivity may return no task. A task it does return is observed before it runs,
            // so its result is not missed.
            GenericDatabaseTask<UserVehiclesEntity> task = ManualUtils.gotoIdActivity(this, getContext(), vin, hotspot.getAnchor(), carSlidePosition);
            if (task != null) {
                observeTask(task);
                task.execute();
            }

            Log.v(TAG, "Pos X: " + v.getX() + " Pos Y: " + v.getY());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.car_manual_dashboard_interactive_car_image) {
            // Returning false leaves long presses on the main image unconsumed.
            return false;
        }

        if (isViewAHotspot(v)) {

            ManualHotspotEntity hotspot = (ManualHotspotEntity) v.getTag();
            // Returning true below consumes the long press, so no click, and therefore no
            // navigation, follows while the tooltip is shown.
            presenter.getVehicleToSendAnalytics(hotspot.getTooltip(), hotspot.getImage().getImageUrl());
            mTextDescription.setText(hotspot.getTooltip());
            mTextDescription.setVisibility(View.VISIBLE);
            Log.v(TAG, "View is a hotspot and has been longpressed");
            return true;
        }
        return false;
    }

    private boolean isViewAHotspot(View v) {
        return v instanceof ImageView
                && v.getTag() != null
                && v.getTag() instanceof ManualHotspotEntity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hides the tooltip when the finger lifts. Returning false lets the click and long-click
        // handling still run.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mTextDescription.setVisibility(View.GONE);
        }
        return false;
    }

    private void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // Only the hotspot is restored; vin, mode and slide position come back from the arguments.
        currentHotspot = (ManualHotspotImageEntity) savedInstanceState.getSerializable(CURRENT_HOTSPOT);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(CURRENT_HOTSPOT, currentHotspot);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_car_manual_dashboard_interactive_image;
    }
}
