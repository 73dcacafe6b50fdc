/*
 * Second step of creating an accident report: it collects a description and up to five photos,
 * saves the report, and opens an email with a generated PDF attached. Photos come from the camera
 * or gallery through onActivityResult and are kept as URIs in photosShownList, which is redrawn
 * into the photo layout on every change and saved across recreation along with the pending camera
 * URI. Confirming checks storage permission and network, then calls saveAccidentReport on the view
 * model. Its observers chain the next steps: saved flag, then photo decoding and the backend PDF
 * request, then the file, then the report list, whose last entry is emailed before the activity
 * finishes.
 */
package com.cydafen.myseat.oldcode.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonGhost;
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonOrange;
import com.cydafen.myseat.coderedesign.presentation.component.SeatEditTextRedesign;
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity;
import com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.AccidentReportActivity;
import com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.AccidentReportViewModel;
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionUtils;
import com.cydafen.myseat.database.entities.AccidentReportEntity;
import com.cydafen.myseat.database.entities.PhotosEntity;
import com.cydafen.myseat.oldcode.OnCameraLaunchListener;
import com.cydafen.myseat.oldcode.controller.AccidentReportManager;
import com.cydafen.myseat.oldcode.presenter.NewAccidentReportNextPresenter;
import com.cydafen.myseat.oldcode.presenter.contract.NewAccidentReportNextContract;
import com.cydafen.myseat.oldcode.tasks.callback.AccidentReportPersistenceCallback;
import com.cydafen.myseat.oldcode.ui.activity.BaseActivity;
import com.cydafen.myseat.oldcode.ui.dialog.DeleteImageDialog;
import com.cydafen.myseat.oldcode.ui.view.PhotoWithDeleteButton;
import com.cydafen.myseat.oldcode.utils.AccidentReportUtils;
import com.cydafen.myseat.oldcode.utils.AnalyticsUtils;
import com.cydafen.myseat.oldcode.utils.ApplicationUtils;
import com.cydafen.myseat.oldcode.utils.CameraAndGalleryUtils;
import com.cydafen.myseat.oldcode.utils.ErrorDialogManager;
import com.cydafen.myseat.oldcode.utils.ImageLoaderUtils;
import com.cydafen.myseat.services.endpoints.request.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

import net.norlanex.localresmanager.ResourceManager;

import org.koin.java.standalone.KoinJavaComponent;

public class NewAccidentReportNextFragment extends BaseFragment implements
        NewAccidentReportNextContract.View, View.OnClickListener, OnCameraLaunchListener, AccidentReportPersistenceCallback, GeneralActivity.NoConnectionDialogListener {

    /**
     * Resolved lazily through Koin; the save call and every observer go through the same getValue
     * instance.
     */
    private Lazy<AccidentReportViewModel> accidentReportViewModel =
            KoinJavaComponent.inject(AccidentReportViewModel.class);

    private static Lazy<PermissionUtils> permissionUtils = KoinJavaComponent.inject(PermissionUtils.class);

    private static final String EXTRA_ACCIDENT_REPORT =
            "EXTRA_ACCIDENT_REPORT";

    private static final String ON_SAVE_IMAGE_BITMAP_LIST =
            "ON_SAVE_IMAGE_BITMAP_LIST";

    private static final String ON_SAVE_IMAGE_PATH =
            "ON_SAVE_IMAGE_PATH";

    /**
     * Once the list holds this many photos the add button is hidden; that is the only limit on
     * photosShownList in this class.
     */
    private static final int MAX_PHOTO_QUANTITY = 5;

    /**
     * Matched in onActivityResult to treat a result as a camera capture.
     */
    private static final int CAMERA_CAPTURE_REQUEST_CODE = 355;

    private NewAccidentReportNextContract.Presenter mPresenter;

    private SeatEditTextRedesign descriptionEditText;

    private LinearLayout photoLayout;
    private SeatButtonGhost addButton;
    private SeatButtonOrange confirmButton;

    private ScrollView scrollView;

    /**
     * URIs of the shown photos in display order; list indices double as the positions given to
     * each PhotoWithDeleteButton and later to deleteImage.
     */
    private List<Uri> photosShownList;

    /**
     * Set by onCameraLaunched before a capture and used as the captured photo's URI on RESULT_OK;
     * a gallery pick also overwrites it.
     */
    private Uri mCurrentPhotoPath;
    //Here the report is saved
    private ArrayList<File> fileList;

    public static NewAccidentReportNextFragment newInstance(AccidentReportEntity accidentReportEntity) {
        NewAccidentReportNextFragment newAccidentReportNextFragment = new NewAccidentReportNextFragment();
        Bundle args = new Bundle();
        // The report entity is stored as a Parcelable argument under EXTRA_ACCIDENT_REPORT.
        args.putParcelable(EXTRA_ACCIDENT_REPORT, accidentReportEntity);
        newAccidentReportNextFragment.setArguments(args);
        return newAccidentReportNextFragment;
    }

    public static NewAccidentReportNextFragment newInstance() {
        return new NewAccidentReportNextFragment();
    }

    @Override
    protected void configView() {

        scrollView = (ScrollView) $(R.id.myseat_fragment_accident_add_new_report_next_scroll_view);

        TextView descriptionTitle = (TextView) $(R.id.myseat_fragment_accident_add_new_report_next_description_title);
        descriptionTitle.setText(ResourceManager.getInstance(getContext()).getText("myseat_accidentreport_text_description"));

        TextView addPhotoTitle = (TextView) $(R.id.myseat_fragment_accident_add_new_report_next_photo_title);
        addPhotoTitle.setText(ResourceManager.getInstance(getContext()).getText("myseat_accidentreport_text_photo"));

        descriptionEditText = (SeatEditTextRedesign) $(R.id.myseat_fragment_accident_add_new_report_next_description);
        descriptionEditText.setHintText(ResourceManager.getInstance(getContext()).getText("myseat_accidentreport_hint_description"));

        photoLayout = (LinearLayout) $(R.id.myseat_fragment_accident_add_new_report_next_photo_layout);
        addButton = (SeatButtonGhost) $(R.id.myseat_fragment_accident_add_new_report_next_add_photo_button);
        addButton.setText(ResourceManager.getInstance(getContext()).getText("myseat_parkingutility_button_addpicture"));
        addButton.setOnClickListener(this);

        confirmButton = (SeatButtonOrange) $(R.id.myseat_fragment_accident_add_new_report_next_confirm_button);
        confirmButton.setText(ResourceManager.getInstance(getContext()).getText("myseat_newci_accounthelp_button_savereport"));
        confirmButton.setOnClickListener(this);

        // The screen is tracked each time configView runs.
        AnalyticsUtils.trackScreen("HEL03_3-Help_Accident_Report_New_Step2", null, "My Car - Help");
    }

    @Override
    protected void startPresenter() {
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-empty list is saved; on restore a missing key leaves the fresh empty list.
        // The cast holds because the field always holds an ArrayList, either created in
        // onViewCreated or returned by getParcelableArrayList.
        if(photosShownList != null && !photosShownList.isEmpty()) {
            outState.putParcelableArrayList(ON_SAVE_IMAGE_BITMAP_LIST, (ArrayList<? extends Parcelable>) photosShownList);
        }

        if(mCurrentPhotoPath != null) {
            outState.putParcelable(ON_SAVE_IMAGE_PATH, mCurrentPhotoPath);
        }
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // The empty list is created before restoring, so the list exists even without saved state.
        // The presenter is built here, replacing any set earlier through setPresenter.
        photosShownList = new ArrayList<>();
        mPresenter = new NewAccidentReportNextPresenter(this);

        if(savedInstanceState != null) {

            List<Uri> savedList = savedInstanceState.getParcelableArrayList(ON_SAVE_IMAGE_BITMAP_LIST);

            if(savedList != null && !savedList.isEmpty())
                photosShownList = savedList;

            Uri uri = savedInstanceState.getParcelable(ON_SAVE_IMAGE_PATH);

            if(uri != null) {
                mCurrentPhotoPath = uri;
            }
        }

        // Redraws the restored photos, so they reappear after rotation.
        showPhotosList();
        declareObservers();

        ((AccidentReportActivity)getActivity()).setToolbarTitle(ResourceManager.getInstance(getActivity()).getString("myseat_newci_accounthelp_newreport_header_three"));
    }

    private void declareObservers(){
        accidentReportViewModel.getValue().getOnAccidentReportSaved().observe(this, element -> {
            // Only a true value starts PDF generation; false is ignored.
            if(element){
                accidentReportViewModel.getValue().generatePdfInformation(null);

            }
        });

        // Each stored photo URI is decoded to a bitmap and base64 text, and photos whose decoding
        // returns null are skipped. For example, with 3 stored and 1 undecodable, 2 are sent with
        // the PDF request.
        accidentReportViewModel.getValue().getPhotosToDecode().observe(this, list ->{
            if(list != null){
                Bitmap bitmap;
                ArrayList<Photo> photosArray = new ArrayList<>();
                for (PhotosEntity photo: list) {
                    bitmap = CameraAndGalleryUtils.decodeImageFromURI(getActivity(), Uri.parse(photo.getUri()));
                    if (bitmap != null) {
                        photosArray.add(new Photo(ImageLoaderUtils.convertBitmapToBase64(bitmap, true)));
                    }
                }
                accidentReportViewModel.getValue().getPdfFromBackend(photosArray);
            }
        });

        accidentReportViewModel.getValue().getPdfFile().observe(this, file -> {
            if(file != null) {
                // Each emitted file replaces fileList with a new one-element list. The report list
                // is then requested, and its observer sends the email.
                fileList = new ArrayList<>();
                fileList.add(file);
                //Always one but can be more
                accidentReportViewModel.getValue().getAllAccidentReports();
            }
        });

        accidentReportViewModel.getValue().getErrorMutable().observe(this, error -> {
            // Any error from the view model ends the loading state before the backend error dialog
            // is shown.
            hideLoadingDialog();
            ((GeneralActivity) getActivity()).showBackendErrorDialog(new GeneralActivity.GenericErrorDialogListener() {
                @Override
                public void onClickRetry(boolean retry) {

                }
            });
        });
        accidentReportViewModel.getValue().getAccidentReportList().observe(this, accidentReportEntities -> {
            // The last entry of the returned list is taken as the report that was just saved.
            openEmail(accidentReportEntities.get(accidentReportEntities.size() - 1));
        });
    }

    private void addImage(Uri photo) {
        photosShownList.add(photo);
        showPhotosList();
    }

    private void deleteImage(int position) {
        photosShownList.remove(position);
        showPhotosList();
    }

    /**
     * All photo views are rebuilt from scratch so each button's index matches its list position
     * after a deletion. For example, deleting index 1 of 3 turns the former index 2 into index 1.
     */
    private void showPhotosList() {
        photoLayout.removeAllViews();
        determinePhotoListViewVisibility();
        for(int i = 0; i < photosShownList.size(); i++) {
            PhotoWithDeleteButton photoWithDeleteButton = new PhotoWithDeleteButton(getContext());
            photoWithDeleteButton.setNewAccidentReportNextPresenter(mPresenter);
            photoWithDeleteButton.setImage(i, photosShownList.get(i));
            photoLayout.addView(photoWithDeleteButton);
        }

        determineAddPhotoButtonVisibility();

        // Scrolling is delayed 100 ms so it runs after the views just added are laid out, bringing
        // the newest photo into view.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        }, 100);
    }

    private void determineAddPhotoButtonVisibility() {
        // At 4 photos the button stays visible; adding a fifth hides it, and deleting one shows it
        // again.
        if(photosShownList.size() >= MAX_PHOTO_QUANTITY) {
            addButton.setVisibility(View.GONE);
        }
        else {
            addButton.setVisibility(View.VISIBLE);
        }
    }

    private void determinePhotoListViewVisibility() {
        if(photosShownList.size() > 0) {
            photoLayout.setVisibility(View.VISIBLE);
        }
        else {
            photoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void deletePhoto(final int position) {
        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        final DeleteImageDialog deleteImageDialog = new DeleteImageDialog();
        deleteImageDialog.setOnDeleteListener(new DeleteImageDialog.OnDeleteListener() {
            @Override
            public void onDeleteListener() {
                deleteImage(position);
                deleteImageDialog.dismiss();
            }
        });
        deleteImageDialog.show(fragmentManager, "fragment_delete_photo");
    }

    @Override
    public void setPresenter(NewAccidentReportNextContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_accident_add_new_report_next;
    }

    @Override
    public void onClick(View v) {
        if(v == addButton) {
            AnalyticsUtils.trackButtonAction("HEL03_3-Help_Accident_Report_New_Step2", "ic_add_red");
            // The choice between gallery and camera is left to the presenter; results return
            // through onActivityResult and the camera callbacks.
            mPresenter.showGalleryOrCamera(this, this);
        }
        else if (v == confirmButton) {
            // Saving always starts with the permission check, which continues to the network check
            // and the save itself.
            checkStoragePermission();
        }
    }

    private void showCameraError() {
        ErrorDialogManager.showDialog((BaseActivity) getActivity(), (String) ResourceManager.getInstance(getContext()).getText("myseat_generic_alert_error_description"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For a camera capture the result intent is not read; the URI stored earlier by
        // onCameraLaunched is added instead.
        if(requestCode == CAMERA_CAPTURE_REQUEST_CODE) {
            if(resultCode == Activity.RESULT_OK) {
                addImage(mCurrentPhotoPath);
            }
        }
        else if(requestCode == CameraAndGalleryUtils.REQUEST_PICK_GALLERY) {
            if(resultCode == Activity.RESULT_OK && resultCode == Activity.RESULT_OK) {

                // The picked image's URI is added and also kept as mCurrentPhotoPath, so it is
                // saved with the instance state.
                Uri photoPath = data.getData();

                if(photoPath != null) {
                    mCurrentPhotoPath = photoPath;
                    addImage(photoPath);
                }
            }
        }
    }

    @Override
    public void onCameraLaunched(Uri photoPath) {
        mCurrentPhotoPath = photoPath;
    }

    @Override
    public void onCameraNotFound() {
        showCameraError();
    }

    @Override
    public void onSuccess() {
        // The loading dialog is hidden only while the fragment is added.
        if(isActive())
            hideLoadingDialog();
    }

    @Override
    public void onCancelled(Integer accidentReportNumber) {
        // On cancellation the stored report with that number is removed before the loading dialog
        // is hidden.
        AccidentReportManager.deleteAccidentReportById(accidentReportNumber);
        hideLoadingDialog();
    }


    /**
     * If a permission request is needed, nothing more happens here, and the flow resumes in
     * onRequestPermissionsResult with request code 0. Without network, the no-connection dialog's
     * retry calls onClickRetry, which repeats this check.
     */
    private void checkStoragePermission() {
        if(!permissionUtils.getValue().isPermissionRequestNeeded(getActivity(), this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, 0)) {
            if (ApplicationUtils.isNetworkAvailable(getContext())) {
                showLoadingDialog();
                accidentReportViewModel.getValue().saveAccidentReport(descriptionEditText.getText(), photosShownList);
            }
            else
                ((GeneralActivity)getActivity()).showNoConnectionDialog(this, "");
        }
    }

    @Override
    public void onClickRetry() {
        checkStoragePermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 0 matches the one passed in checkStoragePermission; only the first result is
        // checked because a single permission is requested.
        if (requestCode == 0 &&
                grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkStoragePermission();
        }
    }

    /**
     * Subject and body are built from the report and fileList is attached. The loading dialog is
     * then hidden and the activity finished, which ends the flow.
     */
    private void openEmail(AccidentReportEntity accidentReportEntity){
        ApplicationUtils.openEmailActivityWithAttachedInfo(getContext(),
                AccidentReportUtils.getFormattedSubject(accidentReportEntity, getContext()),
                AccidentReportUtils.getEmailBodyForPostKitKat(accidentReportEntity, getContext()), fileList);
        hideLoadingDialog();
        getActivity().finish();
    }
}
