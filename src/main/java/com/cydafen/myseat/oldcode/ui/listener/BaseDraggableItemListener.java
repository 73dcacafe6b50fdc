package com.cydafen.myseat.oldcode.ui.listener;

/**
 * Listener for item clicks and deletions.
 */
public interface BaseDraggableItemListener {
    /**
     * Fired when clicking in an item.
     *
     * @param position the position of the clicked item.
     */
    void onCellClick(int position);

    /**
     * Fired when clicking a cell.
     * @param row the row index corresponding to the cell.
     * @param col the column index corresponding to the cell.
     */
    void onCellClick(int row, int col);

    /**
     * Fired when the delete button is clicked.
     *  @param position the position to delete.
     */
    void onCellDelete(int position);

    /**
     * Fired when the delete button is clicked for the cell identified by its title.
     */
    void onCellDelete(String title);

    /**
     * Fired when the check button is clicked.
     *
     * @param title the vehicle title.
     */
    void onCellClick(String title);
}
