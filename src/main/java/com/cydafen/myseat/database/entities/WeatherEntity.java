/*
 * Stores one weather snapshot as an ORMLite row: a text description, the temperature in both
 * Celsius and Kelvin, and an icon identifier with its URL. Every value is kept as a String rather
 * than a number, so any arithmetic or unit conversion must parse it first. Nothing here keeps the
 * two temperature columns consistent with each other. The class has no relations to other
 * entities.
 */
package com.cydafen.myseat.database.entities;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class WeatherEntity {
    private static final String FIELD_ID = "id";
    private static final String FIELD_DESCRIPTION = "description";
    private static final String FIELD_TEMPERATURE_CELSIUS = "temperature_celsius";
    private static final String FIELD_TEMPERATURE_KELVIN = "temperature_kelvin";
    private static final String FIELD_ICON = "icon";
    private static final String FIELD_ICON_URL = "icon_url";

    /**
     * Database-generated key, null until the row is inserted.
     */
    @DatabaseField(generatedId = true, columnName = FIELD_ID)
    private Integer id;
    /**
     * Each text column is declared with width 100, which ORMLite uses as the column size when it
     * creates the table. Longer values, such as a long icon URL, depend on how the database treats
     * that limit.
     */
    @DatabaseField(columnName = FIELD_DESCRIPTION, dataType = DataType.STRING, width = 100)
    private String description;
    @DatabaseField(columnName = FIELD_TEMPERATURE_CELSIUS, dataType = DataType.STRING, width = 100)
    private String temperatureCelsius;
    @DatabaseField(columnName = FIELD_TEMPERATURE_KELVIN, dataType = DataType.STRING, width = 100)
    private String temperatureKelvin;
    @DatabaseField(columnName = FIELD_ICON, dataType = DataType.STRING, width = 100)
    private String icon;
    @DatabaseField(columnName = FIELD_ICON_URL, dataType = DataType.STRING, width = 100)
    private String iconUrl;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTemperatureCelsius() {
        return temperatureCelsius;
    }

    public void setTemperatureCelsius(String temperatureCelsius) {
        this.temperatureCelsius = temperatureCelsius;
    }

    public String getTemperatureKelvin() {
        return temperatureKelvin;
    }

    public void setTemperatureKelvin(String temperatureKelvin) {
        this.temperatureKelvin = temperatureKelvin;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
