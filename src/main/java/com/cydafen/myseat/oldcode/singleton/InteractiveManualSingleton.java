/*
 * Keeps one parsed Dokument shared across the app through a lazily created instance. destroy
 * clears the document and drops the instance, so the next getInstance returns a fresh one holding
 * null.
 */
package com.cydafen.myseat.oldcode.singleton;

import com.example.manualparser.entities.Dokument;

public class InteractiveManualSingleton {

    /**
     * Null until setDokument is called, and null again after destroy.
     */
    private Dokument dokument;
    private static InteractiveManualSingleton interactiveManualSingleton;

    public static InteractiveManualSingleton getInstance(){
        if (interactiveManualSingleton == null) {
            interactiveManualSingleton = new InteractiveManualSingleton();
        }
        return interactiveManualSingleton;
    }

    public static void destroy(){
        if (interactiveManualSingleton != null) {
            interactiveManualSingleton.setDokument(null);
            interactiveManualSingleton = null;
        }
    }

    public Dokument getDokument() {
        return dokument;
    }

    public void setDokument(Dokument dokument) {
        this.dokument = dokument;
    }
}
