/*
 * Adds PDF manual routing to the base fragment: a single manual goes to ManualUtils' downloaded
 * check, other lists open the multiple-manuals screen. When ManualUtils decides a download is
 * needed, the URL and file name go to the given listener, which subclasses supply by implementing
 * ManualDownloadPdfListener.
 */
package com.cydafen.myseat.oldcode.ui.fragment;

import com.cydafen.myseat.database.entities.manual.ManualUrlEntity;
import com.cydafen.myseat.oldcode.ui.activity.CarManualMultipleManualsActivity;
import com.cydafen.myseat.oldcode.ui.listener.ManualDownloadPdfListener;
import com.cydafen.myseat.oldcode.utils.ManualUtils;

import java.util.List;

public abstract class BaseManualFragment extends BaseFragment implements ManualDownloadPdfListener {

    /**
     * Request code handed to ManualUtils together with this fragment.
     */
    private static final int REQUEST_CODE = 12;


    /**
     * Exactly one manual goes straight to the download check. An empty list or several manuals
     * open the multiple-manuals screen with typePdf.
     */
    void downloadOrGoToMultipleManualsActivity(List<ManualUrlEntity> manualEntityList, int typePdf, ManualDownloadPdfListener listener, boolean isInteractive) {
        if (manualEntityList.size() == 1) {
            String pdfUrl = manualEntityList.get(0).getManualUrl();
            checkIfPdfIsDownloaded(pdfUrl, listener);
        } else {
            startActivity(CarManualMultipleManualsActivity.makeIntent(getContext(), manualEntityList, typePdf, "other", isInteractive, true));
        }
    }

    /**
     * ManualUtils gets the activity, this fragment and REQUEST_CODE; its download callback is
     * forwarded unchanged to the listener.
     */
    void checkIfPdfIsDownloaded(String url, ManualDownloadPdfListener listener) {
        ManualUtils.checkIfPdfIsDownloaded(getActivity(), this, REQUEST_CODE, url, new ManualUtils.OnCheckPDFListener() {
            @Override
            public void downloadPDF(String url, String namePdf) {
                listener.onDownloadPdf(url, namePdf);
            }
        });
    }
}
