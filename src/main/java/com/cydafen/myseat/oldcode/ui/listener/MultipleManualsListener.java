package com.cydafen.myseat.oldcode.ui.listener;

/**
 * Listener that passes the pdf manual name.
 */
public interface MultipleManualsListener {
    /**
     * Fired when an item with a pdf is clicked.
     * @param fileName the name of the pdf.
     */
    void onCellClick(String fileName);
}
