/*
 * Callback receiving an EditText and its text on an IME back event.
 */
package com.cydafen.myseat.oldcode.ui.components.interfaces;

import android.widget.EditText;

public interface OnEditTextImeBackListener {
	public void onEditTextImeBack(EditText ctrl, String text);
}
