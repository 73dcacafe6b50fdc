/*
 * Response whose payload is one settings object.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.cydafen.myseat.services.model.Settings;

public class SettingsResponse extends BaseResponse<Settings> {
}
