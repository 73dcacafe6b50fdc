/*
 * Shows one scroll wheel of distance strings with a fixed units label beside it. setValues hands
 * the list to the wheel and keeps a reference for reading values back. As the wheel scrolls,
 * whenScrolled records the index under the selection. When it settles, whenSelected sends the
 * stripped value to the maintenance listener, if one is set. setValues must come before any
 * selection event, because getSelectedDistance reads from the stored list.
 */
package com.cydafen.myseat.oldcode.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cydafen.myseat.R;
import com.cydafen.myseat.oldcode.ui.components.SeatTextView;
import com.cydafen.myseat.oldcode.ui.listener.MaintenanceSelectorListener;
import com.cydafen.myseat.oldcode.ui.recyclerview.custom.AbstractGradientRecyclerView;
import com.cydafen.myseat.oldcode.ui.recyclerview.custom.SimpleStringRecyclerView;
import com.cydafen.myseat.oldcode.utils.SelectorUtils;

import java.util.List;

import net.norlanex.localresmanager.ResourceManager;

public class DistanceAndUnitSelectorView extends LinearLayout implements AbstractGradientRecyclerView.AbstractGradientRecyclerCommunicator {

    private SimpleStringRecyclerView mDistanceSelector;
    private List<String> mDistanceValues;

    private MaintenanceSelectorListener mListener;

    private SeatTextView mUnitsInfoTextView;

    /**
     * Starts at 0 and is updated on every scroll callback, so it follows the item under the
     * selection while scrolling, not only after the wheel settles.
     */
    private int mIndexDistance;

    public DistanceAndUnitSelectorView(Context context) {
        super(context);
        initialize(context);
    }

    public DistanceAndUnitSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public DistanceAndUnitSelectorView(Context context, AttributeSet attrs,
                                       int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    public void setMaintenanceListener(MaintenanceSelectorListener listener){
        mListener = listener;
    }

    private void initialize(Context context) {
        inflateViews(context);
        mDistanceSelector.setCommunicator(this);

        ResourceManager rm = ResourceManager.getInstance(context);
        // The units label is set once to the text for one fixed key and does not change with the
        // values.
        mUnitsInfoTextView.setText(rm.getString("myseat_maintenance_text_miles2"));
    }

    public void setValues(List<String> distanceValues) {
        mDistanceValues = distanceValues;
        mDistanceSelector.setAdapterList(distanceValues);
    }

    private void inflateViews(Context context) {
        LayoutInflater li = LayoutInflater.from(context);
        li.inflate(R.layout.view_distance_and_units_selector, this, true);

        mDistanceSelector = (SimpleStringRecyclerView) findViewById(R.id.distance_selector);
        mUnitsInfoTextView = (SeatTextView) findViewById(R.id.units_text_info);

        mDistanceSelector.setStringHolder(R.id.vertical_recycler_view_text);
        mDistanceSelector.setStringHolderContainerFilename(R.layout.row_hour_selector);
    }

    public void whenScrolled(AbstractGradientRecyclerView recyclerView, View item, int index) {
        mIndexDistance = index;
    }

    /**
     * The listener is optional. Without one, a settled selection is only kept in mIndexDistance.
     */
    public void whenSelected(AbstractGradientRecyclerView recyclerView, View item, int index) {
        if (mListener != null) {
            mListener.onSelectedDistanceChanged(getSelectedDistance());
        }
    }

    public void whenScrollStateChanged(int newState, AbstractGradientRecyclerView recyclerView, View item, int index) {

    }

    public int getSelectedDistancePosition() {
        return mIndexDistance;
    }

    /**
     * Reads the stored list at the last scrolled index and removes every "+" character. A value of
     * "100000+" becomes "100000". An index outside the list makes get throw.
     */
    public String getSelectedDistance(){
        String distance = mDistanceValues.get(mIndexDistance);
        if(distance.contains("+")){
            distance = distance.replace("+","");
        }
        return distance;
    }

    /**
     * Moves the wheel through SelectorUtils. mIndexDistance changes only when the wheel then
     * reports a scroll.
     */
    public void setSelectedDistance(int index){
        SelectorUtils.setSelectedIndex(mDistanceSelector,index);
    }
}
