/*
 * Holds a database version together with a data file and a signature file, the latter two as
 * Base64 text. All three values are set once by the constructor and only read back through
 * getters.
 */
package com.cydafen.myseat.services.model;

public class DataPlugUpdate {

    private String datFileBase64;

    private String sigFileBase64;

    private String dbVersion;

    /**
     * Parameter order is version, data, signature, which differs from the field order above;
     * swapping the two Base64 arguments would compile silently.
     */
    public DataPlugUpdate(String dbVersion, String datFileBase64, String sigFileBase64) {
        this.dbVersion = dbVersion;
        this.datFileBase64 = datFileBase64;
        this.sigFileBase64 = sigFileBase64;
    }

    public String getDatFileBase64() {
        return datFileBase64;
    }

    public String getSigFileBase64() {
        return sigFileBase64;
    }

    public String getDbVersion() {
        return dbVersion;
    }
}
