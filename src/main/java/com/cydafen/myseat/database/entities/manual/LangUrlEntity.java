/*
 * Maps one CMS URL, for one language and one type, to an ORMLite row that points to its country's
 * URLInfoEntity.
 */
package com.cydafen.myseat.database.entities.manual;

import com.cydafen.myseat.database.entities.URLInfoEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

/**
 * A URL of a country's CMS for one language and one type.
 */
@DatabaseTable
public class LangUrlEntity {
    private static final String FIELD_ID = "id";
    private static final String FIELD_LANG = "lang";
    private static final String FIELD_URL = "url";
    private static final String FIELD_TYPE = "type";
    private static final String FIELD_URL_INFO_ENTITY = "url_info";

    /**
     * Each new instance gets a random UUID as its key, so the key never depends on lang or type;
     * building the same language and type twice gives two rows, not one.
     */
    @DatabaseField(columnName = FIELD_ID, id = true)
    private String id = UUID.randomUUID().toString();
    @DatabaseField(columnName = FIELD_LANG)
    private String lang;
    @DatabaseField(columnName = FIELD_URL)
    private String url;
    @DatabaseField(columnName = FIELD_TYPE)
    private String type;
    /**
     * URLInfoEntity's listLangUrl collection is loaded through this foreign column, so a URL saved
     * without setUrlInfoEntity belongs to no country.
     */
    @DatabaseField(columnName = FIELD_URL_INFO_ENTITY, foreign = true)
    private URLInfoEntity urlInfoEntity;

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrlInfoEntity(URLInfoEntity urlInfoEntity) {
        this.urlInfoEntity = urlInfoEntity;
    }
}
