/*
 * Downloads the favourite vehicle's interactive manual, stores it, and then tells the view to open
 * the next screen. downloadInteractiveManual requires an active view and a network connection,
 * shows a loading dialog, and starts a database task for the favourite vehicle. That task's
 * callback sends analytics and requests the manual by VIN through the vehicle service. A
 * successful response is stored on a background AsyncTask, which then hides the dialog and opens
 * the next screen; a failed request hides the dialog and shows a download error.
 */
package com.cydafen.myseat.oldcode.presenter;

import android.content.Context;
import android.os.AsyncTask;

import com.example.manualparser.entities.Dokument;
import com.cydafen.myseat.database.entities.UserVehiclesEntity;
import com.cydafen.myseat.oldcode.SeatSimpleBaseCallback;
import com.cydafen.myseat.oldcode.controller.CarManualManager;
import com.cydafen.myseat.oldcode.controller.OnDatabaseResultsListener;
import com.cydafen.myseat.oldcode.controller.VehiclesManager;
import com.cydafen.myseat.oldcode.presenter.contract.CarManualDownloadContract;
import com.cydafen.myseat.oldcode.tasks.GenericDatabaseTask;
import com.cydafen.myseat.oldcode.utils.ApplicationUtils;
import com.cydafen.myseat.oldcode.utils.Log;
import com.cydafen.myseat.services.ServicesManager;
import com.cydafen.myseat.services.endpoints.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Response;

public class CarManualDownloadPresenter implements CarManualDownloadContract.Presenter{

    private static final String TAG = CarManualDownloadPresenter.class.getName();
    private final CarManualDownloadContract.View view;
    private final Context context;

    public CarManualDownloadPresenter(final Context context, final CarManualDownloadContract.View view){
        this.view = view;
        this.context = context;
        this.view.setPresenter(this);
    }

    /**
     * Does nothing; all work begins only when downloadInteractiveManual is called.
     */
    @Override
    public void start() {

    }

    @Override
    public void downloadInteractiveManual() {
        // If the view is inactive, nothing is shown, not even the connection error.
        if(view.isActive()){
            // With no network, no dialog is shown and no task is started.
            if(!ApplicationUtils.isNetworkAvailable(context)){
                view.showConnectionError();
            }else {
                view.showLoadingDialog();
                downloadInteractiveManualJson();
            }
        }
    }

    private void downloadInteractiveManualJson(){

        final GenericDatabaseTask<UserVehiclesEntity> favVehicleTask = VehiclesManager.getUserFavouriteVehicleAsync(view, new OnDatabaseResultsListener<UserVehiclesEntity>() {
            @Override
            public void onDatabaseResults(final UserVehiclesEntity fav) {
                if(fav != null) {
                    //Save analytics to download the manual
                    view.analyticsDownloadManualButton(fav.getVin(), fav.getModel());

                    // Retrofit's enqueue runs the request off the main thread and, on Android,
                    // delivers these callbacks on the main thread.
                    ServicesManager.getVehicleAdapter().getInteractiveManual(fav.getVin()).enqueue(new SeatSimpleBaseCallback<BaseResponse<Dokument>>(view) {
                        @Override
                        public void onResponse(Call<BaseResponse<Dokument>> call, Response<BaseResponse<Dokument>> response) {
                            // A null response and a non-2xx response lead to the same
                            // hide-and-error steps as a failure; only a successful response's data
                            // goes on to be stored.
                            if (response != null && response.isSuccessful()) {
                                saveOnJson(response.body().getData());
                            } else {
                                if(view.isActive()){
                                    view.hideLoadingDialog();
                                    view.showDownloadError();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResponse<Dokument>> call, Throwable t) {
                            // Network and conversion failures are logged together with the
                            // throwable before the same error is shown.
                            Log.e(TAG, "Error parsing manual", t);

                            if(view.isActive()){
                                view.hideLoadingDialog();
                                view.showDownloadError();
                            }
                        }
                    });
                }
            }
        });

        view.observeTask(favVehicleTask);
        favVehicleTask.execute();
    }

    /**
     * Storing runs in an AsyncTask so it stays off the main thread; the loading dialog remains
     * visible until it finishes.
     */
    private void saveOnJson(final Dokument parsedDocument) {
        //Create a background task to save the manual
        new saveInteractiveManual().execute(parsedDocument);
    }

    /**
     * Runs inside doInBackground and looks up the favourite vehicle again with a direct call
     * instead of reusing the one from the callback.
     */
    private void saveInteractiveManual(final Dokument parsedDocument){
        CarManualManager.storeTeils(VehiclesManager.getUserFavouriteVehicle(), parsedDocument.getTeils());
    }

    /**
     * Stores only the first document it receives and always returns true; onPostExecute ignores
     * that result.
     */
    private class saveInteractiveManual extends AsyncTask<Dokument, Void, Boolean>{

        @Override
        protected Boolean doInBackground(final Dokument... documents) {
            saveInteractiveManual(documents[0]);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            // isActive is checked because storing may finish after the screen has closed.
            if(view.isActive()){
                view.hideLoadingDialog();

                view.openNextActivity();
            }
        }
    }
}
