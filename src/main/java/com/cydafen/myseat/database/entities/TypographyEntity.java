/*
 * Stores a font name, a string id and a string value, linked to a SymbolEntity through a foreign
 * column, both as an ORMLite row and as a Parcelable. When the row is read from the database, the
 * symbol is loaded automatically. When it is parceled, the symbol is written as a nested
 * parcelable after the three strings, which is why SymbolEntity must itself implement Parcelable.
 */
package com.cydafen.myseat.database.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class TypographyEntity implements Parcelable {

    public TypographyEntity() { }

    private static final String FIELD_ID = "id";
    private static final String FIELD_TYPO_ID = "typoId";
    private static final String FIELD_VALUE = "value";
    private static final String FIELD_FONT = "font";
    private static final String FIELD_SYMBOL_ENTITY_FOREIGN = "symbolEntityForeignKey";

    /**
     * A new instance has id 0 until ORMLite assigns a generated value on create.
     */
    @DatabaseField(columnName = FIELD_ID, dataType = DataType.INTEGER, generatedId = true) private int id;
    @DatabaseField(columnName = FIELD_FONT, dataType = DataType.STRING) private String font;
    @DatabaseField(columnName = FIELD_TYPO_ID, dataType = DataType.STRING) private String typoId;
    @DatabaseField(columnName = FIELD_VALUE, dataType = DataType.STRING) private String value;
    /**
     * Only the symbol's key is stored in this column; foreignAutoRefresh fetches the full
     * SymbolEntity when this row is read.
     */
    @DatabaseField(columnName = FIELD_SYMBOL_ENTITY_FOREIGN, foreign = true, foreignAutoRefresh = true) private SymbolEntity symbol;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public String getTypoId() {
        return typoId;
    }

    public void setTypoId(String typoId) {
        this.typoId = typoId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public SymbolEntity getSymbol() {
        return symbol;
    }

    public void setSymbol(SymbolEntity symbol) {
        this.symbol = symbol;
    }

    /**
     * Reads in the same order writeToParcel writes: id, font, typoId, value, then symbol.
     */
    protected TypographyEntity(Parcel in) {
        id = in.readInt();
        font = in.readString();
        typoId = in.readString();
        value = in.readString();
        // The class loader lets readParcelable find SymbolEntity's CREATOR; a null symbol written
        // earlier comes back as null.
        symbol = in.readParcelable(SymbolEntity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(font);
        dest.writeString(typoId);
        dest.writeString(value);
        // The incoming flags are passed on, so the nested symbol is written under the same write
        // flags as this object.
        dest.writeParcelable(symbol, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TypographyEntity> CREATOR = new Creator<TypographyEntity>() {
        @Override
        public TypographyEntity createFromParcel(Parcel in) {
            return new TypographyEntity(in);
        }

        @Override
        public TypographyEntity[] newArray(int size) {
            return new TypographyEntity[size];
        }
    };
}
