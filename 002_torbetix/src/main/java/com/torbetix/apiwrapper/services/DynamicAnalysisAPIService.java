/*
 * Declares dynamic analysis operations: look up an analysis by name, fetch the latest occurrence
 * for an analysis id, list scan occurrences for an occurrence id, and resubmit an analysis by id.
 * Every method may throw ApiException or InvocationException.
 */
package com.torbetix.apiwrapper.services;

import com.torbetix.apiwrapper.dynamicanalysis.model.client.AnalysisInfo;
import com.torbetix.apiwrapper.dynamicanalysis.model.client.AnalysisOccurrenceInfo;
import com.torbetix.apiwrapper.dynamicanalysis.model.client.ScanOccurrenceInfo;
import com.torbetix.apiwrapper.exceptions.ApiException;
import com.torbetix.apiwrapper.exceptions.InvocationException;

import java.util.Set;

public interface DynamicAnalysisAPIService {
    AnalysisInfo getAnalysisByName(String analysisName)
    throws ApiException, InvocationException;

    AnalysisOccurrenceInfo getLatestAnalysisOccurrence(String analysisId)
    throws ApiException, InvocationException;

    Set<ScanOccurrenceInfo> getScanOccurrences(String occurrenceId)
    throws ApiException, InvocationException;

    /**
     * The frequency is a plain int, and this declaration gives it no unit or range.
     */
    void resubmitAnalysisById(String analysisId, int frequency)
    throws ApiException, InvocationException;
}
