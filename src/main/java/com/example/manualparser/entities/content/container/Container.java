/*
 * A marker interface with no methods that tags types allowed into ModulDescription's container
 * list, and also makes those types Serializable.
 */
package com.example.manualparser.entities.content.container;

import java.io.Serializable;

public interface Container extends Serializable {

}
