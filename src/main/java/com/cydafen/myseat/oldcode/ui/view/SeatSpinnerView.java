/*
 * Inflates a row with a text and an arrow, restyled through XML attributes. A tap on the row, or a
 * call to open, shows a SimpleStyledDropdownDialog listing listOfItems, but only while the network
 * is available. Picking an item stores its position, sets the selected flag, updates the text and
 * notifies the listener. The position, the list and the flag survive state saving through
 * SavedState. setFragmentManager and setListOfItems must be called before the dialog is opened.
 */
package com.cydafen.myseat.oldcode.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.cydafen.myseat.R;
import com.cydafen.myseat.oldcode.ui.dialog.SimpleStyledDropdownDialog;
import com.cydafen.myseat.oldcode.utils.ApplicationUtils;

import java.util.ArrayList;

/**
 * Class  SeatSpinnerView builder class to make call to the SimpleStyledDropdownDialog class.
 * The aim of this class is to provide a  simple control to show a dialog box with a list of options
 * on it.
 */
public  class SeatSpinnerView extends LinearLayout implements View.OnClickListener {
    private OnItemSelectedListener onItemSelectedListener;

    /**
     * Passed to the dialog's show call, so it must be set before the first tap.
     */
    private FragmentManager fragmentManager;
    /**
     * Passed to the dialog as its starting row. It starts at 0 and is kept across setListOfItems
     * calls.
     */
    private int selectedPosition = 0;
    private TextView inflatedTextView;
    private ArrayList<String> listOfItems;
    /**
     * Written into the text by setListOfItems, and used as the dialog title when hint has no
     * non-space text.
     */
    private String title = "";
    private String hint = "";
    /**
     * A value of -1 means the attribute was not given, and showDialog then leaves the dialog's own
     * style alone.
     */
    private int popupBackground = -1;
    private int popupButtonsBackground = -1;
    private int popupDivider = -1;
    /**
     * Set true only by a dialog pick, setHasSelectedValue or restored state. It is cleared by
     * setListOfItems.
     */
    private boolean hasSelectedValue = false;

    public SeatSpinnerView(Context context) {

        super(context);
        init(null);


    }

    public SeatSpinnerView(Context context, AttributeSet attrs) {

        super(context, attrs);

        init(attrs);

    }

    public SeatSpinnerView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        init(attrs);

    }


    public SeatSpinnerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);

    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }


    private void init(AttributeSet attrs) {

        int layout = R.layout.view_myseat_spinner_view;
        int arrowImage = -1;
        int backgroundLayout = -1;
        int textSize = -1;

        // attrs is null only from the one-argument constructor, and then every default above is
        // kept.
        if (attrs != null) {
            // When spinnerLayout is not set, the default layout is kept.
            TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.SeatSpinnerView, 0, 0);
            try {
                arrowImage = ta.getResourceId(R.styleable.SeatSpinnerView_spinnerOpenArrow, -1);
                backgroundLayout = ta.getResourceId(R.styleable.SeatSpinnerView_spinnerLayoutBackground, -1);
                layout = ta.getResourceId(R.styleable.SeatSpinnerView_spinnerLayout, layout);
                popupBackground = ta.getResourceId(R.styleable.SeatSpinnerView_spinnerPopupBackground, -1);
                popupButtonsBackground = ta.getResourceId(R.styleable.SeatSpinnerView_spinnerPopupButtonsBackground, -1);
                popupDivider = ta.getResourceId(R.styleable.SeatSpinnerView_spinnerWheelDivider, -1);
                // Read in pixels, and applied below only when greater than 0.
                textSize =  ta.getDimensionPixelSize(R.styleable.SeatSpinnerView_spinnerTextSize, -1);

            } finally {
                // Recycled in finally so the TypedArray is returned even if a lookup throws.
                ta.recycle();
            }
        }
        // Inflated without attaching and then added, so the root's layout params are built for
        // this LinearLayout. Any custom spinnerLayout must contain typeofcost_textview and
        // typeofcost_imageview, because both are used right away.
        View inflatedLayout = LayoutInflater.from(getContext()).inflate(layout, this, false);
        inflatedTextView = (TextView)inflatedLayout.findViewById(R.id.typeofcost_textview);
        ImageView arrowPopUp = ((ImageView)inflatedLayout.findViewById(R.id.typeofcost_imageview));
        if(textSize>0) {
            inflatedTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        }
        addView(inflatedLayout);
        if(backgroundLayout!=-1){
            setBackground(ContextCompat.getDrawable(getContext(), backgroundLayout));
        }
        if(arrowImage!=-1){
            arrowPopUp.setImageResource(arrowImage);
        }

        // All three parts use this view as their click listener, so a tap anywhere on the row
        // opens the dialog.
        inflatedTextView.setOnClickListener(this);
        arrowPopUp.setOnClickListener(this);
        inflatedLayout.setOnClickListener(this);
    }

    /**
     * Resets the text to the title and clears the selected flag. selectedPosition is kept, so the
     * next dialog opens at the old index.
     */
    public void setListOfItems (ArrayList<String> listOfItems){
       this.listOfItems = listOfItems;
       inflatedTextView.setText(title);
        hasSelectedValue = false;
    }


    @Override
    public void onClick(View view) {
        // Taps are ignored while ApplicationUtils reports no network.
        if (ApplicationUtils.isNetworkAvailable(getContext())) {
            showDialog();
        }
    }


    private void showDialog() {
        SimpleStyledDropdownDialog simpleStyledDialog = SimpleStyledDropdownDialog.newInstance(this.listOfItems);
        if(this.popupBackground!=-1) {
            simpleStyledDialog.setBackground(this.popupBackground);
        }
        if((this.popupButtonsBackground!=-1)){
            simpleStyledDialog.setButtonsBackground(this.popupButtonsBackground);
        }
        if(this.popupDivider!=-1){
            simpleStyledDialog.setDivider(this.popupDivider);
        }
        // The dialog opens on the last picked or set position.
        simpleStyledDialog.setInitialPosition(selectedPosition);
        simpleStyledDialog.setOnSimpleStyledDropdownItemSelectedListener(new SimpleStyledDropdownDialog.OnSimpleStyledDropdownItemSelectedListener() {
            @Override
            public void onDropdownItemSelected(int position, String result) {
                selectedPosition = position;
                hasSelectedValue = true;
                if ((onItemSelectedListener != null)) {
                    onItemSelectedListener.onItemSelected(position,result);
                }
                if (inflatedTextView != null) {
                    inflatedTextView.setText(result);
                }
            }
        });
        // The title is set after show. A hint with non-space text wins over the title, and a null
        // or blank hint falls back to the title.
        simpleStyledDialog.show(fragmentManager, "");
        if (hint != null && !hint.trim().isEmpty()) {
            simpleStyledDialog.setTitle(hint);
        } else {
            simpleStyledDialog.setTitle(title);
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHint(String hint) {
        this.hint =hint;
    }


    public boolean isHasSelectedValue() {
        return hasSelectedValue;
    }

    public void setHasSelectedValue(boolean hasSelectedValue) {
        this.hasSelectedValue = hasSelectedValue;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Wraps the parent's state so onRestoreInstanceState can unwrap it with getSuperState.
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.selectedPosition = selectedPosition;
        savedState.listOfItems = listOfItems;
        savedState.hasSelectedCategory = hasSelectedValue;
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State not saved by this class goes to the parent unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        selectedPosition = savedState.selectedPosition;
        listOfItems = savedState.listOfItems;
        hasSelectedValue = savedState.hasSelectedCategory;
        // The text is restored only when the saved index is inside the restored list. Otherwise
        // the text stays as inflated.
        if (listOfItems != null && listOfItems.size() > selectedPosition) {
            inflatedTextView.setText(listOfItems.get(selectedPosition));
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Moves the starting row and updates the text when the list holds that index. It neither sets
     * the selected flag nor calls the listener.
     */
    public void setSelectedItem(int position){
        selectedPosition = position;
        if (inflatedTextView != null && listOfItems != null && listOfItems.size()> position) {
            inflatedTextView.setText(listOfItems.get(position));
        }
    }

    /**
     * Opens the dialog under the same network check as a tap.
     */
    public  void open(){
        if (ApplicationUtils.isNetworkAvailable(getContext())) {
            showDialog();
        }
    }

    /**
     * Carries the position, the list and the selected flag through a Parcel alongside the parent
     * view's state.
     */
    static class SavedState extends BaseSavedState {
        private ArrayList<String> listOfItems;
        private int selectedPosition;
        private boolean hasSelectedCategory;


        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads in the order writeToParcel writes: the flag as an int, where 1 means true, then
         * the position, then the list.
         */
        private SavedState(Parcel in) {
            super(in);
            this.hasSelectedCategory = in.readInt() == 1;
            this.selectedPosition = in.readInt();
            this.listOfItems = new ArrayList<String>();
            in.readStringList(this.listOfItems);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.hasSelectedCategory?1:0);
            out.writeInt(this.selectedPosition);
            out.writeStringList(this.listOfItems);
        }

        //required field that makes Parcelables from a Parcel
         public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {

             // Used by the platform to rebuild the state from a Parcel through the private
             // constructor.
             public SavedState createFromParcel(Parcel in) {
                 return new SavedState(in);
             }

             public SavedState[] newArray(int size) {
                 return new SavedState[size];
             }
         };
     }


    /**
     * Called after a dialog pick, with the picked index and text, before the shown text is
     * updated.
     */
    public interface OnItemSelectedListener{
        void onItemSelected(int position, String value);
    }

}
