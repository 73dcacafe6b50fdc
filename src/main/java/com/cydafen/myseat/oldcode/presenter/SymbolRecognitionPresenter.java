/*
 * Loads the symbols for the user's favourite vehicle and shows them, and can download a manual
 * PDF. start reads the favourite vehicle from the database and passes it to the view. Unless a
 * backend response has already arrived, it then calls downloadSymbols with the vehicle's VIN.
 * downloadSymbols reads the stored symbols. Whenever there is a connection it fetches fresh ones
 * from the backend and saves them; stored ones are shown only when offline. The mHasDownloadedData
 * flag links these steps, so a later start can skip the fetch.
 */
package com.cydafen.myseat.oldcode.presenter;

import android.content.Context;

import com.cydafen.myseat.database.entities.SymbolEntity;
import com.cydafen.myseat.database.entities.UserVehiclesEntity;
import com.cydafen.myseat.oldcode.SeatBaseCallback;
import com.cydafen.myseat.oldcode.controller.SymbolManager;
import com.cydafen.myseat.oldcode.controller.VehiclesManager;
import com.cydafen.myseat.oldcode.presenter.contract.SymbolRecognitionContract;
import com.cydafen.myseat.oldcode.tasks.DownloadPDFTask;
import com.cydafen.myseat.oldcode.tasks.GenericDatabaseTask;
import com.cydafen.myseat.oldcode.utils.Log;
import com.cydafen.myseat.services.ServicesManager;
import com.cydafen.myseat.services.endpoints.response.BaseResponse;
import com.cydafen.myseat.services.model.Symbol;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SymbolRecognitionPresenter implements SymbolRecognitionContract.Presenter {
    private static final String TAG = "SymbolRecognitionPres";
    final SymbolRecognitionContract.View symbolRecognitionView;
    /**
     * Set to true only in onFinalResponse; it starts false for each new presenter.
     */
    boolean mHasDownloadedData = false;
    private Context mContext;

    public SymbolRecognitionPresenter(SymbolRecognitionContract.View symbolRecognitionView, Context context) {
        this.symbolRecognitionView = symbolRecognitionView;
        this.symbolRecognitionView.setPresenter(this);
        mContext = context;
    }

    @Override
    public void start() {
        getFavouriteCarFromDatabase();
    }

    private void getFavouriteCarFromDatabase() {
        // get user's favourite car and then load its symbols
        GenericDatabaseTask<UserVehiclesEntity> task = VehiclesManager.getUserFavouriteVehicleAsync(symbolRecognitionView, userVehiclesEntity -> {
            // The callback runs after the database task, so the view may be gone by then; nothing
            // is touched when it is inactive.
            if (symbolRecognitionView.isActive()) {
                symbolRecognitionView.setCarName(userVehiclesEntity.getModel());
                symbolRecognitionView.returnVehicle(userVehiclesEntity);

                // Once data has been fetched, start only hides the loading dialog instead of
                // loading symbols again.
                if (!mHasDownloadedData) {
                    downloadSymbols(userVehiclesEntity.getVin());
                } else {
                    symbolRecognitionView.hideLoadingDialog();
                }
            }
        });
        symbolRecognitionView.observeTask(task);
        task.execute();
    }

    @Override
    public void downloadSymbols(String vehicleId) {
        // show loading
        symbolRecognitionView.showLoadingDialog();

        //Get stored symbols, or download them when online.
        GenericDatabaseTask<List<SymbolEntity>> task = SymbolManager.getStoredSymbolsAsync(symbolRecognitionView, vehicleId, symbolList -> {

            boolean hasInternet = symbolRecognitionView.hasInternetConnection();
            // There are three cases. Online always refetches, even if stored symbols exist.
            // Offline with nothing stored shows a connection error and the empty view. Offline
            // with stored symbols shows them. For example, 12 stored symbols plus a connection
            // still lead to retrieveSymbolsFromBackend.
            if (symbolList == null || symbolList.isEmpty() || hasInternet) { //Check symbols
                if (hasInternet) {
                    // The loading dialog stays up here; the backend callback hides it when it
                    // finishes.
                    retrieveSymbolsFromBackend(vehicleId);
                } else {
                    symbolRecognitionView.hideLoadingDialog();
                    symbolRecognitionView.showConnectionError();
                    symbolRecognitionView.showNoDataView();
                }
            } else {
                symbolRecognitionView.showListOfSymbols(symbolList);
                symbolRecognitionView.hideLoadingDialog();
            }
        });

        symbolRecognitionView.observeTask(task);
        task.execute();
    }

    @Override
    public void openManual(UserVehiclesEntity userVehiclesEntity, SymbolEntity symbolEntity) {
        symbolRecognitionView.openManual(userVehiclesEntity, symbolEntity);
    }

    private void retrieveSymbolsFromBackend(String vin) {
        ServicesManager.getVehicleAdapter().getVehicleSymbols(vin).enqueue(new SeatBaseCallback<BaseResponse<List<Symbol>>>(symbolRecognitionView, 1) {
            @Override
            public void onFinalResponse(Call<BaseResponse<List<Symbol>>> call, Response<BaseResponse<List<Symbol>>> response) {
                if (response != null && response.isSuccessful()) {
                    // Converted using the VIN and saved through SymbolManager. Saving happens even
                    // when the view is inactive; showing the list does not.
                    List<SymbolEntity> symbolList = SymbolManager.convertSymbolsToEntities(response.body().getData(),
                            vin);
                    SymbolManager.saveSymbols(symbolList);
                    if (symbolRecognitionView.isActive())
                        symbolRecognitionView.showListOfSymbols(symbolList);

                    Log.v(TAG, "Symbol size: " + symbolList.size());
                } else if (symbolRecognitionView.isActive()) {
                    symbolRecognitionView.showNoDataView();
                }
                if (symbolRecognitionView.isActive())
                    symbolRecognitionView.hideLoadingDialog();

                // Also set after an unsuccessful response, so a later start will not fetch again
                // and only hides the dialog.
                mHasDownloadedData = true;
            }

            @Override
            public void onFinalFailure(Call<BaseResponse<List<Symbol>>> call, Throwable t) {
                // A failed call leaves mHasDownloadedData false, so the next start tries the
                // backend again.
                symbolRecognitionView.hideLoadingDialog();

                symbolRecognitionView.showNoDataView();
            }
        });
    }

    @Override
    public void downloadPDF(String name, String url) {
        // Each call creates a new task. The loading dialog is shown before it runs and hidden
        // after, then the view gets success with the file or an error naming the URL; both steps
        // check isActive.
        DownloadPDFTask downloadPDFTask = new DownloadPDFTask(mContext);
        downloadPDFTask.setOnDownloadPDFListener(new DownloadPDFTask.OnDownloadPDFListener() {
            @Override
            public void onPreExecuted() {
                if (symbolRecognitionView.isActive()) {
                    symbolRecognitionView.showLoadingDialog();
                }
            }

            @Override
            public void onPostExecuted(File result) {
                if (symbolRecognitionView.isActive()) {
                    symbolRecognitionView.hideLoadingDialog();

                    if (result != null) {
                        symbolRecognitionView.showDownloadSuccess(result);
                    } else {
                        symbolRecognitionView.showDownloadError(url);
                    }
                }
            }
        });
        downloadPDFTask.execute(name, url);
    }
}
