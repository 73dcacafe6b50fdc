/*
 * One page of the manual guide pager: a fixed car name, and a description looked up in
 * ResourceManager by page index 0, 1 or 2. The page index is kept both in the arguments bundle and
 * in a field, and configView reads the arguments first.
 */
package com.cydafen.myseat.oldcode.ui.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.oldcode.ui.components.SeatTextView;

import net.norlanex.localresmanager.ResourceManager;

public class CarManualGuidePageFragment extends BaseFragment {

    private static final String ARG_CURRENT_PAGE = "currentPage";

    private int currentPage;

    public static CarManualGuidePageFragment newInstance(int currentPage) {
        CarManualGuidePageFragment fragment = new CarManualGuidePageFragment();
        // Kept in the arguments bundle so an instance the system rebuilds keeps its page.
        Bundle args = new Bundle();
        args.putInt(ARG_CURRENT_PAGE, currentPage);
        fragment.setArguments(args);
        // Also set on the field so configView has a fallback when the arguments lack the key.
        fragment.currentPage = currentPage;
        return fragment;
    }

    @Override
    protected void configView() {
        SeatTextView carText = (SeatTextView)$(R.id.car_manual_guide_car_name);
        ImageView imageView = (ImageView) $(R.id.car_manual_guide_car_image);
        SeatTextView descriptionText = (SeatTextView)$(R.id.car_manual_guide_description);

        carText.setText("SEAT LEON ST");

        if (getArguments() != null) {
            currentPage = getArguments().getInt(ARG_CURRENT_PAGE, currentPage);
        }

        // Any index outside 0 to 2 leaves the description as the layout defines it.
        switch (currentPage) {
            case 0:
                descriptionText.setText(ResourceManager.getInstance(getActivity()).getString("myseat_navigationguide_text_description1"));
                break;
            case 1:
                descriptionText.setText(ResourceManager.getInstance(getActivity()).getString("myseat_navigationguide_text_description2"));
                break;
            case 2:
                descriptionText.setText(ResourceManager.getInstance(getActivity()).getString("myseat_navigationguide_text_description3"));
                break;
        }
    }

    @Override
    protected void startPresenter() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_car_guide_page;
    }
}
