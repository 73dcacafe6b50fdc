/*
 * Resolves a search string against the locally stored car manual tables and opens the screen that
 * matches it. It also builds the share intent for the manual PDF and opens or downloads that PDF.
 * The gotoIdActivity, gotoIdActivitySynchronously, getMatchingItem and isItemsToLink methods join
 * their two strings into one search term and run getItemsToLink's union query. The navigation
 * methods pass the first row to a launchActivity overload. Each overload finds a vehicle (the
 * favourite, loaded asynchronously or synchronously, or one looked up by VIN) and chooses the
 * screen from the vehicle's manual state and whichever id the row carries. For PDFs,
 * checkIfPdfIsDownloaded checks the storage permission and then the app's private files, and only
 * calls its listener when the file is absent; checkIfDownloaded supplies a listener that runs
 * DownloadPDFTask. The only shared state is the lazily injected PermissionUtils.
 */
package com.cydafen.myseat.oldcode.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;
import androidx.fragment.app.Fragment;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionUtils;
import com.cydafen.myseat.database.DatabaseHelper;
import com.cydafen.myseat.database.entities.UserVehiclesEntity;
import com.cydafen.myseat.database.entities.manual.ManualUrlEntity;
import com.cydafen.myseat.oldcode.controller.VehiclesManager;
import com.cydafen.myseat.oldcode.model.SearchManualItem;
import com.cydafen.myseat.oldcode.presenter.BaseView;
import com.cydafen.myseat.oldcode.tasks.DownloadPDFTask;
import com.cydafen.myseat.oldcode.tasks.GenericDatabaseTask;
import com.cydafen.myseat.oldcode.ui.activity.BaseActivity;
import com.cydafen.myseat.oldcode.ui.activity.CarManualActivity;
import com.cydafen.myseat.oldcode.ui.activity.CarManualInteractiveActivity;
import com.cydafen.myseat.oldcode.ui.activity.ManualDetailActivity;
import com.cydafen.myseat.oldcode.ui.activity.ManualEntryActivity;
import com.cydafen.myseat.oldcode.ui.activity.ManualKapsModulsActivity;
import com.cydafen.myseat.oldcode.ui.activity.ManualModulsActivity;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

import net.norlanex.localresmanager.ResourceManager;

import org.koin.java.standalone.KoinJavaComponent;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class ManualUtils {

    /**
     * The five String constants are the allowed values of the FromActivity annotation; they are
     * passed on to the opened manual screens as the fromActivity argument.
     */
    public static final String SYMBOLS = "symbols";
    public static final String ALERT = "alert";
    public static final String OTHER = "other";
    /**
     * Koin resolves PermissionUtils only on the first getValue() call, in checkIfPdfIsDownloaded,
     * so loading this class does not need the Koin graph to be ready.
     */
    private static Lazy<PermissionUtils> permissionUtils = KoinJavaComponent.inject(PermissionUtils.class);
    public static final String SEARCH = "search";
    public static final String LINK = "link";
    /**
     * Default request code for the storage permission request; the PDF methods take their own
     * REQUEST_CODE parameter, which hides this field inside them.
     */
    public static final int REQUEST_CODE = 12;
    /**
     * Called by checkIfPdfIsDownloaded only when the permission is held, the URL is non-null and
     * no private file has the URL's last path segment as its name. fileName is that segment and
     * url is the unchanged link.
     */
    public interface OnCheckPDFListener {
        void downloadPDF(String fileName, String url);
    }

    /**
     * The annotation has SOURCE retention, so it only guides lint and the IDE; nothing is checked
     * at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ALERT, SYMBOLS, SEARCH, OTHER, LINK})
    public @interface FromActivity {}

    /**
     * Public entry point for the asynchronous path. It always passes OTHER as the String
     * fromActivity, and the int it receives becomes dataChangeManual. It returns null when the
     * search finds nothing, so callers must null-check the task.
     */
    public static GenericDatabaseTask<UserVehiclesEntity> gotoIdActivity(BaseView baseView, Context context, String text, String searchedText, @FromActivity int fromActivity) {
        return gotoIdActivity(baseView, context, text, searchedText, OTHER, fromActivity);
    }

    /**
     * Synchronous counterpart that also fixes fromActivity to OTHER. It returns false both when no
     * row matches and when no vehicle is found by VIN.
     */
    public static boolean gotoIdActivitySynchronously(Context context, String text, String searchedText, @FromActivity int fromActivity) {
        return gotoIdActivitySynchronously(context, text, searchedText, OTHER, fromActivity);
    }

    /**
     * The search term is plain concatenation with no separator. For example, text "AB" and
     * searchedText "12" give "AB12", and that single string is bound to every placeholder of the
     * query.
     */
    private static GenericDatabaseTask<UserVehiclesEntity> gotoIdActivity(BaseView baseView, Context context, String text, String searchedText, @FromActivity String fromActivity, @FromActivity int dataChangeManual) {
        String searchTerm = text + searchedText;
        List<SearchManualItem> itemList = getItemsToLink(searchTerm);
        if (itemList != null && !itemList.isEmpty()) {
            // Only the first row is used. The query has no ORDER BY, so the first row depends on
            // the order in which the database returns the union's branches.
            return launchActivity(baseView, context, itemList.get(0), fromActivity, dataChangeManual);
        }
        return null;
    }

    /**
     * Runs the query and the favourite-vehicle lookup on the calling thread and reports nothing
     * back. When no row matches, nothing is started.
     */
    public static void gotoIdActivity(Context context, String text, String searchedText, @FromActivity String fromActivity, @FromActivity int dataChangeManual) {
        String searchTerm = text + searchedText;
        List<SearchManualItem> itemList = getItemsToLink(searchTerm);
        if (itemList != null && !itemList.isEmpty()) {
            launchActivity(context, itemList.get(0), fromActivity, dataChangeManual);
        }
    }

    /**
     * The vehicle is looked up by passing text alone as the VIN, while the search uses text plus
     * searchedText. For example, text "V1" and searchedText "X" search for "V1X" but look up
     * vehicle "V1".
     */
    public static boolean gotoIdActivitySynchronously(Context context, String text, String searchedText, @FromActivity String fromActivity, @FromActivity int dataChangeManual) {
        String searchTerm = text + searchedText;
        List<SearchManualItem> itemList = getItemsToLink(searchTerm);
        if (itemList != null && !itemList.isEmpty()) {
            return launchActivity(context, itemList.get(0), text, fromActivity, dataChangeManual);
        }
        return false;
    }

    /**
     * Runs the same search without navigating and returns the first row, or null when nothing
     * matches.
     */
    public static SearchManualItem getMatchingItem(String text, String searchedText) {
        String searchTerm = text + searchedText;
        List<SearchManualItem> itemList = getItemsToLink(searchTerm);
        if (itemList != null && !itemList.isEmpty()) {
            return itemList.get(0);
        }
        return null;
    }

    /**
     * Each call runs the full union query again; the result is not cached, so checking first and
     * then navigating queries the database twice.
     */
    public static boolean isItemsToLink(String text, String searchedText) {
        String searchTerm = text + searchedText;
        List<SearchManualItem> itemList = getItemsToLink(searchTerm);
        return itemList != null && !itemList.isEmpty();
    }

    /**
     * Never returns null. On an SQLException the stack trace is printed and the empty list created
     * here is returned, so callers cannot tell a failure from no match.
     */
    private static List<SearchManualItem> getItemsToLink(String s) {
        List<SearchManualItem> searchResult = new ArrayList<>();
        Log.d("TAG_LINK", "Link to " + s);
        try {
            // Maps each raw row by column name; columns not listed are ignored, and a NULL column
            // leaves the matching field unset, which launchActivity relies on to pick a screen.
            RawRowMapper<SearchManualItem> itemMapper = (columnNames, resultColumns) -> {
                SearchManualItem item = new SearchManualItem();
                for (int i = 0; i < columnNames.length; i++) {
                    switch (columnNames[i]) {
                        case "title":
                            item.setTitle(resultColumns[i]);
                            break;
                        // A compound SELECT takes its column names from its first member, so the
                        // hierarchy path of every branch, including those aliased level_text,
                        // arrives under level_next.
                        case "level_next":
                            item.setLevelText(resultColumns[i]);
                            break;
                        case "teil_id":
                            item.setTeilId(resultColumns[i]);
                            break;
                        case "hkap_id":
                            item.sethKapId(resultColumns[i]);
                            break;
                        case "kap_id":
                            item.setKapId(resultColumns[i]);
                            break;
                        case "modul_id":
                            item.setModulId(resultColumns[i]);
                            break;
                    }
                }
                return item;
            };

            // The first branch matches a section by hkap id. The later branches match modules or
            // chapters when the term equals a section, chapter, module, table, building-block,
            // image id, image name or note id. Each branch nulls the ids it does not know, which
            // sets how deep navigation goes. All 25 placeholders receive the same term s, so
            // adding or removing a placeholder needs a matching change to the argument list.
            GenericRawResults<SearchManualItem> rawResults = DatabaseHelper.getHelper().getManualHKapDao().queryRaw("SELECT DISTINCT title, \n" +
                            "                                level_next, \n" +
                            "                                teil_id, \n" +
                            "                                hkap_id, \n" +
                            "                                kap_id, \n" +
                            "                                modul_id \n" +
                            "                FROM \n" +
                            "                  (SELECT DISTINCT hkap.title AS title, \n" +
                            "                                   teil.title AS level_next, \n" +
                            "                                   teil.id AS teil_id, \n" +
                            "                                   hkap.id AS hkap_id, \n" +
                            "                                   NULL AS kap_id, \n" +
                            "                                           NULL AS modul_id \n" +
                            "                   FROM manualhkapentity AS hkap \n" +
                            "                   INNER JOIN manualteilentity AS teil ON hkap.teil = teil.id \n" +
                            "                   WHERE hkap.id = ?) \n" +
                            "                UNION ALL \n" +
                            "                SELECT DISTINCT text.content AS title, \n" +
                            "                                teil.title || ' > ' || hkap.title AS level_text, \n" +
                            "                                                       teil.id AS teil_id, \n" +
                            "                                                       hkap.id AS hkap_id, \n" +
                            "                                                       NULL AS kap_id, \n" +
                            "                                                               modul.id AS modul_id \n" +
                            "                FROM manualmodulentity modul \n" +
                            "                INNER JOIN manualhkapentity hkap ON modul.hkap = hkap.id \n" +
                            "                INNER JOIN manualteilentity teil ON hkap.teil = teil.id \n" +
                            "                LEFT JOIN manualmodultexttypeentity text ON text.id = modul.manualTitle \n" +
                            "                LEFT JOIN ManualModulDescriptionEntity description ON description.modul = modul.id\n" +
                            "                LEFT JOIN ManualModulBaseNoteEntity note ON note.description = description.id\n" +
                            "                WHERE hkap.id = ? \n" +
                            "                  OR modul.id = ? \n" +
                            "                  OR modul.id IN \n" +
                            "                    (SELECT container.modul \n" +
                            "                     FROM manualmodulcontainerentity container \n" +
                            "                     INNER JOIN manualmodulbblockentity bblock ON bblock.id = container.bblocks \n" +
                            "                     INNER JOIN manualmodultabelleentity tabelle ON tabelle.manual_modul_block = bblock.id \n" +
                            "                     WHERE tabelle.tabelle_id = ?) \n" +
                            "                  OR modul.id IN \n" +
                            "                    (SELECT image.modul \n" +
                            "                     FROM manualmodulimageentity image \n" +
                            "                     WHERE image.id = ? \n" +
                            "                       OR image.name = ?) \n" +
                            "                                        OR note.note_id = ?\n" +
                            "\n" +
                            "                UNION ALL \n" +
                            "                SELECT DISTINCT kap.title AS title, \n" +
                            "                                teil.title || ' > ' || hkap.title AS level_text, \n" +
                            "                                                       teil.id AS teil_id, \n" +
                            "                                                       hkap.id AS hkap_id, \n" +
                            "                                                       kap.id AS kap_id, \n" +
                            "                                                       NULL AS modul_id \n" +
                            "                FROM manualkapentity kap \n" +
                            "                INNER JOIN manualhkapentity hkap ON kap.hkap = hkap.id \n" +
                            "                INNER JOIN manualteilentity teil ON teil.id = hkap.teil \n" +
                            "                WHERE hkap.id = ? \n" +
                            "                  OR kap.id = ? \n" +
                            "                UNION ALL \n" +
                            "                SELECT DISTINCT text.content AS title, \n" +
                            "                                     teil.title || ' > ' || hkap.title || ' > ' || kap.title AS level_text, \n" +
                            "                                                                                   teil.id AS teil_id, \n" +
                            "                                                                                   hkap.id AS hkap_id, \n" +
                            "                                                                                   kap.id AS kap_id, \n" +
                            "                                                                                   modul.id AS modul_id \n" +
                            "                FROM manualmodulentity modul \n" +
                            "                INNER JOIN manualkapentity kap ON modul.kap = kap.id \n" +
                            "                INNER JOIN manualhkapentity hkap ON kap.hkap = hkap.id \n" +
                            "                INNER JOIN manualteilentity teil ON teil.id = hkap.teil \n" +
                            "                LEFT JOIN manualmodultexttypeentity AS text ON text.id = modul.manualTitle \n" +
                            "                LEFT JOIN ManualModulDescriptionEntity description ON description.modul = modul.id\n" +
                            "                LEFT JOIN ManualModulBaseNoteEntity note ON note.description = description.id\n" +
                            "                WHERE modul.id = ? \n" +
                            "                  OR hkap.id =? \n" +
                            "                  OR kap.id = ? \n" +
                            "                  OR modul.id IN \n" +
                            "                    (SELECT container.modul \n" +
                            "                     FROM manualmodulcontainerentity container \n" +
                            "                     INNER JOIN manualmodulbblockentity bblock ON bblock.id = container.bblocks \n" +
                            "                     INNER JOIN manualmodultabelleentity tabelle ON tabelle.manual_modul_block = bblock.id \n" +
                            "                     WHERE tabelle.tabelle_id = ?) \n" +
                            "                  OR modul.id IN \n" +
                            "                    (SELECT container.modul \n" +
                            "                     FROM manualmodulcontainerentity container \n" +
                            "                     INNER JOIN manualmodulbblockentity bblock ON bblock.id = container.bblocks \n" +
                            "                     INNER JOIN manualmodultabelleentity tabelle ON tabelle.manual_modul_block = bblock.id \n" +
                            "                     WHERE tabelle.tabelle_id = ?) \n" +
                            "                  OR modul.id IN \n" +
                            "                    (SELECT image.modul \n" +
                            "                     FROM manualmodulimageentity image \n" +
                            "                     WHERE image.id = ? \n" +
                            "                       OR image.name = ?) \n" +
                            "                    OR note.note_id = ?\n" +
                            "                UNION ALL \n" +
                            "                SELECT DISTINCT text.content AS title, \n" +
                            "                                     teil.title || ' > ' || hkap.title || ' > ' || kap.title AS level_text, \n" +
                            "                                                                                   teil.id AS teil_id, \n" +
                            "                                                                                   hkap.id AS hkap_id, \n" +
                            "                                                                                   kap.id AS kap_id, \n" +
                            "                                                                                   modul.id AS modul_id \n" +
                            "                FROM manualmodulentity modul \n" +
                            "                LEFT JOIN manualkapentity kap ON modul.kap = kap.id \n" +
                            "                LEFT JOIN manualhkapentity hkap ON kap.hkap = hkap.id \n" +
                            "                INNER JOIN manualteilentity teil ON teil.id = hkap.teil \n" +
                            "                LEFT JOIN manualmodultexttypeentity AS text ON text.id = modul.manualTitle \n" +
                            "                LEFT JOIN ManualModulDescriptionEntity description ON description.modul = modul.id\n" +
                            "                LEFT JOIN ManualModulBaseNoteEntity note ON note.description = description.id\n" +
                            "                WHERE modul.id IN \n" +
                            "                    (SELECT container.modul \n" +
                            "                     FROM manualmodulbblockentity AS bblock \n" +
                            "                     INNER JOIN manualModulContainerEntity AS container ON container.bblocks = bblock.id \n" +
                            "                     WHERE bblock.bblockid = ?) \n" +
                            "                  OR modul.id IN \n" +
                            "                    (SELECT modul \n" +
                            "                     FROM ManualModulContainerEntity \n" +
                            "                     WHERE tabelles = ?) \n" +
                            "                  OR modul.id IN \n" +
                            "                    ( SELECT module \n" +
                            "                     FROM ManualModulTabelleEntity \n" +
                            "                     WHERE tabelle_id = ? ) \n" +
                            "                      OR note.note_id = ?\n" +
                            "                UNION ALL \n" +
                            "                SELECT DISTINCT text.content AS title, \n" +
                            "                                     teil.title || ' > ' || hkap.title AS level_text, \n" +
                            "                                                            teil.id AS teil_id, \n" +
                            "                                                            hkap.id AS hkap_id, \n" +
                            "                                                            NULL AS kap_id, \n" +
                            "                                                                    modul.id AS modul_id \n" +
                            "                FROM manualmodulentity modul \n" +
                            "                LEFT JOIN manualhkapentity hkap ON modul.hkap = hkap.id \n" +
                            "                INNER JOIN manualteilentity teil ON hkap.teil = teil.id \n" +
                            "                LEFT JOIN manualmodultexttypeentity text ON text.id = modul.manualTitle \n" +
                            "                LEFT JOIN ManualModulDescriptionEntity description ON description.modul = modul.id\n" +
                            "                LEFT JOIN ManualModulBaseNoteEntity note ON note.description = description.id\n" +
                            "                WHERE modul.id IN \n" +
                            "                    (SELECT container.modul \n" +
                            "                     FROM manualmodulbblockentity AS bblock \n" +
                            "                     INNER JOIN manualModulContainerEntity AS container ON container.bblocks = bblock.id \n" +
                            "                     WHERE bblock.bblockid = ?) \n" +
                            "                  OR modul.id IN \n" +
                            "                    (SELECT modul \n" +
                            "                     FROM ManualModulContainerEntity \n" +
                            "                     WHERE tabelles = ?) \n" +
                            "                  OR modul.id IN \n" +
                            "                    ( SELECT module \n" +
                            "                     FROM ManualModulTabelleEntity \n" +
                            "                     WHERE tabelle_id = ? )\n" +
                            "                      OR note.note_id = ?;",
                    itemMapper, s, s, s, s, s, s, s, s, s, s, s, s, s, s, s, s, s, s, s, s, s, s, s, s, s);
            // getResults() reads every row into memory and closes the raw results.
            searchResult = rawResults.getResults();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return searchResult;
    }

    /**
     * Returns the database task started by getUserFavouriteVehicleAsync; the screen is started in
     * its callback, once the favourite vehicle is loaded. A null vehicle starts nothing. If the
     * vehicle has an interactive manual whose parts are stored, the most specific id on the item
     * wins, in the order modul, kap, hkap, teil. If the interactive version exists but is not
     * stored, the interactive manual screen opens. Otherwise the plain manual screen opens. An
     * item with all four ids null starts nothing.
     */
    public static GenericDatabaseTask<UserVehiclesEntity> launchActivity(BaseView baseView, Context context, SearchManualItem item, @FromActivity String fromActivity, @FromActivity int dataChangeManual) {
        return VehiclesManager.getUserFavouriteVehicleAsync(baseView, userVehicle -> {
            if(userVehicle != null) {
                boolean hasInteractive = userVehicle.getManual().isHasInteractiveVersion();
                if(hasInteractive && interactiveDownloaded(userVehicle)) {
                    if (item.getModulId() != null) {
                        context.startActivity(ManualDetailActivity.makeIntent(context, item.getModulId(), fromActivity, dataChangeManual));
                    } else if (item.getKapId() != null) {
                        // The section tag is the fixed prefix plus the id; for example, kap id
                        // "42" gives "MAN01-Car_Manual_Section-42".
                        context.startActivity(ManualModulsActivity.makeIntent(context, item.getKapId(), String.format("MAN01-Car_Manual_Section-%s", item.getKapId()), fromActivity));
                    } else if (item.gethKapId() != null) {
                        // The first string argument is passed as an empty string on this path;
                        // only the hkap id and tag identify the target.
                        context.startActivity(ManualKapsModulsActivity.makeIntent(context, "", item.gethKapId(), String.format("MAN01-Car_Manual_Section-%s", item.gethKapId()), fromActivity));
                    } else if (item.getTeilId() != null) {
                        context.startActivity(ManualEntryActivity.makeIntent(context, item.getTeilId(), String.format("MAN01-Car_Manual_Section-%s", item.getTeilId()), fromActivity));
                    }
                } else if(hasInteractive) {
                    context.startActivity(CarManualInteractiveActivity.makeIntent(context, fromActivity, dataChangeManual));
                } else {
                    context.startActivity(CarManualActivity.makeIntent(context));
                }
            }
        });
    }

    /**
     * Same decision chain as the asynchronous overload, but the favourite vehicle is read on the
     * calling thread. A null vehicle starts nothing.
     */
    private static void launchActivity(Context context, SearchManualItem item, @FromActivity String fromActivity, @FromActivity int dataChangeManual) {
        UserVehiclesEntity userVehiclesEntity = VehiclesManager.getUserFavouriteVehicle();
        if (userVehiclesEntity != null) {
            boolean hasInteractive = userVehiclesEntity.getManual().isHasInteractiveVersion();
            if (hasInteractive && interactiveDownloaded(userVehiclesEntity)) {
                if (item.getModulId() != null) {
                    context.startActivity(ManualDetailActivity.makeIntent(context, item.getModulId(), fromActivity, dataChangeManual));
                } else if (item.getKapId() != null) {
                    context.startActivity(ManualModulsActivity.makeIntent(context, item.getKapId(), String.format("MAN01-Car_Manual_Section-%s", item.getKapId()), fromActivity));
                } else if (item.gethKapId() != null) {
                    context.startActivity(ManualKapsModulsActivity.makeIntent(context, "", item.gethKapId(), String.format("MAN01-Car_Manual_Section-%s", item.gethKapId()), fromActivity));
                } else if (item.getTeilId() != null) {
                    context.startActivity(ManualEntryActivity.makeIntent(context, item.getTeilId(), String.format("MAN01-Car_Manual_Section-%s", item.getTeilId()), fromActivity));
                }
            } else if (hasInteractive) {
                context.startActivity(CarManualInteractiveActivity.makeIntent(context, fromActivity, dataChangeManual));
            } else {
                context.startActivity(CarManualActivity.makeIntent(context));
            }
        }
    }

    /**
     * Uses carId, which the caller fills with the text argument, to find the vehicle by VIN, then
     * applies the same screen choice. It reports true whenever a vehicle was found, even when the
     * item has no id set and nothing is started.
     */
    private static boolean launchActivity(Context context, SearchManualItem item, String carId, @FromActivity String fromActivity, @FromActivity int dataChangeManual) {
        boolean success = false;
        UserVehiclesEntity userVehiclesEntity = VehiclesManager.getVehicleByVin(carId);
        if (userVehiclesEntity != null) {
            boolean hasInteractive = userVehiclesEntity.getManual().isHasInteractiveVersion();
            if (hasInteractive && interactiveDownloaded(userVehiclesEntity)) {
                if (item.getModulId() != null) {
                    context.startActivity(ManualDetailActivity.makeIntent(context, item.getModulId(), fromActivity, dataChangeManual));
                } else if (item.getKapId() != null) {
                    context.startActivity(ManualModulsActivity.makeIntent(context, item.getKapId(), String.format("MAN01-Car_Manual_Section-%s", item.getKapId()), fromActivity));
                } else if (item.gethKapId() != null) {
                    context.startActivity(ManualKapsModulsActivity.makeIntent(context, "", item.gethKapId(), String.format("MAN01-Car_Manual_Section-%s", item.gethKapId()), fromActivity));
                } else if (item.getTeilId() != null) {
                    context.startActivity(ManualEntryActivity.makeIntent(context, item.getTeilId(), String.format("MAN01-Car_Manual_Section-%s", item.getTeilId()), fromActivity));
                }
            } else if (hasInteractive) {
                context.startActivity(CarManualInteractiveActivity.makeIntent(context, fromActivity, dataChangeManual));
            } else {
                context.startActivity(CarManualActivity.makeIntent(context));
            }
            success = true;
        }

        return success;
    }

    /**
     * The interactive manual counts as downloaded when its part list is non-null and has at least
     * one entry. This decides between the detail screens and the interactive manual screen in
     * every launchActivity overload.
     */
    public static boolean interactiveDownloaded(UserVehiclesEntity userVehiclesEntity) {
        return userVehiclesEntity.getManual().getTeils() !=  null && !userVehiclesEntity.getManual().getTeils().isEmpty();
    }

    /**
     * Builds an ACTION_SEND intent of type text/html and shows a system chooser with no title. The
     * subject and body come from localized templates filled with the year and model. The year is
     * parsed with Integer.valueOf, so a model year that is not a whole number throws
     * NumberFormatException before any intent is sent.
     */
    public static void shareManualPdf(Context context, @NonNull UserVehiclesEntity userVehiclesEntity){
        int year = Integer.valueOf(userVehiclesEntity.getModelYear());
        String model =  userVehiclesEntity.getModel();
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/html");
        emailIntent.putExtra(Intent.EXTRA_EMAIL,  "");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT,  StringUtils.format(ResourceManager.getInstance(context).getText("myseat_interactivemanual_email_subject").toString(), year, model));
        ManualUrlEntity manualData = userVehiclesEntity.getManual().getHotspotPdfData();
        // When hotspot PDF data exists, the manual URL is converted from HTML and appended to the
        // body after two spaces. Otherwise the body is the filled template only.
        if(manualData != null) {
            // Html.fromHtml with a mode flag exists only from API 24 (N), so older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                emailIntent.putExtra(Intent.EXTRA_TEXT,  StringUtils.format(ResourceManager.getInstance(context).getText("myseat_interactivemanual_email_body").toString(), year, model) + "  " + Html.fromHtml(manualData.getManualUrl(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                emailIntent.putExtra(Intent.EXTRA_TEXT,  StringUtils.format(ResourceManager.getInstance(context).getText("myseat_interactivemanual_email_body").toString(), year, model) + "  " + Html.fromHtml(manualData.getManualUrl()));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                emailIntent.putExtra(Intent.EXTRA_TEXT,  StringUtils.format(ResourceManager.getInstance(context).getText("myseat_interactivemanual_email_body").toString(), year, model));
            } else {
                emailIntent.putExtra(Intent.EXTRA_TEXT,  StringUtils.format(ResourceManager.getInstance(context).getText("myseat_interactivemanual_email_body").toString(), year, model));
            }
        }
        // A chooser with a null title lets the system supply its default title.
        context.startActivity(Intent.createChooser(emailIntent, null));
    }

    /**
     * Without the storage permission the method only asks for it and returns; it does not resume
     * on its own, so the caller must call again after the grant arrives under REQUEST_CODE. With
     * the permission held, a null linkUrl does nothing.
     */
    public static void checkIfPdfIsDownloaded(Activity activity, Fragment fragment, int REQUEST_CODE, String linkUrl, @NonNull OnCheckPDFListener checkPDFListener) {
        if(!permissionUtils.getValue().hasThisPermission(activity, WRITE_EXTERNAL_STORAGE)) {
            permissionUtils.getValue().isPermissionRequestNeeded(activity, fragment, WRITE_EXTERNAL_STORAGE, REQUEST_CODE);
        } else {
            if (linkUrl != null) {
                // The file name is the text after the last slash; for example, "docs/a/manual.pdf"
                // gives "manual.pdf". String.split drops trailing empty strings, so "docs/a/"
                // gives "a".
                String[] urlSplit = linkUrl.split("/");
                String fileName = urlSplit[urlSplit.length - 1];
                // Only names in the app's private files directory are searched, and they must
                // match exactly, including case.
                String[] fileToSearch = activity.getApplication().fileList();
                for (String file : fileToSearch) {
                    if (file.equals(fileName)) {
                        // The file is built from getFilesDir() and the name, the directory that
                        // fileList() just reported on, so the PDF opened here is the one that
                        // matched.
                        File pdfFile = new File(activity.getApplicationContext().getFilesDir(), fileName);
                        ApplicationUtils.openPdfActivity(activity, pdfFile);
                        return;
                    }
                }
                // The name found no match, so the download is left to the listener, which also
                // receives the full URL.
                checkPDFListener.downloadPDF(fileName, linkUrl);
            }
        }
    }


    /**
     * Supplies a listener that downloads the PDF with DownloadPDFTask and reports progress on the
     * given activity. The fragment is passed as null, so the permission request goes through the
     * activity.
     */
    public static void checkIfDownloaded(BaseActivity activity, int REQUEST_CODE, String linkUrl) {
        checkIfPdfIsDownloaded(activity, null, REQUEST_CODE, linkUrl, (fileName, fileUrl) -> {
            DownloadPDFTask downloadPDFTask = new DownloadPDFTask(activity.getApplicationContext());
            downloadPDFTask.setOnDownloadPDFListener(new DownloadPDFTask.OnDownloadPDFListener() {
                @Override
                public void onPreExecuted() {
                    // The dialog calls are skipped once the activity is finishing, because it can
                    // no longer show dialogs.
                    if (!activity.isFinishing()) {
                        activity.showLoadingDialog();
                    }
                }

                @Override
                public void onPostExecuted(File file) {
                    if (!activity.isFinishing()) {
                        activity.hideLoadingDialog();
                        // A null file means the download failed.
                        if (file != null) {
                            activity.showDownloadSuccess(file);
                        } else {
                            // The retry calls this method again with the same URL, so it rechecks
                            // the permission and the private files before any new download.
                            activity.showDownloadError(() -> checkIfDownloaded(activity, REQUEST_CODE, fileUrl));
                        }
                    }
                }
            });
            // The task receives the name to save under and the URL to fetch, in that order.
            downloadPDFTask.execute(fileName, fileUrl);
        });
    }
    /**
     * Reports whether a list of manual URL entries is usable: true only when it is non-null and
     * has at least one entry.
     */
    public static boolean checkUrl (List<ManualUrlEntity> data) {
        return data != null && !data.isEmpty();
    }

}
