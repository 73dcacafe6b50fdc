/*
 * Search box over the car manual: a text field, a search or close icon, and a result list built
 * from the local manual tables for the favourite vehicle's VIN. create() loads the rows on a
 * background thread, gives them to SearchManualAdapter and attaches the adapter on the UI thread.
 * Callers then drive filtering through addListener and setSearchFilter, and toggle parts with the
 * show and hide methods. Tapping a result either opens a manual section through ManualUtils or,
 * for radio, rescue-sheet and multimedia entries, goes to the ExternalManualActionListener. The
 * pending async task is kept so that detaching the view cancels it.
 */
package com.cydafen.myseat.oldcode.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RawRowMapper;
import com.cydafen.myseat.MySeatApplication;
import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager;
import com.cydafen.myseat.database.DatabaseHelper;
import com.cydafen.myseat.database.entities.UserVehiclesEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulTextTypeEntity;
import com.cydafen.myseat.oldcode.controller.OnDatabaseResultsListener;
import com.cydafen.myseat.oldcode.controller.VehiclesManager;
import com.cydafen.myseat.oldcode.model.CarManualSection;
import com.cydafen.myseat.oldcode.model.SearchManualItem;
import com.cydafen.myseat.oldcode.tasks.GenericDatabaseTask;
import com.cydafen.myseat.oldcode.ui.adapter.SearchManualAdapter;
import com.cydafen.myseat.oldcode.utils.AnalyticsUtils;
import com.cydafen.myseat.oldcode.utils.ManualUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Lazy;

import net.norlanex.localresmanager.ResourceManager;

import org.koin.java.standalone.KoinJavaComponent;

public class ManualSearchView extends LinearLayout implements SearchManualAdapter.SearchManualListener{
    /**
     * Holds the last started task, either the favourite-vehicle lookup from getManualItemsList or
     * the section launch from onCellClick. It is volatile because the lookup is assigned on the
     * loading thread started by create(), while onDetachedFromWindow reads and clears it on the UI
     * thread.
     */
    private volatile GenericDatabaseTask<UserVehiclesEntity> genericUserVehicle;
    private SearchManualAdapter searchManualAdapter;
    private final LayoutInflater inflater;
    private LinearLayout searchViewContent;
    private ImageView mSearchIcon;
    private EditText searchEditText;
    private RecyclerView searchRecyclerView;
    /**
     * Forwarded to ManualUtils.launchActivity when a database row is tapped; set only by create().
     */
    private int carSlidePosition;
    /**
     * Origin screen passed to ManualUtils.launchActivity and to onPDFClick; set only by create().
     */
    private String fromActivity;
    /**
     * Used as the id prefix in the search query and passed to onPDFClick. It is read once in init,
     * so a later change of favourite vehicle is not seen by this instance.
     */
    private String vin;
    private OnClickListener mOnCancelClickListener;
    private ExternalManualActionListener onExternalManualActionListener = null;
    /**
     * Resolved from Koin only when getValue() is first called in trackSearchAnalytics.
     */
    private Lazy<DataPlugManager> dataPlugManager = KoinJavaComponent.inject(DataPlugManager.class);

    public ManualSearchView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        init();
    }

    public ManualSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        init();
    }

    public ManualSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        init();
    }

    public ManualSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflater = LayoutInflater.from(context);
        init();
    }

    /**
     * Called from every constructor after the inflater is set. It reads the favourite vehicle's
     * VIN before any query can run, falling back to an empty string when there is none. It then
     * inflates the layout into this view and builds the cancel listener that showCancelButton
     * attaches to the icon.
     */
    private void init(){
        UserVehiclesEntity userFavouriteVehicle = VehiclesManager.getUserFavouriteVehicle();
        if(userFavouriteVehicle != null){
            vin = userFavouriteVehicle.getVin();
        } else {
            vin = "";
        }
        inflater.inflate(R.layout.view_manual_search, this, true);
        searchViewContent = (LinearLayout) findViewById(R.id.manual_search_view_content);
        searchEditText = (EditText) findViewById(R.id.manual_teil_search_edit_text);
        searchRecyclerView = (RecyclerView) findViewById(R.id.search_recyclerView);
        mSearchIcon = (ImageView) findViewById(R.id.search_icon);
        searchEditText.setHint(ResourceManager.getInstance(getContext()).getString("myseat_interactivemanual_text_searchhint"));

        mOnCancelClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the abandoned search with the adapter's current item count and the query
                // as typed, so both must be read before the text is cleared below.
                trackSearchAnalytics(searchManualAdapter.getItemCount(), searchEditText.getText().toString());
                searchEditText.setText("");
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard through the window token of the focused view inside this
                // layout.
                imm.hideSoftInputFromWindow(findFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        };
    }

    /**
     * Must be called after construction, since it creates the adapter that setSearchFilter and
     * onCellClick depend on. The view's context must be an Activity, because the result is posted
     * back through runOnUiThread on a cast of getContext().
     */
    public void create(final String from, int carSlidePosition){
        this.fromActivity = from;
        this.carSlidePosition = carSlidePosition;
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        searchManualAdapter = new SearchManualAdapter(getContext(),this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The query and PDF checks run off the UI thread. setItems completes before the
                // layout manager and adapter are attached, so the RecyclerView first sees an
                // adapter that already holds the loaded items.
                searchManualAdapter.setItems(getManualItemsList(vin));
                ((Activity)getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        searchRecyclerView.setLayoutManager(manager);
                        searchRecyclerView.setAdapter(searchManualAdapter);
                    }
                });
            }
        }).start();
    }

    public void addListener(TextWatcher watcher) {
        searchEditText.addTextChangedListener(watcher);
    }

    /**
     * Does nothing until create() has built the adapter. After that, the adapter's Filter narrows
     * the loaded items to the given text; Android filters run asynchronously.
     */
    public void setSearchFilter(CharSequence searchFilter) {
        if (searchManualAdapter != null) {
            searchManualAdapter.getFilter().filter(searchFilter);
        }
    }

    public void showSearchRecyclerView() {
        this.searchRecyclerView.setVisibility(VISIBLE);
    }

    public void hideSearchRecyclerView() {
        this.searchRecyclerView.setVisibility(GONE);
    }

    public void showSearch() {
        searchViewContent.setVisibility(VISIBLE);
    }

    public void hideSearch() {
        searchViewContent.setVisibility(GONE);
    }

    /**
     * Shows the search glyph as a passive icon: disabled, not clickable and with no listener, so
     * taps on it do nothing.
     */
    public void showSearchButton() {
        mSearchIcon.setImageResource(R.drawable.ic_search_dealer);
        mSearchIcon.setEnabled(false);
        mSearchIcon.setClickable(false);
        mSearchIcon.setOnClickListener(null);
    }

    /**
     * Swaps in the close glyph and attaches the cancel listener built in init, making the icon the
     * way to abandon a search.
     */
    public void showCancelButton(){
        mSearchIcon.setImageResource(R.drawable.ic_close_menu);
        mSearchIcon.setEnabled(true);
        mSearchIcon.setClickable(true);
        mSearchIcon.setOnClickListener(mOnCancelClickListener);
    }

    /**
     * Builds the searchable list in three stages: database rows first, then radio and rescue-sheet
     * PDF entries when their URLs pass ManualUtils.checkUrl, then possibly a multimedia entry from
     * an async callback. If the query throws SQLException, the trace is printed and the initial
     * empty list is returned, with no PDF or multimedia entries.
     */
    private List<SearchManualItem> getManualItemsList(String vin){
        List<SearchManualItem> searchManualItemsRet = new ArrayList<>();
        try {
            // The inner UNION ALL yields four row kinds: an hkap under a teil, a modul directly
            // under an hkap, a kap under an hkap, and a modul under a kap. Parent titles form a
            // breadcrumb joined with ' > '; for example, a modul under a kap gets teil > hkap >
            // kap. A compound SELECT takes its column names from its first branch, so every row
            // exposes level_next even where later branches alias it level_text. The WHERE clause
            // keeps rows where any of four ids starts with the VIN, which is why vin is bound four
            // times.
            searchManualItemsRet = DatabaseHelper.getHelper().getManualHKapDao()
                    .queryRaw("SELECT DISTINCT title, level_next, teil_id, hkap_id, kap_id, modul_id, modul_text_id " +
                            " FROM (" +
                            "   SELECT hkap.title as title," +
                            "     teil.title as level_next," +
                            "     teil.id as teil_id," +
                            "     hkap.id as hkap_id," +
                            "     null as kap_id," +
                            "     null as modul_id," +
                            "    null as modul_text_id" +
                            "   FROM manualhkapentity as hkap INNER JOIN manualteilentity as teil ON hkap.teil = teil.id" +
                            "      UNION ALL" +
                            "      SELECT text.content as title," +
                            "     teil.title || ' > ' || hkap.title as level_text," +
                            "     teil.id as teil_id," +
                            "     hkap.id as hkap_id," +
                            "     null as kap_id," +
                            "     modul.id as modul_id," +
                            "     modul.manualTitle as modul_text_id" +
                            "  FROM manualmodulentity modul INNER JOIN" +
                            "  manualhkapentity hkap ON modul.hkap = hkap.id" +
                            "            INNER JOIN manualteilentity as teil ON hkap.teil = teil.id" +
                            "            INNER JOIN manualmodultexttypeentity as text ON text.id = modul.manualTitle" +
                            "               UNION ALL" +
                            "      SELECT kap.title as title," +
                            "     teil.title || ' > ' || hkap.title as level_text," +
                            "     teil.id as teil_id," +
                            "     hkap.id as hkap_id," +
                            "     kap.id as kap_id," +
                            "     null as modul_id," +
                            "    null as modul_text_id" +
                            "   FROM manualkapentity kap INNER JOIN manualhkapentity hkap ON kap.hkap = hkap.id" +
                            "       INNER JOIN manualteilentity teil ON teil.id = hkap.teil" +
                            "          UNION ALL" +
                            "       SELECT text.content as title," +
                            "     teil.title || ' > ' || hkap.title || ' > ' || kap.title as level_text," +
                            "     teil.id as teil_id," +
                            "     hkap.id as hkap_id," +
                            "     kap.id as kap_id," +
                            "     modul.id as modul_id," +
                            "    modul.manualTitle as modul_text_id" +
                            "   FROM manualmodulentity modul INNER JOIN manualkapentity kap" +
                            "  ON modul.kap = kap.id" +
                            "               INNER JOIN manualhkapentity hkap ON kap.hkap = hkap.id" +
                            "             INNER JOIN manualteilentity teil ON teil.id = hkap.teil" +
                            "             INNER JOIN manualmodultexttypeentity as text ON text.id = modul.manualTitle" +
                            " )" +
                            " WHERE teil_id like ? || '%' OR" +
                            "        hkap_id like ? || '%' OR" +
                            "        kap_id like ? || '%'  OR" +
                            "        modul_id like ? || '%'" , new RawRowMapper<SearchManualItem>() {
                        @Override
                        public SearchManualItem mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                            SearchManualItem item = new SearchManualItem();
                            // Fetched for each row. The lookup below runs one extra query per
                            // module row, turning its modul_text_id into a
                            // ManualModulTextTypeEntity.
                            Dao<ManualModulTextTypeEntity, String> manualModulTextTypeDao = DatabaseHelper.getHelper().getManualModulTextTypeDao();
                            for(int i = 0; i < columnNames.length; i++){
                                // Columns are matched by name, so the order of the SELECT list
                                // does not matter and unknown names are ignored.
                                switch (columnNames[i]){
                                    case "title":
                                        item.setTitle(resultColumns[i]);
                                        break;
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
                                    case "modul_text_id":
                                        // Null for hkap and kap rows, which carry no module text,
                                        // so their text type entity stays unset.
                                        if(resultColumns[i] != null) {
                                                item.setTextTypeEntity(manualModulTextTypeDao.queryForId(resultColumns[i]));

                                        }
                                        break;
                                }
                            }
                            return item;
                        }
                    }, vin, vin, vin, vin)
                    .getResults();
            if(searchManualItemsRet != null) {
                // PDF type 1: radio manual
                if(ManualUtils.checkUrl(VehiclesManager.getPdfByType(VehiclesManager.URL_TYPE_RADIO))) {
                    // onCellClick treats an item as one of these synthetic entries when its hKap,
                    // teil, level text and kap are all null. It then reads the section id back
                    // through getModulId().
                    searchManualItemsRet.add(new SearchManualItem(ResourceManager.getInstance(MySeatApplication.getContext()).getString("myseat_manual_text_radio"), null, null, null, null, String.valueOf(CarManualSection.CarManualSectionId.kRadio)));
                }
                // PDF type 2: rescue sheet
                if(ManualUtils.checkUrl(VehiclesManager.getPdfByType(VehiclesManager.URL_TYPE_RESCUE_SHEET))) {
                    searchManualItemsRet.add(new SearchManualItem(ResourceManager.getInstance(MySeatApplication.getContext()).getString("myseat_manual_text_rescuesheet"), null, null, null, null, String.valueOf(CarManualSection.CarManualSectionId.kRescueSheet)));
                }

                searchManualItemsRet = new CopyOnWriteArrayList<>(searchManualItemsRet);
                final List<SearchManualItem> finalSearchManualItemsRet = searchManualItemsRet;
                // The multimedia entry is added from the callback of an async lookup. It lands in
                // the returned list only when that lookup finishes, which may be after the list
                // has been handed to the adapter: the list is copy-on-write so that a filter reading
                // it meanwhile is not broken, and the entry shows from the next filtering on.
                genericUserVehicle = VehiclesManager.getUserFavouriteVehicleAsync(null, new OnDatabaseResultsListener<UserVehiclesEntity>() {
                    @Override
                    public void onDatabaseResults(UserVehiclesEntity result) {
                        if(result != null && result.getManual() != null && result.getManual().getMultimediaVideos() != null && !result.getManual().getMultimediaVideos().isEmpty()) {
                            finalSearchManualItemsRet.add(new SearchManualItem(ResourceManager.getInstance(MySeatApplication.getContext()).getString("myseat_manual_text_multimedia"), null, null, null, null, String.valueOf(CarManualSection.CarManualSectionId.kMultimedia)));
                        }
                    }

                });
                // Executed only after the callback is registered. The task is stored in
                // genericUserVehicle so onDetachedFromWindow can cancel it if the view goes away
                // first.
                genericUserVehicle.execute();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return searchManualItemsRet;
    }

    @Override
    public void onCellClick(SearchManualItem manualItem, String label, int position) {
        // Only the radio, rescue-sheet and multimedia entries added in getManualItemsList have all
        // four fields null. Database rows get teil and hkap ids from their inner joins.
        if(manualItem.gethKapId() == null && manualItem.getTeilId() == null
                && manualItem.getLevelText() == null && manualItem.getKapId() == null) {
            // The multimedia entry goes to onMultimediaClick; any other synthetic entry is a PDF,
            // and its section id is passed as the PDF name. Without an external listener these
            // taps do nothing.
            if(manualItem.getModulId().equalsIgnoreCase(String.valueOf(CarManualSection.CarManualSectionId.kMultimedia))){
                if (this.onExternalManualActionListener != null) {
                    this.onExternalManualActionListener.onMultimediaClick();
                }
            } else {
                if (this.onExternalManualActionListener != null) {
                    this.onExternalManualActionListener.onPDFClick(manualItem.getModulId(), vin, fromActivity);
                }
            }
        }else{
            // Database rows open their section through the task returned by
            // ManualUtils.launchActivity. That task replaces any earlier one in
            // genericUserVehicle, so a detach cancels the latest.
            genericUserVehicle = ManualUtils.launchActivity(null, getContext(), manualItem, fromActivity, carSlidePosition);
            genericUserVehicle.execute();
        }
        // The label is cut to its first three characters, so "Radio" is reported as "Rad", while
        // labels of three characters or fewer pass unchanged. The search is then reported with the
        // tapped position in the slot the cancel path fills with the result count.
        AnalyticsUtils.trackButtonAction(label.length() > 3 ? label.substring(0,3) : label, String.valueOf(position));
        trackSearchAnalytics(position, searchEditText.getText().toString());
    }

    /**
     * Sends the fixed search-box identifiers with the given number, the query text and the dongle
     * serial number from DataPlugManager.
     */
    private void trackSearchAnalytics(int position, String searchQuery){
        AnalyticsUtils.trackSearchAction("searchBox",
                                         "MAN01-Car_Manual_Search", "Car Manual", String.valueOf(position), searchQuery, dataPlugManager.getValue().getDongleSerialNumber());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != genericUserVehicle) {
            genericUserVehicle.cancel(true);
        }
        genericUserVehicle = null;
    }

    public ExternalManualActionListener getOnExternalManualActionListener() {
        return onExternalManualActionListener;
    }

    public void setOnExternalManualActionListener(ExternalManualActionListener externalManualActionListener) {
        this.onExternalManualActionListener = externalManualActionListener;
    }

    /**
     * Interface utilizada por clases externas para recibir los clics de multimedia y de PDF, ya que estos
     * se gestionan desde la clase llamadora o wrapper.
     */
    public interface ExternalManualActionListener {
        void onMultimediaClick();
        /**
         * pdfName receives the tapped entry's section id, vin is the VIN read in init, and
         * fromActivity is the origin passed to create().
         */
        void onPDFClick(String pdfName, String vin, String fromActivity);
    }
}
