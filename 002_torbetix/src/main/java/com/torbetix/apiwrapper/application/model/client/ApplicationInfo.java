/*
 * Carries one application's identifiers, name, three timestamps, business criticality, custom
 * fields and scan list as a single value. The value is built once through the constructor and then
 * only read through getters. No setters exist, but both lists are stored and returned as the same
 * references, so a caller changing its list changes what this object reports. equals and hashCode
 * are not overridden, so two instances compare by identity.
 */
package com.torbetix.apiwrapper.application.model.client;

import java.util.List;

import org.threeten.bp.OffsetDateTime;

public class ApplicationInfo {
    private Integer applicationId;
    private Integer organizationId;
    private String applicationName;
    private OffsetDateTime modifiedDate;
    private OffsetDateTime lastCompletedScanDate;
    private OffsetDateTime lastPolicyComplianceCheckedDate;
    private String businessCriticality;
    private List<CustomField> customFields;
    private List<Scan> scans;

    /**
     * Stores the arguments in order without checks; any of them may be null, and a null list is
     * later returned as null by its getter.
     */
    public ApplicationInfo(Integer applicationId, Integer organizationId, String applicationName,
                           OffsetDateTime modifiedDate, OffsetDateTime lastCompletedScanDate,
                           OffsetDateTime lastPolicyComplianceCheckedDate,
                           String businessCriticality, List<CustomField> customFields, List<Scan> scans) {
        this.applicationId = applicationId;
        this.organizationId = organizationId;
        this.applicationName = applicationName;
        this.modifiedDate = modifiedDate;
        this.lastCompletedScanDate = lastCompletedScanDate;
        this.lastPolicyComplianceCheckedDate = lastPolicyComplianceCheckedDate;
        this.businessCriticality = businessCriticality;
        this.customFields = customFields;
        this.scans = scans;
    }

    public Integer getApplicationId() {
        return applicationId;
    }

    public Integer getOrganizationId() {
        return organizationId;
    }

    public OffsetDateTime getModifiedDate() {
        return modifiedDate;
    }

    public OffsetDateTime getLastCompletedScanDate() {
        return lastCompletedScanDate;
    }

    public OffsetDateTime getLastPolicyComplianceCheckedDate() {
        return lastPolicyComplianceCheckedDate;
    }

    public List<Scan> getScans() {
        return scans;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getBusinessCriticality() {
        return businessCriticality;
    }

    public List<CustomField> getCustomFields() {
        return customFields;
    }

    @Override
    public String toString() {
        // Builds a single-line summary whose labels differ from the field names (appId, orgId,
        // appName, lastPolicyComplianceCheckDate). Text and date values are wrapped in single
        // quotes, so a null name prints as appName='null'. Both lists are appended through their
        // own toString.
        return "ApplicationInfo{" +
                "appId=" + applicationId +
                ", orgId=" + organizationId +
                ", appName='" + applicationName + '\'' +
                ", modifiedDate='" + modifiedDate + '\'' +
                ", lastCompletedScanDate='" + lastCompletedScanDate + '\'' +
                ", lastPolicyComplianceCheckDate='" + lastPolicyComplianceCheckedDate + '\'' +
                ", businessCriticality='" + businessCriticality + '\'' +
                ", customFields=" + customFields +
                ", scans=" + scans +
                '}';
    }
}
