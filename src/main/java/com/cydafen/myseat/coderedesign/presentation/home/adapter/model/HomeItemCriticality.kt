/*
 * Three alert levels, each of which HomeItemStatus.Alert maps to its own drawable.
 */
package com.cydafen.myseat.coderedesign.presentation.home.adapter.model

enum class HomeItemCriticality {
    HIGH,
    MEDIUM,
    SOFT
}
