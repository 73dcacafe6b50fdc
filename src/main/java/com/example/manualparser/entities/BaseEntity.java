/*
 * Base for serializable entities that records the concrete subclass's simple name at construction,
 * e.g. HKap.
 */
package com.example.manualparser.entities;

import java.io.Serializable;

public abstract class BaseEntity implements Serializable
{
    private final String entityType;
    protected BaseEntity() { entityType = getClass().getSimpleName(); }
    public String getEntityType() {return entityType;}
}
