/*
 * Click callback that passes the selected manual's type as a string.
 */
package com.cydafen.myseat.oldcode.ui.listener;

public interface ManualItemListener {
    void onClick(String manualType);
}
