/* Stand-in for the Adobe mobile SDK 1.x (com.adobe.marketing.mobile), which no registry serves: an analytics service that sends nothing anywhere; only the members the app calls. */
package com.adobe.marketing.mobile;

public class Analytics {

    /** Registers this extension with MobileCore, to start with it. */
    public static void registerExtension() {
        MobileCore.registerExtension("Analytics");
    }
}
