package com.ca.cdd.plugins.torbetix.generated.dynamicscanstatus;

/**
 * The status texts of a platform scan, as getdynamicstatus reports them in scan_status. The
 * platform stand-in in stubs/ reports its statuses from this same list.
 */
public enum StatusType {

    INCOMPLETE("Incomplete"),
    PRE_SCAN_SUCCESS("Pre-Scan Success"),
    NOT_SUBMITTED_TO_ENGINE("Not Submitted to Engine"),
    SUBMITTED_TO_ENGINE("Submitted to Engine"),
    SCAN_IN_PROCESS("Scan In Process"),
    RESULTS_READY("Results Ready"),
    PENDING_VENDOR_CONFIRMATION("Pending Vendor Confirmation"),
    VENDOR_REVIEWING("Vendor Reviewing"),
    SCAN_INTERNAL_ERROR("Scan Internal Error"),
    SCAN_ERRORS("Scan Errors"),
    SCAN_CANCELLED("Scan Cancelled"),
    PRE_SCAN_FAILED("Pre-Scan Failed"),
    NO_MODULES_DEFINED("No Modules Defined"),
    PRE_SCAN_CANCELLED("Pre-Scan Cancelled");

    private final String value;

    StatusType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    /**
     * @throws IllegalArgumentException when the text is no status of this list
     */
    public static StatusType fromValue(String value) {
        for (StatusType status : values()) {
            if (status.value.equals(value)) {
                return status;
            }
        }
        throw new IllegalArgumentException(value);
    }
}
