/*
 * Starts a PDF download for a manual and sends the task's progress and result back to its view.
 * The constructor registers the presenter with the view. Each downloadPDF call creates a new
 * DownloadPDFTask, which shows a loading dialog before it runs. When it finishes, the dialog is
 * hidden and the view gets either the downloaded file or an error naming the URL.
 */
package com.cydafen.myseat.oldcode.presenter;

import android.content.Context;

import com.cydafen.myseat.oldcode.presenter.contract.CarManualMultipleManualsContract;
import com.cydafen.myseat.oldcode.tasks.DownloadPDFTask;

import java.io.File;

public class CarManualMultipleManualsPresenter implements CarManualMultipleManualsContract.Presenter {

    final CarManualMultipleManualsContract.View mView;
    private Context mContext;

    public CarManualMultipleManualsPresenter(Context context, CarManualMultipleManualsContract.View view) {
        this.mContext = context;
        this.mView = view;
        mView.setPresenter(this);

    }

    @Override
    public void start() {

    }

    @Override
    public void downloadPDF(String fileName, String url) {
        DownloadPDFTask downloadPDFTask = new DownloadPDFTask(mContext);
        downloadPDFTask.setOnDownloadPDFListener(new DownloadPDFTask.OnDownloadPDFListener() {
            @Override
            public void onPreExecuted() {
                if (mView.isActive()) {
                    mView.showLoadingDialog();
                }
            }

            @Override
            public void onPostExecuted(File result) {
                // Both callbacks check isActive first, so a view that is no longer active gets no
                // dialog or result calls.
                if (mView.isActive()) {
                    mView.hideLoadingDialog();

                    if (result != null) {
                        mView.showDownloadSuccess(result);
                    } else {
                        mView.showDownloadError(url);
                    }
                }
            }
        });
        downloadPDFTask.execute(fileName, url);
    }
}
