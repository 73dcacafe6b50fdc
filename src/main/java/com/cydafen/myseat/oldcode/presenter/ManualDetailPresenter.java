/*
 * Minimal presenter for a manual detail view: it only registers itself with the view, and start
 * does nothing.
 */
package com.cydafen.myseat.oldcode.presenter;

import com.cydafen.myseat.oldcode.presenter.contract.ManualDetailContract;

public class ManualDetailPresenter implements ManualDetailContract.Presenter{

    public ManualDetailPresenter(ManualDetailContract.View view){
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }
}
