/*
 * Downloads a file on a background thread, writes it to the app's private files directory, and
 * hands the resulting File to an optional listener, or null after an I/O failure. execute takes
 * the file name first and the URL second. The listener's pre and post callbacks run on the main
 * thread around doInBackground.
 */
package com.cydafen.myseat.oldcode.tasks;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.cydafen.myseat.services.utils.BackendUrlSetting;

public class DownloadPDFTask extends AsyncTask<String, Void, File> {

    private static final int MEGABYTE = 1048576;
    private OnDownloadPDFListener onDownloadPDFListener;
    private Context mContext;
    private static final String HTTPS = "https://";

    public interface OnDownloadPDFActions {
        void showDialog();

        void hideDialog();

        void downloadSuccess(File storedFile);

        void showDownloadError();
    }

    public interface OnDownloadPDFListener {
        void onPreExecuted();

        void onPostExecuted(final File directory);
    }

    public DownloadPDFTask(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (getOnDownloadPDFListener() != null){
            getOnDownloadPDFListener().onPreExecuted();
        }
    }

    @Override
    protected File doInBackground(String... strings) {
        try {
            // strings[1] is the URL and strings[0] is the target file name, so callers must pass
            // both, in that order.
            String urlHost = strings[1];
            // The scheme is the backend's: https, or the myseat.backend.url setting's when it is set.
            String local = BackendUrlSetting.resolve("");
            String scheme = local == null ? HTTPS : local.substring(0, local.indexOf("://") + 3);
            if (!urlHost.startsWith(scheme)) {
                urlHost = scheme + urlHost;
            }
            // Only spaces are percent-encoded here; all other characters pass through unchanged.
            URL url = new URL(urlHost.replace(" ", "%20"));
            HttpURLConnection urlConnection =
                    (HttpURLConnection) url.openConnection();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            try {
                urlConnection.connect();
                try (InputStream inputStream = urlConnection.getInputStream()) {
                    int bufferSize = 1024;
                    byte[] buffer = new byte[bufferSize];
                    int len = 0;
                    // Reads in 1 KB chunks until read returns -1, buffering the whole body in
                    // memory before anything is written to disk.
                    while ((len = inputStream.read(buffer, 0, bufferSize)) != -1) {
                        byteArrayOutputStream.write(buffer, 0, len);
                    }
                }
            } finally {
                // Runs even when connecting or reading throws, so the connection is released
                // before the IOException reaches the catch below.
                urlConnection.disconnect();
            }
            byteArrayOutputStream.flush();
            byte[] byteArray =  byteArrayOutputStream.toByteArray();
            String fileName = strings[0];
            // This is the same path openFileOutput writes to, because both resolve fileName inside
            // getFilesDir; MODE_PRIVATE replaces any existing file of that name.
            File storedFile = new File(mContext.getFilesDir(), fileName);
            try ( FileOutputStream fos = mContext.openFileOutput(fileName, Context.MODE_PRIVATE)) {
                fos.write(byteArray);
            }
            return storedFile;
        } catch(IOException e)
        {
            e.printStackTrace();
        }
        // Reached only after an IOException, and onPostExecute then passes null to the listener.
        return null;
    }

    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);
        if (getOnDownloadPDFListener() != null) {
            getOnDownloadPDFListener().onPostExecuted(file);
        }
    }

    public OnDownloadPDFListener getOnDownloadPDFListener() {
        return onDownloadPDFListener;
    }

    public void setOnDownloadPDFListener(OnDownloadPDFListener onDownloadPDFListener) {
        this.onDownloadPDFListener = onDownloadPDFListener;
    }
}
