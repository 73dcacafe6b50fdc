/*
 * Builds the car manual dashboard for the user's favourite vehicle and handles downloading and
 * sharing the manual as a PDF. loadVehicleUrls loads the favourite vehicle in a database task that
 * the view observes. Its callback takes one of two paths: the interactive path, which shows the
 * hotspot image, adds a symbol recognition section plus one section per manual part, and checks
 * for the guide; or the PDF path. Both paths add the radio, multimedia and rescue sheet sections
 * when they are available, then refresh the list once. start only clears the list, and downloadPDF
 * and shareManualPdf each run their own task.
 */
package com.cydafen.myseat.oldcode.presenter;

import android.content.Context;

import com.cydafen.myseat.database.entities.UserVehiclesEntity;
import com.cydafen.myseat.database.entities.manual.ManualHotspotImageEntity;
import com.cydafen.myseat.database.entities.manual.ManualTeilEntity;
import com.cydafen.myseat.oldcode.controller.OnDatabaseResultsListener;
import com.cydafen.myseat.oldcode.controller.VehiclesManager;
import com.cydafen.myseat.oldcode.model.CarManualSection;
import com.cydafen.myseat.oldcode.presenter.contract.CarManualDashboardContract;
import com.cydafen.myseat.oldcode.tasks.DownloadPDFTask;
import com.cydafen.myseat.oldcode.tasks.GenericDatabaseTask;
import com.cydafen.myseat.oldcode.utils.ManualUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.norlanex.localresmanager.ResourceManager;

public class CarManualDashboardPresenter implements CarManualDashboardContract.Presenter{

    /**
     * Every UI change goes through this view; the presenter keeps no other screen state.
     */
    private final CarManualDashboardContract.View view;
    /**
     * Used to look up localized section titles and to create the PDF download task.
     */
    private final Context context;

    public CarManualDashboardPresenter(final Context context, final CarManualDashboardContract.View view) {
        this.context = context;
        this.view = view;
        // The presenter registers itself with the view as soon as it is built, so the view can
        // call it without any extra setup.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        view.clearList();
    }

    @Override
    public void loadVehicleUrls() {

        final GenericDatabaseTask<UserVehiclesEntity> favVehicleTask = VehiclesManager.getUserFavouriteVehicleAsync(view, new OnDatabaseResultsListener<UserVehiclesEntity>() {
            @Override
            public void onDatabaseResults(UserVehiclesEntity fav) {
                // If there is no favourite vehicle, the callback changes nothing on screen.
                if(fav != null){
                    // fav.getManual() is dereferenced without a check, so a favourite vehicle
                    // reaching this point must have a manual.
                    if(fav.getManual().isHasInteractiveVersion()){
                        //Interactive manual
                        final String vin = fav.getVin();
                        // A null or empty hotspot list is replaced by a one-item placeholder list;
                        // otherwise the view gets a new ArrayList copy rather than the entity's
                        // own list.
                        final List<ManualHotspotImageEntity> array = (fav.getManual().getHotspotImages() == null || fav.getManual().getHotspotImages().isEmpty())? getEmptyArray():
                                new ArrayList<ManualHotspotImageEntity>(fav.getManual().getHotspotImages());
                        view.showInteractiveImage(vin, array);
                        loadInteractiveSections(fav);
                        view.checkIsGuideNeeded();

                    }else{
                        //PDF section
                        loadNonInteractiveSections(fav);
                    }

                    // Analytics are sent on both paths, with a flag saying whether the interactive
                    // version was used.
                    view.analyticsTrackScreen(fav.getManual().isHasInteractiveVersion());
                }
            }
        });

        // The task is handed to the view before execute is called; each database task in this
        // presenter follows the same order.
        view.observeTask(favVehicleTask);
        favVehicleTask.execute();
    }

    @Override
    public void downloadPDF(final String fileName, final String url) {
        // A new task and listener are created for each download.
        final DownloadPDFTask downloadPDFTask = new DownloadPDFTask(context);
        downloadPDFTask.setOnDownloadPDFListener(new DownloadPDFTask.OnDownloadPDFListener() {
            @Override
            public void onPreExecuted() {
                // UI calls are made only while the view is active, because the download can finish
                // after the screen has closed.
                if(view.isActive()){
                    view.showLoadingDialog();
                }
            }

            @Override
            public void onPostExecuted(File file) {
                if(view.isActive()){
                    view.hideLoadingDialog();

                    // A null file means the download failed, and the error message receives the
                    // URL that was requested.
                    if(file != null){
                        view.showDownloadSuccess(file);
                    }else{
                        view.showDownloadError(url);
                    }
                }
            }
        });
        // The task receives fileName first and url second.
        downloadPDFTask.execute(fileName, url);
    }

    @Override
    public void shareManualPdf(final Context context){
        final GenericDatabaseTask<UserVehiclesEntity> favVehicleTask = VehiclesManager.getUserFavouriteVehicleAsync(view, new OnDatabaseResultsListener<UserVehiclesEntity>() {
            @Override
            public void onDatabaseResults(UserVehiclesEntity fav) {
                // Unlike loadVehicleUrls, this callback does not check for null; whatever vehicle
                // the task returns is passed straight to ManualUtils.
                ManualUtils.shareManualPdf(context, fav);
            }
        });

        view.observeTask(favVehicleTask);
        favVehicleTask.execute();
    }

    /**
     * Symbol recognition is always the first section. Each manual part then gets a kInteractive
     * section whose position is its index and whose interactive id is the part's id; for example,
     * three parts give positions 0, 1 and 2.
     */
    private void loadInteractiveSections(final UserVehiclesEntity fav){
        //Symbol recognition section
        view.addSection(createSection(CarManualSection.CarManualSectionId.symbolRecognition, ResourceManager.getInstance(context).getString("myseat_symbolrecognition_text_title")));

        // getTeils() is copied without a null check, so the manual must supply a list of parts.
        final List<ManualTeilEntity> teils = new ArrayList<>(fav.getManual().getTeils());
        for(int i = 0; i < teils.size(); i++){
            view.addSection(createSection(CarManualSection.CarManualSectionId.kInteractive, teils.get(i).getTitle(), i, teils.get(i).getId()));
        }

        // The common sections come after the parts, and refreshList is called only once, after all
        // sections have been added.
        loadCommonSections(fav);

        view.refreshList();
    }

    /**
     * PDF path: the hotspot image is hidden, and the manual PDF section is added only if its URL
     * passes ManualUtils.checkUrl.
     */
    private void loadNonInteractiveSections(final UserVehiclesEntity fav){
        //Hide interactive image
        view.hideInteractiveImage();

        if(ManualUtils.checkUrl(VehiclesManager.getPdfByType(VehiclesManager.URL_TYPE_MANUAL))) {
            view.addSection(createSection(CarManualSection.CarManualSectionId.kCarManualPdf, ResourceManager.getInstance(context).getString("myseat_manual_text_carmanual")));
        }

        loadCommonSections(fav);
        view.refreshList();
    }

    /**
     * Adds up to three sections in a fixed order: radio, multimedia and rescue sheet. Each is
     * added only when its source exists: a URL that passes checkUrl for radio and rescue sheet, or
     * a non-empty video list for multimedia. The list is not refreshed here; the callers do that.
     */
    private void loadCommonSections(final UserVehiclesEntity fav){
        if(ManualUtils.checkUrl(VehiclesManager.getPdfByType(VehiclesManager.URL_TYPE_RADIO))) {
            view.addSection(createSection(CarManualSection.CarManualSectionId.kRadio, ResourceManager.getInstance(context).getString("myseat_manual_text_radio")));
        }

        if(fav.getManual().getMultimediaVideos() != null && !fav.getManual().getMultimediaVideos().isEmpty()) {
            view.addSection(createSection(CarManualSection.CarManualSectionId.kMultimedia, ResourceManager.getInstance(context).getString("myseat_manual_text_multimedia")));
        }

        if(ManualUtils.checkUrl(VehiclesManager.getPdfByType(VehiclesManager.URL_TYPE_RESCUE_SHEET))) {
            view.addSection(createSection(CarManualSection.CarManualSectionId.kRescueSheet, ResourceManager.getInstance(context).getString("myseat_manual_text_rescuesheet")));
        }
    }

    /**
     * Sections created without a position get position 0.
     */
    private CarManualSection createSection(CarManualSection.CarManualSectionId id, String title){
        return createSection(id, title, 0);
    }

    private CarManualSection createSection(CarManualSection.CarManualSectionId id, String title, int position){
        CarManualSection carManualSection = new CarManualSection();
        carManualSection.setId(id);
        carManualSection.setTitle(title);
        carManualSection.setPosition(position);

        return carManualSection;
    }

    /**
     * Only this overload sets the interactive id; sections built with the other two leave it
     * unset.
     */
    private CarManualSection createSection(CarManualSection.CarManualSectionId id, String title, int position, String interactiveId){
        final CarManualSection carManualSection = new CarManualSection();
        carManualSection.setId(id);
        carManualSection.setTitle(title);
        carManualSection.setPosition(position);
        carManualSection.setInteractiveId(interactiveId);

        return carManualSection;
    }

    /**
     * Returns a list with exactly one hotspot image whose id and image URL are empty strings, so
     * the view always receives at least one image; the interactive presenter then calls showImage
     * with an empty string for it.
     */
    private List<ManualHotspotImageEntity> getEmptyArray(){
        final List<ManualHotspotImageEntity> array = new ArrayList<>();
        final ManualHotspotImageEntity manualHotspotImage = new ManualHotspotImageEntity();
        manualHotspotImage.setId("");
        manualHotspotImage.setImageUrl("");
        array.add(manualHotspotImage);
        return array;
    }
}
