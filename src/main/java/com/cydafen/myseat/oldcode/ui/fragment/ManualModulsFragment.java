/*
 * Shows the modules of one car-manual chapter in a vertical list. The chapter id and screen name
 * come from the arguments set by newInstance on first creation, and from saved state after
 * recreation; onSaveInstanceState writes them back under separate keys. onViewCreated looks the
 * chapter up through CarManualManager, puts its title in the host activity's toolbar, fills the
 * RecyclerView with its modules and tracks the screen. The presenter arrives through setPresenter
 * and is started at most once.
 */
package com.cydafen.myseat.oldcode.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.manual.ManualKapEntity;
import com.cydafen.myseat.oldcode.controller.CarManualManager;
import com.cydafen.myseat.oldcode.presenter.contract.ManualModulsContract;
import com.cydafen.myseat.oldcode.ui.activity.ManualModulsActivity;
import com.cydafen.myseat.oldcode.ui.adapter.ManualModulViewAdapter;
import com.cydafen.myseat.oldcode.utils.AnalyticsUtils;

import java.util.ArrayList;

public class ManualModulsFragment extends BaseFragment implements ManualModulsContract.View {

    private ManualModulsContract.Presenter mPresenter;

    /**
     * Guards startPresenter so the presenter's start runs only once per fragment instance, however
     * often startPresenter is called.
     */
    private boolean isStarted;

    private String mKapId;
    private String mScreenName;

    private static final String ARGS_KAP_ID = "ARGS_KAP_ID";
    private static final String ARGS_SCREEN_NAME = "ARGS_SCREEN_NAME";

    /**
     * The saved-state keys differ from the ARGS_ keys, and restore reads only these, so renaming
     * one side without the other loses the values after recreation.
     */
    private static final String ID = "ID";
    private static final String SCREEN_NAME = "SCREEN_NAME";

    private RecyclerView mRecyclerView;

    public ManualModulsFragment() {
        // Required empty public constructor.
    }

    /**
     * Values go into the arguments Bundle rather than fields because the system restores arguments
     * when it recreates the fragment.
     */
    public static ManualModulsFragment newInstance(String kapId, String screenName) {
        ManualModulsFragment fragment = new ManualModulsFragment();

        Bundle args = new Bundle();
        args.putString(ARGS_KAP_ID, kapId);
        args.putString(ARGS_SCREEN_NAME, screenName);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void configView() {
        mRecyclerView = (RecyclerView) $(R.id.manual_modul_recycler_view);
    }

    @Override
    public void onViewCreated(@NonNull View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        // Saved state takes precedence, so arguments are read only on first creation.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
        else {
            mKapId = getArguments().getString(ARGS_KAP_ID);
            mScreenName = getArguments().getString(ARGS_SCREEN_NAME);
        }
        // If no chapter matches, for example because the id is null, the list gets no adapter and
        // no screen is tracked.
        ManualKapEntity kapEntity = CarManualManager.getKapForId(mKapId);

        if(kapEntity != null) {

            String kapName = kapEntity.getTitle();

            ((ManualModulsActivity)getActivity()).setToolbarTitle(kapName);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);

            // The adapter receives its own ArrayList copy of the chapter's modules.
            ManualModulViewAdapter adapter = new ManualModulViewAdapter(getContext(), new ArrayList<>(kapEntity.getModuls()));
            mRecyclerView.setAdapter(adapter);

            AnalyticsUtils.trackScreen(mScreenName, null, "Car Manual");
        }
    }

    @Override
    protected void startPresenter() {
        if(mPresenter != null && !isStarted) {
            mPresenter.start();
            isStarted = true;
        }
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void setPresenter(ManualModulsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
        if(savedInstanceState.containsKey(ID)) {
            mKapId = savedInstanceState.getString(ID);
        }
        if(savedInstanceState.containsKey(SCREEN_NAME)) {
            mScreenName = savedInstanceState.getString(SCREEN_NAME);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Both keys are written even when the values are null, so containsKey succeeds on restore
        // and the fields are set to null.
        outState.putString(ID, mKapId);
        outState.putString(SCREEN_NAME, mScreenName);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_manual_modul;
    }
}
