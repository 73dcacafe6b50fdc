/*
 * Common type for items that can sit in a description list, and it requires Serializable.
 */
package com.example.manualparser.entities.content.descriptors;

import java.io.Serializable;

public interface BaseDescriptionItem extends Serializable {
}
