/*
 * Has no fields, so Gson writes it as an empty JSON object.
 */
package com.cydafen.myseat.services.endpoints.request;

public class FuelRequest {
}
