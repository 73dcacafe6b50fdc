/*
 * Adds no fields or methods to POI, so it serializes exactly as POI does.
 */
package com.cydafen.myseat.services.endpoints.request;

import com.cydafen.myseat.services.model.POI;

public class CustomerPOIRequest extends POI {

}
