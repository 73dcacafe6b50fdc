/*
 * Fills the view's list with the favourite vehicle's multimedia videos each time start is called.
 * The list is cleared first; then a database task observed by the view loads the vehicle and adds
 * the videos in their stored order before a single refresh.
 */
package com.cydafen.myseat.oldcode.presenter;

import com.cydafen.myseat.database.entities.UserVehiclesEntity;
import com.cydafen.myseat.database.entities.manual.ManualMultimediaVideoEntity;
import com.cydafen.myseat.oldcode.controller.OnDatabaseResultsListener;
import com.cydafen.myseat.oldcode.controller.VehiclesManager;
import com.cydafen.myseat.oldcode.presenter.contract.CarManualMultimediaContract;
import com.cydafen.myseat.oldcode.tasks.GenericDatabaseTask;

public class CarManualMultimediaPresenter implements CarManualMultimediaContract.Presenter{

    private final CarManualMultimediaContract.View view;

    public CarManualMultimediaPresenter(final CarManualMultimediaContract.View view){
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        loadVideos();
    }

    private void loadVideos(){
        // If the view is inactive, the list is not cleared and no task is started.
        if(view.isActive()){
            view.clearList();

            final GenericDatabaseTask<UserVehiclesEntity> favVehicleTask = VehiclesManager.getUserFavouriteVehicleAsync(view, new OnDatabaseResultsListener<UserVehiclesEntity>() {
                @Override
                public void onDatabaseResults(UserVehiclesEntity fav) {
                    // With no vehicle or a null video list, the cleared list is not refreshed; an
                    // empty but non-null list still leads to refreshList.
                    if(fav != null && fav.getManual().getMultimediaVideos() != null){
                        for(final ManualMultimediaVideoEntity multimediaVideo : fav.getManual().getMultimediaVideos()){
                            view.addVideo(multimediaVideo);
                        }

                        view.refreshList();
                    }
                }
            });

            view.observeTask(favVehicleTask);
            favVehicleTask.execute();
        }
    }
}
