/*
 * Supplies autocomplete rows for a search field from local dealer search, Google Places
 * predictions, or both combined, chosen by the MapType given at construction or through setType.
 * The Filter runs the lookup for each typed constraint on its worker thread, blocking up to
 * AUTOCOMPLETE_DELAY seconds on the Places task, and publishResults swaps in the list that
 * getCount, getItem and getView read. An empty dealer search and an offline place search each come
 * back as a single placeholder item, which getView draws as an error message and isEnabled makes
 * unselectable. The constraint of the latest filtering is kept in currentSearch so getView can
 * colour the matching part of each title.
 */
package com.cydafen.myseat.oldcode.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.compat.AutocompletePrediction;
import com.google.android.libraries.places.compat.AutocompletePredictionBuffer;
import com.google.android.libraries.places.compat.AutocompletePredictionBufferResponse;
import com.google.android.libraries.places.compat.GeoDataClient;
import com.google.android.libraries.places.compat.Places;
import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.DealerEntity;
import com.cydafen.myseat.oldcode.controller.DealerManager;
import com.cydafen.myseat.oldcode.enums.MapType;
import com.cydafen.myseat.oldcode.ui.components.SeatTextView;
import com.cydafen.myseat.oldcode.ui.listener.PlaceAutocompleteBufferListener;
import com.cydafen.myseat.oldcode.utils.ApplicationUtils;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import net.norlanex.localresmanager.ResourceManager;

public class PlaceArrayAdapter extends ArrayAdapter implements Filterable {

    private static final String TAG = "PlaceArrayAdapter";
    /**
     * Rows currently shown, replaced whole by publishResults. It is null until the first filtering
     * and after a lookup that returned null, and getCount then reports 0. For the combined types
     * it holds both DealerEntity and PlaceAutocomplete objects.
     */
    private List mResultList;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Area passed to every Places prediction request; fixed at construction.
     */
    private final LatLngBounds mBounds;
    /**
     * Chooses which lookup performFiltering runs. It also turns on the offline shortcut in
     * getPlacesPredictions, but only when it is kPlaces.
     */
    private MapType type;
    private PlaceAutocompleteBufferListener placeAutocompleteBufferListener;
    private PendingResult<AutocompletePredictionBuffer> mPendingResults;
    private Task<AutocompletePredictionBufferResponse> mPendingResultsNEW;
    /**
     * Seconds that Tasks.await waits for the Places predictions. A timeout leaves the task
     * unfinished, so getPlacesPredictions returns null.
     */
    private static final int AUTOCOMPLETE_DELAY = 10;
    /**
     * Last non-null constraint, stored by performFiltering and read by setHighlightedTitle, so
     * getView relies on a filtering having run before rows are drawn.
     */
    private String currentSearch;

    private final Filter mFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List filterData = new ArrayList<>();
            if (constraint != null) {
                currentSearch = constraint.toString();
                switch (type) {
                    case kDealers:
                        filterData = getDealersPredictions(constraint, true);
                        break;
                    case kPlaces:
                        filterData = getPlacesPredictions(constraint);
                        break;
                    case kDealersDialog:
                        filterData = getDealersPlacesResult(constraint, true);
                        break;
                    case kDealersPlaces:
                        filterData = getDealersPlacesResult(constraint, true);
                        break;
                    case kDealersMaintenance:
                        filterData = getDealersPlacesResult(constraint, true);
                        break;
                }
            }
            // A lookup may return null after a Places failure or timeout. Values then stays null
            // and count 0, which publishResults turns into an invalidated, empty list.
            if (filterData != null) {
                results.values = filterData;
                results.count = filterData.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            mResultList = (List) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    };

    /**
     * The resource id only goes to the superclass; getView inflates its own row layout.
     */
    public PlaceArrayAdapter(Context context, int resource, LatLngBounds bounds,
                             MapType type) {
        super(context, resource);
        mBounds = bounds;
        this.type = type;
    }

    /**
     * Sets the Google Api client
     */
    public void setGoogleApiClient(GoogleApiClient googleApiClient) {
        mGoogleApiClient = googleApiClient;
    }

    @Override
    public int getCount() {
        // Counts mResultList rather than the superclass's array, since items are never added to
        // ArrayAdapter itself.
        return mResultList != null ? mResultList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end, which covers every position of an empty list, give null.
        // getView then leaves the row's views as they were, and isEnabled reports the row as
        // disabled.
        if (getCount() > 0 && position < getCount()) {
            return mResultList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The context must be an Activity, since the inflater is taken from it through a cast.
            LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
            convertView = inflater.inflate(R.layout.cell_place_adapter, null);
            holder = getViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Object item = getItem(position);
        if(item != null) {
            String title;
            if (item instanceof DealerEntity) {
                DealerEntity dealerEntity = (DealerEntity) item;
                // The no-results placeholder has only a name, so its icon, title and address are
                // not set; only the error message is shown.
                if (!isNoResultsItem(dealerEntity)) {
                    holder.icon.setImageResource(R.drawable.ic_steering_wheel_grey);
                    title = dealerEntity.getName();
                    setHighlightedTitle(holder, title);
                    holder.subtitle.setText(dealerEntity.getAddress());
                    // Dealers without an address hide the subtitle line.
                    holder.subtitle.setVisibility(dealerEntity.getAddress() == null ? View.GONE : View.VISIBLE);
                    holder.mGenericErrorLayout.setVisibility(View.GONE);
                } else {
                    holder.mGenericErrorLayout.setVisibility(View.VISIBLE);
                    holder.mGenericTextLayout.setText(ResourceManager.getInstance(getContext()).getString("myseat_searchdealer_noresults"));
                }

            } else if (item instanceof PlaceAutocomplete) {
                ResourceManager rm = ResourceManager.getInstance(getContext());
                PlaceAutocomplete placeAutocomplete = (PlaceAutocomplete) item;
                // The offline placeholder is recognised by a placeId holding the offline text, as
                // set in getPlacesPredictions.
                if (!isOfflineItem(placeAutocomplete)) {
                    holder.mGenericErrorLayout.setVisibility(View.GONE);
                    holder.icon.setImageResource(R.drawable.ic_poi_grey);
                    setHighlightedTitle(holder, String.valueOf(placeAutocomplete.title));
                    holder.subtitle.setText(placeAutocomplete.description);
                    holder.subtitle.setVisibility(View.VISIBLE);
                } else {
                    holder.mGenericErrorLayout.setVisibility(View.VISIBLE);
                    holder.mGenericTextLayout.setText(rm.getTextOrEmpty("myseat_generic_text_offline"));
                }
            }
        }
        return convertView;
    }

    /**
     * Colours the first occurrence of currentSearch in the title. Matching ignores case and is
     * done after NFD normalisation, so unaccented input can match accented letters: "cafe" is
     * found at index 0 of "Café Central". The index found in the normalised text is applied to the
     * original title. With no match, or a match running past the title's end, the title is set as
     * plain text.
     */
    private void setHighlightedTitle(ViewHolder viewHolder, String title) {
        Spannable spanSearch = new SpannableString(title);

        int fontColor = ContextCompat.getColor(getContext(), R.color.msa_light_grey);
        int index = Normalizer.normalize(title.toLowerCase(), Normalizer.Form.NFD).indexOf(Normalizer.normalize(currentSearch.toLowerCase(), Normalizer.Form.NFD));
        if(index != -1) {
            // Only matches that end within the title are coloured. For example,
            // "Barcelona Centro" searched with "centro" gives index 10, and 10 + 6 = 16 does not
            // exceed the length of 16, so the match is coloured.
            if(currentSearch.length() + index <= title.length()) {
                spanSearch.setSpan(new ForegroundColorSpan(fontColor), index, currentSearch.length() + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.title.setText(spanSearch, TextView.BufferType.SPANNABLE);
            } else {
                viewHolder.title.setText(title);
            }
        } else {
            viewHolder.title.setText(title);
        }
    }

    private boolean isNoResultsItem(DealerEntity dealerEntity) {
        // Recognises the placeholder made by getDealersPredictions by comparing its name, ignoring
        // case, with the localised no-results text.
        return dealerEntity.getName().equalsIgnoreCase(ResourceManager.getInstance(getContext()).getString("myseat_searchdealer_noresults"));
    }

    private boolean isOfflineItem(PlaceAutocomplete item) {
        ResourceManager rm = ResourceManager.getInstance(getContext());
        // A placeId equal to the localised offline text marks the placeholder; real predictions
        // carry the id from getPlaceId.
        return item.placeId.equals(rm.getString("myseat_generic_text_offline"));
    }

    /**
     * Looks up a row's views once per inflated row so getView can reuse them through the view tag.
     */
    private ViewHolder getViewHolder(View view) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.divider = (ImageView) view.findViewById(R.id.cell_predictive_place_top_divider);
        viewHolder.title = (SeatTextView) view.findViewById(R.id.cell_predictive_place_title);
        viewHolder.subtitle = (SeatTextView) view.findViewById(R.id.cell_predictive_place_title_address);
        viewHolder.icon = (ImageView) view.findViewById(R.id.cell_predictive_place_icon);
        viewHolder.mResultLayout = view.findViewById(R.id.result_layout);
        viewHolder.mGenericErrorLayout = view.findViewById(R.id.generic_error_text_layout);
        viewHolder.mGenericTextLayout = (SeatTextView) view.findViewById(R.id.generic_error_text);
        return viewHolder;
    }

    /**
     * Returns the place predictions for the given text, or null when they could not be obtained.
     * Each prediction is stored as [placeId,primaryText,secondaryText].
     */
    private ArrayList<PlaceAutocomplete> getPlacesPredictions(CharSequence constraint) {
        // Only the kPlaces type checks connectivity first. When offline it returns one placeholder
        // whose placeId and title are the offline text and whose description is empty, without
        // contacting Places. The combined types go straight to the request.
        if(type == MapType.kPlaces) {
            Context context = getContext();
            if (!ApplicationUtils.isNetworkAvailable(context)) {
                ArrayList<PlaceAutocomplete> offlineArrayList = new ArrayList<>();
                ResourceManager rm = ResourceManager.getInstance(context);
                String items = rm.getString("myseat_generic_text_offline");
                offlineArrayList.add(new PlaceAutocomplete(items, items, ""));
                return offlineArrayList;
            }
        }

        GeoDataClient geoDataClient = Places.getGeoDataClient(getContext());
        // Requests predictions biased to mBounds, with no AutocompleteFilter.
        mPendingResultsNEW = geoDataClient.getAutocompletePredictions(constraint.toString(), this.mBounds, null);

        try {
            // Blocks this worker thread until the task completes or AUTOCOMPLETE_DELAY seconds
            // pass. Any failure, interruption or timeout is only printed; the isSuccessful check
            // below decides the outcome.
            Tasks.await(mPendingResultsNEW, AUTOCOMPLETE_DELAY, TimeUnit.SECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            e.printStackTrace();
        }
        if (mPendingResultsNEW.isSuccessful() && mPendingResultsNEW.getResult() != null) {
            AutocompletePredictionBufferResponse buffer = mPendingResultsNEW.getResult();
            Iterator<AutocompletePrediction> iterator = buffer.iterator();
            ArrayList resultList = new ArrayList<>(buffer.getCount());
            while (iterator.hasNext()) {
                AutocompletePrediction prediction = iterator.next();
                // The CharacterStyle passed here changes nothing when drawn, so the returned text
                // shows no highlighting of the matched part.
                CharSequence primaryText = prediction.getPrimaryText(new CharacterStyle() {
                    @Override
                    public void updateDrawState(TextPaint tp) {

                    }
                });
                CharSequence secondaryText = prediction.getSecondaryText(new CharacterStyle() {
                    @Override
                    public void updateDrawState(TextPaint tp) {

                    }
                });
                // Arguments go in the order id, title, description, so the primary text becomes
                // the title and the secondary text the subtitle.
                resultList.add(new PlaceAutocomplete(prediction.getPlaceId(), primaryText, secondaryText));
            }

            // Release the buffer.
            mPendingResultsNEW.addOnSuccessListener(new OnSuccessListener<AutocompletePredictionBufferResponse>() {
                @Override
                public void onSuccess(AutocompletePredictionBufferResponse autocompletePredictions) {
                    autocompletePredictions.release();
                }
            });
            return resultList;
        }
        // Reached on failure or timeout. The release listener is still registered, so a task that
        // succeeds later frees its buffer, and null goes back to the filter.
        mPendingResultsNEW.addOnSuccessListener(new OnSuccessListener<AutocompletePredictionBufferResponse>() {
            @Override
            public void onSuccess(AutocompletePredictionBufferResponse autocompletePredictions) {
                autocompletePredictions.release();
            }
        });
        return null;
    }

    /**
     * Searches dealers with the typed text. With removeMyDealer true, a null or empty search gives
     * a one-item list holding a DealerEntity named with the localised no-results text, which
     * getView and isEnabled recognise; with false it gives null. Every call in this class passes
     * true.
     */
    private List<DealerEntity> getDealersPredictions(CharSequence constraint, boolean removeMyDealer) {
        List<DealerEntity> dealers = DealerManager.searchDealers(constraint.toString(), null);
        if(dealers == null || dealers.isEmpty()) {
            if(removeMyDealer) {
                List<DealerEntity> noResults = new ArrayList<>();
                DealerEntity dealerEntity = new DealerEntity();
                dealerEntity.setName(ResourceManager.getInstance(getContext()).getString("myseat_searchdealer_noresults"));
                noResults.add(dealerEntity);
                return noResults;
            } else {
                return null;
            }
        }
        return dealers;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    /**
     * Affects only the next filtering; rows already shown keep their content until then.
     */
    public void setType(MapType type) {
        this.type = type;
    }

    /**
     * Holds a row's views, stored as the view's tag so that recycled rows skip findViewById.
     */
    class ViewHolder {
        ImageView divider;
        SeatTextView title;
        SeatTextView subtitle;
        ImageView icon;

        //Errors
        View mResultLayout;
        View mGenericErrorLayout;
        SeatTextView mGenericTextLayout;
    }

    @Override
    public boolean isEnabled(int position) {
        Object item = getItem(position);
        // A row is selectable only when it holds an item that is neither the no-results dealer nor
        // the offline place placeholder.
        return item != null && (!(item instanceof DealerEntity) || !isNoResultsItem((DealerEntity) item)) && (!(item instanceof PlaceAutocomplete) || !isOfflineItem((PlaceAutocomplete) item));
    }

    @SuppressWarnings("unchecked")
    private List getDealersPlacesResult(CharSequence constraint, boolean removeMyDealer) {
        List dealerList = getDealersPredictions(constraint, removeMyDealer);
        List result = null;
        if(dealerList != null) {
            List<PlaceAutocomplete> placeList = getPlacesPredictions(constraint);
            if(placeList != null) {
                dealerList.addAll(placeList);
                result = dealerList;
            } else {
                result = dealerList;
            }
        } else {
            result = getPlacesPredictions(constraint);
        }
        return result;
    }

    /**
     * Autocomplete result for a place.
     */
    public class PlaceAutocomplete {
        /**
         * Holds the Places id, or the offline text for the offline placeholder.
         */
        public final CharSequence placeId;
        public final CharSequence description;
        public final CharSequence title;

        PlaceAutocomplete(CharSequence placeId, CharSequence title, CharSequence description) {
            this.placeId = placeId;
            this.description = description;
            this.title = title;
        }

        @Override
        public String toString() {
            // Returns the subtitle text, which is empty for the offline placeholder.
            return description.toString();
        }
    }

}
