/*
 * Lists the HKaps of one manual Teil. onViewCreated takes the Teil id and analytics screen name
 * from saved state when present, otherwise from the arguments. It looks the Teil up in
 * CarManualManager, puts its title in the ManualEntryActivity toolbar and fills the recycler with
 * a ManualHKapViewAdapter. Tapping a row calls onClick, which builds analytics names with the
 * favourite vehicle's VIN removed and opens ManualKapsModulsActivity for that HKap. The id and
 * screen name are saved so they survive recreation.
 */
package com.cydafen.myseat.oldcode.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.manual.ManualHKapEntity;
import com.cydafen.myseat.database.entities.manual.ManualTeilEntity;
import com.cydafen.myseat.oldcode.controller.CarManualManager;
import com.cydafen.myseat.oldcode.controller.VehiclesManager;
import com.cydafen.myseat.oldcode.presenter.contract.ManualEntryContract;
import com.cydafen.myseat.oldcode.ui.activity.ManualEntryActivity;
import com.cydafen.myseat.oldcode.ui.activity.ManualKapsModulsActivity;
import com.cydafen.myseat.oldcode.ui.adapter.ManualHKapViewAdapter;
import com.cydafen.myseat.oldcode.ui.listener.ManualItemListener;
import com.cydafen.myseat.oldcode.utils.AnalyticsUtils;

import java.util.ArrayList;

public class ManualEntryFragment extends BaseFragment implements ManualEntryContract.View,
        ManualItemListener {

    /**
     * Argument keys written by newInstance; the two keys below are the saved state counterparts.
     */
    private static final String ARG_TEIL_ID = "ARG_TEIL_ID";
    private static final String ARG_SCREEN_NAME = "ARG_SCREEN_NAME";
    /**
     * Saved state key under which the Teil id is kept.
     */
    private static final String SELECTED_POSITION = "SELECTED_POSITION";
    private static final String SCREEN_NAME = "SCREEN_NAME";

    private ManualEntryContract.Presenter mPresenter;

    /**
     * mTitle is the Teil title, reused as the prefix of every analytics name built in onClick.
     */
    private String teilId, screenName, mTitle;
    private RecyclerView mRecyclerView;

    /**
     * Makes startPresenter call start only once per fragment instance. It is not saved, so a
     * recreated fragment starts its presenter again.
     */
    private boolean isStarted = false;

    /**
     * @return a new instance of {@link ManualEntryFragment}, with the arguments to be handled
     * @param id the id of the teil to display
     */
    public static ManualEntryFragment newInstance(String id, String screenName) {
        ManualEntryFragment fragment = new ManualEntryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TEIL_ID, id);
        args.putString(ARG_SCREEN_NAME, screenName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(SELECTED_POSITION, teilId);
        outState.putString(SCREEN_NAME, screenName);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Saved state is used only when it holds the id key; otherwise the arguments set by
        // newInstance must be present.
        if (savedInstanceState != null && savedInstanceState.containsKey(SELECTED_POSITION)){
            teilId = savedInstanceState.getString(SELECTED_POSITION);
            screenName = savedInstanceState.getString(SCREEN_NAME);
        }else {
            teilId = getArguments().getString(ARG_TEIL_ID);
            screenName = getArguments().getString(ARG_SCREEN_NAME);
        }

        // There is no null check, so an id the manager cannot resolve fails on the next line.
        ManualTeilEntity entity = CarManualManager.getTeilForId(teilId);

        // The HKaps are copied into a new ArrayList for the adapter.
        ArrayList<ManualHKapEntity> hKaps = new ArrayList<>(entity.getHkaps());

        mTitle = entity.getTitle();

        ManualEntryActivity activity = (ManualEntryActivity) getActivity();
        activity.setToolbarTitle(mTitle);

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        // mRecyclerView was assigned in configView, which must have run before this.
        mRecyclerView.setLayoutManager(llm);

        ManualHKapViewAdapter adapter = new ManualHKapViewAdapter(getContext(), hKaps);
        // Row taps come back to onClick with the tapped HKap id.
        adapter.setListener(this);

        mRecyclerView.setAdapter(adapter);

        AnalyticsUtils.trackScreen(screenName, null, "Car Manual");
    }

    @Override
    protected void configView() {
        mRecyclerView = (RecyclerView) $(R.id.manual_entry_recycler_view);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_manual_hkap_entry;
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
    public void setPresenter(ManualEntryContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(String id) {
        // Assumes a favourite vehicle exists; its VIN is removed from the titles so analytics
        // names do not carry it.
        String vin = VehiclesManager.getUserFavouriteVehicle().getVin();
        ManualHKapEntity entity = CarManualManager.getHKapForId(id);
        String entityTitle = entity.getTitle().replace(vin, "");
        String title = mTitle + "_" + entityTitle;
        // The title is appended directly after the fixed prefix with no separator. For example,
        // Teil "Data" and HKap "Engine" give "...Datos_técnicosData_Engine".
        String screenNameModul = "MAN01-Car_Manual_Section-Datos_t\u00e9cnicos" + title;
        // For example, mTitle "Data" and id "h7" give "MAN01-Car_Manual_Section-Data-h7", after
        // which any VIN occurrence is stripped.
        String buttonText = String.format("MAN01-Car_Manual_Section-%s-%s", mTitle, id);
        buttonText = buttonText.replace(vin,"");
        AnalyticsUtils.trackManualScreenModulInteraction(screenNameModul , "Car Manual");
        AnalyticsUtils.trackButtonAction("MAN01-Car_Manual_Interactive", buttonText);
        // The Teil title, the tapped id and the analytics name built above are passed to the next
        // screen.
        startActivity(ManualKapsModulsActivity.makeIntent(getActivity(), mTitle, id, buttonText, "other"));
    }
}
