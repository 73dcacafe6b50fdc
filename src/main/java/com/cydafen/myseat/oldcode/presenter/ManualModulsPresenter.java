/*
 * Minimal presenter for the ManualModulsFragment: the constructor registers it with the fragment,
 * and start does nothing.
 */
package com.cydafen.myseat.oldcode.presenter;

import com.cydafen.myseat.oldcode.presenter.contract.ManualModulsContract;
import com.cydafen.myseat.oldcode.ui.fragment.ManualModulsFragment;

public class ManualModulsPresenter implements ManualModulsContract.Presenter{

    public ManualModulsPresenter(ManualModulsFragment fragment){
        fragment.setPresenter(this);
    }

    @Override
    public void start() {

    }
}
