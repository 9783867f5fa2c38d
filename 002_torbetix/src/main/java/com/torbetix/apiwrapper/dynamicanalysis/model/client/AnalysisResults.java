/*
 * Wraps an array of scan occurrences and returns it as given, so callers share its elements.
 */
package com.torbetix.apiwrapper.dynamicanalysis.model.client;

public class AnalysisResults {

	private final ScanOccurrenceInfo[] resultsArray;

	public AnalysisResults(ScanOccurrenceInfo[] results) {
		resultsArray = results;
	}

	public ScanOccurrenceInfo[] getAnalysisResults() {
		return resultsArray;
	}
}
