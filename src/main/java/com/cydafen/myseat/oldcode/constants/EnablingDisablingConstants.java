package com.cydafen.myseat.oldcode.constants;

public class EnablingDisablingConstants {

    //To disable the driveapp screen you should change this value to false
    public static final boolean ENABLE_DRIVEAPP_SCREEN = false;

    /**
     * The constant is inlined into callers at compile time, so changing it requires rebuilding
     * every class that uses it.
     */
    public static final boolean ENABLE_FORCE_UPDATE = true;
}
