/*
 * Empty type that lets both legend row classes be handled as one element type.
 */
package com.example.manualparser.entities.content.descriptors;

public interface LegendeItem {

}
