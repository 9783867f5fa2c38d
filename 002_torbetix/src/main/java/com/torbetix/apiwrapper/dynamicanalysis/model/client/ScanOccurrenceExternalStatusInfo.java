/*
 * Carries the external status of a scan occurrence, alongside the description and display name
 * that are handed to the StatusInfo superclass constructor. The status is final, set once in the
 * constructor and returned by getStatus. The nested enum has 21 constants whose text equals their
 * names. It includes SUBMIT_FAILED and the QUEUED states but has no STOPPED_TIME or UNKNOWN_STATUS
 * entries, so text such as "STOPPED_TIME" has no constant here.
 */
package com.torbetix.apiwrapper.dynamicanalysis.model.client;

public class ScanOccurrenceExternalStatusInfo extends StatusInfo {

    private final ExternalStatusEnum status;

    public ScanOccurrenceExternalStatusInfo(String description, String displayName,
                ExternalStatusEnum status) {
        super(description, displayName);
        // No null check happens here, so a null argument makes getStatus return null.
        this.status = status;
    }

    /**
     * Status enumeration.
     * Status of the occurrence, will show if scan is submitted, in progress, paused, stopped, failed and the current stage
     **/
    public enum ExternalStatusEnum {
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
        STOPPED_TECHNICAL_ISSUE("STOPPED_TECHNICAL_ISSUE"),
        STOPPED_VERIFYING_RESULTS_BY_USER("STOPPED_VERIFYING_RESULTS_BY_USER"),
        STOPPED_VERIFYING_RESULTS("STOPPED_VERIFYING_RESULTS"),
        STOPPED_VERIFYING_PARTIAL_RESULTS("STOPPED_VERIFYING_PARTIAL_RESULTS"),
        STOPPED_PARTIAL_RESULTS_AVAILABLE("STOPPED_PARTIAL_RESULTS_AVAILABLE"),
        FINISHED_VERIFYING_RESULTS("FINISHED_VERIFYING_RESULTS"),
        FINISHED_RESULTS_AVAILABLE("FINISHED_RESULTS_AVAILABLE");

        private String value;

        ExternalStatusEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            // Delegates to getValue, so the printed form equals the constant name; for example,
            // QUEUED prints "QUEUED".
            return getValue();
        }

        /**
         * Runs a linear, case-sensitive search over values(); null or unmatched text yields null
         * rather than an exception.
         */
        public static ExternalStatusEnum fromValue(String text) {
            for (ExternalStatusEnum b : ExternalStatusEnum.values()) {
                if (b.getValue().equals(text)) {
                    return b;
                }
            }
            return null;
        }
    }

    /**
     * Status of the occurrence, will show if scan is submitted, in progress, paused, stopped, failed and the current stage
     **/
    public ExternalStatusEnum getStatus() {
        return status;
    }
}
