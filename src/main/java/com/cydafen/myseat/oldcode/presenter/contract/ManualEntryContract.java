package com.cydafen.myseat.oldcode.presenter.contract;

import com.cydafen.myseat.oldcode.presenter.BasePresenter;
import com.cydafen.myseat.oldcode.presenter.BaseView;

/**
 * Interface for displaying car manual details
 */

public interface ManualEntryContract {

    /**
     * Interface for presenter layer of car manual details screen
     */
    interface Presenter extends BasePresenter {

    }

    /**
     * Interface for view layer of car manual details screen
     */
    interface View extends BaseView<Presenter> {

    }
}
