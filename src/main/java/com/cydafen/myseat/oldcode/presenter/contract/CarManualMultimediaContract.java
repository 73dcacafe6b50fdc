/*
 * Gives a view a clear, add-video and refresh sequence for a list of multimedia video entities;
 * the presenter declares nothing beyond its base interface.
 */
package com.cydafen.myseat.oldcode.presenter.contract;

import com.cydafen.myseat.database.entities.manual.ManualMultimediaVideoEntity;
import com.cydafen.myseat.oldcode.presenter.BasePresenter;
import com.cydafen.myseat.oldcode.presenter.BaseView;

public interface CarManualMultimediaContract {

    interface View extends BaseView<Presenter> {
        void clearList();

        void addVideo(ManualMultimediaVideoEntity videoEntity);

        void refreshList();
    }

    interface Presenter extends BasePresenter {

    }
}
