/*
 * Package-private type exposing setters for a start date and an end date, both given as strings.
 */
package com.cydafen.myseat.services.model;

class Filter {

    public void setStartDate(String s) {
    }

    public void setEndDate(String s) {
    }
}
