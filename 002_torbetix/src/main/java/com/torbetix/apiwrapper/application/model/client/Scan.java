/*
 * Holds one scan's type, status, modification time, URL, internal status and build identifier, all
 * assigned only in the constructor and exposed through getters without setters. Arguments are
 * stored without checks, so any of them may be null. equals and hashCode are not overridden, so
 * instances compare by identity.
 */
package com.torbetix.apiwrapper.application.model.client;

import org.threeten.bp.OffsetDateTime;

public class Scan {
    private String scanType;
    private String status;
    private OffsetDateTime modifiedDate;
    private String scanUrl;
    private String internalStatus;
    private String buildId;

    public Scan(String scanType, String status, OffsetDateTime modifiedDate, String scanUrl, String internalStatus,
                String buildId) {
        this.scanType = scanType;
        this.status = status;
        this.modifiedDate = modifiedDate;
        this.scanUrl = scanUrl;
        this.internalStatus = internalStatus;
        this.buildId = buildId;
    }

    public String getScanType() {
        return scanType;
    }

    public String getStatus() {
        return status;
    }

    public OffsetDateTime getModifiedDate() {
        return modifiedDate;
    }

    public String getScanUrl() {
        return scanUrl;
    }

    public String getInternalStatus() {
        return internalStatus;
    }

    public String getBuildId() {
        return buildId;
    }

    @Override
    public String toString() {
        // Wraps every value in single quotes, including the timestamp, so a missing build id
        // prints as buildId='null'.
        return "Scan{" +
                "scanType='" + scanType + '\'' +
                ", status='" + status + '\'' +
                ", modifiedDate='" + modifiedDate + '\'' +
                ", scanUrl='" + scanUrl + '\'' +
                ", internalStatus='" + internalStatus + '\'' +
                ", buildId='" + buildId + '\'' +
                '}';
    }

}
