/*
 * Opens one SQLite database through ORMLite, keeps a single app-wide helper for it, and hands out
 * typed DAOs for the entity tables the app stores. The static init must run once with a Context
 * before getHelper is used, and both the DAO getters and the upgrade code reach the database
 * through that one helper. On a new file onCreate builds the current schema from the entity
 * classes. On an older file onUpgrade applies stepwise raw SQL and table rebuilds until the schema
 * matches version 12, including moving old dongle readings into the metrics table through an
 * injected manager. The clear methods empty groups of related tables but keep their schema.
 */
package com.cydafen.myseat.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.cydafen.myseat.database.entities.AccidentReportEntity;
import com.cydafen.myseat.database.entities.AdditionalConsentEntity;
import com.cydafen.myseat.database.entities.AlertEntity;
import com.cydafen.myseat.database.entities.CountryEntity;
import com.cydafen.myseat.database.entities.DealerEntity;
import com.cydafen.myseat.database.entities.DongleAlarmsEnriched;
import com.cydafen.myseat.database.entities.DongleDataEntity;
import com.cydafen.myseat.database.entities.DongleInfoEntity;
import com.cydafen.myseat.database.entities.DongleMetricsEntity;
import com.cydafen.myseat.database.entities.LanguageEntity;
import com.cydafen.myseat.database.entities.MaintenancePlansEntity;
import com.cydafen.myseat.database.entities.MetricSummaryEntity;
import com.cydafen.myseat.database.entities.MetricsEntity;
import com.cydafen.myseat.database.entities.NewEntity;
import com.cydafen.myseat.database.entities.NotificationEntity;
import com.cydafen.myseat.database.entities.OfferEntity;
import com.cydafen.myseat.database.entities.OfferImageEntity;
import com.cydafen.myseat.database.entities.OfferTagEntity;
import com.cydafen.myseat.database.entities.OperationsByMileageEntity;
import com.cydafen.myseat.database.entities.OperationsByMileageValueEntity;
import com.cydafen.myseat.database.entities.OperationsByYearsEntity;
import com.cydafen.myseat.database.entities.OperationsByYearsValueEntity;
import com.cydafen.myseat.database.entities.POIEntity;
import com.cydafen.myseat.database.entities.ParkingEntity;
import com.cydafen.myseat.database.entities.PhotosEntity;
import com.cydafen.myseat.database.entities.ReminderEntity;
import com.cydafen.myseat.database.entities.ReportInvolvedEntity;
import com.cydafen.myseat.database.entities.SeatAppEntity;
import com.cydafen.myseat.database.entities.StringsFileNameEntity;
import com.cydafen.myseat.database.entities.SymbolEntity;
import com.cydafen.myseat.database.entities.TipEntity;
import com.cydafen.myseat.database.entities.TipImageEntity;
import com.cydafen.myseat.database.entities.TipImgListItemEntity;
import com.cydafen.myseat.database.entities.TipImgSlideEntity;
import com.cydafen.myseat.database.entities.TipImgi6Entity;
import com.cydafen.myseat.database.entities.TipVideoEntity;
import com.cydafen.myseat.database.entities.TripCheckpointEntity;
import com.cydafen.myseat.database.entities.TripEntity;
import com.cydafen.myseat.database.entities.TripPointEntity;
import com.cydafen.myseat.database.entities.TypographyEntity;
import com.cydafen.myseat.database.entities.URLInfoEntity;
import com.cydafen.myseat.database.entities.UserEmailEntity;
import com.cydafen.myseat.database.entities.UserEntity;
import com.cydafen.myseat.database.entities.UserPhoneEntity;
import com.cydafen.myseat.database.entities.UserVehiclesEntity;
import com.cydafen.myseat.database.entities.UserVehiclesWorkshopOrdersEntity;
import com.cydafen.myseat.database.entities.VehicleManualsEntity;
import com.cydafen.myseat.database.entities.WeatherEntity;
import com.cydafen.myseat.database.entities.dongle.DongleAttributeEntity;
import com.cydafen.myseat.database.entities.dongle.DongleUrlEntity;
import com.cydafen.myseat.database.entities.manual.LangUrlEntity;
import com.cydafen.myseat.database.entities.manual.ManualEntity;
import com.cydafen.myseat.database.entities.manual.ManualHKapEntity;
import com.cydafen.myseat.database.entities.manual.ManualHotspotEntity;
import com.cydafen.myseat.database.entities.manual.ManualHotspotImageEntity;
import com.cydafen.myseat.database.entities.manual.ManualKapEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulABlockEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulBBlockEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulBaseNoteEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulContainerEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulDefListEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulDescriptionEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulDispZeileEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulHypenTextEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulImageEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulLegendItemEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulLegendeEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulLegendeMEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulLinkSectionEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulParagraphEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulPunktEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulPunktEnumEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulTabelleColSpecEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulTabelleEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulTabelleRowEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulTabelleRowEntryEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulTabelleRowHeaderEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulTermsEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulTextCircleEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulTextSymbolEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulTextTypeEntity;
import com.cydafen.myseat.database.entities.manual.ManualMultimediaVideoEntity;
import com.cydafen.myseat.database.entities.manual.ManualTeilEntity;
import com.cydafen.myseat.database.entities.manual.ManualUrlEntity;
import com.cydafen.myseat.database.entities.manual.SearchManualItemEntity;
import com.cydafen.myseat.database.entities.manual.TreatmentEntity;
import com.cydafen.myseat.database.managers.DongleMetricsManager;
import com.cydafen.myseat.database.managers.model.DPUrl;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Lazy;

import org.koin.java.standalone.KoinJavaComponent;

/**
 * Shared helper whose private constructor leaves init as the only way to build it. The DAO fields
 * below start as null and are only ever set back to null, by close. The getters still work because
 * getDaoByClass falls through to the inherited getDao whenever a field is null.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Log tag built from the class's simple name; the only log call that uses it is the onCreate
     * failure path.
     */
    private static final String TAG = DatabaseHelper.class.getSimpleName();

    /**
     * File name passed to the platform open helper. Changing it makes the app open a different
     * file, which starts empty and so goes through onCreate rather than onUpgrade.
     */
    private static final String DATABASE_NAME = "myseat.db";

    // any time you make changes to your database objects, you may have to increase the database version
    private static final int DATABASE_VERSION = 12;

    /**
     * Cached DAO slots, one per entity. The second type argument is the Java type of that entity's
     * id, so calls such as queryForId or deleteById on the returned DAO must pass that type. The
     * user, notification and reminder tables use Integer ids.
     */
    private Dao<UserEntity, Integer> userProfileDao = null;
    private Dao<UserEmailEntity, Integer> userProfileEmailDao = null;
    private Dao<UserPhoneEntity, Integer> userProfilePhoneDao = null;
    private Dao<NotificationEntity, Integer> notificationDao = null;
    private Dao<ReminderEntity, Integer> remindersDao = null;
    private Dao<DealerEntity, Integer> dealerDao = null;
    private Dao<ParkingEntity, Integer> parkingDao = null;
    private Dao<AccidentReportEntity, Integer> accidentReportDao = null;
    private Dao<ReportInvolvedEntity, Integer> reportInvolvedDao = null;
    private Dao<POIEntity, Integer> poiDao = null;
    private Dao<WeatherEntity, Integer> weatherDao = null;
    /**
     * Country, language and app entries are keyed by String, unlike their Integer-keyed
     * neighbours, so lookups on these DAOs pass text ids.
     */
    private Dao<CountryEntity, String> countryDao = null;
    private Dao<LanguageEntity, String> languageDao = null;
    private Dao<SeatAppEntity, String> seatAppDao = null;
    private Dao<PhotosEntity, Integer> photosDao = null;
    private Dao<OfferEntity, Integer> offerDao = null;
    private Dao<OfferTagEntity, Integer> offerTagDao = null;
    private Dao<OfferImageEntity, Integer> offerImagesDao = null;
    private Dao<UserVehiclesEntity, Integer> userVehiclesDao = null;
    private Dao<UserVehiclesWorkshopOrdersEntity, Integer> userVehicleWorkshopDao = null;
    private Dao<TipEntity, Integer> tipDao = null;
    private Dao<TipImageEntity, Integer> tipImageDao = null;
    private Dao<TipImgSlideEntity, Integer> tipImgSlideDao = null;
    private Dao<TipVideoEntity, Integer> tipVideoDao = null;
    /**
     * From here down to manualTeilDao, every manual-structure DAO is keyed by String.
     * clearManualTables empties the tables behind all of them except the multimedia video table.
     */
    private Dao<ManualMultimediaVideoEntity, String> multimediaVideoDao = null;
    private Dao<ManualModulTextTypeEntity, String> manualModulTextTypeDao = null;
    private Dao<ManualHKapEntity, String> manualHKapDao = null;
    private Dao<ManualKapEntity, String> manualKapDao = null;
    private Dao<ManualModulEntity, String> manualModulDao = null;
    private Dao<ManualModulImageEntity, String> manualModulImageDao = null;
    private Dao<ManualModulParagraphEntity, String> manualModulParagraphDao = null;
    private Dao<ManualModulTextSymbolEntity, String> manualModulTextSymbolDao = null;
    private Dao<ManualModulTermsEntity, String> manualModulTermsDao = null;
    private Dao<ManualModulDescriptionEntity, String> manualModulDescriptionDao = null;
    private Dao<ManualModulABlockEntity, String> manualModulABlockDao = null;
    private Dao<ManualModulDispZeileEntity, String> manualModulDispZeileDao = null;
    private Dao<ManualModulHypenTextEntity, String> manualModulHypenTextDao = null;
    private Dao<ManualModulPunktEnumEntity, String> manualModulPunktEnumDao = null;
    private Dao<ManualModulBaseNoteEntity, String> manualModulBaseNoteDao = null;
    private Dao<ManualModulContainerEntity, String> manualModulContainerDao = null;
    private Dao<ManualModulBBlockEntity, String> manualModulBlockDao = null;
    private Dao<ManualModulLinkSectionEntity, String> manualModulLinkSectionDao = null;
    private Dao<ManualModulLegendeEntity, String> manualModulLegendDao = null;
    private Dao<ManualModulLegendeMEntity, String> manualModulLegendMDao = null;
    private Dao<ManualModulLegendItemEntity, String> manualModulLegendItemDao = null;
    private Dao<ManualModulPunktEntity, String> manualModulPunktDao = null;
    private Dao<ManualModulDefListEntity, String> manualModulDefListDao = null;
    private Dao<ManualModulTabelleEntity, String> manualModulTabelleDao = null;
    private Dao<ManualModulTabelleRowEntity, String> manualModulTabelleRowDao = null;
    private Dao<ManualModulTabelleRowEntryEntity, String> manualModulTabelleRowEntryDao = null;
    private Dao<ManualModulTabelleColSpecEntity, String> manualModulTabelleColSpecDao = null;
    private Dao<ManualEntity, String> manualDao = null;
    private Dao<ManualHotspotImageEntity, String> manualHotspotImageDao = null;
    private Dao<ManualHotspotEntity, String> manualHotspotDao = null;
    private Dao<ManualTeilEntity, String> manualTeilDao = null;
    /**
     * Mixed key types: news and search items use Integer ids, while the metric summary uses a
     * String id.
     */
    private Dao<NewEntity, Integer> newDao = null;
    private Dao<MetricSummaryEntity, String> metricSummaryDao = null;
    private Dao<SearchManualItemEntity, Integer> searchManualItemEntityDao = null;

    /**
     * DAOs for table headers, text circles, symbols, typography and alerts. The alert table gained
     * its vinCar column in the step to version 4.
     */
    private Dao<ManualModulTabelleRowHeaderEntity, String> manualModulTabelleHeaderDao = null;
    private Dao<ManualModulTextCircleEntity, String> manualModulTextCircleDao = null;
    private Dao<SymbolEntity, Integer> symbolDao = null;
    private Dao<TypographyEntity, Integer> typographyDao = null;
    private Dao<AlertEntity, String> alertDao = null;

    /**
     * URL and strings-file DAOs plus two more tip image tables. LangUrlEntity and URLInfoEntity
     * are keyed by String, and the other three by Integer.
     */
    private Dao<LangUrlEntity, String> langUrlEntityDao = null;
    private Dao<URLInfoEntity, String> urlInfoEntityDao = null;
    private Dao<StringsFileNameEntity, Integer> stringsFileNameEntityDao = null;
    private Dao<TipImgi6Entity, Integer> tipImgi6EntityDao = null;
    private Dao<TipImgListItemEntity, Integer> tipImgListItemEntityDao = null;

    /**
     * Maintenance DAOs: plans use a String id and the four operation tables use Integer ids.
     * clearMaintenanceTables empties all five of these tables together.
     */
    private Dao<MaintenancePlansEntity, String> maintenancePlansDao = null;
    private Dao<OperationsByMileageEntity, Integer> operationsByMileageDao = null;
    private Dao<OperationsByYearsEntity, Integer> operationsByYearsDao = null;
    private Dao<OperationsByMileageValueEntity, Integer> operationsByMileageValueDao = null;
    private Dao<OperationsByYearsValueEntity, Integer> operationsByYearsValueDao = null;

    // Manual Url Dao
    private Dao<ManualUrlEntity, Integer> manualUrlDao = null;
    /**
     * Dongle info slot. Its table had six columns added by the oldVer < 5 step, and the oldVer < 7
     * step removed them again.
     */
    private Dao<DongleInfoEntity, Integer> dongleInfoDao = null;
    /**
     * Holds the DAO for DongleAlarmsEnriched rows, keyed by String and returned by
     * getMappingTableDao.
     */
    private Dao<DongleAlarmsEnriched, String> mappingTableDao = null;
    /**
     * The URL and attribute DAOs are keyed by Long. The version 12 step therefore passes each old
     * data row's attribute id straight into queryForId on the attribute DAO.
     */
    private Dao<DongleUrlEntity, Long> dongleUrlDao = null;
    private Dao<DongleAttributeEntity, Long> dongleAttributeDao = null;
    /**
     * DAO for the old per-attribute dongle readings. onCreate does not create this table, and the
     * version 12 step drops it after copying its rows into the metrics table.
     */
    private Dao<DongleDataEntity, Integer> dongleDataDao = null;
    /**
     * Metrics and trip slots. Trip points gained a tripId column that references TripEntity(id) in
     * the step to version 11.
     */
    private Dao<MetricsEntity, Integer> metricsDataDao = null;
    private Dao<TripEntity, Integer> tripDao = null;
    private Dao<TripPointEntity, Integer> tripPointDao = null;
    private Dao<TripCheckpointEntity, Integer> tripCheckpointDao = null;
    /**
     * Consent, treatment and vehicle-manual slots. Consent and treatment rows use String ids, and
     * vehicle manuals use Integer ids.
     */
    private Dao<AdditionalConsentEntity, String> additionalConsentDao = null;
    private Dao<TreatmentEntity, String> treatmentDao = null;
    private Dao<VehicleManualsEntity, Integer> vehicleManualsDao = null;
    /**
     * The version 12 step moves dongle readings into this table. clearDongleTable empties it along
     * with the dongle info, URL and attribute tables.
     */
    private Dao<DongleMetricsEntity, Integer> dongleMetricsDao = null;

    /**
     * Process-wide helper. Only init writes it, under the class lock, and getHelper reads it.
     * close does not reset it.
     */
    private static DatabaseHelper instance;

    /**
     * Private so that init is the only way to build the helper. It passes a null cursor factory,
     * so the default cursors are used. The platform compares the version constant with the version
     * stored in the file and calls onCreate or onUpgrade accordingly.
     */
    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Returns the helper built by init. Calling it before init throws a NullPointerException with
     * a message instead of returning null. As a static synchronized method it shares the class
     * lock with init, so it sees the instance init assigned.
     */
    public synchronized static DatabaseHelper getHelper() {
        if (instance == null) {
            throw new NullPointerException("DatabaseHelper instance is null, please init it in the Application app");
        }
        return instance;
    }

    /**
     * Builds the helper on the first call only. Later calls are ignored even when they pass a
     * different Context, so the first Context is the one kept. Building the helper does not open
     * the file: the platform opens it, and runs onCreate or onUpgrade, on the first database
     * access, such as the first DAO request.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
    }

    /**
     * Like every getter down to getDongleMetricsDao, this returns the field when it is set and
     * otherwise a DAO from getDao. It throws SQLException when ORMLite cannot build the DAO for
     * the entity class.
     */
    public synchronized Dao<UserEntity, Integer> getUserProfileDao() throws SQLException {
        return getDaoByClass(userProfileDao, UserEntity.class);
    }

    public synchronized Dao<UserEmailEntity, Integer> getUserProfileEmailDao() throws SQLException {
        return getDaoByClass(userProfileEmailDao, UserEmailEntity.class);
    }

    public synchronized Dao<UserPhoneEntity, Integer> getUserProfilePhoneDao() throws SQLException {
        return getDaoByClass(userProfilePhoneDao, UserPhoneEntity.class);
    }

    public synchronized Dao<NotificationEntity, Integer> getNotificationDao() throws SQLException {
        return getDaoByClass(notificationDao, NotificationEntity.class);
    }

    public synchronized Dao<DealerEntity, Integer> getDealerDao() throws SQLException {
        return getDaoByClass(dealerDao, DealerEntity.class);
    }

    /**
     * String-keyed app entries; the DAO takes the entity's text id for single-row lookups.
     */
    public synchronized Dao<SeatAppEntity, String> getSeatAppDao() throws SQLException {
        return getDaoByClass(seatAppDao, SeatAppEntity.class);
    }

    public synchronized Dao<ReportInvolvedEntity, Integer> getReportInvolvedDao() throws SQLException {
        return getDaoByClass(reportInvolvedDao, ReportInvolvedEntity.class);
    }

    public synchronized Dao<ParkingEntity, Integer> getParkingDao() throws SQLException {
        return getDaoByClass(parkingDao, ParkingEntity.class);
    }

    /**
     * Country rows gained manualInteractiveBaseUrl and cmsBaseUrl in the step to version 3.
     */
    public synchronized Dao<CountryEntity, String> getCountryDao() throws SQLException {
        return getDaoByClass(countryDao, CountryEntity.class);
    }

    public synchronized Dao<LanguageEntity, String> getLanguageDao() throws SQLException {
        return getDaoByClass(languageDao, LanguageEntity.class);
    }

    public synchronized Dao<POIEntity, Integer> getPOIDao() throws SQLException {
        return getDaoByClass(poiDao, POIEntity.class);
    }

    public synchronized Dao<WeatherEntity, Integer> getWeatherDao() throws SQLException {
        return getDaoByClass(weatherDao, WeatherEntity.class);
    }

    /**
     * The vehicles table has had columns added in the steps to versions 3, 4 and 8, and its
     * fuelPrice column removed by the rebuild in the step to version 10.
     */
    public synchronized Dao<UserVehiclesEntity, Integer> getUserVehiclesDao() throws SQLException {
        return getDaoByClass(userVehiclesDao, UserVehiclesEntity.class);
    }

    /**
     * Same lookup as the other getters, for the workshop orders table. It does not follow their
     * get-prefix naming, and callers must use this exact name.
     */
    public synchronized Dao<UserVehiclesWorkshopOrdersEntity, Integer> mUserVehiclesWorkshopOrdersEntityIntegerDao() throws SQLException {
        return getDaoByClass(userVehicleWorkshopDao, UserVehiclesWorkshopOrdersEntity.class);
    }

    public synchronized Dao<PhotosEntity, Integer> getPhotosDao() throws SQLException {
        return getDaoByClass(photosDao, PhotosEntity.class);
    }

    public synchronized Dao<AccidentReportEntity, Integer> getAccidentReportDao() throws SQLException {
        return getDaoByClass(accidentReportDao, AccidentReportEntity.class);
    }

    /**
     * The offer table received its tag columns in the steps to versions 2 and 3.
     */
    public synchronized Dao<OfferEntity, Integer> getOfferDao() throws SQLException {
        return getDaoByClass(offerDao, OfferEntity.class);
    }

    public synchronized Dao<OfferImageEntity, Integer> getOfferImagesDao() throws SQLException {
        return getDaoByClass(offerImagesDao, OfferImageEntity.class);
    }

    public synchronized Dao<TipEntity, Integer> getTipDao() throws SQLException {
        return getDaoByClass(tipDao, TipEntity.class);
    }

    public synchronized Dao<TipImageEntity, Integer> getTipImageDao() throws SQLException {
        return getDaoByClass(tipImageDao, TipImageEntity.class);
    }

    public synchronized Dao<TipImgSlideEntity, Integer> getTipImgSlideDao() throws SQLException {
        return getDaoByClass(tipImgSlideDao, TipImgSlideEntity.class);
    }

    public synchronized Dao<TipVideoEntity, Integer> getTipVideoDao() throws SQLException {
        return getDaoByClass(tipVideoDao, TipVideoEntity.class);
    }

    public synchronized Dao<ManualMultimediaVideoEntity, String> getMultimediaVideoDao() throws SQLException {
        return getDaoByClass(multimediaVideoDao, ManualMultimediaVideoEntity.class);
    }

    public synchronized Dao<ManualTeilEntity, String> getManualTeilDao() throws SQLException {
        return getDaoByClass(manualTeilDao, ManualTeilEntity.class);
    }

    public synchronized Dao<ManualHKapEntity, String> getManualHKapDao() throws SQLException {
        return getDaoByClass(manualHKapDao, ManualHKapEntity.class);
    }

    public synchronized Dao<ManualKapEntity, String> getManualKapDao() throws SQLException {
        return getDaoByClass(manualKapDao, ManualKapEntity.class);
    }

    public synchronized Dao<ManualModulEntity, String> getManualModulDao() throws SQLException {
        return getDaoByClass(manualModulDao, ManualModulEntity.class);
    }

    public synchronized Dao<ManualModulImageEntity, String> getManualModulImageDao() throws SQLException {
        return getDaoByClass(manualModulImageDao, ManualModulImageEntity.class);
    }

    public synchronized Dao<ManualModulTextTypeEntity, String> getManualModulTextTypeDao() throws SQLException {
        return getDaoByClass(manualModulTextTypeDao, ManualModulTextTypeEntity.class);
    }

    public synchronized Dao<ManualModulTextSymbolEntity, String> getManualModulTextSymbolDao() throws SQLException {
        return getDaoByClass(manualModulTextSymbolDao, ManualModulTextSymbolEntity.class);
    }

    public synchronized Dao<ManualModulTermsEntity, String> getManualModulTermsDao() throws SQLException {
        return getDaoByClass(manualModulTermsDao, ManualModulTermsEntity.class);
    }

    public synchronized Dao<ManualModulParagraphEntity, String> getManualModulParagraphDao() throws SQLException {
        return getDaoByClass(manualModulParagraphDao, ManualModulParagraphEntity.class);
    }

    public synchronized Dao<ManualModulDescriptionEntity, String> getManualModulDescriptionDao() throws SQLException {
        return getDaoByClass(manualModulDescriptionDao, ManualModulDescriptionEntity.class);
    }

    public synchronized Dao<ManualModulABlockEntity, String> getManualModulABlockDao() throws SQLException {
        return getDaoByClass(manualModulABlockDao, ManualModulABlockEntity.class);
    }

    public synchronized Dao<ManualModulDispZeileEntity, String> getManualModulDispZeileDao() throws SQLException {
        return getDaoByClass(manualModulDispZeileDao, ManualModulDispZeileEntity.class);
    }

    public synchronized Dao<ManualModulHypenTextEntity, String> getManualModulHypenTextDao() throws SQLException {
        return getDaoByClass(manualModulHypenTextDao, ManualModulHypenTextEntity.class);
    }

    public synchronized Dao<ManualModulPunktEnumEntity, String> getManualModulPunktEnumDao() throws SQLException {
        return getDaoByClass(manualModulPunktEnumDao, ManualModulPunktEnumEntity.class);
    }

    public synchronized Dao<ManualModulBaseNoteEntity, String> getManualModulBaseNoteDao() throws SQLException {
        return getDaoByClass(manualModulBaseNoteDao, ManualModulBaseNoteEntity.class);
    }

    public synchronized Dao<ManualModulContainerEntity, String> getManualModulContainerDao() throws SQLException {
        return getDaoByClass(manualModulContainerDao, ManualModulContainerEntity.class);
    }

    public synchronized Dao<ManualModulBBlockEntity, String> getManualModulBlockDao() throws SQLException {
        return getDaoByClass(manualModulBlockDao, ManualModulBBlockEntity.class);
    }

    public synchronized Dao<ManualModulLegendeEntity, String> getManualModulLegendDao() throws SQLException {
        return getDaoByClass(manualModulLegendDao, ManualModulLegendeEntity.class);
    }

    public synchronized Dao<ManualModulLegendeMEntity, String> getManualModulLegendMDao() throws SQLException {
        return getDaoByClass(manualModulLegendMDao, ManualModulLegendeMEntity.class);
    }

    public synchronized Dao<ManualModulLegendItemEntity, String> getManualModulLegendItemDao() throws SQLException {
        return getDaoByClass(manualModulLegendItemDao, ManualModulLegendItemEntity.class);
    }

    public synchronized Dao<ManualModulPunktEntity, String> getManualModulPunktDao() throws SQLException {
        return getDaoByClass(manualModulPunktDao, ManualModulPunktEntity.class);
    }

    public synchronized Dao<ManualModulDefListEntity, String> getManualModulDefListDao() throws SQLException {
        return getDaoByClass(manualModulDefListDao, ManualModulDefListEntity.class);
    }

    /**
     * Top-level manual DAO, String-keyed. clearManualTables empties its table together with the
     * module tables.
     */
    public synchronized Dao<ManualEntity, String> getManualDao() throws SQLException {
        return getDaoByClass(manualDao, ManualEntity.class);
    }

    public synchronized Dao<ManualHotspotImageEntity, String> getManualHotspotImageDao() throws SQLException {
        return getDaoByClass(manualHotspotImageDao, ManualHotspotImageEntity.class);
    }

    public synchronized Dao<ManualHotspotEntity, String> getManualHotspotDao() throws SQLException {
        return getDaoByClass(manualHotspotDao, ManualHotspotEntity.class);
    }

    public synchronized Dao<ManualModulTabelleEntity, String> getManualModulTabelleDao() throws SQLException {
        return getDaoByClass(manualModulTabelleDao, ManualModulTabelleEntity.class);
    }

    public synchronized Dao<ManualModulTabelleRowEntity, String> getManualModulTabelleRowDao() throws SQLException {
        return getDaoByClass(manualModulTabelleRowDao, ManualModulTabelleRowEntity.class);
    }

    public synchronized Dao<ManualModulTabelleRowEntryEntity, String> getManualModulTabelleRowEntryDao() throws SQLException {
        return getDaoByClass(manualModulTabelleRowEntryDao, ManualModulTabelleRowEntryEntity.class);
    }

    public synchronized Dao<ManualModulTabelleColSpecEntity, String> getManualModulTabelleColSpecDao() throws SQLException {
        return getDaoByClass(manualModulTabelleColSpecDao, ManualModulTabelleColSpecEntity.class);
    }

    public synchronized Dao<NewEntity, Integer> getNewDao() throws SQLException {
        return getDaoByClass(newDao, NewEntity.class);
    }

    /**
     * Metric summaries are keyed by String, so single-row reads pass the summary's text id.
     */
    public synchronized Dao<MetricSummaryEntity, String> getMetricSummaryDao() throws SQLException {
        return getDaoByClass(metricSummaryDao, MetricSummaryEntity.class);
    }

    /**
     * Search items are Integer-keyed. clearManualTables empties this table along with the manual
     * content.
     */
    public synchronized Dao<SearchManualItemEntity, Integer> getSearchManualItemEntityDao() throws SQLException {
        return getDaoByClass(searchManualItemEntityDao, SearchManualItemEntity.class);
    }

    public synchronized Dao<ManualModulTabelleRowHeaderEntity, String> getManualModulTabelleHeaderDao() throws SQLException {
        return getDaoByClass(manualModulTabelleHeaderDao, ManualModulTabelleRowHeaderEntity.class);
    }

    /**
     * Unlike most getters, this one and the next are not synchronized and run without taking the
     * instance lock. The lookup itself still happens under that lock, because getDaoByClass is
     * synchronized.
     */
    public Dao<ManualModulTextCircleEntity, String> getManualModulTextCircleDao() throws SQLException {
        return getDaoByClass(manualModulTextCircleDao, ManualModulTextCircleEntity.class);
    }

    public Dao<ManualModulLinkSectionEntity, String> getManualModulLinkSectionDao() throws SQLException {
        return getDaoByClass(manualModulLinkSectionDao, ManualModulLinkSectionEntity.class);
    }

    public synchronized Dao<SymbolEntity, Integer> getSymbolDao() throws SQLException {
        return getDaoByClass(symbolDao, SymbolEntity.class);
    }

    public synchronized Dao<TypographyEntity, Integer> getTypographyDao() throws SQLException {
        return getDaoByClass(typographyDao, TypographyEntity.class);
    }

    public synchronized Dao<AlertEntity, String> getAlertDao() throws SQLException {
        return getDaoByClass(alertDao, AlertEntity.class);
    }

    public synchronized Dao<URLInfoEntity, String> getUrlInfoDao() throws SQLException {
        return getDaoByClass(urlInfoEntityDao, URLInfoEntity.class);
    }

    public synchronized Dao<LangUrlEntity, String> getLangUrlEntityDao() throws SQLException {
        return getDaoByClass(langUrlEntityDao, LangUrlEntity.class);
    }

    public synchronized Dao<StringsFileNameEntity, Integer> getStringsFileNameEntityDao() throws SQLException {
        return getDaoByClass(stringsFileNameEntityDao, StringsFileNameEntity.class);
    }

    public synchronized Dao<TipImgi6Entity, Integer> getTipImgi6EntityDao() throws SQLException {
        return getDaoByClass(tipImgi6EntityDao, TipImgi6Entity.class);
    }

    public synchronized Dao<TipImgListItemEntity, Integer> getTipImgListItemEntityDao() throws SQLException {
        return getDaoByClass(tipImgListItemEntityDao, TipImgListItemEntity.class);
    }

    /**
     * Returns the String-keyed plan DAO. The plan rows and their operation rows are cleared
     * together by clearMaintenanceTables.
     */
    public synchronized Dao<MaintenancePlansEntity, String> getMaintenancePlansDao() throws SQLException {
        return getDaoByClass(maintenancePlansDao, MaintenancePlansEntity.class);
    }

    public synchronized Dao<OperationsByMileageEntity, Integer> getOperationsByMileageDao() throws SQLException {
        return getDaoByClass(operationsByMileageDao, OperationsByMileageEntity.class);
    }

    public synchronized Dao<OperationsByYearsEntity, Integer> getOperationsByYearsDao() throws SQLException {
        return getDaoByClass(operationsByYearsDao, OperationsByYearsEntity.class);
    }

    public synchronized Dao<OperationsByMileageValueEntity, Integer> getOperationsByMileageValueDao() throws SQLException {
        return getDaoByClass(operationsByMileageValueDao, OperationsByMileageValueEntity.class);
    }

    public synchronized Dao<OperationsByYearsValueEntity, Integer> getOperationsByYearsValueDao() throws SQLException {
        return getDaoByClass(operationsByYearsValueDao, OperationsByYearsValueEntity.class);
    }

    /**
     * The manual URL table can be emptied alone through clearManualUrlTable, which
     * clearManualTables also calls.
     */
    public synchronized Dao<ManualUrlEntity, Integer> getManualUrlDao() throws SQLException {
        return getDaoByClass(manualUrlDao, ManualUrlEntity.class);
    }

    /**
     * Reminder rows are removed whenever clearManualTables runs, even though reminders have their
     * own DAO here.
     */
    public synchronized Dao<ReminderEntity, Integer> getRemindersDao() throws SQLException {
        return getDaoByClass(remindersDao, ReminderEntity.class);
    }

    public synchronized Dao<DongleInfoEntity, Integer> getDongleInfoDao() throws SQLException {
        return getDaoByClass(dongleInfoDao, DongleInfoEntity.class);
    }

    /**
     * Returns the String-keyed DongleAlarmsEnriched DAO. onCreate creates its table, and
     * clearDongleTable leaves its rows in place.
     */
    public synchronized Dao<DongleAlarmsEnriched, String> getMappingTableDao() throws SQLException {
        return getDaoByClass(mappingTableDao, DongleAlarmsEnriched.class);
    }

    /**
     * The lower-case "dao" ending is part of this method's public name. It returns the Long-keyed
     * dongle URL DAO.
     */
    public synchronized Dao<DongleUrlEntity, Long> getDongleUrldao() throws SQLException {
        return getDaoByClass(dongleUrlDao, DongleUrlEntity.class);
    }

    public synchronized Dao<DongleAttributeEntity, Long> getDongleAttributeDao() throws SQLException {
        return getDaoByClass(dongleAttributeDao, DongleAttributeEntity.class);
    }

    /**
     * The version 12 step reads every row through this DAO before it drops the table.
     */
    public synchronized Dao<DongleDataEntity, Integer> getDongleDataDao() throws SQLException {
        return getDaoByClass(dongleDataDao, DongleDataEntity.class);
    }

    public synchronized Dao<MetricsEntity, Integer> getMetricsDao() throws SQLException {
        return getDaoByClass(metricsDataDao, MetricsEntity.class);
    }

    public synchronized Dao<TripEntity, Integer> getTripDao() throws SQLException {
        return getDaoByClass(tripDao, TripEntity.class);
    }

    public synchronized Dao<TripPointEntity, Integer> getTripPointDao() throws SQLException {
        return getDaoByClass(tripPointDao, TripPointEntity.class);
    }

    public synchronized Dao<TripCheckpointEntity, Integer> getTripCheckpointDao() throws SQLException {
        return getDaoByClass(tripCheckpointDao, TripCheckpointEntity.class);
    }

    /**
     * Consent rows are keyed by String.
     */
    public synchronized Dao<AdditionalConsentEntity, String> getAdditionalConsentDao() throws SQLException {
        return getDaoByClass(additionalConsentDao, AdditionalConsentEntity.class);
    }

    public synchronized Dao<TreatmentEntity, String> getTreatmentDao() throws SQLException {
        return getDaoByClass(treatmentDao, TreatmentEntity.class);
    }

    public synchronized Dao<VehicleManualsEntity, Integer> getVehicleManualsDao() throws SQLException {
        return getDaoByClass(vehicleManualsDao, VehicleManualsEntity.class);
    }

    public synchronized Dao<OfferTagEntity, Integer> getOfferTagDao() throws SQLException {
        return getDaoByClass(offerTagDao, OfferTagEntity.class);
    }

    /**
     * Current store for dongle readings. The version 12 step creates its table before it migrates
     * any old rows into it.
     */
    public synchronized Dao<DongleMetricsEntity, Integer> getDongleMetricsDao() throws SQLException {
        return getDaoByClass(dongleMetricsDao, DongleMetricsEntity.class);
    }

    /**
     * Get Dao by entity class
     * Clean code for all dao implementation
     *
     * @param daoType    Dao instance get from DatabaseHelper
     * @param entityType Entity associated with Dao (such as UserEntity.class)
     * @param <T>        Entity class
     * @param <I>        Entity id
     */
    synchronized private <T, I> Dao<T, I> getDaoByClass(Dao<T, I> daoType, Class<T> entityType) throws SQLException {
        // When the slot is null this asks the inherited getDao for the entity class. ORMLite keeps
        // the DAOs it has built per connection source and class, so repeated calls get the same
        // DAO back. The result is not written into the slot, so daoType stays as passed. Example:
        // getTipDao passes tipDao, which is null, so getDao(TipEntity.class) supplies the DAO.
        return daoType == null ? getDao(entityType) : daoType;
    }

    /**
     * Reads every notification row in one query through getNotificationDao, with no filter or
     * ordering. It returns an empty list when the table has no rows.
     */
    public synchronized List<NotificationEntity> getNotifications() throws SQLException {
        return getNotificationDao().queryForAll();
    }

    /**
     * Runs when the file has no schema yet. It creates one table per listed entity class, in
     * order, from the class annotations. On a new install nothing else in this class creates
     * tables, so any entity whose table must exist has to appear here. DongleDataEntity is not
     * listed.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, UserEntity.class);
            TableUtils.createTable(connectionSource, UserEmailEntity.class);
            TableUtils.createTable(connectionSource, UserPhoneEntity.class);
            TableUtils.createTable(connectionSource, NotificationEntity.class);
            TableUtils.createTable(connectionSource, DealerEntity.class);
            TableUtils.createTable(connectionSource, SeatAppEntity.class);
            TableUtils.createTable(connectionSource, ParkingEntity.class);
            TableUtils.createTable(connectionSource, AccidentReportEntity.class);
            TableUtils.createTable(connectionSource, ReportInvolvedEntity.class);
            TableUtils.createTable(connectionSource, CountryEntity.class);
            TableUtils.createTable(connectionSource, LanguageEntity.class);
            TableUtils.createTable(connectionSource, POIEntity.class);
            TableUtils.createTable(connectionSource, WeatherEntity.class);
            TableUtils.createTable(connectionSource, PhotosEntity.class);
            TableUtils.createTable(connectionSource, OfferEntity.class);
            TableUtils.createTable(connectionSource, OfferImageEntity.class);
            TableUtils.createTable(connectionSource, UserVehiclesEntity.class);
            TableUtils.createTable(connectionSource, UserVehiclesWorkshopOrdersEntity.class);
            TableUtils.createTable(connectionSource, TipEntity.class);
            TableUtils.createTable(connectionSource, TipImageEntity.class);
            TableUtils.createTable(connectionSource, TipImgSlideEntity.class);
            TableUtils.createTable(connectionSource, TipVideoEntity.class);
            TableUtils.createTable(connectionSource, ManualMultimediaVideoEntity.class);
            TableUtils.createTable(connectionSource, ManualModulTextTypeEntity.class);
            TableUtils.createTable(connectionSource, ManualTeilEntity.class);
            TableUtils.createTable(connectionSource, ManualHKapEntity.class);
            TableUtils.createTable(connectionSource, ManualKapEntity.class);
            TableUtils.createTable(connectionSource, ManualModulEntity.class);
            TableUtils.createTable(connectionSource, ManualModulImageEntity.class);
            TableUtils.createTable(connectionSource, ManualModulParagraphEntity.class);
            TableUtils.createTable(connectionSource, ManualModulTextSymbolEntity.class);
            TableUtils.createTable(connectionSource, ManualModulTermsEntity.class);
            TableUtils.createTable(connectionSource, ManualModulDescriptionEntity.class);
            TableUtils.createTable(connectionSource, ManualModulABlockEntity.class);
            TableUtils.createTable(connectionSource, ManualModulDispZeileEntity.class);
            TableUtils.createTable(connectionSource, ManualModulHypenTextEntity.class);
            TableUtils.createTable(connectionSource, ManualModulPunktEnumEntity.class);
            TableUtils.createTable(connectionSource, ManualModulBaseNoteEntity.class);
            TableUtils.createTable(connectionSource, ManualModulContainerEntity.class);
            TableUtils.createTable(connectionSource, ManualModulBBlockEntity.class);
            TableUtils.createTable(connectionSource, ManualModulLegendeEntity.class);
            TableUtils.createTable(connectionSource, ManualModulLegendeMEntity.class);
            TableUtils.createTable(connectionSource, ManualModulLegendItemEntity.class);
            TableUtils.createTable(connectionSource, ManualModulPunktEntity.class);
            TableUtils.createTable(connectionSource, ManualModulTabelleEntity.class);
            TableUtils.createTable(connectionSource, ManualModulTabelleRowEntity.class);
            TableUtils.createTable(connectionSource, ManualModulTabelleRowHeaderEntity.class);
            TableUtils.createTable(connectionSource, ManualModulTabelleRowEntryEntity.class);
            TableUtils.createTable(connectionSource, ManualModulTabelleColSpecEntity.class);
            TableUtils.createTable(connectionSource, ManualModulDefListEntity.class);
            TableUtils.createTable(connectionSource, ManualEntity.class);
            TableUtils.createTable(connectionSource, ManualHotspotImageEntity.class);
            TableUtils.createTable(connectionSource, ManualHotspotEntity.class);
            TableUtils.createTable(connectionSource, NewEntity.class);
            TableUtils.createTable(connectionSource, SearchManualItemEntity.class);
            // New tables added to the schema must be created here and also in an onUpgrade step,
            // because existing installs never run onCreate again.
            TableUtils.createTable(connectionSource, MetricSummaryEntity.class);

            TableUtils.createTable(connectionSource, ManualModulLinkSectionEntity.class);
            TableUtils.createTable(connectionSource, ManualModulTextCircleEntity.class);

            TableUtils.createTable(connectionSource, SymbolEntity.class);
            TableUtils.createTable(connectionSource, TypographyEntity.class);
            TableUtils.createTable(connectionSource, AlertEntity.class);

            TableUtils.createTable(connectionSource, LangUrlEntity.class);
            TableUtils.createTable(connectionSource, URLInfoEntity.class);
            TableUtils.createTable(connectionSource, StringsFileNameEntity.class);

            TableUtils.createTable(connectionSource, TipImgListItemEntity.class);
            TableUtils.createTable(connectionSource, TipImgi6Entity.class);

            TableUtils.createTable(connectionSource, MaintenancePlansEntity.class);
            TableUtils.createTable(connectionSource, OperationsByMileageEntity.class);
            TableUtils.createTable(connectionSource, OperationsByYearsEntity.class);

            TableUtils.createTable(connectionSource, OperationsByMileageValueEntity.class);
            TableUtils.createTable(connectionSource, OperationsByYearsValueEntity.class);

            // Manual URLs, reminders and the dongle info, alarm, URL and attribute tables are
            // created together. Their rows are later cleared by different clear methods.
            TableUtils.createTable(connectionSource, ManualUrlEntity.class);
            TableUtils.createTable(connectionSource, ReminderEntity.class);
            TableUtils.createTable(connectionSource, DongleInfoEntity.class);
            TableUtils.createTable(connectionSource, DongleAlarmsEnriched.class);
            TableUtils.createTable(connectionSource, DongleUrlEntity.class);
            TableUtils.createTable(connectionSource, DongleAttributeEntity.class);
            TableUtils.createTable(connectionSource, MetricsEntity.class);

            TableUtils.createTable(connectionSource, TripEntity.class);
            TableUtils.createTable(connectionSource, TripPointEntity.class);
            TableUtils.createTable(connectionSource, TripCheckpointEntity.class);

            TableUtils.createTable(connectionSource, AdditionalConsentEntity.class);

            TableUtils.createTable(connectionSource, TreatmentEntity.class);

            TableUtils.createTable(connectionSource, VehicleManualsEntity.class);
            TableUtils.createTable(connectionSource, OfferTagEntity.class);

            // The metrics table is also created by the version 12 upgrade step, so new and
            // upgraded files end with the same table.
            TableUtils.createTable(connectionSource, DongleMetricsEntity.class);
        } catch (SQLException e) {
            // The first createTable that fails stops the rest of the list. The error is logged and
            // rethrown unchecked, so the open fails. Because the platform runs onCreate inside a
            // transaction, the next open attempts onCreate again.
            Log.e(TAG, "Can't create database", e);
            throw new RuntimeException(e);
        }
        // Runs only when every table above was created, and receives the raw SQLiteDatabase rather
        // than the ORMLite connection source.
        populateDB(sqLiteDatabase);
    }

    private void populateDB(SQLiteDatabase db) {}

    /**
     * Applies each step whose target version is above oldVer, in ascending order, so a file at
     * version 4 runs the steps for 5 through 12 in one call. The steps test oldVer only, never
     * newVer, and each has its own try block. A java.sql.SQLException is printed, the rest of that
     * step is skipped and later steps still run. The DAOs come from getHelper, so init must
     * already have stored this helper.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVer, int newVer) {

        // Step to version 2: adds an untyped tag column to the offer table, then creates the offer
        // tag table in raw SQL. The local offerDao and offerTagDao shadow the fields with the same
        // names.
        if (oldVer < 2) {
            try {
                Dao<OfferEntity, Integer> offerDao = getHelper().getOfferDao();
                Dao<OfferTagEntity, Integer> offerTagDao = getHelper().getOfferTagDao();
                offerDao.executeRaw("ALTER TABLE `OfferEntity` ADD COLUMN tag;");
                offerTagDao.executeRaw("CREATE TABLE `OfferTagEntity` (`id` INTEGER AUTO_INCREMENT , `tag_id` STRING, `tag_value` STRING, `offer_id` INTEGER, PRIMARY KEY (`id`))");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // Step to version 3: adds two URL columns to countries, two columns to vehicles, creates
        // the vehicle manuals table, adds an OfferTagEntity column to offers, and issues a create
        // for the offer tag table with an offer column. The statements run in order, so when one
        // throws, the rest of this step is skipped.
        if (oldVer < 3) {
            try {
                Dao<CountryEntity, String> countryDao = getHelper().getCountryDao();
                countryDao.executeRaw("ALTER TABLE `CountryEntity` ADD COLUMN `manualInteractiveBaseUrl` STRING;");
                countryDao.executeRaw("ALTER TABLE `CountryEntity` ADD COLUMN `cmsBaseUrl` STRING;");

                Dao<UserVehiclesEntity, Integer> userVehiclesDao = getHelper().getUserVehiclesDao();
                userVehiclesDao.executeRaw("ALTER TABLE `UserVehiclesEntity` ADD COLUMN `tmaModel` STRING;");
                userVehiclesDao.executeRaw("ALTER TABLE `UserVehiclesEntity` ADD COLUMN `vehicleManualsEntity` STRING;");
                // SQLite accepts type names such as STRING and BOOLEAN as written and gives each
                // column an affinity from its declared name.
                userVehiclesDao.executeRaw("CREATE TABLE `VehicleManualsEntity` (`id` INTEGER AUTO_INCREMENT , `family` STRING, `optionCode` STRING, `vehicle` STRING, PRIMARY KEY (`id`))");

                Dao<OfferEntity, Integer> offerDao = getHelper().getOfferDao();
                offerDao.executeRaw("ALTER TABLE `OfferEntity` ADD COLUMN `OfferTagEntity` STRING;");
                offerDao.executeRaw("CREATE TABLE `OfferTagEntity` (`id` INTEGER AUTO_INCREMENT , `tag_id` STRING, `tag_value` STRING, `offer` STRING, PRIMARY KEY (`id`))");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        //Add carName to UserVehiclesEntity and vinCar to AlertEntity
        if (oldVer < 4) {
            // Step to version 4: carName and vinCar are added with no default, so existing rows
            // read them as NULL.
            try {
                Dao<UserVehiclesEntity, Integer> userVehiclesDao = getHelper().getUserVehiclesDao();
                userVehiclesDao.executeRaw("ALTER TABLE `UserVehiclesEntity` ADD COLUMN `carName` STRING;");

                Dao<AlertEntity, String> alertDao = getHelper().getAlertDao();
                alertDao.executeRaw("ALTER TABLE `AlertEntity` ADD COLUMN `vinCar` STRING;");

            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        //Add photosList to ParkingEntity and update fields to DongleInfoEntity
        if (oldVer < 5) {
            // Step to version 5: photosList is declared as SERIALIZABLE, a type name SQLite
            // accepts. The six dongle info columns added here are removed again by the version 7
            // step.
            try {
                Dao<ParkingEntity, Integer> parkingDao = getHelper().getParkingDao();
                parkingDao.executeRaw("ALTER TABLE `ParkingEntity` ADD COLUMN `photosList` SERIALIZABLE;");

                Dao<DongleInfoEntity, Integer> dongleInfoDao = getHelper().getDongleInfoDao();
                dongleInfoDao.executeRaw("ALTER TABLE `DongleInfoEntity` ADD COLUMN `softwareVersion` STRING;");
                dongleInfoDao.executeRaw("ALTER TABLE `DongleInfoEntity` ADD COLUMN `databaseVersion` STRING;");
                dongleInfoDao.executeRaw("ALTER TABLE `DongleInfoEntity` ADD COLUMN `needToUpdate` BOOLEAN;");
                dongleInfoDao.executeRaw("ALTER TABLE `DongleInfoEntity` ADD COLUMN `authorizeToUpdate` BOOLEAN;");
                dongleInfoDao.executeRaw("ALTER TABLE `DongleInfoEntity` ADD COLUMN `showedNotification` BOOLEAN;");
                dongleInfoDao.executeRaw("ALTER TABLE `DongleInfoEntity` ADD COLUMN `bluetoothAddress` STRING;");
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }

        //Add default_avatar to UserEntity, vin to NotificationEntity and fuel, km, liters to DongleDataEntity
        if (oldVer < 6) {
            // Step to version 6: adds one column each to users and notifications and three text
            // columns to dongle data. The version 7 step drops those three dongle data columns
            // again.
            try {
                Dao<UserEntity, Integer> userDao = getHelper().getUserProfileDao();
                userDao.executeRaw("ALTER TABLE `UserEntity` ADD COLUMN `default_avatar` STRING;");
                Dao<NotificationEntity, Integer> notificationDao = getHelper().getNotificationDao();
                notificationDao.executeRaw("ALTER TABLE `NotificationEntity` ADD COLUMN `vin` STRING;");

                Dao<DongleDataEntity, Integer> dongleDataDao = getHelper().getDongleDataDao();
                dongleDataDao.executeRaw("ALTER TABLE `DongleDataEntity` ADD COLUMN `fuel` STRING;");
                dongleDataDao.executeRaw("ALTER TABLE `DongleDataEntity` ADD COLUMN `km` STRING;");
                dongleDataDao.executeRaw("ALTER TABLE `DongleDataEntity` ADD COLUMN `liters` STRING;");
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }

        //Delete unused columns in  DongleInfo and dongleData
        if (oldVer < 7) {
            // Step to version 7: rebuilds each table through dropColumns. Trace from oldVer 4:
            // step 5 adds the six dongle info columns, step 6 adds fuel, km and liters, and this
            // step removes all nine. Both tables end up as the current entity classes define them,
            // holding their old rows.
            try {
                String[] columsDongleInfo = {"softwareVersion", "databaseVersion", "needToUpdate", "authorizeToUpdate", "showedNotification", "bluetoothAddress"};
                dropColumns(sqLiteDatabase, connectionSource, DongleInfoEntity.class, "DongleInfoEntity", columsDongleInfo);

                String[] columns = {"fuel", "km", "liters"};
                dropColumns(sqLiteDatabase, connectionSource, DongleDataEntity.class, "DongleDataEntity", columns);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        //Add autonomy and fuelPercentage to DongleDataEntity and fuelPrice to UserVehiclesEntity
        if (oldVer < 8) {
            // Step to version 8: autonomy is added as text and fuelPercentage as an integer. The
            // fuelPrice column added to vehicles here is dropped again by the version 10 rebuild.
            try {
                Dao<DongleDataEntity, Integer> dongleDataDao = getHelper().getDongleDataDao();
                dongleDataDao.executeRaw("ALTER TABLE `DongleDataEntity` ADD COLUMN `autonomy` STRING;");
                dongleDataDao.executeRaw("ALTER TABLE `DongleDataEntity` ADD COLUMN `fuelPercentage` INTEGER;");
                Dao<UserVehiclesEntity, Integer> userVehiclesDao = getHelper().getUserVehiclesDao();
                userVehiclesDao.executeRaw("ALTER TABLE `UserVehiclesEntity` ADD COLUMN `fuelPrice` DOUBLE;");
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }

        //Delete unused columns in TripEntity
        if (oldVer < 9) {
            // Step to version 9: rebuilds the trip table without five columns. removeAll ignores
            // names that are not present, so a listed column the table lacks simply has no effect.
            try {
                String[] columnsTrip = {"totalRunningTimeInSeconds", "distance", "startWithLocationActive", "endWithLocationActive", "inProgress"};
                dropColumns(sqLiteDatabase, connectionSource, TripEntity.class, "TripEntity", columnsTrip);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        //Delete column fuelPrice of Vehicles
        if (oldVer < 10) {
            // Step to version 10: rebuilds the vehicles table without fuelPrice. A file at version
            // 7 gains the column in step 8 and loses it here. Only files that stopped at version 8
            // or 9 could hold real values in it, and the rebuild discards them.
            try {
                String[] columnsUserVehicles = {"fuelPrice"};
                dropColumns(sqLiteDatabase, connectionSource, UserVehiclesEntity.class, "UserVehiclesEntity", columnsUserVehicles);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        //Add tripId to TripPointEntity
        if (oldVer < 11) {
            // Step to version 11: adds tripId to trip points. It is NULL for existing rows and
            // declared as a reference to the id column of the trip table.
            try {
                Dao<TripPointEntity, Integer> tripPointDao = getHelper().getTripPointDao();
                tripPointDao.executeRaw("ALTER TABLE `TripPointEntity` "
                        + "ADD COLUMN `tripId` INTEGER DEFAULT null REFERENCES TripEntity(id);");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        //Create DongleMetricsEntity and remove DongleDataEntity
        if (oldVer < 12) {
            // Step to version 12: creates the metrics table, copies each usable old dongle reading
            // into it through the injected manager, and then drops the old table.
            try {
                Dao<DongleDataEntity, Integer> dongleDataDao = getHelper().getDongleDataDao();
                Dao<DongleAttributeEntity, Long> dongleAttributeEntityLongDao = getHelper().getDongleAttributeDao();

                // Koin's inject returns a Lazy, so the manager is resolved at the first getValue
                // call inside the loop, not here. With no qualifying rows it is never resolved,
                // but Koin must be running before any row reaches that call.
                Lazy<DongleMetricsManager> dongleMetricsManager = KoinJavaComponent.inject(DongleMetricsManager.class);
                TableUtils.createTable(connectionSource, DongleMetricsEntity.class);

                // Trace for one row: its attribute id finds an attribute whose name getDPUrlByType
                // maps to a DPUrl. With vin, DPUrl and value all non-null, the manager creates or
                // updates a metric from the vin, dongle id, DPUrl, value and update timestamp. A
                // row with no attribute, an empty attribute name, no matching DPUrl, or a null vin
                // or value is skipped without error.
                List<DongleDataEntity> dongleDataList = dongleDataDao.queryForAll();
                if (dongleDataList != null && !dongleDataList.isEmpty()) {
                    for (DongleDataEntity item : dongleDataList) {
                        DongleAttributeEntity attributeEntity = dongleAttributeEntityLongDao.queryForId(item.getIdAttribute());
                        if (attributeEntity != null && !attributeEntity.getAttributeName().isEmpty()) {
                            DPUrl dpUrl = DPUrl.Companion.getDPUrlByType(attributeEntity.getAttributeName());
                            if (item.getVin() != null && dpUrl != null && item.getValue() != null) {
                                dongleMetricsManager.getValue().createOrUpdateDongleMetricsByMetric(item.getVin(), item.getIdDongle(), dpUrl, item.getValue(), item.getUpdatedTimestamp());
                            }
                        }
                    }
                    // Runs once after the loop, and only when the old table had at least one row,
                    // so an empty old table stays in place. The false argument makes dropTable
                    // report errors rather than ignore them, and the catch below prints any
                    // SQLException it raises.
                    TableUtils.dropTable(connectionSource, DongleDataEntity.class, false);
                }

            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
    }

    //rename the table to a backup, recreate it, copy all data without columnsToRemove into it and drop the backup
    private <T> void dropColumns(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, Class<T> itemClass, String itemTableName, String[] columnsToRemove) throws SQLException {
        // Precondition: the table exists and the entity class still declares every kept column,
        // because the new table comes from the class while the copy uses the old table's names.
        // Example: columns id, a, b, c with b and c removed give "id,a". The table is renamed to
        // X_old and recreated from the class. The rows are copied with INSERT INTO X(id,a) SELECT
        // id,a FROM X_old, and X_old is dropped.
        List<String> columns = getTableColumns(sqLiteDatabase, itemTableName);
        //backup table name
        String tmpTableName = itemTableName + "_old";

        columns.removeAll(Arrays.asList(columnsToRemove));
        String columnsSeperated = TextUtils.join(",", columns);

        // The rename comes first so the recreated table can take the original name. Until the copy
        // finishes, every row stays in the _old table.
        sqLiteDatabase.execSQL("ALTER TABLE " + itemTableName + " RENAME TO " + tmpTableName + ";");

        // Built from the entity's current annotations, so the new table may have columns the old
        // one lacked; those take their default values in the copied rows.
        TableUtils.createTable(connectionSource, itemClass);

        // execSQL reports failures as Android's unchecked SQLException. The java.sql.SQLException
        // catch blocks in onUpgrade do not handle that type, so such a failure ends the upgrade
        // call.
        sqLiteDatabase.execSQL("INSERT INTO " + itemTableName + "(" + columnsSeperated + ") SELECT " + columnsSeperated + " FROM " + tmpTableName + ";");

        sqLiteDatabase.execSQL("DROP TABLE " + tmpTableName + ";");
    }

    /**
     * Get the columns for a specific table
     */
    public List<String> getTableColumns(SQLiteDatabase sqLiteDatabase, String nameOfTable) {
        // The returned list is a new ArrayList, which dropColumns depends on because it calls
        // removeAll on the result.
        List<String> columnNames = new ArrayList<String>();
        Cursor cursor = sqLiteDatabase.rawQuery("pragma table_info(" + nameOfTable + ");", null);
        while (cursor.moveToNext()) {
            // getColumnIndexOrThrow throws IllegalArgumentException rather than returning a
            // negative index when the column is missing.
            int index = cursor.getColumnIndexOrThrow("name");
            if (index >= 0)
                columnNames.add(cursor.getString(index));
        }
        // Closed only after the loop has read every row.
        cursor.close();
        return columnNames;
    }

    /**
     * Close the database connections and clear any cached DAOs.
     */
    @Override
    public void close() {
        // Closes the connections through the parent first, then empties the DAO slots. The static
        // instance is left as it is, so getHelper still returns this helper after close, and any
        // later getter goes through getDao again.
        super.close();

        userProfileDao = null;
        notificationDao = null;
        dealerDao = null;
        seatAppDao = null;
        parkingDao = null;
        accidentReportDao = null;
        reportInvolvedDao = null;
        poiDao = null;
        weatherDao = null;
        countryDao = null;
        languageDao = null;
        photosDao = null;
        offerDao = null;
        offerImagesDao = null;
        userVehiclesDao = null;
        userVehicleWorkshopDao = null;
        tipDao = null;
        tipDao = null;
        tipImgSlideDao = null;
        multimediaVideoDao = null;
        manualTeilDao = null;
        manualHKapDao = null;
        manualKapDao = null;
        manualModulDao = null;
        manualModulImageDao = null;
        manualModulParagraphDao = null;
        manualModulTextTypeDao = null;
        manualModulTextSymbolDao = null;
        manualModulDescriptionDao = null;
        manualModulABlockDao = null;
        manualModulDispZeileDao = null;
        manualModulHypenTextDao = null;
        manualModulPunktEnumDao = null;
        manualModulBaseNoteDao = null;
        manualModulContainerDao = null;
        manualModulBlockDao = null;
        manualModulLegendDao = null;
        manualModulLegendMDao = null;
        manualModulLegendItemDao = null;
        manualModulPunktDao = null;
        manualModulDefListDao = null;
        manualModulTermsDao = null;
        manualDao = null;
        manualHotspotImageDao = null;
        manualHotspotDao = null;
        manualModulTabelleDao = null;
        manualModulTabelleRowDao = null;
        manualModulTabelleRowEntryDao = null;
        manualModulTabelleColSpecDao = null;
        searchManualItemEntityDao = null;

        manualModulTabelleHeaderDao = null;
        manualModulTextCircleDao = null;
        manualModulLinkSectionDao = null;
        metricSummaryDao = null;

        symbolDao = null;
        typographyDao = null;
        alertDao = null;

        langUrlEntityDao = null;
        urlInfoEntityDao = null;
        stringsFileNameEntityDao = null;
        tipImgi6EntityDao = null;
        tipImgListItemEntityDao = null;

        maintenancePlansDao = null;
        operationsByMileageDao = null;
        operationsByYearsDao = null;
        operationsByMileageValueDao = null;
        operationsByYearsValueDao = null;
        manualUrlDao = null;
        remindersDao = null;
        dongleInfoDao = null;
        mappingTableDao = null;
        dongleAttributeDao = null;
        dongleUrlDao = null;
        dongleDataDao = null;

        metricsDataDao = null;
        tripDao = null;
        tripPointDao = null;
        tripCheckpointDao = null;

        additionalConsentDao = null;

        treatmentDao = null;
        vehicleManualsDao = null;

        offerTagDao = null;
    }

    /**
     * Deletes every row but keeps the schema for all manual-structure tables except the multimedia
     * video one, plus the search items, the reminders and, through clearManualUrlTable, the manual
     * URLs. The tables are cleared one by one, using the helper's inherited connectionSource. An
     * SQLException stops the sequence, leaving earlier tables empty and later ones untouched.
     */
    public void clearManualTables() throws SQLException {
        TableUtils.clearTable(connectionSource, ManualModulTextTypeEntity.class);
        TableUtils.clearTable(connectionSource, ManualTeilEntity.class);
        TableUtils.clearTable(connectionSource, ManualHKapEntity.class);
        TableUtils.clearTable(connectionSource, ManualKapEntity.class);
        TableUtils.clearTable(connectionSource, ManualModulEntity.class);
        TableUtils.clearTable(connectionSource, ManualModulImageEntity.class);
        TableUtils.clearTable(connectionSource, ManualModulParagraphEntity.class);
        TableUtils.clearTable(connectionSource, ManualModulTextSymbolEntity.class);
        TableUtils.clearTable(connectionSource, ManualModulTermsEntity.class);
        TableUtils.clearTable(connectionSource, ManualModulDescriptionEntity.class);
        TableUtils.clearTable(connectionSource, ManualModulABlockEntity.class);
        TableUtils.clearTable(connectionSource, ManualModulDispZeileEntity.class);
        TableUtils.clearTable(connectionSource, ManualModulHypenTextEntity.class);
        TableUtils.clearTable(connectionSource, ManualModulPunktEnumEntity.class);
        TableUtils.clearTable(connectionSource, ManualModulBaseNoteEntity.class);
        TableUtils.clearTable(connectionSource, ManualModulContainerEntity.class);
        TableUtils.clearTable(connectionSource, ManualModulBBlockEntity.class);
        TableUtils.clearTable(connectionSource, ManualModulLegendeEntity.class);
        TableUtils.clearTable(connectionSource, ManualModulLegendeMEntity.class);
        TableUtils.clearTable(connectionSource, ManualModulLegendItemEntity.class);
        TableUtils.clearTable(connectionSource, ManualModulPunktEntity.class);
        TableUtils.clearTable(connectionSource, ManualModulTabelleEntity.class);
        TableUtils.clearTable(connectionSource, ManualModulTabelleRowEntity.class);
        TableUtils.clearTable(connectionSource, ManualModulTabelleRowHeaderEntity.class);
        TableUtils.clearTable(connectionSource, ManualModulTabelleRowEntryEntity.class);
        TableUtils.clearTable(connectionSource, ManualModulTabelleColSpecEntity.class);
        TableUtils.clearTable(connectionSource, ManualModulDefListEntity.class);
        TableUtils.clearTable(connectionSource, ManualEntity.class);
        TableUtils.clearTable(connectionSource, ManualHotspotImageEntity.class);
        TableUtils.clearTable(connectionSource, ManualHotspotEntity.class);
        TableUtils.clearTable(connectionSource, SearchManualItemEntity.class);

        TableUtils.clearTable(connectionSource, ManualModulLinkSectionEntity.class);
        TableUtils.clearTable(connectionSource, ManualModulTextCircleEntity.class);

        // Reminders are emptied together with the manual content, so any caller that clears
        // manuals also loses reminder rows.
        TableUtils.clearTable(connectionSource, ReminderEntity.class);
        clearManualUrlTable();
    }

    /**
     * Empties only the manual URL table. Calling it alone leaves the manual content in place;
     * clearManualTables calls it as its last step.
     */
    public void clearManualUrlTable() throws SQLException {
        TableUtils.clearTable(connectionSource, ManualUrlEntity.class);
    }

    /**
     * Empties the plan table and the four operation tables in that order, and removes rows from no
     * other table. An SQLException partway through leaves the earlier tables already cleared.
     */
    public void clearMaintenanceTables() throws SQLException {
        TableUtils.clearTable(connectionSource, MaintenancePlansEntity.class);
        TableUtils.clearTable(connectionSource, OperationsByMileageEntity.class);
        TableUtils.clearTable(connectionSource, OperationsByYearsEntity.class);
        TableUtils.clearTable(connectionSource, OperationsByMileageValueEntity.class);
        TableUtils.clearTable(connectionSource, OperationsByYearsValueEntity.class);
    }

    /**
     * Empties the dongle info, URL, attribute and metrics tables. DongleAlarmsEnriched rows and
     * any old dongle data table are not touched here.
     */
    public void clearDongleTable() throws SQLException {
        TableUtils.clearTable(connectionSource, DongleInfoEntity.class);
        TableUtils.clearTable(connectionSource, DongleUrlEntity.class);
        TableUtils.clearTable(connectionSource, DongleAttributeEntity.class);
        TableUtils.clearTable(connectionSource, DongleMetricsEntity.class);
    }

}
