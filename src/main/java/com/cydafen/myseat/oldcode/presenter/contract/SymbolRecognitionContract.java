/*
 * Connects a symbol recognition view and presenter. The presenter downloads the symbols for a VIN,
 * downloads a PDF by id and URL, and opens a manual for a vehicle and a selected symbol. The view
 * shows the symbol list or a no-data view, receives the vehicle and car name, and reports loading
 * state, download success and errors.
 */
package com.cydafen.myseat.oldcode.presenter.contract;

import com.cydafen.myseat.database.entities.SymbolEntity;
import com.cydafen.myseat.database.entities.UserVehiclesEntity;
import com.cydafen.myseat.oldcode.presenter.BasePresenter;
import com.cydafen.myseat.oldcode.presenter.BaseView;

import java.io.File;
import java.util.List;

/**
 * Interface for displaying car symbol recognition
 */

public interface SymbolRecognitionContract {

    /**
     * Interface for presenter layer of symbol recognition screen
     */
    interface Presenter extends BasePresenter {
        void downloadPDF(String id, String url);
        void downloadSymbols(String vin);
        void openManual(UserVehiclesEntity vehicle, SymbolEntity selectedSymbol);
    }

    /**
     * Interface for view layer of symbol recognition screen
     */
    interface View extends BaseView<Presenter> {
        void showListOfSymbols(List<SymbolEntity> listOfSymbols);
        void returnVehicle(UserVehiclesEntity vehicle);
        void showDownloadSuccess(File value);
        void showDownloadError(String result);
        void showServerError();
        void showConnectionError();
        void showLoadingDialog();
        void hideLoadingDialog();
        void showNoDataView();
        void openManual(UserVehiclesEntity vehicle, SymbolEntity selectedSymbol);
        void setCarName(String carName);
        /**
         * This is the only view method here that returns a value, so the presenter queries
         * connectivity through the view.
         */
        boolean hasInternetConnection();
    }
}
