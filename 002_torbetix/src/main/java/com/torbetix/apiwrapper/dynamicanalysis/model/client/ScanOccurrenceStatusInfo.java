/*
 * Holds a scan occurrence status as a StatusTypeEnum, supplied once through the constructor and
 * read back with getStatusType. Its enum lists 23 constants: the 21 of
 * ScanOccurrenceExternalStatusInfo.ExternalStatusEnum plus STOPPED_TIME and
 * STOPPED_TIME_VERIFYING_RESULTS. Each constant maps to text equal to its name, so fromValue turns
 * a string into a constant and getValue or toString turns it back.
 */
package com.torbetix.apiwrapper.dynamicanalysis.model.client;

public class ScanOccurrenceStatusInfo {

    /**
     * Only assigned in the constructor and no setter exists, so getStatusType returns whatever was
     * passed there, possibly null.
     */
    private StatusTypeEnum statusType = null;


    public ScanOccurrenceStatusInfo (StatusTypeEnum statusType) {
        this.statusType = statusType;
    }


    public enum StatusTypeEnum {
        SCHEDULED("SCHEDULED"),
        SUBMITTED("SUBMITTED"),
        SUBMIT_FAILED("SUBMIT_FAILED"),
        VERIFICATION_FAILED("VERIFICATION_FAILED"),
        QUEUED("QUEUED"),
        QUEUED_WITH_WARNING("QUEUED_WITH_WARNING"),
        IN_PROGRESS("IN_PROGRESS"),
        IN_PROGRESS_WITH_WARNING("IN_PROGRESS_WITH_WARNING"),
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
        FINISHED_RESULTS_AVAILABLE("FINISHED_RESULTS_AVAILABLE");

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
         * Compares each constant's text to the input with a case-sensitive equals, in declaration
         * order; a null, lower-case or unlisted string such as "NOT_RUN" returns null.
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
    public StatusTypeEnum getStatusType() {
        return statusType;
    }
}
