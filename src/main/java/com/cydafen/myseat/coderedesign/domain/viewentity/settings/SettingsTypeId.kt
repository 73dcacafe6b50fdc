/*
 * Identifies which setting an item represents. ID_UNESPECIFIED is SettingItem's default id.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.settings

enum class SettingsTypeId {
    ID_UNESPECIFIED,
    ID_TERMS_USE,
    ID_PRIVACY_POLICY,
    ID_CONSENTS,
    ID_COUNTRY,
    ID_LANGUAGE,
    ID_ENABLE_MOCK,
    ID_DONGLE,
    ID_TRACKING_CONSENTS
}
