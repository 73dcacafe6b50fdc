/*
 * Sorts alerts so that higher priority comes first, and sorts alerts of equal priority by name.
 */
package com.cydafen.myseat.oldcode.model;

import com.cydafen.myseat.database.entities.AlertEntity;

import java.util.Comparator;

public class AlertComparator implements Comparator<AlertEntity>{

    @Override
    public int compare(AlertEntity lhs, AlertEntity rhs) {
        if(lhs.getPriority() == rhs.getPriority()){
            // Uses String.compareTo, which is case-sensitive and throws if either name is null.
            return lhs.getName().compareTo(rhs.getName());
        }

        // Reversing the subtraction makes the order descending; for example, priorities 5 and 2
        // give 2 - 5 = -3, so the priority 5 alert comes first.
        return rhs.getPriority() - lhs.getPriority();
    }

}
