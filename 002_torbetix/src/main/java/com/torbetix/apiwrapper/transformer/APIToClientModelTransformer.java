/*
 * Converts API-layer model objects into client-layer model objects through overloaded static
 * methods, with the overload chosen by the argument's declared type. Every overload returns null
 * for null input and keeps no state. The summary and occurrence overloads pass their status to the
 * status overload. The detailed scan overload passes its status and linked application data to two
 * private overloads. Occurrence and summary conversions reject malformed GUIDs with
 * IllegalArgumentException before building anything.
 */
package com.torbetix.apiwrapper.transformer;

import com.torbetix.apiwrapper.application.model.api.Application;
import com.torbetix.apiwrapper.application.model.api.ApplicationScan;
import com.torbetix.apiwrapper.application.model.api.CustomNameValue;
import com.torbetix.apiwrapper.application.model.client.ApplicationInfo;
import com.torbetix.apiwrapper.application.model.client.CustomField;
import com.torbetix.apiwrapper.application.model.client.Scan;
import com.torbetix.apiwrapper.dynamicanalysis.model.api.AnalysisOccurrence;
import com.torbetix.apiwrapper.dynamicanalysis.model.api.AnalysisOccurrenceStatus;
import com.torbetix.apiwrapper.dynamicanalysis.model.api.AnalysisSummary;
import com.torbetix.apiwrapper.dynamicanalysis.model.api.DetailedScanOccurrence;
import com.torbetix.apiwrapper.dynamicanalysis.model.api.EmbeddedErrorData;
import com.torbetix.apiwrapper.dynamicanalysis.model.api.LinkedAppInfo;
import com.torbetix.apiwrapper.dynamicanalysis.model.api.ScanOccurrenceStatus;
import com.torbetix.apiwrapper.dynamicanalysis.model.api.ServiceError;
import com.torbetix.apiwrapper.dynamicanalysis.model.client.AnalysisInfo;
import com.torbetix.apiwrapper.dynamicanalysis.model.client.AnalysisOccurrenceInfo;
import com.torbetix.apiwrapper.dynamicanalysis.model.client.AnalysisOccurrenceStatusInfo;
import com.torbetix.apiwrapper.dynamicanalysis.model.client.EmbeddedErrorDataInfo;
import com.torbetix.apiwrapper.dynamicanalysis.model.client.LinkedAppData;
import com.torbetix.apiwrapper.dynamicanalysis.model.client.ScanOccurrenceInfo;
import com.torbetix.apiwrapper.dynamicanalysis.model.client.ScanOccurrenceStatusInfo;
import com.torbetix.apiwrapper.dynamicanalysis.model.client.ServiceErrorInfo;
import com.torbetix.util.lang.StringUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Transforms the Dynamic Analysis API Models to Client Models
 * 
 */
public class APIToClientModelTransformer {

    /**
     * Transforms {@code AnalysisSummary} to {@code AnalysisInfo}
     * 
     * @param analysisSummary
     * @return AnalysisInfo
     */
    public static AnalysisInfo transform(AnalysisSummary analysisSummary) {
        // A null summary yields null rather than an exception, so callers must handle a null
        // result.
        if (null == analysisSummary) {
            return null;
        }

        // Validate Analysis Id
        String id = analysisSummary.getAnalysisId();
        // The ID is checked before any other field is read; a failed GUID check aborts the
        // conversion with IllegalArgumentException.
        if (!StringUtility.validateGUID(id)) {
            throw new IllegalArgumentException("The analysis ID is invalid.");
        }

        String name = analysisSummary.getName();
        String analysisOccurrenceId = analysisSummary.getLatestOccurrenceId();
        // The call resolves to the AnalysisOccurrenceStatus overload by static type; a null latest
        // status leaves statusInfo null.
        AnalysisOccurrenceStatusInfo statusInfo = transform(analysisSummary.getLatestOccurrenceStatus());
        // The capabilities list is handed to the client object as the getter returns it, without
        // copying here.
        List<String> capabilities = analysisSummary.getUserCapabilites();
        AnalysisInfo analysisInfo = new AnalysisInfo(id, name, analysisOccurrenceId, statusInfo, capabilities);
        return analysisInfo;
    }

    /**
     * Transforms {@code AnalysisOccurrenceStatus} to {@code AnalysisOccurrenceStatusInfo}
     * 
     * @param analysisOccurrenceStatus
     * @return AnalysisOccurrenceStatusInfo
     */
    public static AnalysisOccurrenceStatusInfo transform(AnalysisOccurrenceStatus analysisOccurrenceStatus) {
        if (null == analysisOccurrenceStatus) {
            return null;
        }

        AnalysisOccurrenceStatus.StatusTypeEnum description = analysisOccurrenceStatus.getStatusType();

        // Matches the client status by a case-insensitive comparison of the names;
        // an unknown value leaves the status null.
        AnalysisOccurrenceStatusInfo.StatusTypeEnum status = null;
        for (com.torbetix.apiwrapper.dynamicanalysis.model.client.AnalysisOccurrenceStatusInfo.StatusTypeEnum statusTypeEnum : com.torbetix.apiwrapper.dynamicanalysis.model.client.AnalysisOccurrenceStatusInfo.StatusTypeEnum
                .values()) {
            // Matching uses the two enums' string forms, so the constant names must agree apart
            // from letter case. For example, an API value printing as submitted would match a
            // client constant printing as SUBMITTED.
            if (description.toString().equalsIgnoreCase(statusTypeEnum.toString())) {
                status = statusTypeEnum;
                // Stops at the first match, so if two client constants differ only in case, the
                // earlier one in declaration order wins.
                break;
            }
        }

        // The wrapper is built even when no constant matched, so non-null input always gives a
        // non-null result that may hold a null status.
        AnalysisOccurrenceStatusInfo statusInfo = new AnalysisOccurrenceStatusInfo(status);
        return statusInfo;
    }

    /**
     * Transforms {@code AnalysisOccurrence} to {@code AnalysisOccurrenceInfo}
     * 
     * @param analysisOccurrence
     * @return AnalysisOccurrenceInfo
     */
    public static AnalysisOccurrenceInfo transform(AnalysisOccurrence analysisOccurrence) {
        if (null == analysisOccurrence) {
            return null;
        }

        // Validate Analysis Id and Analysis Occurence Id
        String id = analysisOccurrence.getAnalysisId();
        String occurrenceId = analysisOccurrence.getAnalysisOccurrenceId();
        // Both IDs are checked together, and either failure gives the same message, so the
        // exception does not say which ID was bad.
        if (!StringUtility.validateGUID(id) || !StringUtility.validateGUID(occurrenceId)) {
            throw new IllegalArgumentException("The Analysis Occurrence contains invalid ID.");
        }

        AnalysisOccurrenceStatusInfo statusInfo = transform(analysisOccurrence.getStatus());
        AnalysisOccurrenceInfo analysisOccurrenceInfo = new AnalysisOccurrenceInfo(id, occurrenceId, statusInfo);
        return analysisOccurrenceInfo;
    }

    /**
     * Trasforms error from {@code EmbeddedErrorData} to {@code EmbeddedErrorDataInfo}
     * 
     * @param error
     * @return EmbeddedErrorDataInfo
     */
    public static EmbeddedErrorDataInfo transform(EmbeddedErrorData error) {
        if (null == error) {
            return null;
        }

        EmbeddedErrorDataInfo embeddedErrorDataInfo = new EmbeddedErrorDataInfo();
        List<ServiceErrorInfo> serviceErrorInfoList = new ArrayList<ServiceErrorInfo>();
        List<ServiceError> serviceErrorList = new ArrayList<ServiceError>();
        // The embedded container is dereferenced directly, so a non-null error must carry it.
        serviceErrorList = error.getEmbedded().getErrors();

        // Each API error becomes one client error, and the list keeps the same order.
        for (ServiceError iter : serviceErrorList) {
            // A missing code defaults to INTERNAL_ERROR. Otherwise the API code's string value is
            // looked up through the client enum's fromValue.
            ServiceErrorInfo.CodeEnum errorCode = ServiceErrorInfo.CodeEnum.INTERNAL_ERROR;
            if (null != iter.getCode()) {
                errorCode = ServiceErrorInfo.CodeEnum.fromValue(iter.getCode().getValue());
            }

            String metaData = null;
            if (null != iter.getMeta()) {
                // The metadata becomes whatever string its toString produces, not a structured
                // copy.
                metaData = iter.getMeta().toString();
            }

            String parameter = null;
            if (null != iter.getSource()) {
                // The parameter is taken only when a source object is present; otherwise it stays
                // null.
                parameter = iter.getSource().getParameter();
            }

            ServiceErrorInfo se = new ServiceErrorInfo(errorCode, iter.getTitle(), iter.getDetail(), metaData,
                    iter.getStatus(), parameter);
            serviceErrorInfoList.add(se);
        }
        // The list is set even when it is empty, so the result always holds a list rather than
        // null.
        embeddedErrorDataInfo.setErrors(serviceErrorInfoList);

        return embeddedErrorDataInfo;
    }

    /**
     * Transforms the {@code DetailedScanOccurrence} to {@code ScanOccurrenceInfo}
     * 
     * @param detailedScanOccurrence
     * @return ScanOccurrenceInfo
     */
    public static ScanOccurrenceInfo transform(DetailedScanOccurrence detailedScanOccurrence) {
        if (null == detailedScanOccurrence) {
            return null;
        }

        // Both helpers are private null-tolerant overloads, so a missing status or linked app
        // yields null fields instead of an exception.
        ScanOccurrenceStatusInfo statusInfo = transform(detailedScanOccurrence.getStatus());
        LinkedAppData linkedAppData = transform(detailedScanOccurrence.getLinkedAppInfo());

        // The remaining fields are passed through unchanged. The constructor takes them by
        // position, so the argument order must match its parameter order exactly.
        ScanOccurrenceInfo scanOccurInfo = new ScanOccurrenceInfo(detailedScanOccurrence.getScanOccurrenceId(),
                detailedScanOccurrence.getAnalysisId(), detailedScanOccurrence.getAnalysisOccurrenceId(),
                detailedScanOccurrence.getAnalysisName(), detailedScanOccurrence.getCountOfLowSevFlaws(),
                detailedScanOccurrence.getCountOfMediumSevFlaws(), detailedScanOccurrence.getCountOfHighSevFlaws(),
                detailedScanOccurrence.getCountOfVeryHighSevFlaws(), detailedScanOccurrence.getTotalFlawCount(),
                linkedAppData, detailedScanOccurrence.getLinkedPlatformAppName(),
                detailedScanOccurrence.getLinkedPlatformAppId(), detailedScanOccurrence.getLinkedPlatformAppUuid(),
                detailedScanOccurrence.getTargetUrl(), statusInfo);

        return scanOccurInfo;
    }

    /**
     * Transforms the {@code Application} to {@code ApplicationInfo}
     * 
     * @param application
     * @return ApplicationInfo
     */
    public static ApplicationInfo transform(Application application) {
        if (null == application) {
            return null;
        }
        List<Scan> scanResult = new ArrayList<Scan>();
        String buildId;
        for (ApplicationScan scan : application.getScans()) {
            // Reset on each pass so a scan without a usable URL does not inherit the previous
            // scan's build ID.
            buildId = null;
            if (!StringUtility.isNullOrEmpty(scan.getScanUrl())) {
                // The URL is split on colons and the fourth segment is the build ID. For example,
                // "a:b:c:d:e" gives parts a, b, c, d, e, so buildId is "d". A URL with fewer than
                // four segments leaves buildId null.
                String[] scanUrlData = scan.getScanUrl().split(":");
                if (scanUrlData.length >= 4) {
                    buildId = scanUrlData[3];
                }
            }
            // Enum fields are reduced to their string values, and a missing enum becomes null
            // instead of failing.
            String scanType = scan.getScanType() != null ? scan.getScanType().getValue() : null;
            String scanStatus = scan.getStatus() != null ? scan.getStatus().getValue() : null;
            scanResult.add(new Scan(scanType, scanStatus, scan.getModifiedDate(), scan.getScanUrl(),
                    scan.getInternalStatus(), buildId));
        }

        List<CustomField> customFields = new ArrayList<CustomField>();
        // Custom fields are optional and produce an empty list when absent. The profile itself is
        // dereferenced unconditionally, so it must be present.
        if (application.getProfile().getCustomFields() != null) {
            for (CustomNameValue appCustomFieldValue : application.getProfile().getCustomFields()) {
                customFields.add(new CustomField(appCustomFieldValue.getName(), appCustomFieldValue.getValue()));
            }
        }

        // The business criticality is read through getValue with no null check, so the profile
        // must always supply it.
        return new ApplicationInfo(application.getId(), application.getOid(), application.getProfile().getName(),
                application.getModified(), application.getLastCompletedScanDate(),
                application.getLastPolicyComplianceCheckDate(),
                application.getProfile().getBusinessCriticality().getValue(), customFields, scanResult);
    }

    /**
     * Local helper method, transform {@code ScanOccurrenceStatus} to {@code ScanOccurrenceStatusInfo}
     * 
     * @param status
     * @return ScanOccurrenceStatusInfo
     */
    private static ScanOccurrenceStatusInfo transform(ScanOccurrenceStatus status) {

        // A null status maps to null, which lets the detailed scan overload pass a missing status
        // straight through.
        if (null == status) {
            return null;
        }
        // The API status type is converted through its string value and the client enum's
        // fromValue. The annotation silences a deprecation warning raised inside this declaration.
        @SuppressWarnings("deprecation")
        ScanOccurrenceStatusInfo result = new ScanOccurrenceStatusInfo(
                ScanOccurrenceStatusInfo.StatusTypeEnum.fromValue(status.getStatusType().getValue()));
        return result;
    }

    /**
     * Transforms {@code LinkedAppInfo} to {@code LinkedAppData}
     * 
     * @param linkedAppInfo
     * @return LinkedAppData
     */
    private static LinkedAppData transform(LinkedAppInfo linkedAppInfo) {
        if (null == linkedAppInfo) {
            return null;
        }

        // The three linked-app fields are copied as they are, in the constructor's positional
        // order.
        LinkedAppData linkedAppData = new LinkedAppData(linkedAppInfo.getAppVerId(), linkedAppInfo.getAnalysisUnitId(),
                linkedAppInfo.getResultImportRequestStatus());

        return linkedAppData;
    }

}
