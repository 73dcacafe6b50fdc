package com.cydafen.myseat.database.entities;

import com.cydafen.myseat.database.entities.manual.LangUrlEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

/**
 * The CMS base URL of a country and its URLs by language and type (news, offers, strings, tips,
 * terms, privacy policy). The country column is named FIELD_COUNTRY, as the lookups query it.
 */
@DatabaseTable
public class URLInfoEntity {
    private static final String FIELD_COUNTRY = "FIELD_COUNTRY";
    private static final String FIELD_BASE_URL = "base_url";
    private static final String FIELD_LIST_LANG_URL = "list_lang_url";

    @DatabaseField(columnName = FIELD_COUNTRY, id = true)
    private String country;
    @DatabaseField(columnName = FIELD_BASE_URL)
    private String baseUrl;
    @ForeignCollectionField(columnName = FIELD_LIST_LANG_URL, eager = true)
    private Collection<LangUrlEntity> listLangUrl;

    public void setCountry(String country) {
        this.country = country;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public Collection<LangUrlEntity> getListLangUrl() {
        return listLangUrl;
    }

    public void setListLangUrl(Collection<LangUrlEntity> listLangUrl) {
        this.listLangUrl = listLangUrl;
    }
}
