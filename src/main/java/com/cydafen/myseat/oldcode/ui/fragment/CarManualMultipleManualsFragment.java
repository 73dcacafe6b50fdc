/*
 * Shows a vertical list of manuals passed in through the arguments. Tapping a row hands its URL to
 * ManualUtils.checkIfPdfIsDownloaded, whose callback asks the presenter to download the PDF. The
 * presenter answers through the View methods. On success the file opens in a PDF activity. On a
 * download error the fragment chooses, by current network state, between a no-connection dialog
 * whose retry repeats the check for the same URL and a server-error dialog. Only the dialog from
 * showDownloadError is kept in a field, so onDestroy can close it.
 */
package com.cydafen.myseat.oldcode.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.manual.ManualUrlEntity;
import com.cydafen.myseat.oldcode.presenter.contract.CarManualMultipleManualsContract;
import com.cydafen.myseat.oldcode.ui.adapter.CarManualMultipleManualsAdapter;
import com.cydafen.myseat.oldcode.ui.dialog.NoConnectionDialog;
import com.cydafen.myseat.oldcode.ui.dialog.ServerErrorDialog;
import com.cydafen.myseat.oldcode.ui.listener.MultipleManualsListener;
import com.cydafen.myseat.oldcode.utils.ApplicationUtils;
import com.cydafen.myseat.oldcode.utils.ManualUtils;

import java.io.File;
import java.util.ArrayList;

public class CarManualMultipleManualsFragment extends BaseFragment implements CarManualMultipleManualsContract.View, MultipleManualsListener{

    /**
     * Request code passed to ManualUtils together with this fragment on every PDF check.
     */
    private static final int REQUEST_CODE = 12;
    /**
     * Bundle key under which newInstance stores the list and configView reads it back.
     */
    private static final String MANUAL_LIST_KEY = "MANUAL_LIST_KEY";
    private CarManualMultipleManualsContract.Presenter mPresenter;
    /**
     * Holds only the dialog opened by showDownloadError, so its retry callback and onDestroy can
     * reach it. It stays null until the first offline download error.
     */
    private NoConnectionDialog noConnectionDialog = null;

    /**
     * The list is stored as Serializable, which is why an ArrayList is required here rather than
     * any List.
     */
    public static CarManualMultipleManualsFragment newInstance(ArrayList<ManualUrlEntity> manualList) {
        CarManualMultipleManualsFragment fragment = new CarManualMultipleManualsFragment();
        Bundle args = new Bundle();
        args.putSerializable(MANUAL_LIST_KEY, manualList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void configView() {
        RecyclerView rv = (RecyclerView) $(R.id.car_manual_multiple_manuals_list);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(llm);
        // Unchecked cast of what newInstance stored. A fragment created without arguments would
        // make getArguments() return null here.
        ArrayList<ManualUrlEntity> manualUrlList = (ArrayList<ManualUrlEntity>)getArguments().getSerializable(MANUAL_LIST_KEY);
        CarManualMultipleManualsAdapter adapter = new CarManualMultipleManualsAdapter(getActivity(), manualUrlList);
        // Row taps come back to this fragment through onCellClick.
        adapter.setOnItemClickListener(this);
        rv.setAdapter(adapter);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_car_manual_multiple_manuals;
    }

    @Override
    protected void startPresenter() {
        // The presenter is injected through setPresenter. If it is not set yet, start is skipped
        // instead of failing.
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    public void setPresenter(CarManualMultipleManualsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    /**
     * The callback reaches the presenter only when ManualUtils asks for a download, and mPresenter
     * must be set by then.
     */
    private void checkIfPdfIsDownloaded(final String url) {
        ManualUtils.checkIfPdfIsDownloaded(getActivity(), CarManualMultipleManualsFragment.this, REQUEST_CODE, url, new ManualUtils.OnCheckPDFListener() {
            @Override
            public void downloadPDF(String url, String fileName) {
                mPresenter.downloadPDF(url, fileName);
            }
        });
    }


    @Override
    public void showDownloadSuccess(File outputFile) {
        ApplicationUtils.openPdfActivity(getContext(), outputFile);
    }

    @Override
    public void showDownloadError(final String url) {
        // The network is checked when the error arrives. Offline gets a dialog with a retry, while
        // online is treated as a server failure.
        if (!ApplicationUtils.isNetworkAvailable(getContext())) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            noConnectionDialog = new NoConnectionDialog();
            noConnectionDialog.setOnTryAgainListener(new NoConnectionDialog.OnTryAgainListener() {
                @Override
                public void onTryAgainListener() {
                    // Closes the dialog held in the field, then runs the whole check again for the
                    // same URL, so a retry follows the normal path.
                    CarManualMultipleManualsFragment.this.noConnectionDialog.dismiss();
                    checkIfPdfIsDownloaded(url);
                }
            });
            noConnectionDialog.show(fm, "fragment_no_connection");
        } else {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            ServerErrorDialog dialog = new ServerErrorDialog();
            dialog.show(fm, "fragment_server_error");
        }
    }

    @Override
    public void showServerError() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        ServerErrorDialog dialog = new ServerErrorDialog();
        dialog.show(fm, "fragment_server_error");
    }

    @Override
    public void showConnectionError() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // This dialog is a local rather than the field, so onDestroy does not close it, and its
        // button only dismisses without retrying.
        final NoConnectionDialog noConnectionDialog = new NoConnectionDialog();
        noConnectionDialog.setOnTryAgainListener(new NoConnectionDialog.OnTryAgainListener() {
            @Override
            public void onTryAgainListener() {
                noConnectionDialog.dismiss();
            }
        });
        noConnectionDialog.show(fm, "fragment_no_connection");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // isVisible skips dialogs that were never shown or are already closed. The state-loss
        // variant allows dismissal after state has been saved.
        if (noConnectionDialog != null && noConnectionDialog.isVisible()) {
            noConnectionDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCellClick(String url) {
        checkIfPdfIsDownloaded(url);
    }
}
