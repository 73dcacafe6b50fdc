/*
 * Pairs a view and presenter for an image with hotspots. The presenter takes a selected hotspot
 * image entity to configure and draw its hotspots, and the view shows an image by id, adds
 * hotspots one entity at a time, shows a tutorial and logs long-press analytics.
 */
package com.cydafen.myseat.oldcode.presenter.contract;

import com.cydafen.myseat.database.entities.manual.ManualHotspotEntity;
import com.cydafen.myseat.database.entities.manual.ManualHotspotImageEntity;
import com.cydafen.myseat.oldcode.presenter.BasePresenter;
import com.cydafen.myseat.oldcode.presenter.BaseView;

public interface CarManualInteractiveImageContract {

    interface View extends BaseView<Presenter> {
        void showImage(String id);

        void addHotspot(ManualHotspotEntity manualHotspotEntity);

        void showTutorial();

        void analyticsHotSpotLongPress(String vin, String macroString, String csvData);
    }

    interface Presenter extends BasePresenter {
        void configHotspotSM(ManualHotspotImageEntity selectedImage);

        void drawHotspotSM(ManualHotspotImageEntity selectedImage);

        void getVehicleToSendAnalytics(String vin, String method);
    }

}
