package com.cydafen.myseat.oldcode.constants;

/**
 * Names of the tables manually inserted
 */

class TablesConstants {


    /**
     * Table of url keys
     */
    public static final String URLS_TBL = "urls";

    /**
     * Unique id of the url
     */
    public static final String URLS_ID = "id";

    /**
     * Url name
     */
    public static final String URLS_NAME = "name";



    /**
     * Table of attributes
     */
    public static final String ATTRIBUTES_TBL = "attributes";

    /**
     * Unique id of the attribute
     */
    public static final String ATTRIBUTES_ID = "id";

    /**
     * Attribute name
     */
    public static final String ATTRIBUTES_NAME = "name";

    /**
     * Attribute type
     */
    public static final String ATTRIBUTES_TYPE = "Type";

}
