/*
 * Resolves URLs for the current app country from the local URL table and, for legal pages, from
 * the stored consent data. Country-based lookups read the first URLInfoEntity row whose
 * FIELD_COUNTRY column equals the upper-cased country. Type-based lookups then pick a URL from
 * that row's language list. Null country or language arguments fall back to the values held by
 * ApplicationUtils. Database errors are printed, and the caller gets an empty string.
 */
package com.cydafen.myseat.oldcode.controller;

import com.j256.ormlite.dao.Dao;
import com.cydafen.myseat.database.DatabaseHelper;
import com.cydafen.myseat.database.entities.URLInfoEntity;
import com.cydafen.myseat.database.entities.manual.LangUrlEntity;
import com.cydafen.myseat.oldcode.utils.ApplicationUtils;
import com.cydafen.myseat.services.model.ConsentsPermissions;
import com.cydafen.myseat.services.model.LegalDocuments;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class URLSManager {
    public static String getBaseUrl() {
        return getBaseUrl(null);
    }

    /**
     * Upper-casing with Locale.ROOT keeps the key independent of the device locale. For example,
     * "es" always becomes "ES". Only the first matching row is read. An empty result makes get(0)
     * throw IndexOutOfBoundsException, which the SQLException handler does not catch.
     */
    public static String getBaseUrl(String appCountry) {
        String url = "";
        try {
            if (appCountry == null) {
                appCountry = ApplicationUtils.getAppCountry();
            }
            Dao<URLInfoEntity, String> dao = DatabaseHelper.getHelper().getUrlInfoDao();
            List<URLInfoEntity> urlInfoList = dao.queryForEq("FIELD_COUNTRY", appCountry.toUpperCase(Locale.ROOT));
            URLInfoEntity urlInfo = urlInfoList.get(0);
            url = urlInfo.getBaseUrl();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return url;
    }

    public static String getOffersUrl() {
        return getURLByType(null, null, "offers");
    }

    public static String getOffersUrl(String country, String language) {
        return getURLByType(country, language, "offers");
    }

    public static String getNewsUrl() {
        return getURLByType(null, null, "news");
    }

    public static String getNewsUrl(String country, String language) {
        return getURLByType(country, language, "news");
    }

    public static String getTipsUrl() {
        return getURLByType(null, null, "tips");
    }

    public static String getTipsUrl(String country, String language) {
        return getURLByType(country, language, "tips");
    }

    public static String getStringsUrl(String country, String language) {
        return getURLByType(country, language, "strings");
    }

    /**
     * Every occurrence of "html" in the stored TERMS URL is replaced. For example,
     * "legal/terms.html" becomes "legal/terms.1.json". If no TERMS entry exists, the empty string
     * passes through unchanged.
     */
    public static String getTermsAndConditionsUrl(String country, String language) {
        String url = getURLByType(country, language, "TERMS");
        return url.replace("html", "1.json");
    }

    public static String getTermsAndConditionsUrlHtml() {
        return getURLConsentsByType("TERMS");
    }

    public static String getDataProtectionUrlHtml() {
        return getURLConsentsByType("PRIVACY_POLICY_1");
    }

    public static String getPrivatePolicyUrlHtml() {
        return getURLConsentsByType("PRIVACY_POLICY_2");
    }

    /**
     * Picks the entry whose type and language both match, ignoring case. The loop has no break, so
     * the last match in the list wins. If nothing matches the language, it takes the first entry
     * of the type in list order. If the type is absent, it returns "".
     */
    private static String getURLByType(String appCountry, String appLanguage, String type) {
        String url = "";
        try {
            if (appCountry == null) {
                appCountry = ApplicationUtils.getAppCountry();
            }
            if (appLanguage == null) {
                appLanguage = ApplicationUtils.getAppLanguage();
            }
            Dao<URLInfoEntity, String> dao = DatabaseHelper.getHelper().getUrlInfoDao();
            List<URLInfoEntity> urlInfoList = dao.queryForEq("FIELD_COUNTRY", appCountry.toUpperCase(Locale.ROOT));
            URLInfoEntity urlInfo = urlInfoList.get(0);
            url = "";
            for (LangUrlEntity urlLang : urlInfo.getListLangUrl()) {
                if (urlLang.getType().equalsIgnoreCase(type)) {
                    if (urlLang.getLang().equalsIgnoreCase(appLanguage)) {
                        url = urlLang.getUrl();
                    }
                }
            }
            // Fallback case. With language "fr" and only "es" and "en" entries of this type, the
            // entry that comes first is returned.
            if (url == null || url.isEmpty()) {
                // Get first element of the requested type
                List<LangUrlEntity> auxList = new ArrayList<>(urlInfo.getListLangUrl());
                for (LangUrlEntity aux : auxList) {
                    if (aux.getType().equalsIgnoreCase(type)) {
                        url = aux.getUrl();
                        break;
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Returns the URL of the first legal document whose id equals the type exactly, with case
     * mattering. Null consents, a null list, or no match all give "".
     */
    private static String getURLConsentsByType(String type) {
        ConsentsPermissions consentsPermissions = SharedPreferencesManager.getConsentsNew();
        if (consentsPermissions != null && consentsPermissions.getLegalDocuments() != null) {
            for (LegalDocuments legalDocument : consentsPermissions.getLegalDocuments()) {
                if (legalDocument != null && legalDocument.getId() != null && type != null && legalDocument.getId().equals(type)) {
                    return legalDocument.getUrl();
                }
            }
        }
        return "";
    }


}
