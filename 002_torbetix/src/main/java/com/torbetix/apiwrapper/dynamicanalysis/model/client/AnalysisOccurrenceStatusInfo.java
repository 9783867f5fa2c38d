/*
 * Wraps one occurrence status value in a holder: the constructor stores a StatusTypeEnum and
 * getStatus returns it, with no setter in between. The nested enum converts between each constant
 * and its text form. Every constant's text equals its own name, so fromValue("PAUSED") yields
 * PAUSED and toString gives "PAUSED" back.
 */
package com.torbetix.apiwrapper.dynamicanalysis.model.client;

public class AnalysisOccurrenceStatusInfo {

    /**
     * Stays null when the constructor is passed null; nothing else assigns it after construction.
     */
    private StatusTypeEnum status = null;
    
    public AnalysisOccurrenceStatusInfo (StatusTypeEnum status) {
        this.status = status;
    }
    
    /**
     * Status of the occurrence, will show if scan is submitted, in progress, paused, stopped, failed and the current stage 
     **/
    public enum StatusTypeEnum {
        SCHEDULED("SCHEDULED"),
        SUBMITTING("SUBMITTING"),
        SUBMITTED("SUBMITTED"),
        NOT_SUBMITTED("NOT_SUBMITTED"),
        IN_PROGRESS("IN_PROGRESS"),
        IN_PROGRESS_WITH_WARNING("IN_PROGRESS_WITH_WARNING"),
        VERIFICATION_FAILED("VERIFICATION_FAILED"),
        PAUSING("PAUSING"),
        PAUSED("PAUSED"),
        RESUMING("RESUMING"),
        STOPPING_SAVING_RESULT("STOPPING_SAVING_RESULT"),
        STOPPING_DELETING_RESULT("STOPPING_DELETING_RESULT"),
        STOPPED("STOPPED"),
        STOPPED_TIME("STOPPED_TIME"),
        STOPPED_TIME_VERIFYING_RESULTS("STOPPED_TIME_VERIFYING_RESULTS"),
        STOPPED_TECHNICAL_ISSUE("STOPPED_TECHNICAL_ISSUE"),
        STOPPED_VERIFYING_RESULTS_BY_USER("STOPPED_VERIFYING_RESULTS_BY_USER"),
        STOPPED_VERIFYING_RESULTS("STOPPED_VERIFYING_RESULTS"),
        STOPPED_VERIFYING_PARTIAL_RESULTS("STOPPED_VERIFYING_PARTIAL_RESULTS"),
        STOPPED_PARTIAL_RESULTS_AVAILABLE("STOPPED_PARTIAL_RESULTS_AVAILABLE"),
        FINISHED_VERIFYING_RESULTS("FINISHED_VERIFYING_RESULTS"),
        FINISHED_VERIFYING_RESULTS_WITH_WARNING("FINISHED_VERIFYING_RESULTS_WITH_WARNING"),
        FINISHED_RESULTS_AVAILABLE("FINISHED_RESULTS_AVAILABLE"),
        FINISHED_RESULTS_AVAILABLE_WITH_WARNING("FINISHED_RESULTS_AVAILABLE_WITH_WARNING"),
        NOT_RUN("NOT_RUN"),
        /**
         * UNKNOWN_STATUS is an ordinary constant: fromValue matches it only on the exact text
         * "UNKNOWN_STATUS", and returns null rather than this constant for unrecognised text.
         */
        UNKNOWN_STATUS("UNKNOWN_STATUS");

        private String value;

        StatusTypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }

        /**
         * Scans the constants in declaration order with a case-sensitive equals; "paused", an
         * unmatched string or null text all return null, so callers must check the result.
         */
        public static StatusTypeEnum fromValue(String text) {
            for (StatusTypeEnum b : StatusTypeEnum.values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }
            return null;
        }
    }

    /**
     * Status of the occurrence, will show if scan is submitted, in progress, paused, stopped, failed and the current stage 
     **/
    public StatusTypeEnum getStatus() {
        return status;
    }
}
