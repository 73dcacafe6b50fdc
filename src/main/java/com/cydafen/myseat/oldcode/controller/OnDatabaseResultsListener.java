/*
 * Receives a single database result from the managers' asynchronous helpers.
 */
package com.cydafen.myseat.oldcode.controller;

public interface OnDatabaseResultsListener<RESULT> {
    void onDatabaseResults(RESULT result);
}
