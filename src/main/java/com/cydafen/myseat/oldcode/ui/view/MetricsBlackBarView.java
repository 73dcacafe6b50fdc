/*
 * Horizontal bar of value-and-unit items, each inflated from its own layout and tagged with a
 * UnitValue holding its key, unit and value. When clickableItems is set, the item whose key
 * matches selectedKey, compared case-insensitively, is drawn highlighted, and taps move the
 * highlight and report the new key to an OnItemClickListener. listUnitValues is the source from
 * which every child view is rebuilt: updateItem and state restore clear the children and re-add
 * them through addItem with the current selectedKey. The list and key travel in a SavedState
 * parcel so the bar can rebuild after a configuration change.
 */
package com.cydafen.myseat.oldcode.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.cydafen.myseat.R;
import com.cydafen.myseat.oldcode.ui.components.SeatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vista para agrupar varios valores y sus unidades representadas por la posicion que ocupan en el layout
 * <p/>
 * El contenedor de los objetos es un LinearLayout horizontal.
 */
public class MetricsBlackBarView extends LinearLayout implements View.OnClickListener {

    private List<UnitValue> listUnitValues;
    /**
     * Read from the clickableItems XML attribute in init and false by default. setClickableItems
     * only affects items added or redrawn after the call.
     */
    private boolean clickableItems = false;
    private OnItemClickListener onItemClickListener = null;
    /**
     * Key of the highlighted item. It is set to the first key added while the list is empty and no
     * key is passed, and changed by taps only while a listener is set.
     */
    private String selectedKey;

    public MetricsBlackBarView(Context context) {
        super(context);
        init(null);
    }

    public MetricsBlackBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MetricsBlackBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public MetricsBlackBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MetricsBlackBarView);
            clickableItems = a.getBoolean(R.styleable.MetricsBlackBarView_clickableItems, false);
            a.recycle();
        }
        listUnitValues = new ArrayList<>();
        this.setOrientation(HORIZONTAL);
    }

    public void addItem(String key, String unit, String value) {
        addItem(key, unit, value,null);
    }

    /**
     * The selectedKey parameter only acts as a flag: redrawItems passes the current key so
     * re-adding the first item keeps the existing selection, while the public overload passes
     * null. For example, adding "speed" then "range" through the public method leaves "speed"
     * selected.
     */
    private void addItem(String key, String unit, String value, String selectedKey){
        if(listUnitValues.isEmpty() && selectedKey == null){
            this.selectedKey = key;
        }
        UnitValue unitValue = new UnitValue(key, unit, value);
        listUnitValues.add(unitValue);
        LayoutInflater factory = LayoutInflater.from(getContext());
        View view = factory.inflate(R.layout.view_metrics_black_bar_item, this, false);
        SeatTextView txtView = (SeatTextView) view.findViewById(R.id.view_metrics_black_bar_value);
        SeatTextView txtUnit = (SeatTextView) view.findViewById(R.id.view_metrics_black_bar_unit);
        txtView.setText(value);
        txtUnit.setText(unit);
        // Only clickable bars show a selection; a non-clickable bar draws every item unselected
        // whatever selectedKey holds.
        if (clickableItems) {
            view.setClickable(true);
            view.setOnClickListener(this);

            if(unitValue.getKey().equalsIgnoreCase(this.selectedKey)) {
                setViewSelected(view);
            }else{
                setViewUnselected(view);
            }
        } else {
            view.setClickable(false);
            view.setOnClickListener(null);
            setViewUnselected(view);
        }
        // The tag is how onClick recovers the key of a tapped item.
        view.setTag(unitValue);
        addView(view);
    }

    /**
     * Replaces unit and value on every entry whose key matches case-insensitively, rewriting the
     * stored key to the given spelling, then rebuilds all child views. It throws
     * Resources.NotFoundException when nothing matches, including on an empty list.
     */
    public void updateItem(String key, String unit, String value){
        boolean updated = false;
        if(listUnitValues != null && !listUnitValues.isEmpty()){
            for(int i = 0; i< listUnitValues.size(); i++){
                if(listUnitValues.get(i).getKey().equalsIgnoreCase(key)){
                    listUnitValues.get(i).setKey(key);
                    listUnitValues.get(i).setUnit(unit);
                    listUnitValues.get(i).setValue(value);
                    updated = true;
                }
            }
        }

        if(!updated){
            throw new Resources.NotFoundException("Key not found");
        }else{
            redrawItems();
        }
    }

    /**
     * Case-insensitive linear search, matching how updateItem finds keys.
     */
    public boolean existsItem(String key){
        if(listUnitValues != null && !listUnitValues.isEmpty()){
            for(int i = 0; i< listUnitValues.size(); i++){
                if(listUnitValues.get(i).getKey().equalsIgnoreCase(key)){
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < getChildCount(); i++) {
            setViewUnselected(getChildAt(i));
        }

        setViewSelected(v);

        if (onItemClickListener != null){
            UnitValue unitValue = (UnitValue) v.getTag();
            if(!this.selectedKey.contentEquals(unitValue.getKey())){
                this.selectedKey = unitValue.getKey();
                onItemClickListener.onItemClick(selectedKey);
            }
        }
    }

    private void setViewSelected(View viewSelected) {
        SeatTextView txtView = (SeatTextView) viewSelected.findViewById(R.id.view_metrics_black_bar_value);
        txtView.setTextColor(ContextCompat.getColor(getContext(), R.color.msa_seat_orange));
        txtView = (SeatTextView) viewSelected.findViewById(R.id.view_metrics_black_bar_unit);
        txtView.setTextColor(ContextCompat.getColor(getContext(),R.color.msa_light_grey_text));
        // A selected item shows its value in orange and reveals the bar under it.
        viewSelected.findViewById(R.id.view_metrics_black_bar_select_bar).setVisibility(VISIBLE);
    }

    private void setViewUnselected(View viewSelected) {
        SeatTextView txtView = (SeatTextView) viewSelected.findViewById(R.id.view_metrics_black_bar_value);
        txtView.setTextColor(ContextCompat.getColor(getContext(), R.color.msa_light_grey_text));
        txtView = (SeatTextView) viewSelected.findViewById(R.id.view_metrics_black_bar_unit);
        txtView.setTextColor(ContextCompat.getColor(getContext(),R.color.msa_light_grey_text));
        // INVISIBLE rather than GONE keeps the bar's space, so moving the selection does not
        // change item height.
        viewSelected.findViewById(R.id.view_metrics_black_bar_select_bar).setVisibility(INVISIBLE);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public boolean isClickableItems() {
        return clickableItems;
    }

    public void setClickableItems(boolean clickableItems) {
        this.clickableItems = clickableItems;
    }

    public String getSelectedKey() {
        return this.selectedKey;
    }

    //Instancia el objeto para poder guardar nuestra lista de items en caso de girar la pantalla
    @Override
    protected Parcelable onSaveInstanceState() {
        // The list is assigned, not copied. Android saves view state only for views that have an
        // id.
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.listUnitValue = listUnitValues;
        ss.selectedKey = selectedKey;
        return ss;
    }

    //Extrae los datos del estado anterior para rehacer la vista
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State that is not a SavedState goes straight to the superclass. Otherwise the list and
        // key are restored and the children rebuilt from them.
        if(!(state instanceof SavedState)){
            super.onRestoreInstanceState(state);
        } else {
            SavedState ss = (SavedState) state;
            super.onRestoreInstanceState(ss.getSuperState());
            listUnitValues = ss.listUnitValue;
            selectedKey = ss.selectedKey;
            redrawItems();
        }
    }

    //Metodo privado por si hay que repintar los items
    private void redrawItems(){
        // removeAllViewsInLayout drops the children without requesting a layout; the later addView
        // calls request it. The list is copied and cleared first because addItem appends to
        // listUnitValues, which would otherwise double every entry.
        super.removeAllViewsInLayout();
        ArrayList<UnitValue> unitValueArrayList = new ArrayList<>(listUnitValues.size());
        unitValueArrayList.addAll(listUnitValues);
        listUnitValues.clear();
        for (UnitValue item : unitValueArrayList) {
            addItem(item.getKey(), item.getUnit(), item.getValue(), selectedKey);
        }
    }

    /**
     * Interface para conectar con la accion que se quiere realizar al darle al boton
     */
    public interface OnItemClickListener {

        void onItemClick(String key);
    }

    /**
     * Clase que guarda la clave, la unidad y el valor de cada item.
     */
    private static class UnitValue implements Parcelable{
        private String key;
        private String unit;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public UnitValue(String key, String unit, String value) {
            this.key = key;
            this.unit = unit;
            this.value = value;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so there are no content flags.
            return 0;
        }

        //Se escriben en el mismo orden en que se leen en el constructor desde Parcel
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeString(unit);
            dest.writeString(value);
        }

        /**
         * Lets the Parcel rebuild UnitValue entries when SavedState reads its list.
         */
        public static final Parcelable.Creator<UnitValue> CREATOR = new Parcelable.Creator<UnitValue>() {
            public UnitValue createFromParcel(Parcel in) {
                return new UnitValue(in);
            }

            public UnitValue[] newArray(int size) {
                return new UnitValue[size];
            }
        };

        UnitValue(Parcel in) {
            key = in.readString();
            unit = in.readString();
            value = in.readString();
        }
    }

    /**
     * Clase para guardar la lista de items y la clave seleccionada al girar la pantalla,
     * para poder recrearlos sin que se pierdan.
     */
    static class SavedState extends BaseSavedState {
        List<UnitValue> listUnitValue;
        String selectedKey;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // The UnitValue class loader lets the parcel find UnitValue.CREATOR. Reads must follow
            // the order in writeToParcel: super state, then list, then key.
            listUnitValue = in.readArrayList(UnitValue.class.getClassLoader());
            selectedKey = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // writeList writes each UnitValue through its own writeToParcel.
            dest.writeList(listUnitValue);
            dest.writeString(selectedKey);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
