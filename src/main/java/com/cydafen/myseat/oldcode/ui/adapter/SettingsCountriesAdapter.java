/*
 * Binds a list of Country objects to CountriesItemView rows built in code, giving each row the
 * adapter's cell listener so the view can report a tapped country.
 */
package com.cydafen.myseat.oldcode.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.oldcode.ui.view.CountriesItemView;
import com.cydafen.myseat.services.model.Country;

import java.util.List;

public class SettingsCountriesAdapter extends RecyclerView.Adapter<SettingsCountriesAdapter.MyViewHolder> {

    public interface CountryCellSelectorListener {
        void onCellClick(Country country);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        final CountriesItemView mView;

        public MyViewHolder(CountriesItemView view) {
            super(view);
            mView = view;
        }

        /**
         * Runs on every bind, so a recycled view gets the listener and the new country again.
         */
        public void decorate(Country country, CountryCellSelectorListener cellListener) {
            mView.setListener(cellListener);
            mView.decorate(country);
        }
    }


    private List<Country> countriesList;
    private final CountryCellSelectorListener cellListener;


    public SettingsCountriesAdapter(CountryCellSelectorListener listener) {
        this.cellListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CountriesItemView itemView = new CountriesItemView(parent.getContext());
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.decorate(countriesList.get(position), cellListener);
    }

    @Override
    public int getItemCount() {
        // A null list, as before setItems is called, shows no rows.
        return countriesList != null ? countriesList.size() : 0;
    }

    /**
     * Only stores the reference and makes no notify call, so the shown rows change only after the
     * caller notifies the adapter.
     */
    public void setItems(List<Country> countriesList) {
        this.countriesList = countriesList;
    }
}
