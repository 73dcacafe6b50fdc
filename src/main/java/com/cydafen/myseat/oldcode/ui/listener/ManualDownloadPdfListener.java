package com.cydafen.myseat.oldcode.ui.listener;

/**
 * Listener for pdf manual download requests.
 */
public interface ManualDownloadPdfListener {
    /**
     * Fired when the pdf manual should be downloaded.
     */
    void onDownloadPdf(String text, String urlPdf);
}
