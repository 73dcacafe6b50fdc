/*
 * Declares a type with no fields or methods, so it carries no data.
 */
package com.cydafen.myseat.services.model;

public class Mileage {
}
