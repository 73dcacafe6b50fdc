/*
 * Minimal presenter for the manual entry fragment: the constructor registers it with the fragment,
 * and start does nothing.
 */
package com.cydafen.myseat.oldcode.presenter;

import com.cydafen.myseat.oldcode.presenter.contract.ManualEntryContract;
import com.cydafen.myseat.oldcode.ui.fragment.ManualEntryFragment;

public class ManualEntryPresenter implements ManualEntryContract.Presenter{

    public ManualEntryPresenter(ManualEntryFragment fragment){
        fragment.setPresenter(this);
    }

    @Override
    public void start() {

    }
}
