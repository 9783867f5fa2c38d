/*
 * Pairs an analysis id with the id of one occurrence of it and that occurrence's status. All three
 * are fixed at construction and read through getters. toString renders them, using the status
 * object's own toString.
 */
package com.torbetix.apiwrapper.dynamicanalysis.model.client;

public class AnalysisOccurrenceInfo {
	
	private final String analysisId;
	private final String analysisOccurrenceId;
	/**
	 * This field is named analysisStatus here, while AnalysisInfo calls the same type statusInfo.
	 */
	private final AnalysisOccurrenceStatusInfo analysisStatus;
	

	public AnalysisOccurrenceInfo(String analysisId, String analysisOccurrenceId,
			AnalysisOccurrenceStatusInfo analysisStatus) {
		super();
		this.analysisId = analysisId;
		this.analysisOccurrenceId = analysisOccurrenceId;
		this.analysisStatus = analysisStatus;
	}
	
	public String getAnalysisId() {
		return analysisId;
	}

	public String getAnalysisOccurrenceId() {
		return analysisOccurrenceId;
	}

	public AnalysisOccurrenceStatusInfo getAnalysisStatus() {
		return analysisStatus;
	}


	@Override
	public String toString() {
		return "AnalysisOccurrenceInfo [analysisId=" + analysisId + ", analysisOccurrenceId=" + analysisOccurrenceId
				+ ", analysisStatus=" + analysisStatus + "]";
	}
	
}
