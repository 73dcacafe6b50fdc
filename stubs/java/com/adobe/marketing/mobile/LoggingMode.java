/* Stand-in for the Adobe mobile SDK 1.x (com.adobe.marketing.mobile), which no registry serves: an analytics service that sends nothing anywhere; only the members the app calls. */
package com.adobe.marketing.mobile;

/** How much the SDK logs; at DEBUG it logs every tracked action and state. */
public enum LoggingMode {
    DEBUG
}
