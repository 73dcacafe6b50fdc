/*
 * A FragmentStatePagerAdapter that builds one interactive image fragment per hotspot image,
 * passing the VIN, the image id and the page position. Each page fragment gets a new
 * CarManualInteractivePresenter. A null list gives zero pages.
 */
package com.cydafen.myseat.oldcode.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cydafen.myseat.database.entities.manual.ManualHotspotImageEntity;
import com.cydafen.myseat.oldcode.presenter.CarManualInteractivePresenter;

import java.util.List;

public class CarManualDashboardFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Stored without copying, so later changes to the list need notifyDataSetChanged on this
     * adapter.
     */
    private final List<ManualHotspotImageEntity> hotspotSMList;
    private final String vin;

    public CarManualDashboardFragmentAdapter(FragmentManager fm, List<ManualHotspotImageEntity> hotspotSMList, String vin) {
        super(fm);
        this.hotspotSMList = hotspotSMList;
        this.vin = vin;
    }


    @Override
    public Fragment getItem(int position) {
        Fragment fragment = CarManualDashboardInteractiveImageFragment.newInstance(vin, hotspotSMList.get(position).getId(), false, position);

        // The presenter binds itself to the fragment
        new CarManualInteractivePresenter(
                (CarManualDashboardInteractiveImageFragment) fragment);

        return fragment;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem is never called on it.
        return hotspotSMList != null ? hotspotSMList.size() : 0;
    }
}
