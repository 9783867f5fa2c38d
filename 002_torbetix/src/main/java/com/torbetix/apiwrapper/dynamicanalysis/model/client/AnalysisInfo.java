/*
 * Carries one analysis's id and name, the id of its current occurrence with that occurrence's
 * status, and a list of capability strings for the user. All fields are set once in the
 * constructor and there are no setters. toString prints every field for logging.
 */
package com.torbetix.apiwrapper.dynamicanalysis.model.client;

import java.util.List;

public class AnalysisInfo {

	private final String analysisId; 
	private final String analysisName;
	private final String analysisOccurrenceId;
	private final AnalysisOccurrenceStatusInfo statusInfo;
	/**
	 * Unlike the other fields this one is not final, though nothing here reassigns it. The list
	 * passed to the constructor is stored and returned as is, so callers share that same list.
	 */
	private List<String> userCapabilities;
	
	public AnalysisInfo(String analysisId, String analysisName, String analysisOccurrenceId,
			AnalysisOccurrenceStatusInfo statusInfo, List<String> userCapabilities) {
		super();
		this.analysisId = analysisId;
		this.analysisName = analysisName;
		this.analysisOccurrenceId = analysisOccurrenceId;
		this.statusInfo = statusInfo;
		this.userCapabilities = userCapabilities;
	}
	
	public String getAnalysisId() {
		return analysisId;
	}
	public String getAnalysisName() {
		return analysisName;
	}

	public String getAnalysisOccurrenceId() {
		return analysisOccurrenceId;
	}

	public AnalysisOccurrenceStatusInfo getStatusInfo() {
		return statusInfo;
	}

	public List<String> getUserCapabilities() {
		return userCapabilities;
	}

	@Override
	public String toString() {
		return "AnalysisInfo [analysisId=" + analysisId + ", analysisName=" + analysisName
				+ ", analysisOccurrenceId=" + analysisOccurrenceId + ", statusInfo=" + statusInfo
				+ ", userCapabilities=" + userCapabilities + "]";
	}
}
