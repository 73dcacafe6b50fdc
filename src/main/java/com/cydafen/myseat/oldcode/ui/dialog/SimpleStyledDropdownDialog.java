/*
 * Shows the strings passed to newInstance as a RecyclerView list, where the selected entry is
 * drawn in another colour. The select button reports the adapter's current position and item to
 * the listener, then dismisses; cancel only dismisses. Backgrounds, divider and title are set
 * through setters before showing, saved in onSaveInstanceState and restored at the start of
 * onCreateView. init calls setRetainInstance(true), so the fragment object and its adapter live on
 * across configuration changes. setRecycleView then carries the old adapter's selection into the
 * new one.
 */
package com.cydafen.myseat.oldcode.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.oldcode.ui.adapter.SimpleStyledDropdownAdapter;
import com.cydafen.myseat.oldcode.ui.components.SeatTextView;
import com.cydafen.myseat.oldcode.ui.recyclerview.decorator.DividerItemDecoration;

import java.util.ArrayList;

public class SimpleStyledDropdownDialog extends BaseDialogFragment implements View.OnClickListener {

    private ImageButton selectButton;
    private ImageButton cancelButton;

    private RecyclerView recyclerView;

    /**
     * Read again from the arguments on each view creation, which is why it is not saved in the
     * instance state.
     */
    private ArrayList<String> dataList;
    private static final String DATA_KEY = "DATA_LIST_KEY";

    private SimpleStyledDropdownAdapter adapter;

    private OnSimpleStyledDropdownItemSelectedListener onSimpleStyledDropdownItemSelectedListener;
    /**
     * Start selection. It comes from setInitialPosition before the first view, and from the
     * previous adapter on rebuilds.
     */
    private int selectedPosition = 0;
    /**
     * Resource ids; -1 marks not set, and the layout's own background then stays. The same holds
     * for the two fields below.
     */
    private int popupBackground = -1;
    private int popupButtonsBackground = -1;
    private int popupDivider = -1;
    private String title = "";
    private SeatTextView titleTextView;

    /**
     * Keys for the styling and title saved in onSaveInstanceState.
     */
    private static final String DIVIDER = "DIVIDER";
    private static final String BACKGROUND = "BACKGROUND";
    private static final String BUTTON_BACKGROUND = "BUTTON_BACKGROUND";
    private static final String TITLE = "TITLE";

    public static SimpleStyledDropdownDialog newInstance(ArrayList<String> dataList) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(DATA_KEY, dataList);

        SimpleStyledDropdownDialog fragment = new SimpleStyledDropdownDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The framework recreates fragments through a public no-argument constructor.
     */
    public SimpleStyledDropdownDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Restored before the checks below, so saved styling applies to the newly inflated view.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_custom_dropdown_list, container, false);
        // Expects the arguments set by newInstance.
        dataList = getArguments().getStringArrayList(DATA_KEY);
        titleTextView = (SeatTextView) rootView.findViewById(R.id.custom_dialog_title_textview);
        selectButton = (ImageButton) rootView.findViewById(R.id.selectButton);
        cancelButton = (ImageButton) rootView.findViewById(R.id.cancelButton);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
        FrameLayout popupTitleContainer = (FrameLayout) rootView.findViewById(R.id.custom_dialog_title_container);
        LinearLayout dialogPopup = (LinearLayout) rootView.findViewById(R.id.wheel_bg);
        RelativeLayout buttonsContainer = (RelativeLayout) rootView.findViewById(R.id.custom_dialog_buttons_container);
        View titleSeparator = rootView.findViewById(R.id.custom_dialog_separator);

        // One background is applied to the title area, body and buttons area.
        if(popupBackground != -1) {
            popupTitleContainer.setBackgroundResource(popupBackground);
            dialogPopup.setBackgroundResource(popupBackground);
            buttonsContainer.setBackgroundResource(popupBackground);
        }

        // Runs after the general background, so it overrides it for the buttons area only.
        if(popupButtonsBackground != -1) {
            buttonsContainer.setBackgroundResource(popupButtonsBackground);
        }

        if(popupDivider != -1) {
            titleSeparator.setBackgroundResource(popupDivider);
        }

        init();
        return rootView;
    }

    private void init() {
        Dialog dialog = getDialog();
        // A transparent window background lets the layout's own backgrounds and rounded shapes
        // show through.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Keeps this fragment instance across configuration changes, so fields such as adapter
        // outlive the view.
        setRetainInstance(true);

        setRecycleView();


        selectButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Applies the title set before the view existed.
        titleTextView.setText(title);
    }

    /**
     * Before the view exists it only stores the title, which init applies later; afterwards it
     * updates the view at once.
     */
    public void setTitle(String title) {
        this.title = title;
        if(titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    private void setRecycleView() {
        int selectedTextColor = ContextCompat.getColor(getContext(), R.color.msa_seat_red);
        int normalTextColor = ContextCompat.getColor(getContext(), R.color.msa_white);

        recyclerView.setHasFixedSize(true);
        // Here 0 also means unset and gets the default divider drawable, while onCreateView checks
        // only for -1.
        if (popupDivider != -1 && popupDivider != 0) {
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), popupDivider));
        } else {
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.recycler_divider));
        }
        // use a linear layout manager
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // On a rebuild the retained adapter holds the user's choice. For example, after picking
        // row 3 and rotating, selectedPosition becomes 3, not the start value.
        if (adapter != null) {
            selectedPosition = adapter.getSelectedPosition();
        }
        adapter = new SimpleStyledDropdownAdapter(dataList);
        adapter.setNormalTextColor(normalTextColor);
        adapter.setSelectedTextColor(selectedTextColor);
        // Only the start position, or the previous adapter's selection, is passed here. The adapter tracks the selection from then on.
        adapter.setSelectedPosition(selectedPosition);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.selectButton:
                // The listener is called only when an item is selected and a listener is set; the
                // dialog is dismissed in every case.
                if (adapter.getSelectedItem() != null && onSimpleStyledDropdownItemSelectedListener != null) {
                    onSimpleStyledDropdownItemSelectedListener.onDropdownItemSelected(adapter.getSelectedPosition(), adapter.getSelectedItem());
                }
                dismiss();
                break;
            case R.id.cancelButton:
                dismiss();
                break;
        }
    }

    public OnSimpleStyledDropdownItemSelectedListener getOnSimpleStyledDropdownItemSelectedListener() {
        return onSimpleStyledDropdownItemSelectedListener;
    }

    public void setOnSimpleStyledDropdownItemSelectedListener(OnSimpleStyledDropdownItemSelectedListener onSimpleStyledDropdownItemSelectedListener) {
        this.onSimpleStyledDropdownItemSelectedListener = onSimpleStyledDropdownItemSelectedListener;
    }

    public interface OnSimpleStyledDropdownItemSelectedListener {

        void onDropdownItemSelected(int position, String selectedItem);
    }

    /**
     * Only takes effect before the first setRecycleView; after that the adapter's selection
     * replaces it.
     */
    public void setInitialPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setBackground(int background) {
        this.popupBackground = background;
    }

    public void setButtonsBackground(int backgroundResId) {
        this.popupButtonsBackground = backgroundResId;
    }

    public void setDivider(int divider) {
        this.popupDivider = divider;
    }

    /**
     * The list lives in the arguments and the selection in the retained adapter, so only styling
     * and title are saved here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(DIVIDER, popupDivider);
        outState.putInt(BACKGROUND, popupBackground);
        outState.putInt(BUTTON_BACKGROUND, popupButtonsBackground);
        outState.putString(TITLE, title);
    }

    /**
     * getInt returns 0 for a missing key, which setRecycleView also treats as no divider.
     */
    private void onRestoreInstanceState(Bundle savedInstanceState) {
        popupDivider = savedInstanceState.getInt(DIVIDER);
        popupBackground = savedInstanceState.getInt(BACKGROUND);
        popupButtonsBackground = savedInstanceState.getInt(BUTTON_BACKGROUND);
        title = savedInstanceState.getString(TITLE);
    }
}
