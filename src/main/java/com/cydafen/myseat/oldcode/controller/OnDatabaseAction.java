/*
 * Pairs a database query with the callback that receives its result.
 */
package com.cydafen.myseat.oldcode.controller;

import java.sql.SQLException;

public interface OnDatabaseAction<RESULT> {
    public RESULT onAction() throws SQLException;
    public void onResultsReturned(RESULT result);
}
