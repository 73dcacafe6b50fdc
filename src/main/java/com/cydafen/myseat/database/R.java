package com.cydafen.myseat.database;

/**
 * This class allow to get resource strings to avoid missing tags for the library
 */
public final class R {

    private R() {
    }

    /**
     * This class allow to get resource from the library
     */
    public static final class string {
        public static final int app_name = 2131820571;

        private string() {
        }
    }


}
