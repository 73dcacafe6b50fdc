/*
 * Extends BaseResponse as a raw type, so getData returns Object and no payload type is fixed.
 */
package com.cydafen.myseat.services.endpoints.response;

class FuelResponse extends BaseResponse {

}
