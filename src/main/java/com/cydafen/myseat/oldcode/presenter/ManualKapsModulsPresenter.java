/*
 * Presenter for the ManualKapsModulsFragment. It keeps the fragment as its contract view and
 * registers itself with it when constructed. start does nothing, so the presenter holds no other
 * state and runs no logic.
 */
package com.cydafen.myseat.oldcode.presenter;

import com.cydafen.myseat.oldcode.presenter.contract.ManualKapsModulsContract;
import com.cydafen.myseat.oldcode.ui.fragment.ManualKapsModulsFragment;

public class ManualKapsModulsPresenter implements ManualKapsModulsContract.Presenter {

    private final ManualKapsModulsContract.View mFragment;

    public ManualKapsModulsPresenter(ManualKapsModulsFragment kapsModulsFragment) {
        this.mFragment = kapsModulsFragment;
        kapsModulsFragment.setPresenter(this);
    }

    @Override
    public void start() {

    }
}
