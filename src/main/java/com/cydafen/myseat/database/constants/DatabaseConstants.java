package com.cydafen.myseat.database.constants;

/**
 * Database file name and schema version.
 */
public class DatabaseConstants {

    public static final String DB_FILE = "myseat.db";

    /**
     * Schema version of DB_FILE. It must only increase, because changed entity columns need a
     * newer version to reach installed databases.
     */
    public static final int DB_VERSION = 12;
}
