/*
 * Lists manual videos vertically and opens a tapped video's URL in a browser activity. clearList,
 * addVideo and refreshList are the contract's view callbacks. They change the adapter's own list
 * in place, and the RecyclerView shows the changes only after refreshList. The adapter is created
 * in configView, so these callbacks depend on the view already being configured.
 */
package com.cydafen.myseat.oldcode.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.manual.ManualMultimediaVideoEntity;
import com.cydafen.myseat.oldcode.presenter.contract.CarManualMultimediaContract;
import com.cydafen.myseat.oldcode.ui.adapter.CarManualMultimediaAdapter;
import com.cydafen.myseat.oldcode.utils.ApplicationUtils;

public class CarManualMultimediaFragment extends BaseFragment implements CarManualMultimediaContract.View, View.OnClickListener {

    private CarManualMultimediaContract.Presenter presenter;

    private CarManualMultimediaAdapter adapter;

    public static CarManualMultimediaFragment newInstance() {
        return new CarManualMultimediaFragment();
    }

    @Override
    public void clearList() {
        // Changes the adapter's list directly without notifying it; nothing on screen changes
        // until refreshList runs.
        adapter.getVideos().clear();
    }

    @Override
    public void addVideo(ManualMultimediaVideoEntity video) {
        adapter.getVideos().add(video);
    }

    @Override
    public void refreshList() {
        // Redraws the whole list, because the earlier calls gave no item-level change events.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(CarManualMultimediaContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    protected void configView() {
        RecyclerView list = (RecyclerView) $(R.id.car_manual_multimedia_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(layoutManager);
        adapter = new CarManualMultimediaAdapter(getActivity());
        // The fragment receives every cell click and tells cells apart by view id and tag.
        adapter.setOnItemClickListener(this);
        list.setAdapter(adapter);
    }

    @Override
    protected void startPresenter() {
        // With no presenter set, the list stays empty.
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cell_car_manual_multimedia_container) {
            // The cell's tag must hold a ManualMultimediaVideoEntity; its video URL is handed to
            // the browser activity as it is.
            ManualMultimediaVideoEntity video = (ManualMultimediaVideoEntity)v.getTag();
            ApplicationUtils.openBrowserActivity(getContext(), video.getVideoUrl());
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_car_manual_multimedia;
    }
}
