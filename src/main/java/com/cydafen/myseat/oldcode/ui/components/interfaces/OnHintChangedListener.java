/*
 * Callback notified with the new hint string when a hint changes.
 */
package com.cydafen.myseat.oldcode.ui.components.interfaces;

public interface OnHintChangedListener {
	void onHintChanged(String hint);
}
