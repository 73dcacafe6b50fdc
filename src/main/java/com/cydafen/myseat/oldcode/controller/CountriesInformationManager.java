/*
 * Turns a server CountryInformation into ORMLite entities and saves them in one database
 * transaction, then reads the stored rows back for other code. storeCountryInformation builds a
 * CountryEntity through convertCountryInformation, which links languages, consents, treatments and
 * metrics to it. It also builds a URLInfoEntity through parseURLInfoEntities, then replaces the
 * earlier rows table by table. The reading methods query the whole country or metrics table. They
 * pick the row whose code matches ApplicationUtils.getAppCountry(), or the first row returned. No
 * instance state exists; every method reaches the database through DatabaseHelper.getHelper(), and
 * only the store method is synchronized.
 */
package com.cydafen.myseat.oldcode.controller;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.cydafen.myseat.database.DatabaseHelper;
import com.cydafen.myseat.database.entities.AdditionalConsentEntity;
import com.cydafen.myseat.database.entities.CountryEntity;
import com.cydafen.myseat.database.entities.LanguageEntity;
import com.cydafen.myseat.database.entities.MetricsEntity;
import com.cydafen.myseat.database.entities.URLInfoEntity;
import com.cydafen.myseat.database.entities.manual.LangUrlEntity;
import com.cydafen.myseat.database.entities.manual.TreatmentEntity;
import com.cydafen.myseat.oldcode.utils.ApplicationUtils;
import com.cydafen.myseat.oldcode.utils.Log;
import com.cydafen.myseat.services.model.AdditionalConsent;
import com.cydafen.myseat.services.model.Country;
import com.cydafen.myseat.services.model.CountryInformation;
import com.cydafen.myseat.services.model.LangURL;
import com.cydafen.myseat.services.model.Metrics;
import com.cydafen.myseat.services.model.Treatment;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * @class CountriesInformationManager
 * <br>
 * Description: This class handles all operations over selected country information.
 * <br>
 */

public class CountriesInformationManager {

	/** The log tag. */
	private static final String TAG = CountriesInformationManager.class
			.getSimpleName();

	/**
	 * This method retrieves selected country information from database.
	 * 
	 * @return CountryEntity
	 */
	public static CountryEntity getCountryInformation() {
		// The country code is compared ignoring case, and the first row is the fallback. For
		// example, with stored rows ES and FR, an app country of "fr" returns the FR row and "DE"
		// returns the ES row. An empty table or an SQLException returns null.
		try {
			List<CountryEntity> countries = DatabaseHelper.getHelper()
					.getCountryDao().queryForAll();
			if(countries != null && countries.size() > 0){
				for (CountryEntity countryEntity : countries) {
					if (countryEntity.getCountryCode().equalsIgnoreCase(
							ApplicationUtils.getAppCountry())) {
						return countryEntity;
					}
				}
				return countries.get(0);
			}
			return null;
		} catch (SQLException e) {
			Log.e(TAG, e.getMessage());
			return null;
		}
	}

	/**
	 * This method stores on database selected country information.
	 * 
	 * @param countryInformation
	 *            country information to be stored
	 * @return boolean true unless the transaction itself could not be run
	 */
	public static synchronized boolean storeCountryInformation(
			final CountryInformation countryInformation) {
		// This stays false only when callInTransaction throws an SQLException.
		boolean result = false;
		try {
			// callInTransaction runs the callable as one transaction, so the deletes and inserts
			// below either all take effect or are rolled back together when the callable throws.
			TransactionManager.callInTransaction(DatabaseHelper
					.getHelper().getConnectionSource(), new Callable<Boolean>() {

				@Override
				public Boolean call() throws Exception {

					boolean wasSaved = false;
					Dao<CountryEntity, String> countryDao = DatabaseHelper
							.getHelper().getCountryDao();
					Dao<LanguageEntity, String> languageDao = DatabaseHelper
							.getHelper().getLanguageDao();
					Dao<URLInfoEntity, String> urlInfoDao = DatabaseHelper
							.getHelper().getUrlInfoDao();
					Dao<LangUrlEntity, String> langUrlDao = DatabaseHelper
							.getHelper().getLangUrlEntityDao();
					Dao<AdditionalConsentEntity, String> addConsentDao = DatabaseHelper
							.getHelper().getAdditionalConsentDao();
					Dao<TreatmentEntity, String> treatmentDao = DatabaseHelper
							.getHelper().getTreatmentDao();

					// Conversion happens before any write. Its exceptions, such as a null
					// language, consent or treatment list hitting a for-each loop, therefore leave
					// the tables untouched.
					CountryEntity countryEntity = convertCountryInformation(countryInformation);

					// The URL info is built from the same input, independently of countryEntity,
					// and is written only after the country row.
					URLInfoEntity urlInfoEntity = parseURLInfoEntities(countryInformation);

					// An SQLException inside this block is logged and rethrown, so the
					// transaction is rolled back.
					try {

						// Every metrics row is deleted, not just this country's. After a
						// successful store the table holds exactly the one row created next, which
						// getMetrics relies on.
						Dao<MetricsEntity, Integer> metricsDao = DatabaseHelper
								.getHelper().getMetricsDao();
						List<MetricsEntity> metrics = metricsDao.queryForAll();
						if (metrics != null) {
							metricsDao.delete(metrics);
						}

						// convertMetric always returns an entity, so a blank metrics row is
						// written even when the input has no metrics.
						metricsDao.createOrUpdate(countryEntity.getMetrics());

						// Additional consents are cleared for all countries and replaced with this
						// country's list. Treatments below follow the same delete-then-create
						// pattern.
						List<AdditionalConsentEntity> addConsents = addConsentDao
								.queryForAll();
						if (addConsents != null) {
							addConsentDao.delete(addConsents);
						}
						addConsentDao.create(countryEntity
								.getAdditionalConsents());
						// Delete and restore treatments

						List<TreatmentEntity> treatments = treatmentDao
								.queryForAll();
						if (treatments != null) {
							treatmentDao.delete(treatments);
						}
						treatmentDao.create(countryEntity.getTreatments());
						
						// createOrUpdate keeps other countries' rows, so the country table can
						// hold several rows. That is why the readers must choose among them.
						countryDao.createOrUpdate(countryEntity);
						// createIfNotExists skips languages whose id already exists, so stored
						// language rows are never updated here.
						for (LanguageEntity lang : countryEntity.getLanguages()) {

							languageDao.createIfNotExists(lang);

						}

						// Only URL rows whose FIELD_COUNTRY equals the upper-cased code are
						// removed. Locale.ROOT keeps the upper-casing independent of the device
						// locale.
						List<URLInfoEntity> currentEntries = urlInfoDao
								.queryForEq("FIELD_COUNTRY",
										countryInformation.getCode()
												.toUpperCase(Locale.ROOT));

						if (currentEntries != null) {
							urlInfoDao.delete(currentEntries);
						}

						// The new URL info row must exist before its language URLs, which
						// reference it, are inserted.
						urlInfoDao.createOrUpdate(urlInfoEntity);

						// Insert the language URLs of the URL info
						langUrlDao.create(urlInfoEntity.getListLangUrl());
						// This is reached only when every write above succeeded.
						wasSaved = true;
					} catch (SQLException e) {
						Log.e(TAG, e.getMessage());
						// Rethrowing makes callInTransaction roll back every write made so far in
						// this callable.
						throw e;
					}
					// This is always true when reached; the outer method ignores the returned
					// value.
					return wasSaved;
				}
			});
			// Set whenever the transaction call does not throw; the callable rethrows any
			// SQLException, so it does not return false.
			result = true;

		} catch (SQLException e) {
			Log.e(TAG, e.getMessage());
			result = false;
		}
		return result;
	}

	/**
	 * The CountryInformation is passed to convertCountry as a Country, which sets the code and
	 * languages first. Consents, treatments and metrics are then all linked to that same
	 * countryEntity, so they share it as their parent.
	 */
	private static CountryEntity convertCountryInformation(
			CountryInformation countryInformation) {
		CountryEntity countryEntity = convertCountry(countryInformation);
		countryEntity.setAdditionalConsents(convertAdditionalConsentList(
				countryEntity, countryInformation.getAdditionalConsent()));
		countryEntity.setName(countryInformation.getName());
		countryEntity.setCapitalCity(countryInformation.getCapitalCity());
		countryEntity.setAssistanceLocalPhone(countryInformation
				.getAssistanceLocalPhone());
		countryEntity.setAssistanceInternationalPhone(countryInformation
				.getAssistanceInternationalPhone());
		countryEntity.setInfoLocalPhone(countryInformation
				.getInfoLocalPhone());
		countryEntity.setInfoInternationalPhone(countryInformation
				.getInfoInternationalPhone());
		countryEntity.setEmergencyLocalPhone(countryInformation
				.getEmergencyLocalPhone());
		countryEntity.setEmergencyInternationalPhone(countryInformation
				.getEmergencyInternationalPhone());
		countryEntity.setCapitalLatitude(countryInformation
				.getCapitalLatitude());
		countryEntity.setCapitalLongitude(countryInformation
				.getCapitalLongitude());
		countryEntity.setDealerAppId(countryInformation.getSeatDealerAppId());
		countryEntity.setSocialFacebookId(countryInformation
				.getSocialFacebookId());
		countryEntity.setSocialTwitterId(countryInformation
				.getSocialTwitterId());
		countryEntity.setSocialYoutubeId(countryInformation
				.getSocialYoutubeId());
		countryEntity.setPathManual(countryInformation.getPathImageManual());
		countryEntity.setCarCompatibilityUrl(countryInformation.getCarCompatibilityUrl());
		countryEntity.setBookAppointmentAsOfDays(countryInformation.getBookAppointmentAsOfDays());
		countryEntity.setOfficialSeatWebsite(countryInformation.getOfficialSeatWebsite());
		countryEntity.setAppWebsite(countryInformation.getAppWebsite());
		countryEntity.setOfficialSeatEmail(countryInformation.getOfficialSeatEmail());
		// Treatments are linked to the countryEntity being filled, not to a stored row.
		countryEntity.setTreatments(convertTreatmentCollection(countryEntity, countryInformation.getTreatments()));
		countryEntity.setCmsBaseUrl(countryInformation.getCmsBaseUrl());
		countryEntity.setManualInteractiveBaseUrl(countryInformation.getManualInteractiveBaseUrl());
		// The metrics converter receives the country so the metrics row points back to it.
		countryEntity.setMetrics(convertMetric(countryInformation.getMetrics(), countryEntity));

		return countryEntity;
	}

	/**
	 * Creates one TreatmentEntity per input treatment, in order, copying the id and label key. An
	 * empty list gives an empty collection; a null list throws.
	 */
	private static Collection<TreatmentEntity> convertTreatmentCollection(
			CountryEntity countryEntity, List<Treatment> treatments) {
		Collection<TreatmentEntity> result = new ArrayList<TreatmentEntity>();
		for (Treatment treat: treatments){
			TreatmentEntity treatmentEntity = new TreatmentEntity();
			treatmentEntity.setId(treat.getId());
			treatmentEntity.setLabelKey(treat.getLabelKey());
			treatmentEntity.setCountry(countryEntity);
			result.add(treatmentEntity);
		}
		return result;
	}

	/**
	 * When metrics is null, the entity comes back with no units, factors, exponents or country
	 * link, yet the store method still writes it.
	 */
	private static MetricsEntity convertMetric(Metrics metrics, CountryEntity countryEntity) {
		MetricsEntity result = new MetricsEntity();
		if (metrics != null) {
			result.setConsumptionUnit(metrics.getConsumptionUnit());
			result.setLongitudeUnit(metrics.getLongitudeUnit());
			result.setMileageUnit(metrics.getMileageUnit());
			result.setVolumeUnit(metrics.getVolumeUnit());
			result.setConsumptionFactor(metrics.getConsumptionFactor());
			result.setMileageFactor(metrics.getMileageFactor());
			result.setConsumptionExponent(metrics.getConsumptionExponent());
			result.setMileageExponent(metrics.getMileageExponent());
			result.setCountryEntity(countryEntity);
		}
		return result;
	}

	/**
	 * Fills only the code and languages; convertCountryInformation sets every other field
	 * afterwards.
	 */
	private static CountryEntity convertCountry(Country country) {
		CountryEntity result = new CountryEntity();
		result.setCountryCode(country.getCode());
		result.setLanguages(convertListOfLanguages(result,
				country.getLanguages()));
		return result;
	}

	/**
	 * This method parses CountryInformation to an URLInfoEntity.
	 * 
	 * @param countryInformation
	 *            CountryInformation to be parsed
	 * @return URLInfoEntity parsed from input country information
	 */
	public static URLInfoEntity parseURLInfoEntities(
			CountryInformation countryInformation) {
		// Each of the six optional URL lists below is skipped when null. Every element becomes a
		// LangUrlEntity tagged with its list's type string and linked back to this entity.
		Collection<LangUrlEntity> collectionResult = new ArrayList<LangUrlEntity>();
		URLInfoEntity entity = new URLInfoEntity();
		entity.setCountry(countryInformation.getCode());
		entity.setBaseUrl(countryInformation.getCmsBaseUrl());
		// For example, two news entries and one tips entry give three entities, the two typed
		// "news" first and then the one typed "tips".
		if (countryInformation.getCmsUrlBaseNews() != null) {
			for (LangURL langUrl : countryInformation.getCmsUrlBaseNews()) {
				LangUrlEntity langUrlEntity = new LangUrlEntity();
				setLangUrlProperties(langUrlEntity, langUrl);
				langUrlEntity.setType("news");
				langUrlEntity.setUrlInfoEntity(entity);
				collectionResult.add(langUrlEntity);
			}
		}

		if (countryInformation.getCmsUrlBaseOffers() != null) {
			for (LangURL langUrl : countryInformation.getCmsUrlBaseOffers()) {
				LangUrlEntity langUrlEntity = new LangUrlEntity();
				setLangUrlProperties(langUrlEntity, langUrl);
				langUrlEntity.setType("offers");
				langUrlEntity.setUrlInfoEntity(entity);
				collectionResult.add(langUrlEntity);
			}
		}

		if (countryInformation.getCmsUrlBaseStrings() != null) {
			for (LangURL langUrl : countryInformation.getCmsUrlBaseStrings()) {
				LangUrlEntity langUrlEntity = new LangUrlEntity();
				setLangUrlProperties(langUrlEntity, langUrl);
				langUrlEntity.setType("strings");
				langUrlEntity.setUrlInfoEntity(entity);
				collectionResult.add(langUrlEntity);
			}
		}

		if (countryInformation.getCmsUrlBaseTips() != null) {
			for (LangURL langUrl : countryInformation.getCmsUrlBaseTips()) {
				LangUrlEntity langUrlEntity = new LangUrlEntity();
				setLangUrlProperties(langUrlEntity, langUrl);
				langUrlEntity.setType("tips");
				langUrlEntity.setUrlInfoEntity(entity);
				collectionResult.add(langUrlEntity);
			}
		}

		if (countryInformation.getCmsUrlBaseTermsAndConditions() != null) {
			for (LangURL langUrl : countryInformation
					.getCmsUrlBaseTermsAndConditions()) {
				LangUrlEntity langUrlEntity = new LangUrlEntity();
				setLangUrlProperties(langUrlEntity, langUrl);
				// The terms and privacy types are written in a different style from the other
				// four. Any code reading these rows must use these exact strings.
				langUrlEntity.setType("TERMS");
				langUrlEntity.setUrlInfoEntity(entity);
				collectionResult.add(langUrlEntity);
			}
		}

		if (countryInformation.getCmsUrlBasePrivacyPolicy() != null) {
			for (LangURL langUrl : countryInformation
					.getCmsUrlBasePrivacyPolicy()) {
				LangUrlEntity langUrlEntity = new LangUrlEntity();
				setLangUrlProperties(langUrlEntity, langUrl);
				langUrlEntity.setType("PRIVACY_POLICY_2");
				langUrlEntity.setUrlInfoEntity(entity);
				collectionResult.add(langUrlEntity);
			}
		}

		// The collection is attached unsaved; storeCountryInformation inserts it after the URL
		// info row.
		entity.setListLangUrl(collectionResult);
		
		return entity;
	}

	/**
	 * Copies only the language and URL; the caller sets the type and the parent link.
	 */
	private static void setLangUrlProperties(LangUrlEntity langUrlEntity,
			LangURL langUrl) {
		langUrlEntity.setLang(langUrl.getLanguage());
		langUrlEntity.setUrl(langUrl.getUrl());
	}

	/**
	 * Creates one LanguageEntity per language string, each linked to the given country. A null
	 * list throws at the loop.
	 */
	private static Collection<LanguageEntity> convertListOfLanguages(
			CountryEntity country, List<String> languages) {
		final Collection<LanguageEntity> result = new ArrayList<LanguageEntity>();
		for (final  String language : languages) {
			LanguageEntity entity = new LanguageEntity();
			entity.setLanguage(language);
			entity.setCountry(country);
			result.add(entity);
		}
		return result;
	}

	/**
	 * Copies each consent's id, content key and title key, and links each one to the given
	 * country, keeping the input order.
	 */
	private static Collection<AdditionalConsentEntity> convertAdditionalConsentList(
			CountryEntity country, List<AdditionalConsent> addocList) {
		Collection<AdditionalConsentEntity> result = new ArrayList<AdditionalConsentEntity>();
		for (AdditionalConsent adtCon : addocList) {
			AdditionalConsentEntity entity = new AdditionalConsentEntity();
			entity.setId(adtCon.getId());
			entity.setContentKey(adtCon.getContentKey());
			entity.setTitleKey(adtCon.getTitleKey());
			entity.setCountry(country);
			result.add(entity);
		}
		return result;

	}

	/**
	 * This method retrieves assistance phone for a selected country.
	 * 
	 * @return String selected country assistance phone
	 */
	public static String getAssistancePhone(Context context) {
		// Unlike getInfoPhone, there is no fallback to the first row. When no stored row matches
		// the app country, this returns null.
		try {
			List<CountryEntity> countries = DatabaseHelper.getHelper().getCountryDao().queryForAll();
			if (countries != null && !countries.isEmpty()) {
				for (CountryEntity country : countries) {
					if (country.getCountryCode().equalsIgnoreCase(ApplicationUtils.getAppCountry())) {
						// The international number is returned when the selected country differs
						// from the device locale's country, the local one otherwise.
						if (ApplicationUtils.isSelectedCountryDifferentFromLocale(context)){
							return country.getAssistanceInternationalPhone();
						}else{
							return country.getAssistanceLocalPhone();
						}
					}
				}
			}
		} catch (SQLException e) {
			Log.e(TAG, e.getMessage());
		}
		return null;
	}

	/**
	 * This method retrieves info phone for a selected country.
	 * 
	 * @return String selected country info phone
	 */
	public static String getInfoPhone(Context context) {
		// A null or empty table, or an SQLException, ends with null.
		try {
			List<CountryEntity> countries = DatabaseHelper.getHelper().getCountryDao().queryForAll();
			if (countries != null && !countries.isEmpty()) {

				// Uses the stored row matching the app country, or the first stored row when
				// none matches.
				CountryEntity selected = countries.get(0);
				for (CountryEntity country : countries) {
					if (country.getCountryCode().equalsIgnoreCase(ApplicationUtils.getAppCountry())) {
						selected = country;
						break;
					}
				}
				// The international number is chosen when the selected country differs from the
				// device locale's country; otherwise the local number is used.
				if (ApplicationUtils.isSelectedCountryDifferentFromLocale(context)){
					return selected.getInfoInternationalPhone();
				}else{
					return selected.getInfoLocalPhone();
				}
			}
		} catch (SQLException e) {
			Log.e(TAG, e.getMessage());
		}
		return null;
	}
	
	/**
	 * This method retrieves facebook social id.
	 * 
	 * @return String social id
	 */
	public static String getSocialFacebookId() {
		// The first row returned is used regardless of the app country. The Twitter and YouTube
		// readers below work the same way.
		try {
			List<CountryEntity> countries = DatabaseHelper.getHelper()
					.getCountryDao().queryForAll();
			if (countries != null && !countries.isEmpty()) {
				return countries.get(0).getSocialFacebookId();
			}
		} catch (SQLException e) {
			Log.e(TAG, e.getMessage());
		}
		return null;
	}
	
	/**
	 * This method retrieves twitter social id.
	 * 
	 * @return String social id
	 */
	public static String getSocialTwitterId() {
		try {
			List<CountryEntity> countries = DatabaseHelper.getHelper()
					.getCountryDao().queryForAll();
			if (countries != null && !countries.isEmpty()) {
				return countries.get(0).getSocialTwitterId();
			}
		} catch (SQLException e) {
			Log.e(TAG, e.getMessage());
		}
		return null;
	}
	
	/**
	 * This method retrieves youtube social id.
	 * 
	 * @return String social id
	 */
	public static String getSocialYoutubeId() {
		try {
			List<CountryEntity> countries = DatabaseHelper.getHelper()
					.getCountryDao().queryForAll();
			if (countries != null && !countries.isEmpty()) {
				return countries.get(0).getSocialYoutubeId();
			}
		} catch (SQLException e) {
			Log.e(TAG, e.getMessage());
		}
		return null;
	}

	/**
	 * Returns the first metrics row, or null when the table is empty or the query fails. After a
	 * successful store there is exactly one row.
	 */
	public static MetricsEntity getMetrics() {
		try {
			List<MetricsEntity> listMetrics = DatabaseHelper.getHelper().getMetricsDao().queryForAll();
			if (listMetrics != null && !listMetrics.isEmpty()) {
				return listMetrics.get(0);
			}
		} catch (SQLException e) {
			Log.e(TAG, e.getMessage());
		}
		return null;
	}

}
