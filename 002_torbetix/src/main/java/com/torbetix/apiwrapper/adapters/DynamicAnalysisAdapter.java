/*
 * Contract for dynamic analyses: reading summaries across analyses, and updating a single analysis
 * or reading its latest occurrence and its scan occurrences by analysis ID string.
 */
package com.torbetix.apiwrapper.adapters;

import com.torbetix.apiwrapper.dynamicanalysis.model.api.AnalysisOccurrence;
import com.torbetix.apiwrapper.dynamicanalysis.model.api.AnalysisRequest;
import com.torbetix.apiwrapper.dynamicanalysis.model.api.PagedAnalysisSummary;
import com.torbetix.apiwrapper.dynamicanalysis.model.api.PagedDetailedScanOccurrence;
import com.torbetix.apiwrapper.exceptions.ApiException;
import com.torbetix.apiwrapper.exceptions.InvocationException;

import java.util.Map;

public interface DynamicAnalysisAdapter {
    /**
     * Takes no analysis ID, so any filtering or paging has to be carried in params.
     */
    PagedAnalysisSummary getAnalysisSummary(Map<String, String> params) throws ApiException, InvocationException;
    /**
     * Returns nothing, so the outcome is reported only through the declared exceptions.
     */
    void updateAnalysis(String analysisId,AnalysisRequest request,Map<String,String> params) throws ApiException,InvocationException;
	AnalysisOccurrence getLatestAnalysisOccurrence(String analysisId, Map<String,String> params) throws ApiException, InvocationException;
	/**
	 * The result is paged, so a single call may return only part of the occurrences.
	 */
	PagedDetailedScanOccurrence getScanOccurrences(String analysisId, Map<String,String> params) throws ApiException, InvocationException;
}
