/*
 * Lists five map modes; no behaviour is attached to them here.
 */
package com.cydafen.myseat.oldcode.enums;

public enum MapType {
    kDealers,
    kPlaces,
    kDealersPlaces,
    kDealersDialog,
    kDealersMaintenance
}
