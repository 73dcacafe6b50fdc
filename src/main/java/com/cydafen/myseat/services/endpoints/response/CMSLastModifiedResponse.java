/*
 * Carries the last-modified model's fields directly by inheritance, with no responseData envelope
 * around them.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.cydafen.myseat.services.model.CMSLastModified;

public class CMSLastModifiedResponse extends CMSLastModified {

}
