package com.cydafen.myseat.oldcode.presenter.contract;

import com.cydafen.myseat.oldcode.presenter.BasePresenter;
import com.cydafen.myseat.oldcode.presenter.BaseView;

/**
 * Interface for displaying manual details
 */
public interface ManualDetailContract {

    /**
     * Interface for presenter layer of manual details screen
     */
    interface Presenter extends BasePresenter {

    }

    /**
     * Interface for view layer of manual details screen
     */
    interface View extends BaseView<Presenter> {

    }
}
