/*
 * Runs a step-by-step coach-mark tutorial over a BaseActivity with TutoShowcase, taking every text
 * from ResourceManager keys. Each call to showStep builds a new showcase, and its button dismisses
 * it and calls showStep with the next step. The portrait chain therefore runs 0, 1, 2, 3, 4, and
 * the last step stores MYSEAT_MANUAL_TUTORIAL_COMPLETED in shared preferences. Step 42 is reached
 * only through startLandscapeGuide; it highlights the hot-spot view and stores a separate
 * landscape flag. Each step that is shown also reports an analytics screen.
 */
package com.cydafen.myseat.oldcode.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager;
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager;
import com.cydafen.myseat.oldcode.ui.activity.BaseActivity;
import com.cydafen.myseat.oldcode.ui.view.tutoshowcase.TutoShowcase;

import kotlin.Lazy;

import net.norlanex.localresmanager.ResourceManager;

import org.koin.java.standalone.KoinJavaComponent;

/**
 * Manual tutorial steps
 * 0 - Welcome popup, next step (1)
 * 1 - Search icon tip, next step (2)
 * 2 - Swipe tip, next step (3)
 * 3 - Tap to zoom img, next step (4)
 * 4 - Ready, closes the tutorial and sets the shared preference
 * 42 - Landscape tips
 */

public class ManualGuideUtils {
	private static final int WELCOME_STEP = 0;
	private static final int SEARCH_STEP = 1;
	private static final int SWIPE_STEP = 2;
	private static final int TAP_IMG_STEP = 3;
	private static final int SECTION_STEP = 4;
	/**
	 * Outside the 0 to 4 chain; no button in the chain leads to it.
	 */
	private static final int LANDSCAPE_STEP = 42;
	private static final String BULLET_CHAR = "\u2022 ";

	private static final String TAG = "ManualGuideUtils";

	/**
	 * Must be a BaseActivity, because showStep casts it; any other Context throws
	 * ClassCastException.
	 */
	private final Context mContext;
	private final ResourceManager mResManager;
	private View mHotSpotView;
	private RecyclerView mSectionsView;

	/**
	 * Resolved only when the welcome button is tapped, because that is the only place that reads
	 * the dongle serial number.
	 */
	private Lazy<DataPlugManager> dataPlugManager = KoinJavaComponent.inject(DataPlugManager.class);


	public ManualGuideUtils(final Context context) {
		mResManager = ResourceManager.getInstance(context);
		this.mContext = context;
	}

	public void startGuide() {
		showStep(WELCOME_STEP);
	}

	public void startLandscapeGuide() {
		showStep(LANDSCAPE_STEP);
	}

	private void showStep(final int step) {
		// A new showcase is created for every step, and each click listener closes over its own
		// instance.
		final TutoShowcase tutoShowcase = TutoShowcase.from((BaseActivity)mContext);
		switch (step) {
			case WELCOME_STEP:
				tutoShowcase.setContentView(R.layout.view_manual_guide_start_overlay).setTextViewContent(R.id.manual_guide_welcome_text,
						mResManager.getString("myseat_interactivemanual_text_coachmarkstep0title"))
					.setTextViewContent(R.id.manual_guide_welcome_desc, mResManager.getString("myseat_interactivemanual_text_coachmarkstep0description"))
					.configureButton(mResManager.getString("myseat_interactivemanual_button_coachmarkstep0"), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The tutorial start is tracked with the serial number only when the
							// user taps the button, not when the welcome screen appears.
							AnalyticsUtils.trackStartManualTutorial("StartManualTutorial",
									"MAN01-Car_Manual_Interactive_Welcome",
									"Car Manual",
									dataPlugManager.getValue().getDongleSerialNumber());
							Log.v(TAG, "On click");
							// The current overlay is removed before the next step builds and shows
							// its own.
							tutoShowcase.dismissWithoutAnimation();
							showStep(SEARCH_STEP);
						}
					})
					.show(false);
				AnalyticsUtils.trackScreen("MAN01-Car_Manual_Interactive_Welcome", null, "Car Manual");
				break;
			case SEARCH_STEP:
				tutoShowcase
					.setContentView(R.layout.view_manual_guide_overlay)
					.withDismissView(R.id.next_step_button)
					.configureButton(mResManager.getString("myseat_interactivemanual_button_coachmarknextstep"), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Log.v(TAG, "On click");
							tutoShowcase.dismissWithoutAnimation();
							showStep(SWIPE_STEP);
						}
					})
					.addText(mResManager.getString("myseat_interactivemanual_text_coachmarkstep1"))
					.setTextGravity(Gravity.END)
					.on(R.id.search_icon)
					.addCircle()
					.withBorder()
					.showWithoutAnimation(false);
				AnalyticsUtils.trackScreen("MAN01-Car_Manual_Interactive_Tutorial_1", null, "Car Manual");
				break;
			case SWIPE_STEP:
				tutoShowcase
					.setContentView(R.layout.view_manual_guide_overlay)
					.withDismissView(R.id.next_step_button)
					.configureButton(mResManager.getString("myseat_interactivemanual_button_coachmarknextstep"), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Log.v(TAG, "On click");
							tutoShowcase.dismissWithoutAnimation();
							showStep(TAP_IMG_STEP);
						}
					})
					.addText(mResManager.getString("myseat_interactivemanual_text_coachmarkstep2"))
					.setTextGravity(Gravity.END)
					.on(R.id.seat_view_pager_right_arrow)
					.addCircle()
					.withBorder()
					.showWithoutAnimation(false);
				AnalyticsUtils.trackScreen("MAN01-Car_Manual_Interactive_Tutorial_2", null, "Car Manual");
				break;
			case TAP_IMG_STEP:
				tutoShowcase
					.setContentView(R.layout.view_manual_guide_overlay)
					.withDismissView(R.id.next_step_button)
					.configureButton(mResManager.getString("myseat_interactivemanual_button_coachmarknextstep"), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Log.v(TAG, "On click");
							tutoShowcase.dismissWithoutAnimation();
							showStep(SECTION_STEP);
						}
					})
					.addText(mResManager.getString("myseat_interactivemanual_text_coachmarkstep3"))
					.setTextGravity(Gravity.CENTER)
					.on(R.id.seat_view_pager_zoom_in_img)
					.addCircle(1.2f)
					.withBorder()
					.showWithoutAnimation(false);
				AnalyticsUtils.trackScreen("MAN01-Car_Manual_Interactive_Tutorial_3", null, "Car Manual");
				break;
			case SECTION_STEP:
				tutoShowcase
					.setContentView(R.layout.view_manual_guide_overlay)
					.withDismissView(R.id.next_step_button)
					.configureButton(mResManager.getString("myseat_interactivemanual_button_coachmarklaststep"), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Log.v(TAG, "On click");
							// The last step dismisses with animation and records completion; it
							// does not call showStep again.
							tutoShowcase.dismiss();
							SharedPreferencesManager.setBooleanValue(
								"MYSEAT_MANUAL_TUTORIAL_COMPLETED", true);
						}
					})
					.addText(mResManager.getString("myseat_interactivemanual_text_coachmarkstep4"))
					.setTextGravity(Gravity.CENTER);
				// Highlights the first laid-out row of the sections list when one exists.
				// Otherwise, for example before setSectionsView is called or before the list has
				// laid out, it falls back to the view with id car_manual_dashboard_list. A set
				// mSectionsView is expected to have a layout manager.
				if(mSectionsView != null && mSectionsView.getLayoutManager().findViewByPosition(0) != null) {
					tutoShowcase.on(mSectionsView.getLayoutManager().findViewByPosition(0))
						.addRoundRect()
						.withBorder()
						.showWithoutAnimation(false);
				} else {
					tutoShowcase.on(R.id.car_manual_dashboard_list)
						.addRoundRect()
						.withBorder()
						.showWithoutAnimation(false);
				}
				AnalyticsUtils.trackScreen("MAN01-Car_Manual_Interactive_Tutorial_Ready", null, "Car Manual");
				break;
			case LANDSCAPE_STEP:
				// The landscape step has two click paths: this listener dismisses the overlay and
				// marks the landscape tutorial done, while the invisible configured button below
				// leads on to SECTION_STEP.
				tutoShowcase.addButtonListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								tutoShowcase.dismiss();
								SharedPreferencesManager.setBooleanValue(
										"MYSEAT_MANUAL_TUTORIAL_LANDSCAPE_COMPLETED", true);
							}
						});
				tutoShowcase.addButton(true);
				tutoShowcase.setContentView(R.layout.view_manual_guide_overlay)
						.withDismissView(R.id.next_step_button)
						.addText(getLandscapeInfoText())
						.setTextGravity(Gravity.START)
						.configureButtonInvisible(mResManager.getString("myseat_interactivemanual_button_coachmarknextstep"), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Log.v(TAG, "On click");
								tutoShowcase.dismissWithoutAnimation();
								showStep(SECTION_STEP);
							}
						})
				.showBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.background_rounded_grey, null))
						.on(mHotSpotView)
						.addCircle()
						.withBorder()
						.show(false);
				AnalyticsUtils.trackScreen("MAN01-Car_Manual_Interactive_Tutorial_Landscape", null, "Car Manual");
				break;
			default:
				break;
		}
	}

	/**
	 * Builds three lines: the title, then two lines each starting with BULLET_CHAR.
	 */
	private String getLandscapeInfoText() {
		return mResManager.getString("myseat_interactivemanual_text_coachmarklandcapeview1")
				+ "\n"
				+ BULLET_CHAR + mResManager.getString("myseat_interactivemanual_text_coachmarklandcapeview2")
				+ "\n"
				+ BULLET_CHAR + mResManager.getString("myseat_interactivemanual_text_coachmarklandcapeview3");
	}

	/**
	 * Read only by SECTION_STEP to choose which row to highlight.
	 */
	public void setSectionsView(final RecyclerView sectionsView) {
		this.mSectionsView = sectionsView;
	}

	/**
	 * Read only by the landscape step as the view to circle.
	 */
	public void setHotSpotView(final View mHotSpotView) {
		this.mHotSpotView = mHotSpotView;
	}
}
