/*
 * Displays one manual module whose id comes from the arguments. onViewCreated looks the module up
 * in CarManualManager, puts its formatted title in the toolbar of the host ManualDetailActivity,
 * tracks the screen and lets StaticModulView render the content. The id is also written to saved
 * state. The host must be a ManualDetailActivity, since the activity is cast to it.
 */
package com.cydafen.myseat.oldcode.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.manual.ManualModulEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulTextTypeEntity;
import com.cydafen.myseat.oldcode.controller.CarManualManager;
import com.cydafen.myseat.oldcode.presenter.contract.ManualDetailContract;
import com.cydafen.myseat.oldcode.ui.activity.ManualDetailActivity;
import com.cydafen.myseat.oldcode.ui.view.manual_modul_components.StaticModulView;
import com.cydafen.myseat.oldcode.ui.view.manual_modul_components.TextFormatter;
import com.cydafen.myseat.oldcode.utils.AnalyticsUtils;

public class ManualDetailFragment extends BaseFragment implements ManualDetailContract
        .View {

    /**
     * Key used both in the arguments and in the saved state bundle.
     */
    private static final String ARGS_ID = "ARGS_ID";

    private ManualDetailContract.Presenter presenter;
    private StaticModulView modulView;
    private String currentId;


    public static ManualDetailFragment newInstance(String id) {

        ManualDetailFragment fragment = new ManualDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_ID, id);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void configView() {
        // modulView is assigned here and used in onViewCreated, so configView has to run first.
        modulView = (StaticModulView) $(R.id.manual_detail_modul);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_manual_detail;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null) {

            onRestoreInstanceState(savedInstanceState);
        }

        Bundle args = getArguments();
        currentId = args.getString(ARGS_ID);

        // If no module matches, the view stays empty, the toolbar keeps its title and no screen is
        // tracked.
        ManualModulEntity entity = CarManualManager.getModulForId(currentId);

        if (entity != null) {

            ManualModulTextTypeEntity title = entity.getTitle();
            // A module without a title is still rendered, but it is neither tracked nor titled.
            if (title != null) {

                ManualDetailActivity activity = (ManualDetailActivity) getActivity();
                // The formatted title is turned into a plain String for both the toolbar and the
                // analytics name. For example, a title "Lights" is tracked as
                // "MAN01-Car_Manual_Section-Lights".
                String text = TextFormatter.getInstance(getContext()).buildStringForView(title).toString();
                activity.setToolbarTitle(text);
                AnalyticsUtils.trackScreen(String.format("MAN01-Car_Manual_Section-%s", text),
                        null, "Car Manual");
            }

            modulView.setModul(entity);
            modulView.initializeContent(false);
        }
    }


    @Override
    protected void startPresenter() {
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public void setPresenter(ManualDetailContract.Presenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
        currentId = savedInstanceState.getString(ARGS_ID);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The id is saved after the superclass call so it is part of the bundle handed back on
        // recreation.
        super.onSaveInstanceState(outState);

        outState.putString(ARGS_ID, currentId);
    }
}
