/*
 * Callback for saving an accident report: success, or cancellation carrying the report's id.
 */
package com.cydafen.myseat.oldcode.tasks.callback;

public interface AccidentReportPersistenceCallback {
    void onSuccess();

    void onCancelled(Integer reportId);
}
