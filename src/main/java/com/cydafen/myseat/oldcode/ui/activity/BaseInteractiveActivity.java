/*
 * Gives manual screens a shared search box and a shared back-navigation scheme. A subclass assigns
 * manualSearchView and calls restoreInstanceState, then configSearchView and initSearch. Each text
 * change goes through setFilter, which swaps the content frame for search results once the query
 * is long enough. fromActivity and carSlidePosition come from the intent extras or from saved
 * state, and they decide the search mode and where back leads. The active filter is written in
 * onSaveInstanceState and applied again by initSearch after the activity is recreated.
 */
package com.cydafen.myseat.oldcode.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.manual.ManualUrlEntity;
import com.cydafen.myseat.oldcode.controller.VehiclesManager;
import com.cydafen.myseat.oldcode.model.CarManualSection;
import com.cydafen.myseat.oldcode.ui.view.ManualSearchView;
import com.cydafen.myseat.oldcode.utils.ActivityUtils;
import com.cydafen.myseat.oldcode.utils.ManualUtils;

import java.util.List;

public class BaseInteractiveActivity extends BaseActivity {
    /**
     * These keys are shared with subclasses, whose makeIntent methods put FROM_ACTIVITY and
     * CAR_SLIDE_POSITION as extras that are read back in restoreInstanceState.
     */
    static final String FROM_ACTIVITY = "FROM_ACTIVITY";
    static final String CAR_SLIDE_POSITION = "CAR_SLIDE_POSITION";
    private static final String EXTRA_FILTER_STRING = "EXTRA_FILTER_STRING";
    static final String SCREEN_NAME="SCREEN_NAME";

    /**
     * Origin tag that onBackPressed switches on ("symbols", "search", "alert", "link", "other").
     * It defaults to "other" when no extra or saved value gives it.
     */
    String fromActivity;
    int carSlidePosition;
    /**
     * Holds the query only while it has three or more characters and is otherwise an empty string.
     * It stays null on a fresh start.
     */
    private CharSequence mFilterString;
    /**
     * Subclasses must assign this before calling configSearchView or initSearch, because both
     * dereference it.
     */
    ManualSearchView manualSearchView;


    /**
     * Connects keystrokes to setFilter and handles the view's PDF and multimedia actions.
     */
    void configSearchView(){
        manualSearchView.addListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change passes the whole current text, so the filter is recomputed from
                // scratch rather than built up.
                setFilter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        manualSearchView.setOnExternalManualActionListener(new ManualSearchView.ExternalManualActionListener() {
            @Override
            public void onPDFClick(String sectionId, String title,String screenName) {
                try {
                    // The section id arrives as a string and is compared, ignoring case, with the
                    // string forms of the radio and rescue-sheet ids. Any other id does nothing.
                    if (sectionId.equalsIgnoreCase(String.valueOf(CarManualSection.CarManualSectionId.kRadio))) {
                        downloadOrGoToMultipleManualsActivity(VehiclesManager.getPdfByType(VehiclesManager.URL_TYPE_RADIO),
                                VehiclesManager.URL_TYPE_RADIO, screenName);
                    } else if (sectionId.equalsIgnoreCase(String.valueOf(CarManualSection.CarManualSectionId.kRescueSheet))) {
                        downloadOrGoToMultipleManualsActivity(VehiclesManager.getPdfByType(VehiclesManager.URL_TYPE_RESCUE_SHEET),
                                VehiclesManager.URL_TYPE_RESCUE_SHEET, screenName);
                    }
                } catch (Exception e) {
                    // A failure while looking up or opening the PDFs is printed, and the click has
                    // no further effect.
                    e.printStackTrace();
                }
            }

            @Override
            public void onMultimediaClick() {
                startActivity(CarManualMultimediaActivity.makeIntent(BaseInteractiveActivity.this,true));
            }
        });

    }

    /**
     * A list with exactly one entry is handed to ManualUtils.checkIfDownloaded with its URL. Any
     * other size, including zero, opens the multiple-manuals screen, which gets the list and the
     * type. The fromActivity argument here carries the caller's screen name.
     */
    private void downloadOrGoToMultipleManualsActivity(List<ManualUrlEntity> pdfList, int typeManual, String fromActivity) {
        if (pdfList.size() == 1) {
            ManualUtils.checkIfDownloaded(BaseInteractiveActivity.this, ManualUtils.REQUEST_CODE, pdfList.get(0).getManualUrl());
        } else {
            startActivity(CarManualMultipleManualsActivity.makeIntent(getApplicationContext(), pdfList, typeManual, fromActivity, true, true));
        }
    }

    /**
     * Handles three cases. Empty text shows the search button. One or two characters show the
     * cancel button but keep the content frame. Three or more hide the frame and show the results.
     * For example, "ab" clears mFilterString, while "abc" stores it and filters the results by it.
     */
    private void setFilter(CharSequence charSequence) {
        FrameLayout mFrameLayout = (FrameLayout) findTypedViewById(R.id.contentFrame);
        if(charSequence.length() > 0){
            manualSearchView.showCancelButton();
            // The search results are only shown from three characters on
            if (charSequence.length() >= 3) {
                // The text is stored so onSaveInstanceState can persist it and initSearch can
                // apply it again.
                mFilterString = charSequence;
                manualSearchView.showSearchRecyclerView();
                mFrameLayout.setVisibility(View.GONE);
                manualSearchView.setSearchFilter(charSequence);
            }else{
                mFilterString = "";
                mFrameLayout.setVisibility(View.VISIBLE);
                manualSearchView.hideSearchRecyclerView();
            }
        }else {
            mFilterString = "";
            manualSearchView.showSearchButton();
            mFrameLayout.setVisibility(View.VISIBLE);
            manualSearchView.hideSearchRecyclerView();
        }
    }

    /**
     * Picks "symbols" mode only when fromActivity equals "symbols" ignoring case; otherwise it
     * picks "search". The view must be created before the stored filter is applied again.
     */
    void initSearch(){
        String searchMode;
        if ((fromActivity!=null)&&(fromActivity.equalsIgnoreCase("symbols"))) {
            searchMode="symbols";
        } else {
            searchMode="search";
        }
        manualSearchView.create(searchMode,carSlidePosition);
        // A restored non-empty value means three or more characters were typed, so the results
        // reappear after recreation.
        if (mFilterString != null && mFilterString.length() > 0) {
            setFilter(mFilterString);
        }
    }

    @Override
    public void onBackPressed(){
        // If the symbol screen is running, back always returns to it, whatever fromActivity says.
        // CLEAR_TOP drops the screens above it, and this one finishes.
        if (ActivityUtils.isActivityRunning(getBaseContext(), SymbolRecognitionActivity.class)) {
            Intent mIntent = SymbolRecognitionActivity.makeIntent(BaseInteractiveActivity.this);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mIntent);
            finish();
            return;
        }

        // This match is case-sensitive, unlike the check in initSearch.
        switch (fromActivity) {
            case ("symbols"): {
                Intent mIntentToSymbolsActivity = SymbolRecognitionActivity.makeIntent(BaseInteractiveActivity.this);
                mIntentToSymbolsActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntentToSymbolsActivity);
                finish();
                break;
            }
            case ("search"): {
                // A "search" origin reopens the interactive dashboard with the same origin and
                // slide position instead of popping the stack.
                Intent mIntent = CarManualInteractiveActivity.makeIntent(BaseInteractiveActivity.this, fromActivity, carSlidePosition);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
                finish();
                break;
            }
            case ("alert"):
            case ("link"):
            case ("other"):
                baseOnBackPressed();
                break;
        }
    }

    /**
     * Lets the switch reach the inherited back behaviour without going through this override
     * again.
     */
    private void baseOnBackPressed(){
        super.onBackPressed();
    }

    /**
     * Saved state takes priority, and each key is restored only when present. A fresh start reads
     * the intent extras with the defaults "other" and 0 and leaves the filter null.
     */
    void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(FROM_ACTIVITY)) {
                fromActivity = savedInstanceState.getString(FROM_ACTIVITY, "other");
            }
            if (savedInstanceState.containsKey(CAR_SLIDE_POSITION)) {
                carSlidePosition = savedInstanceState.getInt(CAR_SLIDE_POSITION);
            }
            if (savedInstanceState.containsKey(EXTRA_FILTER_STRING)) {
                mFilterString = savedInstanceState.getString(EXTRA_FILTER_STRING);
            }
        } else {
            fromActivity = getIntent().getExtras().getString(FROM_ACTIVITY, "other");
            carSlidePosition = getIntent().getExtras().getInt(CAR_SLIDE_POSITION, 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(FROM_ACTIVITY, fromActivity);
        outState.putInt(CAR_SLIDE_POSITION, carSlidePosition);
        // The filter is stored as a String so getString can read it back in restoreInstanceState.
        if (mFilterString != null) {
            outState.putString(EXTRA_FILTER_STRING, mFilterString.toString());
        }
    }
}
