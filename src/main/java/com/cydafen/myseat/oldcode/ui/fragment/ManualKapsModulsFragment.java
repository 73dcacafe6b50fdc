/*
 * Shows the contents of one HKap as a mixed list of its Kaps and Moduls through
 * ManualHybridViewAdapter, with the HKap title in the ManualKapsModulsActivity toolbar.
 * onViewCreated reads the first id, HKap id, screen name and from-search flag either key by key
 * from saved state or from the arguments written by newInstance. onSaveInstanceState writes all
 * four back. Tapping a row looks up the Kap, records analytics names built from the first id, HKap
 * title and tapped id with the favourite vehicle's VIN removed, and opens ManualModulsActivity for
 * that id.
 */
package com.cydafen.myseat.oldcode.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.manual.ManualHKapEntity;
import com.cydafen.myseat.database.entities.manual.ManualKapEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulEntity;
import com.cydafen.myseat.oldcode.controller.CarManualManager;
import com.cydafen.myseat.oldcode.controller.VehiclesManager;
import com.cydafen.myseat.oldcode.presenter.contract.ManualKapsModulsContract;
import com.cydafen.myseat.oldcode.ui.activity.ManualKapsModulsActivity;
import com.cydafen.myseat.oldcode.ui.activity.ManualModulsActivity;
import com.cydafen.myseat.oldcode.ui.adapter.ManualHybridViewAdapter;
import com.cydafen.myseat.oldcode.ui.listener.ManualItemListener;
import com.cydafen.myseat.oldcode.utils.AnalyticsUtils;

import java.util.ArrayList;

public class ManualKapsModulsFragment extends BaseFragment implements ManualKapsModulsContract.View, ManualItemListener {

    /**
     * Argument keys filled by newInstance.
     */
    private static final String ARGS_FIRST_ID = "ARGS_FIRST_ID";
    private static final String ARGS_HKAP_ID = "ARGS_HKAP_ID";
    private static final String ARGS_SCREEN_NAME = "ARGS_SCREEN_NAME";
    private static final String ARGS_IS_FROM_SEARCH = "ARGS_IS_FROM_SEARCH";
    /**
     * Saved state keys. HKAP_INDEX holds the HKap id string, not a position.
     */
    private static final String FIRST_ID = "FIRST_ID";
    private static final String HKAP_INDEX = "HKAP_INDEX";
    private static final String SCREEN_NAME = "SCREEN_NAME";
    private static final String IS_FROM_SEARCH = "IS_FROM_SEARCH";

    private ManualKapsModulsContract.Presenter mPresenter;

    /**
     * mFirstId only feeds the analytics names, and mTitle is the HKap title used in the toolbar
     * and in those names.
     */
    private String mFirstId, mHKapId, mTitle, mScreenName;
    private RecyclerView mRecyclerView;
    /**
     * isStarted keeps startPresenter from calling start twice on one instance. isFromSearch is
     * forwarded to the adapter.
     */
    private boolean isStarted = false, isFromSearch;

    public static ManualKapsModulsFragment newInstance(String firstId, String hKapId, String screenName, boolean isFromSearch) {
        ManualKapsModulsFragment fragment = new ManualKapsModulsFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_FIRST_ID, firstId);
        args.putString(ARGS_HKAP_ID, hKapId);
        args.putString(ARGS_SCREEN_NAME, screenName);
        args.putBoolean(ARGS_IS_FROM_SEARCH, isFromSearch);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Each key is checked on its own, so a missing key keeps the field's current value (null
        // or false on a fresh instance) rather than falling back to the arguments.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(FIRST_ID)) {
                mFirstId = savedInstanceState.getString(FIRST_ID);
            }

            if (savedInstanceState.containsKey(HKAP_INDEX)) {
                mHKapId = savedInstanceState.getString(HKAP_INDEX);
            }

            if (savedInstanceState.containsKey(SCREEN_NAME)) {
                mScreenName = savedInstanceState.getString(SCREEN_NAME);
            }

            if (savedInstanceState.containsKey(IS_FROM_SEARCH)) {
                isFromSearch = savedInstanceState.getBoolean(IS_FROM_SEARCH);
            }
        } else {
            mFirstId = getArguments().getString(ARGS_FIRST_ID);
            mHKapId = getArguments().getString(ARGS_HKAP_ID);
            mScreenName = getArguments().getString(ARGS_SCREEN_NAME);
            isFromSearch = getArguments().getBoolean(ARGS_IS_FROM_SEARCH);
        }

        // The HKap is resolved from its id each time the view is created, not kept across
        // recreation.
        ManualHKapEntity entity = CarManualManager.getHKapForId(mHKapId);

        // An unknown HKap id leaves the recycler without an adapter, the toolbar untitled and no
        // screen tracked.
        if (entity != null) {
            ArrayList<ManualKapEntity> kaps;
            ArrayList<ManualModulEntity> moduls;

            mTitle = entity.getTitle();

            ManualKapsModulsActivity activity = (ManualKapsModulsActivity) getActivity();
            activity.setToolbarTitle(mTitle);

            // Kaps and Moduls are copied into new lists and handed to one adapter that shows both
            // kinds.
            kaps = new ArrayList<>(entity.getKaps());

            moduls = new ArrayList<>(entity.getModuls());

            LinearLayoutManager llm = new LinearLayoutManager(getContext());
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            // mRecyclerView was assigned in configView, which must have run before this.
            mRecyclerView.setLayoutManager(llm);

            ManualHybridViewAdapter adapter = new ManualHybridViewAdapter(getContext(), kaps, moduls, isFromSearch);
            adapter.setListener(this);

            mRecyclerView.setAdapter(adapter);

            AnalyticsUtils.trackScreen(mScreenName, null, "Car Manual");
        }
    }

    @Override
    protected void configView() {
        mRecyclerView = (RecyclerView) $(R.id.manual_kap_modul_recycler_view);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_manual_kap_modul;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    protected void startPresenter() {
        if (mPresenter != null && !isStarted) {
            mPresenter.start();
            isStarted = true;
        }
    }

    @Override
    public void setPresenter(ManualKapsModulsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(String id) {
        String vin = VehiclesManager.getUserFavouriteVehicle().getVin();
        // If the lookup returns null, getTitle throws on the next line; a favourite vehicle is
        // also assumed.
        ManualKapEntity entity = CarManualManager.getKapForId(id);
        String entityTitle = entity.getTitle().replace(vin, "");
        // For example, first id "Data", HKap "Engine" and Kap "Oil" give "Data_Engine_Oil", which
        // is appended directly to the screen name prefix.
        String title = mFirstId + "_" + mTitle + "_" + entityTitle;
        // For example, "Data", "Engine" and id "k3" give
        // "MAN01-Car_Manual_Section-Data-Engine_k3", after which any VIN occurrence is removed.
        String buttonText = String.format("MAN01-Car_Manual_Section-%s-%s_%s", mFirstId, mTitle, id);
        buttonText = buttonText.replace(vin, "");
        String screenNameModul = "MAN01-Car_Manual_Section-Datos_t\u00e9cnicos" + title;
        AnalyticsUtils.trackManualScreenModulInteraction(screenNameModul, "Car Manual");
        AnalyticsUtils.trackButtonAction(String.format("MAN01-Car_Manual_Interactive", "CategoryManual"), buttonText);
        // The tapped Kap id and the analytics name become the next screen's inputs.
        startActivity(ManualModulsActivity.makeIntent(getActivity(), id, buttonText, "other"));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // All four values are written so that onViewCreated can rebuild the same list without the
        // arguments.
        outState.putString(FIRST_ID, mFirstId);
        outState.putString(HKAP_INDEX, mHKapId);
        outState.putString(SCREEN_NAME, mScreenName);
        outState.putBoolean(IS_FROM_SEARCH, isFromSearch);
    }
}
