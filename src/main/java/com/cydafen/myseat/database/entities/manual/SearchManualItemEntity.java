/*
 * Maps one searchable manual entry to an ORMLite table row. The row has a string primary key, four
 * string ids (modul, teil, kap, hkap), a level text and a title. ORMLite fills the fields by
 * reflection on queries and reads them on inserts. The accessors pass values through unchecked, so
 * any field may be null.
 */
package com.cydafen.myseat.database.entities.manual;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * No tableName is given, so ORMLite derives the table name from the class name, and renaming the
 * class points the entity at a different table.
 */
@DatabaseTable
public class SearchManualItemEntity {

	/**
	 * Column names come from these constants, not from the Java field names. A field can be
	 * renamed freely, but editing a constant changes which stored column is read.
	 */
	private static final String FIELD_ID = "id";
	private static final String FIELD_HKAP_ID = "hkap_id";
	private static final String FIELD_TITLE = "title";
	private static final String FIELD_LEVEL_TEXT = "level_text";
	private static final String FIELD_MODUL_ID = "modul_id";
	private static final String FIELD_TEIL_ID = "teil_id";
	private static final String FIELD_KAP_ID = "kap_id";


	/**
	 * id = true makes this string the primary key. ORMLite generates no string ids, so each entry
	 * needs a unique value before it is created, and a duplicate id clashes with the existing row.
	 */
	@DatabaseField(id = true, columnName = FIELD_ID, dataType = DataType.STRING)
	private String id;

	@DatabaseField(columnName = FIELD_HKAP_ID, dataType = DataType.STRING)
	private String hKapId;

	@DatabaseField(columnName = FIELD_MODUL_ID, dataType = DataType.STRING)
	private String modulId;

	@DatabaseField(columnName = FIELD_KAP_ID, dataType = DataType.STRING)
	private String kapId;

	@DatabaseField(columnName = FIELD_TEIL_ID, dataType = DataType.STRING)
	private String teilId;

	@DatabaseField(columnName = FIELD_LEVEL_TEXT, dataType = DataType.STRING)
	private String levelText;

	@DatabaseField(columnName = FIELD_TITLE, dataType = DataType.STRING)
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLevelText() {
		return levelText;
	}

	public void setLevelText(String levelText) {
		this.levelText = levelText;
	}

	public String getTeilId() {
		return teilId;
	}

	public void setTeilId(String teilId) {
		this.teilId = teilId;
	}

	public String gethKapId() {
		return hKapId;
	}

	public void sethKapId(String hKapId) {
		this.hKapId = hKapId;
	}

	public String getKapId() {
		return kapId;
	}

	public void setKapId(String kapId) {
		this.kapId = kapId;
	}

	public String getModulId() {
		return modulId;
	}

	public void setModulId(String modulId) {
		this.modulId = modulId;
	}
}
