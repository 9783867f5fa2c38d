/*
 * Records the build and analysis unit an occurrence is linked to, plus the status string of the
 * request to import its results. All three are set once and read through getters, with toString
 * for logging.
 */
package com.torbetix.apiwrapper.dynamicanalysis.model.client;

public class LinkedAppData {

	private final String buildId;
	private final String analysisUnitId;
	private final String resultImportRequestStatus;
	
	public LinkedAppData(String buildId, String analysisUnitId, String resultImportRequestStatus) {
		this.buildId = buildId;
		this.analysisUnitId = analysisUnitId;
		this.resultImportRequestStatus = resultImportRequestStatus;
	}

	public String getBuildId() {
		return buildId;
	}
	
	public String getAnalysisUnitId() {
		return analysisUnitId;
	}
	
	public String getResultImportRequestStatus() {
		return resultImportRequestStatus;
	}
	
	@Override
	public String toString() {
		return "LinkedAppData [buildId=" + buildId + ", analysisUnitId=" + analysisUnitId + ", resultImportRequestStatus=" + resultImportRequestStatus + "]";
	}
}
