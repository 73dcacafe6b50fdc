/*
 * An enum with no constants of its own; it only holds two nested enums that give each value a text
 * label, for user role and time of day.
 */
package com.cydafen.myseat.oldcode.enums;

public enum AnalyticStatus {

    /**
     * This lone semicolon ends an empty constant list, which Java requires before an enum body can
     * declare other members.
     */
    ;

    public enum UserStatus {

        DIVER("Driver"),
        OWNER("Owner");

        public final String text;

        private UserStatus(String descr) {
            text = descr;
        }

    }

    public enum DayTime{

        MORNING("morning"),
        EVENING("evening"),
        ANY_TIME("any_time");

        public final String text;

        private DayTime(String descr) {
            text = descr;
        }
    }

}
