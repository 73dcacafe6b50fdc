/*
 * Fetches the app's texts for a country and language and writes them as JSON files that the local
 * resource manager loads. storeStringsAppInBackground runs a LanguageCountryAsyncTask and
 * translates its SyncCallback events into a SeatSimpleBaseCallback. getRemoteStringFromBackend
 * downloads the list synchronously, and the two save methods serialize a list with Gson and pass
 * it to storeInFile. storeInFile writes the file, asks the ResourceManager to reload strings and
 * records a timestamp in shared preferences, keyed by prefix, country and language.
 */
package com.cydafen.myseat.oldcode.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.cydafen.myseat.coderedesign.domain.model.TextsCMSInfo;
import com.cydafen.myseat.oldcode.SeatSimpleBaseCallback;
import com.cydafen.myseat.oldcode.model.LanguageAndCountryModel;
import com.cydafen.myseat.oldcode.tasks.LanguageCountryAsyncTask;
import com.cydafen.myseat.oldcode.tasks.callback.SyncCallback;
import com.cydafen.myseat.oldcode.utils.TimestampUtils;
import com.cydafen.myseat.services.ServicesManager;
import com.cydafen.myseat.services.endpoints.response.BaseResponse;
import com.cydafen.myseat.services.model.StringCMS;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

import net.norlanex.localresmanager.ResmanagerUtils;
import net.norlanex.localresmanager.ResourceManager;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class TextsAppManager {
    private static final String TAG = TextsAppManager.class.getSimpleName();

    public static void storeStringsAppInBackground(final Context context, String country, String language,
                                                   final boolean enableNetworks,
                                                   final SeatSimpleBaseCallback<ResponseBody> stringsCallback){
        LanguageAndCountryModel newLanAndCountry = new LanguageAndCountryModel();
        newLanAndCountry.setLanguage(language);
        newLanAndCountry.setCountry(country);

        final LanguageCountryAsyncTask languageCountryAsyncTask = new LanguageCountryAsyncTask(context, newLanAndCountry, enableNetworks);

        languageCountryAsyncTask.setInterface(new SyncCallback() {
            @Override
            public void onSuccess() {
                // Success carries neither a call nor a response, so the callback must not read
                // either argument.
                stringsCallback.onResponse(null, null);
            }

            @Override
            public void onCancelled() {
                // Cancellation is reported as a failure with a generic exception, so the caller
                // handles only two outcomes.
                stringsCallback.onFailure(null, new Exception("Problem retrieving langs"));
            }

            @Override
            public void onFail(Throwable t) {
                stringsCallback.onFailure(null, t);
            }

            @Override
            public void goTerms() {
                //Nothing to do
            }

            @Override
            public void onDealersUpdated() {
                //Nothing to do
            }
        });

        languageCountryAsyncTask.execute();
    }


    private static void storeInFile(Context context, String jsonTexts, String filePrefix, String countryCode, String languageCode) throws Exception {
        File textsDir = ResmanagerUtils.getResourceDirectory(context, "strings");
        final File file;
        // A null prefix writes strings.json. The prefix file, used by both save methods, writes
        // file_strings.json in the same directory, so each save overwrites the other's output.
        if (filePrefix == null) {
            file = new File(textsDir,
                    "strings.json");
        } else {
            file = new File(textsDir,
                    filePrefix + "_" + "strings.json");
        }

        FileOutputStream fOut = new FileOutputStream(file);
        Writer osw = new BufferedWriter(new OutputStreamWriter(fOut, "UTF-8"));
        // Write errors are only printed and the method carries on. The finally block still closes
        // the writer, which flushes and closes the underlying stream, and the reload and timestamp
        // steps run even after a failed write.
        try {
            osw.write(jsonTexts);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            osw.close();
        }

        // Mark we have to reload the Strings
        ResourceManager.getInstance(context).mustReloadStrings = !ResourceManager.getInstance(context).reloadStrings();

        long timestamp = TimestampUtils.getMillisFromTimeFormat("EEE MMM dd yyyy HH:mm:ss 'GMT'Z", "1543230878118");
        if (filePrefix == null) {
            // Example: country ES and language es give the key MY_SEAT_TIMESTAMP_STRINGSESes, and
            // with prefix file the key is MY_SEAT_TIMESTAMP_STRINGSfileESes.
            SharedPreferencesManager.setLongValue("MY_SEAT_TIMESTAMP_STRINGS" + countryCode + languageCode, timestamp);
        } else {
            SharedPreferencesManager.setLongValue("MY_SEAT_TIMESTAMP_STRINGS" + filePrefix + countryCode + languageCode, timestamp);
        }
    }

    /**
     * Downloads from backend the texts for the whole application
     * @param country country of the texts
     * @param language language of the texts
     * @return the texts, or null when the response is not valid
     * @throws IOException
     */
    public static List<StringCMS> getRemoteStringFromBackend(String country, String language) throws IOException {
        List<StringCMS> listOfStrings =  null;

        // execute() blocks the calling thread until the response arrives, and network failures
        // surface as the declared IOException.
        final Response<BaseResponse<List<StringCMS>>> response = ServicesManager.getTextsAppAdapter().getStringsFromBackend(country, language).execute();

        // An unsuccessful status or an empty body yields null rather than an exception, and a body
        // with no data also yields null.
        if (isResponseOK(response)){
            listOfStrings = response.body().getData();
        }
        return listOfStrings;
    }

    private static boolean isResponseOK(Response response) {
        return response!= null && response.isSuccessful() && response.body() != null;
    }

    public static void saveStringListToFile(Context context, List<StringCMS> stringCMSList, String country, String language) throws Exception {
        Gson gson = new Gson();

        // Gson writes the list as a JSON array, and a null list becomes the literal null.
        final String jsonTextsObj = gson.toJson(stringCMSList);

        storeInFile(context, jsonTextsObj, "file", country, language);
    }

    public static void saveTextsToFile(Context context, TextsCMSInfo textsCMSInfoData, String country, String language) throws Exception {
        Gson gson = new Gson();
        final String jsonTexts = gson.toJson(textsCMSInfoData.getTextList());

        storeInFile(context, jsonTexts, "file", country, language);
    }
}
