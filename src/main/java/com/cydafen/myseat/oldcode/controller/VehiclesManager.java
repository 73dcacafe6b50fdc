/*
 * Keeps the local ORMLite tables for the user's vehicles in step with server data, and answers
 * queries on them. A vehicle URL response becomes a manual entity keyed by the vehicle's VIN. Its
 * PDF links, hotspot images, hotspots and videos are each written before the manual, and the
 * manual before the vehicle that points at it. Server vehicle lists and registration requests
 * become vehicle entities, and each vehicle's manual-option rows are replaced. The favourite
 * vehicle comes from the stored favourite VIN; otherwise the first stored vehicle is used and that
 * choice is reported to the account service. Every public writing method is static synchronized,
 * so they share the class lock, and SQL errors are logged or printed, never rethrown.
 */
package com.cydafen.myseat.oldcode.controller;

import com.example.security.CryptoUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.cydafen.myseat.database.DatabaseHelper;
import com.cydafen.myseat.database.entities.MaintenancePlansEntity;
import com.cydafen.myseat.database.entities.OperationsByMileageEntity;
import com.cydafen.myseat.database.entities.OperationsByYearsEntity;
import com.cydafen.myseat.database.entities.SymbolEntity;
import com.cydafen.myseat.database.entities.UserVehiclesEntity;
import com.cydafen.myseat.database.entities.UserVehiclesWorkshopOrdersEntity;
import com.cydafen.myseat.database.entities.VehicleManualsEntity;
import com.cydafen.myseat.database.entities.manual.ManualEntity;
import com.cydafen.myseat.database.entities.manual.ManualHotspotEntity;
import com.cydafen.myseat.database.entities.manual.ManualHotspotImageEntity;
import com.cydafen.myseat.database.entities.manual.ManualMultimediaVideoEntity;
import com.cydafen.myseat.database.entities.manual.ManualUrlEntity;
import com.cydafen.myseat.oldcode.presenter.BaseView;
import com.cydafen.myseat.oldcode.tasks.GenericDatabaseTask;
import com.cydafen.myseat.oldcode.utils.ApplicationUtils;
import com.cydafen.myseat.oldcode.utils.Log;
import com.cydafen.myseat.oldcode.utils.StringUtils;
import com.cydafen.myseat.services.ServicesManager;
import com.cydafen.myseat.services.endpoints.request.SettingsRequest;
import com.cydafen.myseat.services.endpoints.request.VehicleRegistrationRequest;
import com.cydafen.myseat.services.endpoints.response.VINResponse;
import com.cydafen.myseat.services.model.CustomerVehicle;
import com.cydafen.myseat.services.model.CustomerVehicleWorkshopOrders;
import com.cydafen.myseat.services.model.Hotspot;
import com.cydafen.myseat.services.model.HotspotResponse;
import com.cydafen.myseat.services.model.HotspotSM;
import com.cydafen.myseat.services.model.ManualMultimedia;
import com.cydafen.myseat.services.model.VehicleManuals;
import com.cydafen.myseat.services.model.VehicleUrlData;
import com.cydafen.myseat.services.model.VehicleUrlResponse;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VehiclesManager {

    /**
     * Tag passed to every Log call in this class.
     */
    private static final String TAG = VehiclesManager.class.getSimpleName();

    /**
     * These values go into the url_type of ManualUrlEntity rows and are what getPdfByType filters
     * on. The private interactive value tags only the hotspot PDF row written in
     * getManualFromResponse.
     */
    public static final int URL_TYPE_MANUAL = 0;
    public static final int URL_TYPE_RADIO = 1;
    public static final int URL_TYPE_RESCUE_SHEET = 2;
    private static final int URL_TYPE_INTERACTIVE = 3;

    /**
     * A null vehicle or null response does nothing. Otherwise the manual is built and saved first,
     * since getManualFromResponse writes it and all its children. It is then attached, and the
     * vehicle is saved with createOrUpdate.
     */
    public static synchronized void storeVehiclesUrl(UserVehiclesEntity userVehicle, VehicleUrlResponse vehicleUrlResponse) {
        if (userVehicle != null && vehicleUrlResponse != null) {
            userVehicle.setManual(getManualFromResponse(userVehicle.getVin(), vehicleUrlResponse));
            // A missing or blank render URL leaves the vehicle's current value, so a response with
            // "  " keeps the previous render URL.
            if (vehicleUrlResponse.getRenderUrl() != null && !vehicleUrlResponse.getRenderUrl().trim().isEmpty()) {
                userVehicle.setRenderUrl(vehicleUrlResponse.getRenderUrl());
            }
            try {
                DatabaseHelper.getHelper().getUserVehiclesDao().createOrUpdate(userVehicle);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The manual's id is the VIN, so a second response for the same VIN makes the final
     * createOrUpdate replace the same manual row. The owner, infotainment and rescue lists are
     * mapped in that order and tagged 0, 1 and 2.
     */
    private synchronized static ManualEntity getManualFromResponse(String vin, VehicleUrlResponse vehicleUrlResponse) {
        ManualEntity manualEntity = new ManualEntity();
        manualEntity.setId(vin);

        List<ManualUrlEntity> listOfPdfs = new ArrayList<>();

        if (vehicleUrlResponse.getOwnerManualPdf() != null) {
            for (VehicleUrlData manuals : vehicleUrlResponse.getOwnerManualPdf()) {
                ManualUrlEntity manualEntityInstance = getManualUrlFromResponse(manuals.getPath());
                manualEntityInstance.setManualEntity(manualEntity);
                manualEntityInstance.setName(manuals.getName());
                manualEntityInstance.setUrlType(URL_TYPE_MANUAL);

                listOfPdfs.add(manualEntityInstance);
            }
        }

        if (vehicleUrlResponse.getInfotainmentManualPdf() != null) {
            for (VehicleUrlData infotainmentManuals : vehicleUrlResponse.getInfotainmentManualPdf()) {
                ManualUrlEntity manualEntityInstance = getManualUrlFromResponse(infotainmentManuals.getPath());
                manualEntityInstance.setManualEntity(manualEntity);
                manualEntityInstance.setName(infotainmentManuals.getName());
                manualEntityInstance.setUrlType(URL_TYPE_RADIO);

                listOfPdfs.add(manualEntityInstance);
            }
        }

        if (vehicleUrlResponse.getRescueSheetPdf() != null) {
            for (VehicleUrlData rescueSheets : vehicleUrlResponse.getRescueSheetPdf()) {
                ManualUrlEntity manualEntityInstance = getManualUrlFromResponse(rescueSheets.getPath());
                manualEntityInstance.setManualEntity(manualEntity);
                manualEntityInstance.setName(rescueSheets.getName());
                manualEntityInstance.setUrlType(URL_TYPE_RESCUE_SHEET);

                listOfPdfs.add(manualEntityInstance);
            }
        }

        manualEntity.setManualUrls(listOfPdfs);
        // A copy of the list goes to storeManualUrls, which calls clearManualUrlTable before it
        // inserts the batch.
        List<ManualUrlEntity> manualUrlEntities = new ArrayList<>(manualEntity.getManualUrls());
        storeManualUrls(manualUrlEntities);
        manualEntity.setManualXmlUrl(vehicleUrlResponse.getOwnerManualXml());
        manualEntity.setHasInteractiveVersion(vehicleUrlResponse.isOwnerManualHasInteractiveVersion());

        // Hotspot data is read only when both the interactive block and its image list are
        // present. Otherwise the hotspot images, hotspot PDF and hotspot XML fields are left as
        // the new entity has them.
        HotspotResponse hotspotResponse = vehicleUrlResponse.getOwnerManualInteractive();
        if (hotspotResponse != null && hotspotResponse.getHotspotSM() != null) {
            List<ManualHotspotImageEntity> imagesList = new ArrayList<>();

            for (HotspotSM hotspotSM : hotspotResponse.getHotspotSM()) {
                ManualHotspotImageEntity entity = getHotspotImageFromResponse(hotspotSM);
                entity.setManual(manualEntity);
                imagesList.add(entity);
            }

            // The hotspot rows were already inserted inside getHotspotImageFromResponse; the image
            // rows follow here.
            storeHotspotsImages(imagesList);
            manualEntity.setHotspotImages(imagesList);

            // This interactive PDF row is inserted after storeManualUrls has run its clear, so
            // that clear cannot remove it.
            VehicleUrlData hotspotPdf = hotspotResponse.getOwnerManualUrlAsPdf();
            if (hotspotPdf != null) {
                ManualUrlEntity hotspotPdfEntity = getManualUrlFromResponse(hotspotPdf.getPath());
                hotspotPdfEntity.setManualEntity(manualEntity);
                hotspotPdfEntity.setName(hotspotPdf.getName());
                hotspotPdfEntity.setUrlType(URL_TYPE_INTERACTIVE);

                storeManualUrl(hotspotPdfEntity);

                manualEntity.setHotspotPdfData(hotspotPdfEntity);
            } else {
                manualEntity.setHotspotPdfData(null);
            }

            manualEntity.setHotspotXmlUrl(hotspotResponse.getOwnerManualUrlAsXml());
        }

        if (vehicleUrlResponse.getMultimedia() != null) {
            for (ManualMultimedia multimedia : vehicleUrlResponse.getMultimedia()) {
                // The list is created when the first video arrives. Each video is written through
                // the multimedia DAO with its manual set, and is not added to this list here.
                if (manualEntity.getMultimediaVideos() == null) {
                    manualEntity.setMultimediaVideos(new ArrayList<ManualMultimediaVideoEntity>());
                }
                getAndStoreMultimediaVideoEntityFromResponse(manualEntity, multimedia);
            }
        }

        // The manual is written last, after its children. On an SQL error the trace is printed,
        // and the entity is still returned and attached by the caller.
        try {
            DatabaseHelper.getHelper().getManualDao().createOrUpdate(manualEntity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return manualEntity;
    }

    /**
     * Only the path is set here; each caller adds the manual link, the name and the URL type.
     */
    private static ManualUrlEntity getManualUrlFromResponse(String manual) {
        ManualUrlEntity manualUrl = new ManualUrlEntity();
        manualUrl.setManualUrl(manual);
        return manualUrl;
    }

    /**
     * Uses a plain create, so each call inserts a new row.
     */
    private synchronized static void storeManualUrl(ManualUrlEntity entity) {
        try {
            DatabaseHelper.getHelper().getManualUrlDao().create(entity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The table is cleared and then the whole list is inserted in one create call. If the clear
     * throws, the insert is skipped.
     */
    private synchronized static void storeManualUrls(List<ManualUrlEntity> entities) {
        try {
            Dao<ManualUrlEntity, Integer> manualDao = DatabaseHelper.getHelper().getManualUrlDao();
            DatabaseHelper.getHelper().clearManualUrlTable();

            manualDao.create(entities);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Filters only on url_type across all stored rows, not by vehicle or manual. For example,
     * URL_TYPE_RADIO yields the rows built from infotainment PDFs. An SQL error returns the empty
     * list made above.
     */
    public static List<ManualUrlEntity> getPdfByType(int type) {
        List<ManualUrlEntity> result = new ArrayList<>();

        try {
            result = DatabaseHelper.getHelper().getManualUrlDao().queryForEq("url_type", type);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * The image path must be non-null. Every "jpeg" in it becomes "png", so "img/dash.jpeg"
     * becomes "img/dash.png". The id is the MD5 of the rewritten path, so the same path always
     * yields the same id, and createOrUpdate in storeHotspotsImages overwrites that row instead of
     * adding another.
     */
    private synchronized static ManualHotspotImageEntity getHotspotImageFromResponse(HotspotSM hotspotSM) {
        ManualHotspotImageEntity entity = new ManualHotspotImageEntity();
        String imagepath = hotspotSM.getImagePath();
        if(imagepath.contains("jpeg")){
            imagepath = hotspotSM.getImagePath().replace("jpeg", "png");
        }
        entity.setId(StringUtils.stringToMd5(imagepath));
        // The title is taken from the hotspot set's id.
        entity.setTitle(hotspotSM.getId());
        entity.setImageUrl(imagepath);
        if (hotspotSM.getHotspots() != null) {
            List<ManualHotspotEntity> hotspots = new ArrayList<>();
            for (Hotspot hotspot : hotspotSM.getHotspots()) {
                ManualHotspotEntity myHotspot = getHotspotFromResponse(hotspot);
                myHotspot.setImage(entity);
                hotspots.add(myHotspot);
            }
            // The hotspots are inserted now, before their image row is written by
            // storeHotspotsImages.
            storeHotspots(hotspots);
            entity.setHotspots(hotspots);
        }
        return entity;
    }

    /**
     * Each image is written by createOrUpdate on its MD5 id. The first SQL error skips the
     * remaining images.
     */
    private synchronized static void storeHotspotsImages(List<ManualHotspotImageEntity> imagesList) {
        try {
            Dao<ManualHotspotImageEntity, String> hotspotsDao = DatabaseHelper.getHelper().getManualHotspotImageDao();

            for(ManualHotspotImageEntity imageEntity : imagesList){
                hotspotsDao.createOrUpdate(imageEntity);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies only the anchor, tooltip, radius and coordinates; the caller links the image.
     */
    private synchronized static ManualHotspotEntity getHotspotFromResponse(Hotspot hotspot) {
        ManualHotspotEntity entity = new ManualHotspotEntity();
        entity.setAnchor(hotspot.getAnchor());
        entity.setTooltip(hotspot.getTooltip());
        entity.setRadius(hotspot.getRadius());
        entity.setX(hotspot.getX());
        entity.setY(hotspot.getY());
        return entity;
    }

    /**
     * One batch create, so the rows are inserted and never updated.
     */
    private synchronized static void storeHotspots(List<ManualHotspotEntity> hotspots) {
        try {
            DatabaseHelper.getHelper().getManualHotspotDao().create(hotspots);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * onAction supplies the favourite from getUserFavouriteVehicle, and onResultsReturned passes
     * it to the listener. The result can be null.
     */
    public synchronized static GenericDatabaseTask<UserVehiclesEntity> getUserFavouriteVehicleAsync(BaseView parent, final OnDatabaseResultsListener<UserVehiclesEntity> userVehiclesEntityOnDatabaseResultsListener) {
        return new GenericDatabaseTask<>(parent, new OnDatabaseAction<UserVehiclesEntity>() {
            @Override
            public UserVehiclesEntity onAction() {
                return getUserFavouriteVehicle();
            }

            @Override
            public void onResultsReturned(UserVehiclesEntity userVehiclesEntity) {
                userVehiclesEntityOnDatabaseResultsListener.onDatabaseResults(userVehiclesEntity);
            }
        });
    }

    /**
     * The favourite is found by a trimmed, case-insensitive VIN match, so a stored " vin1 "
     * matches "VIN1". If no favourite VIN is set, or none matches, the first vehicle is used
     * through getFirstCar. An empty table or an SQL error gives null.
     */
    public static UserVehiclesEntity getUserFavouriteVehicle() {
        try {
            List<UserVehiclesEntity> vehiclesEntities = DatabaseHelper.getHelper().getUserVehiclesDao().queryForAll();
            String vin = ApplicationUtils.getFavouriteVin();

            if (vin != null && !vin.isEmpty() && vehiclesEntities != null && !vehiclesEntities.isEmpty()) {
                for (UserVehiclesEntity vehicle : vehiclesEntities) {
                    if (vehicle.getVin().trim().equalsIgnoreCase(vin.trim())) {
                        return vehicle;
                    }
                }

                // The outer condition already ensured the list is non-empty, so get(0) is in
                // range.
                if (vehiclesEntities != null && vehiclesEntities.get(0) != null) {
                    return getFirstCar(vehiclesEntities);
                } else {
                    return null;
                }

            } else if(vehiclesEntities != null && !vehiclesEntities.isEmpty()){
                return getFirstCar(vehiclesEntities);
            } else {
                return null;
            }

        } catch (SQLException e) {
            // Any SQL error ends the lookup with null.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the same trimmed, case-insensitive match as getUserFavouriteVehicle but has no
     * fallback. It returns null for a null or empty VIN, an empty table, no match or an SQL error,
     * and existsVehicle relies on that.
     */
    public static UserVehiclesEntity getVehicleByVin(String vin) {

        try {
            List<UserVehiclesEntity> vehiclesEntities = DatabaseHelper.getHelper().getUserVehiclesDao().queryForAll();

            if (vin != null && !vin.isEmpty() && vehiclesEntities != null && !vehiclesEntities.isEmpty()) {
                for (UserVehiclesEntity vehicle : vehiclesEntities) {
                    if (vehicle.getVin().trim().equalsIgnoreCase(vin.trim())) {
                        return vehicle;
                    }
                }

                if (vehiclesEntities != null && vehiclesEntities.get(0) != null) {
                    return null;
                } else {
                    return null;
                }

            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the first vehicle at once and sends a settings update with its VIN through enqueue.
     * The favourite VIN is saved only in onResponse, which Retrofit calls for any HTTP response,
     * error codes included. A failure is ignored and leaves the favourite unset, so a later lookup
     * takes this path and sends the request again.
     */
    private static UserVehiclesEntity getFirstCar(final List<UserVehiclesEntity> userVehiclesEntities) {

        Call<ResponseBody> call =
                ServicesManager.getAccountAdapter()
                        .updateCustomerSettings(
                                new SettingsRequest(ApplicationUtils.getAppCountry(), userVehiclesEntities.get(0).getVin(),
                                        ApplicationUtils.getSettingsId(), ApplicationUtils.isNotificationActive(), null));

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ApplicationUtils.setFavouriteVin(userVehiclesEntities.get(0).getVin());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

        return userVehiclesEntities.get(0);
    }

    /**
     * A null entry is skipped. Otherwise the title, thumbnail and YouTube URL are copied, the
     * manual is linked, and the video is written with createOrUpdate.
     */
    private synchronized static void getAndStoreMultimediaVideoEntityFromResponse(ManualEntity manualEntity, ManualMultimedia multimediaVideo) {
        if (multimediaVideo != null) {
            ManualMultimediaVideoEntity entity = new ManualMultimediaVideoEntity();
            entity.setTitle(multimediaVideo.getTitle());
            entity.setThumbnailUrl(multimediaVideo.getThumbnail());
            entity.setVideoUrl(multimediaVideo.getYoutubeUrl());
            entity.setManual(manualEntity);

            try {
                DatabaseHelper.getHelper().getMultimediaVideoDao().createOrUpdate(entity);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The list must be non-null. Each vehicle is written with createOrUpdate, and the first SQL
     * error skips the vehicles after it.
     */
    public synchronized static void createOrUpdateUserVehicles(List<UserVehiclesEntity> userVehiclesEntityList){
        try {
            Dao<UserVehiclesEntity, Integer> userVehicleDao = DatabaseHelper.getHelper().getUserVehiclesDao();
            Dao<VehicleManualsEntity, Integer> vehicleManualsDao = DatabaseHelper.getHelper().getVehicleManualsDao();

            for (UserVehiclesEntity vehiclesEntity : userVehiclesEntityList) {
                userVehicleDao.createOrUpdate(vehiclesEntity);
                // convertToEntities wrote the manual-option rows before the vehicle had an id, so
                // they are written again to point at the vehicle just stored.
                if (vehiclesEntity.getVehicleManualsEntity() != null)
                    for (VehicleManualsEntity vehicleManualsEntity : vehiclesEntity.getVehicleManualsEntity())
                        vehicleManualsDao.update(vehicleManualsEntity);
            }

        }catch(SQLException e){
            Log.e(TAG, e.getMessage());
            Log.v(TAG, "Could not create user vehicle");
        }
    }

    /**
     * Whether the vehicle exists is decided by VIN through getVehicleByVin, which loads the whole
     * table; the result picks update or create.
     */
    public synchronized static void storeUserVehicle(UserVehiclesEntity userVehiclesEntity) {
        try {
            Dao<UserVehiclesEntity, Integer> userVehicleDao = DatabaseHelper.getHelper().getUserVehiclesDao();

            if(existsVehicle(userVehiclesEntity))
                userVehicleDao.update(userVehiclesEntity);
            else
                userVehicleDao.create(userVehiclesEntity);

        }catch(SQLException e){
            Log.e(TAG, e.getMessage());
            Log.v(TAG, "Could not create user vehicle");
        }
    }

    /**
     * Each element repeats the VIN check, so n vehicles cost n full-table queries. The first SQL
     * error skips the rest.
     */
    public synchronized static void storeUserVehicles(List<UserVehiclesEntity> userVehiclesEntityList) {
        try {
            Dao<UserVehiclesEntity, Integer> userVehicleDao = DatabaseHelper.getHelper().getUserVehiclesDao();

            for (UserVehiclesEntity vehiclesEntity : userVehiclesEntityList) {
                if(existsVehicle(vehiclesEntity))
                    userVehicleDao.update(vehiclesEntity);
                else
                    userVehicleDao.create(vehiclesEntity);
            }
        }catch(SQLException e){
            Log.e(TAG, e.getMessage());
            Log.v(TAG, "Could not create user vehicle");
        }

    }

    /**
     * A null or empty VIN counts as absent, because getVehicleByVin returns null for it.
     */
    private static boolean existsVehicle(UserVehiclesEntity userVehiclesEntity) {
        return getVehicleByVin(userVehiclesEntity.getVin()) != null;
    }

    /**
     * onAction returns getUserVehicles, so the listener can receive null after an SQL error.
     */
    public static GenericDatabaseTask<List<UserVehiclesEntity>> getUserVehiclesAsync(BaseView parent, final OnDatabaseResultsListener onDatabaseResultsListener) {
        return new GenericDatabaseTask<>(parent, new OnDatabaseAction<List<UserVehiclesEntity>>() {
            @Override
            public List<UserVehiclesEntity> onAction() {
                return getUserVehicles();
            }

            @Override
            public void onResultsReturned(List<UserVehiclesEntity> result) {
                onDatabaseResultsListener.onDatabaseResults(result);
            }
        });
    }

    /**
     * Returns null, not an empty list, when the query fails.
     */
    public synchronized static List<UserVehiclesEntity> getUserVehicles() {
        try {
            return DatabaseHelper.getHelper().getUserVehiclesDao().queryForAll();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * delete(vehicle) removes the row matching the entity's id. Symbols are then removed by
     * matching the VIN in their "vehicle" column. If the vehicle delete throws, the symbols are
     * kept.
     */
    public synchronized static void removeVehicle(UserVehiclesEntity vehicle) {
        try {
            DatabaseHelper.getHelper().getUserVehiclesDao().delete(vehicle);
            Dao<SymbolEntity, Integer> symbolsDao = DatabaseHelper.getHelper().getSymbolDao();
            DeleteBuilder<SymbolEntity, Integer> db = symbolsDao.deleteBuilder();
            db.where().eq("vehicle", vehicle.getVin());
            PreparedDelete<SymbolEntity> prepare = db.prepare();
            symbolsDao.delete(prepare);
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Finds the stored row by VIN to get its id, so this also works for an entity that was never
     * saved. Symbols with that VIN are deleted even when no stored vehicle is found.
     */
    public synchronized static void removeVehicleById(UserVehiclesEntity vehicle) {
        try {
            Dao<UserVehiclesEntity, Integer> userVehiclesDao = DatabaseHelper.getHelper().getUserVehiclesDao();
            UserVehiclesEntity dbCar = getVehicleByVin(vehicle.getVin());
            if(dbCar != null)
                userVehiclesDao.deleteById(dbCar.getId());
            Dao<SymbolEntity, Integer> symbolsDao = DatabaseHelper.getHelper().getSymbolDao();
            DeleteBuilder<SymbolEntity, Integer> db = symbolsDao.deleteBuilder();
            db.where().eq("vehicle", vehicle.getVin());
            PreparedDelete<SymbolEntity> prepare = db.prepare();
            symbolsDao.delete(prepare);
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Each helper has its own try block, so symbols are deleted even if deleting the vehicles
     * failed.
     */
    public synchronized static void removeAllVehicles() {
        deleteVehicles();
        deleteSymbols();
    }

    /**
     * Loads every row and deletes that collection.
     */
    private static void deleteVehicles(){
        try {
            Dao<UserVehiclesEntity, Integer> userVehiclesDao = DatabaseHelper.getHelper().getUserVehiclesDao();
            userVehiclesDao.delete(userVehiclesDao.queryForAll());
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    private static void deleteSymbols(){
        try {
            Dao<SymbolEntity, Integer> symbolsDao = DatabaseHelper.getHelper().getSymbolDao();
            symbolsDao.delete(symbolsDao.queryForAll());
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Keeps only server vehicles whose VIN is not already in existingsVehicles, compared
     * case-insensitively, and existingsVehicles must be non-null. A null VIN never matches, so
     * that vehicle is always converted. Example: server VINs A and B with existing a gives a list
     * holding only B.
     */
    public static List<UserVehiclesEntity> convertToEntities(List<CustomerVehicle> myVehicles, List<UserVehiclesEntity> existingsVehicles) {
        List<UserVehiclesEntity> listVehicles = new ArrayList<>();
        // All manuals are loaded once before the loop. A manual is linked when its id equals the
        // VIN, ignoring case; if several match, the last one wins.
        List<ManualEntity> listManuals = CarManualManager.getAllManuals();

        if(myVehicles != null && !myVehicles.isEmpty())
            for(CustomerVehicle customerVehicle : myVehicles){
                boolean exists = false;
                for(UserVehiclesEntity existingVehicle : existingsVehicles){
                    if(customerVehicle.getVin() != null && customerVehicle.getVin().equalsIgnoreCase(existingVehicle.getVin())){
                        exists = true;
                        break;
                    }
                }

                if(!exists) {
                    UserVehiclesEntity entity = new UserVehiclesEntity();
                    entity.setVehiclesId(customerVehicle.getId());
                    entity.setAcquisitionDate(customerVehicle.getAcquisitionDate());
                    entity.setCarRelationship(customerVehicle.getCarRelationship());
                    entity.setDealer(customerVehicle.getDealer());
                    entity.setDeliveryDate(customerVehicle.getDeliveryDate());
                    entity.setModel(customerVehicle.getModel());
                    entity.setRenderUrl(customerVehicle.getRenderUrl());
                    entity.setModelYear(customerVehicle.getModelYear());
                    entity.setPlate(customerVehicle.getPlate());
                    entity.setFirstMetricTime(customerVehicle.getFirstMetricTime());
                    entity.setVin(customerVehicle.getVin());
                    entity.setCarCode(customerVehicle.getCarCode());
                    entity.setWorkshopOrders(getWorkshopOrders(entity, customerVehicle.getWorkshopOrders()));
                    // The vehicle is owned by the current user profile from UserProfileManager.
                    entity.setUser(UserProfileManager.getUserProfile());
                    entity.setCompatibleFullLink(customerVehicle.isCompatibleFullLink());
                    entity.setCarName(customerVehicle.getCarName());

                    if (listManuals != null && !listManuals.isEmpty()) {
                        for (ManualEntity manual : listManuals) {
                            if (manual.getId().equalsIgnoreCase(entity.getVin()))
                                entity.setManual(manual);
                        }
                    }

                    // getVehicleManuals writes the option rows right away, before this entity has
                    // been stored.
                    if(customerVehicle.getVehicleManuals() != null)
                        entity.setVehicleManualsEntity(getVehicleManuals(entity, customerVehicle.getVehicleManuals()));

                    listVehicles.add(entity);
                }
            }

        return listVehicles;
    }

    /**
     * Wraps at most one order. A null input gives an empty list, never null.
     */
    private static List<UserVehiclesWorkshopOrdersEntity> getWorkshopOrders(UserVehiclesEntity vehicle, CustomerVehicleWorkshopOrders workshopOrders) {
        List<UserVehiclesWorkshopOrdersEntity> workshopOrdersEntities = new ArrayList<>();

        if (workshopOrders != null) {
            UserVehiclesWorkshopOrdersEntity workshopOrdersEntity = new UserVehiclesWorkshopOrdersEntity();
            workshopOrdersEntity.setWorkshopOrdersId(workshopOrders.getId());
            workshopOrdersEntity.setDate(workshopOrders.getDate());
            workshopOrdersEntity.setUserVehiclesEntity(vehicle);

            workshopOrdersEntities.add(workshopOrdersEntity);
        }

        return workshopOrdersEntities;
    }

    /**
     * The cars argument must be non-null, and an empty string leaves the TMA model unset. Pairing
     * is set twice: first from the handshake, then request.getPaired() decides the final flag.
     * Example: handshake "h" with getPaired false ends unpaired, while the dongle name and
     * encrypted pin from the first block stay set.
     */
    public static UserVehiclesEntity convertRequestToUserVehicleEntity(VehicleRegistrationRequest request, String dongleHandshake, String dongleName, String cars){
        UserVehiclesEntity userVehiclesEntity = new UserVehiclesEntity();
        userVehiclesEntity.setAcquisitionDate(request.getAcquisitionDate());
        userVehiclesEntity.setCarRelationship(request.getCarRelationship());
        userVehiclesEntity.setDealer(request.getDealer());
        userVehiclesEntity.setDeliveryDate(request.getDeliveryDate());
        userVehiclesEntity.setModel(request.getModel());

        userVehiclesEntity.setModelYear(request.getModelYear());

        userVehiclesEntity.setPlate(request.getPlate());
        userVehiclesEntity.setVin(request.getVin());
        userVehiclesEntity.setUser(UserProfileManager.getUserProfile());

        if(dongleHandshake != null && !dongleHandshake.isEmpty()) {
            userVehiclesEntity.setDongleName(dongleName);
            userVehiclesEntity.setPinDongle(CryptoUtils.getInstance().encrypt(dongleHandshake));
            userVehiclesEntity.setPaired(true);
        } else {
            userVehiclesEntity.setPaired(false);
            // Logs the current call stack whenever no handshake is given.
            Log.e(TAG, "PAIRED FALSE! " + Arrays.toString(Thread.currentThread().getStackTrace()));
        }

        // This flag decides the final paired state, whatever the handshake block set.
        if(request.getPaired()){
            userVehiclesEntity.setPaired(true);
            userVehiclesEntity.setDongleName(dongleName);
            userVehiclesEntity.setPinDongle(CryptoUtils.getInstance().encrypt(dongleHandshake));
        } else {
            userVehiclesEntity.setPaired(false);
        }

        // A null full-link flag is stored as false.
        Boolean fullLink = request.getFullLink();

        if(fullLink != null)
            userVehiclesEntity.setCompatibleFullLink(fullLink);
        else
            userVehiclesEntity.setCompatibleFullLink(false);

        userVehiclesEntity.setRenderUrl(request.getRenderUrl());

        if(request.getCarName() != null){
            userVehiclesEntity.setCarName(request.getCarName());
        }

        if(!cars.isEmpty()) {
            userVehiclesEntity.setTmaModel(cars);
        }

        // Only a paired vehicle's VIN is recorded in SharedPreferencesManager.
        if(userVehiclesEntity.isPaired()){
            SharedPreferencesManager.saveVINSConnecteds(userVehiclesEntity.getVin());
        }

        return userVehiclesEntity;
    }

    /**
     * True when any stored vehicle is paired; the loop checks every vehicle. A null or empty table
     * gives false.
     */
    public static boolean existV6() {
        boolean result = false;
        List<UserVehiclesEntity> userVehiclesEntities = getUserVehicles();
        if(userVehiclesEntities != null)
            for(UserVehiclesEntity userVehiclesEntity : userVehiclesEntities){
                if(userVehiclesEntity.isPaired())
                    result = true;
            }

        return result;
    }

    /**
     * The favourite comes from getUserFavouriteVehicle, so this can trigger getFirstCar's settings
     * request.
     */
    public static boolean isFavCarV6() {
        boolean result = false;
        UserVehiclesEntity userVehiclesEntity = getUserFavouriteVehicle();

        if(userVehiclesEntity != null && userVehiclesEntity.isPaired())
            result = true;

        return result;
    }

    /**
     * onAction supplies getPairedCar's result, and onResultsReturned passes it to the listener; it
     * can be null.
     */
    public static GenericDatabaseTask<UserVehiclesEntity> getPairedCarAsync(final BaseView parent, final OnDatabaseResultsListener<UserVehiclesEntity> onDatabaseResultsListener) {

        return new GenericDatabaseTask<UserVehiclesEntity>(parent, new OnDatabaseAction<UserVehiclesEntity>() {
            @Override
            public UserVehiclesEntity onAction() {
                return getPairedCar();
            }

            @Override
            public void onResultsReturned(UserVehiclesEntity entity) {
                onDatabaseResultsListener.onDatabaseResults(entity);
            }
        });

    }

    /**
     * Sets paired only on the returned first vehicle; no DAO write happens here. An empty table or
     * a failed query gives null.
     */
    public static UserVehiclesEntity getMockCarPaired() {
        List<UserVehiclesEntity> vehicles = getUserVehicles();

        if(vehicles != null && !vehicles.isEmpty()){
            UserVehiclesEntity vehicle = vehicles.get(0);
            vehicle.setPaired(true);
            return vehicle;
        }else
            return null;
    }

    /**
     * Returns the first paired vehicle in queryForAll order. It gives null if none is paired or
     * the query failed.
     */
    public static UserVehiclesEntity getPairedCar() {
        List<UserVehiclesEntity> vehicles = getUserVehicles();

        if(vehicles != null){
            for(UserVehiclesEntity entity : vehicles){
                if(entity.isPaired())
                    return entity;
            }
        }else
            return null;

        return null;
    }

    /**
     * The VIN is compared exactly and case-sensitively, unlike getVehicleByVin.
     */
    public static boolean isCarPaired(String vin){
        List<UserVehiclesEntity> vehicles = getUserVehicles();

        if(vehicles != null){
            for(UserVehiclesEntity entity : vehicles){
                if(entity.isPaired() && entity.getVin().equals(vin))
                    return true;
            }
        }else
            return false;

        return false;
    }

    /**
     * Queries the paired column directly. It returns an empty list, never null, on error or when
     * nothing is paired.
     */
    public static List<UserVehiclesEntity> getPairedCars(){
        List<UserVehiclesEntity> pairedCars = new ArrayList<>();
        try {
            List<UserVehiclesEntity> vehicles = DatabaseHelper.getHelper().getUserVehiclesDao().queryBuilder().where().eq("paired", true).query();

            if(vehicles != null){
                pairedCars.addAll(vehicles);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return pairedCars;
    }

    /**
     * Only the manual's XML URL is checked; its PDF links are ignored.
     */
    public static boolean isManualUrlExist(String vin) {
        ManualEntity manualEntity = CarManualManager.getManual(vin);
        boolean exists = false;
        if(manualEntity != null)
            if(manualEntity.getManualXmlUrl() != null)
                exists = true;
        return exists;
    }

    /**
     * vin.getData() must be non-null. The option rows are replaced by getVehicleManuals before the
     * vehicle itself is saved. The favourite TMA is set only after the update or create succeeds,
     * because an SQL exception skips it.
     */
    public synchronized static void storeOffersFilter(UserVehiclesEntity userVehiclesEntity, VINResponse vin) {
        if(userVehiclesEntity != null && vin != null){
            userVehiclesEntity.setTmaModel(vin.getData().getTmaModel());
            userVehiclesEntity.setModelYear(vin.getData().getModelYear());
            userVehiclesEntity.setVehicleManualsEntity(getVehicleManuals(userVehiclesEntity, vin.getData().getVehicleManuals()));


            try {
                Dao<UserVehiclesEntity, Integer> userVehicleDao = DatabaseHelper.getHelper().getUserVehiclesDao();

                if(existsVehicle(userVehiclesEntity))
                    userVehicleDao.update(userVehiclesEntity);
                else
                    userVehicleDao.create(userVehiclesEntity);
                ApplicationUtils.setFavouriteVehicleTma(vin.getData().getTmaModel());
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Updates the first row whose vin column equals the given value exactly. If none matches,
     * nothing changes.
     */
    public synchronized static void storeFuelPrice(String vin, Double aDouble) {
        try {
            Dao<UserVehiclesEntity, Integer> userVehicleDao = DatabaseHelper.getHelper().getUserVehiclesDao();

            UserVehiclesEntity entity = userVehicleDao.queryBuilder().where().eq("vin", vin).queryForFirst();
            if(entity != null){
                entity.setFuelPrice(aDouble);
                userVehicleDao.update(entity);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when no plan has that id or the query fails.
     */
    public synchronized static MaintenancePlansEntity getMaintenancePlansEntity(String id) {
        MaintenancePlansEntity maintenancePlans = null;
        try {
            Dao<MaintenancePlansEntity, String> maintenancePlansDao =
                    DatabaseHelper.getHelper().getMaintenancePlansDao();

            maintenancePlans = maintenancePlansDao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return maintenancePlans;
    }

    /**
     * The plan is written first, then the year operations and their values, then the mileage
     * operations and theirs. Each step has its own try block, so a failure does not stop the later
     * steps. The child rows use create, so they are inserted rather than updated. Both operation
     * lists must be non-null, since they are iterated.
     */
    public synchronized static void storeMaintenancePlansEntity(MaintenancePlansEntity maintenancePlansEntity) {
        try {
            Dao<MaintenancePlansEntity, String> maintenencePlansDao = DatabaseHelper.getHelper().getMaintenancePlansDao();
            maintenencePlansDao.createOrUpdate(maintenancePlansEntity);
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }

        try {
            DatabaseHelper.getHelper().getOperationsByYearsDao().create(maintenancePlansEntity.getOperationsByYears());
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }

        for(OperationsByYearsEntity operationsByYearsEntity : maintenancePlansEntity.getOperationsByYears()){
            try {
                DatabaseHelper.getHelper().getOperationsByYearsValueDao().create(operationsByYearsEntity.getOperationsByYearsValue());
            } catch (SQLException e) {
                Log.e(TAG, e.getMessage());
            }
        }

        try {
            DatabaseHelper.getHelper().getOperationsByMileageDao().create(maintenancePlansEntity.getOperationsByMileage());
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }

        for(OperationsByMileageEntity operationsByMileageEntity : maintenancePlansEntity.getOperationsByMileage()){
            try {
                DatabaseHelper.getHelper().getOperationsByMileageValueDao().create(operationsByMileageEntity.getOperationsByMileageValue());
            } catch (SQLException e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * The list must be non-null. Each option row is written with createOrUpdate as soon as it is
     * built.
     */
    private synchronized static List<VehicleManualsEntity> getVehicleManuals(UserVehiclesEntity userVehiclesEntity, List<VehicleManuals> vehicleManualsList) {
        // This vehicle's rows are deleted first, so its list is replaced and other vehicles keep
        // theirs.
        deleteVehicleManuals(userVehiclesEntity);

        List<VehicleManualsEntity> vehicleManuals = new ArrayList<>();

        for(VehicleManuals vehicleManual : vehicleManualsList){
            VehicleManualsEntity vehicleManualsEntity = new VehicleManualsEntity();
            vehicleManualsEntity.setFamily(vehicleManual.getFamily());
            vehicleManualsEntity.setOptionCode(vehicleManual.getOptionCode());
            vehicleManualsEntity.setUserVehiclesEntity(userVehiclesEntity);
            vehicleManuals.add(vehicleManualsEntity);
            try {
                DatabaseHelper.getHelper().getVehicleManualsDao().createOrUpdate(vehicleManualsEntity);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return vehicleManuals;
    }

    /**
     * Deletes the option rows whose "vehicle" column matches this entity; errors are only logged.
     */
    private static void deleteVehicleManuals(UserVehiclesEntity userVehiclesEntity) {
        try {
            Dao vehicleManualsDao = DatabaseHelper.getHelper().getVehicleManualsDao();
            vehicleManualsDao.delete(vehicleManualsDao.queryForEq("vehicle", userVehiclesEntity));
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Loads the paired cars and then the favourite. It returns the paired car whose VIN exactly
     * equals the favourite's, and null if the favourite is not among the paired cars.
     */
    public static UserVehiclesEntity getFavAndPairedCar() {
        List<UserVehiclesEntity> vehicles = getPairedCars();
        UserVehiclesEntity fav = getUserFavouriteVehicle();
        for(UserVehiclesEntity p : vehicles){
            if(p.getVin().contentEquals(fav.getVin())){
                return p;
            }
        }
        return null;
    }

    /**
     * A missing favourite gives false; otherwise the favourite's own paired flag is returned.
     */
    public static Boolean isFavVehiclePaired() {
        UserVehiclesEntity fav = getUserFavouriteVehicle();
        if(fav != null){
            return fav.isPaired();
        } else {
            return false;
        }
    }

    /**
     * Decrypts the favourite's stored pin and requires dongleID to contain it. dongleID must be
     * non-null, and a mismatch or a missing favourite gives false.
     */
    public static Boolean isFavVehiclePairedAndEqualsToDongle(String dongleID){
        UserVehiclesEntity fav = getUserFavouriteVehicle();
        if(fav != null && dongleID.contains(CryptoUtils.getInstance().decrypt(fav.getPinDongle()))){
            return fav.isPaired();
        } else {
            return false;
        }
    }
}
