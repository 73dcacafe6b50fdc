/*
 * Pairs a button label with the action run when tapped.
 */
package com.cydafen.myseat.oldcode.ui.dialog

class AlertButtonModel(
    val text: String,
    val listener: () -> Unit
) {
}
