/*
 * Gives the view an interactive manual image and its hotspots, and sends analytics when a hotspot
 * is long-pressed. configHotspotSM picks the image URL to show. drawHotspotSM adds every hotspot
 * and then shows the tutorial. getVehicleToSendAnalytics loads the favourite vehicle in a database
 * task observed by the view, so the event can include the vehicle's model. The only state the
 * presenter holds is the view.
 */
package com.cydafen.myseat.oldcode.presenter;

import com.cydafen.myseat.database.entities.UserVehiclesEntity;
import com.cydafen.myseat.database.entities.manual.ManualHotspotEntity;
import com.cydafen.myseat.database.entities.manual.ManualHotspotImageEntity;
import com.cydafen.myseat.oldcode.controller.OnDatabaseResultsListener;
import com.cydafen.myseat.oldcode.controller.VehiclesManager;
import com.cydafen.myseat.oldcode.presenter.contract.CarManualInteractiveImageContract;
import com.cydafen.myseat.oldcode.tasks.GenericDatabaseTask;

public class CarManualInteractivePresenter implements CarManualInteractiveImageContract.Presenter{

    private final CarManualInteractiveImageContract.View view;

    public CarManualInteractivePresenter(final CarManualInteractiveImageContract.View view){
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() { }

    @Override
    public void configHotspotSM(final ManualHotspotImageEntity manualHotspotImage) {
        // A null entity, a null URL and an empty URL all lead to showImage with an empty string,
        // so the view is always told to show an image.
        if(manualHotspotImage != null){
            if(manualHotspotImage.getImageUrl() != null && !manualHotspotImage.getImageUrl().isEmpty()){
                view.showImage(manualHotspotImage.getImageUrl());
            }else{
                view.showImage("");
            }
        }else{
            view.showImage("");
        }
    }

    @Override
    public void drawHotspotSM(final ManualHotspotImageEntity manualHotspotImage) {
        // The tutorial is shown only after at least one hotspot has been added; a null image or a
        // null or empty hotspot list does nothing.
        if(manualHotspotImage != null && manualHotspotImage.getHotspots() != null && !manualHotspotImage.getHotspots().isEmpty()){
            for(final ManualHotspotEntity manualHotspot : manualHotspotImage.getHotspots()){
                view.addHotspot(manualHotspot);
            }

            //Display the tutorial
            view.showTutorial();
        }
    }

    @Override
    public void getVehicleToSendAnalytics(final String hotSpotName, final String hotSpotImageUrl) {
        final GenericDatabaseTask<UserVehiclesEntity> favVehicleTask = VehiclesManager.getUserFavouriteVehicleAsync(view, new OnDatabaseResultsListener<UserVehiclesEntity>() {
            @Override
            public void onDatabaseResults(UserVehiclesEntity fav) {
                // No event is sent if no favourite vehicle is found.
                if(fav != null) {
                    view.analyticsHotSpotLongPress(hotSpotName, hotSpotImageUrl, fav.getModel());
                }
            }
        });

        view.observeTask(favVehicleTask);
        favVehicleTask.execute();
    }
}
