/*
 * Declares no methods, so a Retrofit proxy of this interface exposes no requests.
 */
package com.cydafen.myseat.services.endpoints.service;

public interface CarManualInteractiveService {
}
