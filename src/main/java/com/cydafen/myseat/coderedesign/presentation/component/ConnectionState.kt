/*
 * The three connection states, each mapped to one icon by ConnectionImageComponent.
 */
package com.cydafen.myseat.coderedesign.presentation.component

enum class ConnectionState {
    UNPAIRED, PAIRED_CONNECTED, PAIRED_DISCONNECTED
}
