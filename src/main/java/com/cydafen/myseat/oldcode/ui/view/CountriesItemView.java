/*
 * Shows one country as a row in a list. The constructors inflate the cell layout into this view,
 * and decorate fills the text with the localized string for the country's code and sets up a click
 * handler. A click turns the text red and passes the country to the listener given to setListener.
 * setListener must run before the first click, because onClick calls the listener without checking
 * it.
 */
package com.cydafen.myseat.oldcode.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.oldcode.ui.adapter.SettingsCountriesAdapter;
import com.cydafen.myseat.services.model.Country;

import net.norlanex.localresmanager.ResourceManager;

public class CountriesItemView extends LinearLayout {

    private LinearLayout contentLayout;
    private TextView countryText;
    private SettingsCountriesAdapter.CountryCellSelectorListener cellListener;

    public CountriesItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView();
    }

    public CountriesItemView(Context context) {
        super(context);
        initializeView();
    }

    public CountriesItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeView();
    }

    public void setListener(SettingsCountriesAdapter.CountryCellSelectorListener listener) {
        this.cellListener = listener;
    }

    /**
     * The text color is reset to dark grey on every call, so a view bound again to another country
     * does not keep the red it got from an earlier click.
     */
    public void decorate(Country country) {

        ResourceManager rm = ResourceManager.getInstance(getContext());
        countryText.setText(rm.getString(country.getCode()));

        countryText.setTextColor(getResources().getColor(R.color.msa_dark_grey));

        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                countryText.setTextColor(getResources().getColor(R.color.msa_seat_red));
                cellListener.onCellClick(country);
            }
        });
    }

    private void initializeView() {

        View v = inflate(getContext(), R.layout.view_country_cell, this);
        // RecyclerView layout params with full width and wrapped height make the inflated cell
        // usable as a RecyclerView row.
        v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

        contentLayout = (LinearLayout) v.findViewById(R.id.view_country_cell_row);
        countryText = (TextView) v.findViewById(R.id.view_country_cell_text);
    }
}
