/*
 * Adds nothing to PushNotification, so it serializes with the inherited fields alone.
 */
package com.cydafen.myseat.services.endpoints.request;

import com.cydafen.myseat.services.model.PushNotification;

public class PushNotificationRequest extends PushNotification {
}
