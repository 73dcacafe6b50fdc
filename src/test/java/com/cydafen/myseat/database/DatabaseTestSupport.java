package com.cydafen.myseat.database;

import com.j256.ormlite.dao.DaoManager;

import java.lang.reflect.Field;

/**
 * Gives each test a fresh DatabaseHelper: the helper keeps one process-wide instance, while
 * Robolectric gives every test a new application and data directory.
 */
public final class DatabaseTestSupport {

    private DatabaseTestSupport() {
    }

    public static void reset() throws Exception {
        Field field = DatabaseHelper.class.getDeclaredField("instance");
        field.setAccessible(true);
        DatabaseHelper helper = (DatabaseHelper) field.get(null);
        if (helper != null) {
            helper.close();
        }
        field.set(null, null);
        DaoManager.clearCache();
    }
}
