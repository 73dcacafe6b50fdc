package com.cydafen.myseat.services.utils;

/**
 * The one setting that points the app at a backend on this machine: the Java system property
 * {@code myseat.backend.url} (e.g. "http://127.0.0.1:8080/"). Where the code takes a server
 * address it asks here first; with the property unset it keeps its own address.
 */
public final class BackendUrlSetting {

    public static final String PROPERTY = "myseat.backend.url";

    private BackendUrlSetting() {
    }

    /**
     * The address under the set backend URL, e.g. path "vcf/" gives "http://127.0.0.1:8080/vcf/";
     * null when the property is unset or empty.
     */
    public static String resolve(String path) {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.isEmpty()) {
            return null;
        }
        return (base.endsWith("/") ? base : base + "/") + path;
    }
}
