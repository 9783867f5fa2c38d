/*
 * Describes a record that could not be found by its id and type, plus a context string. All three
 * are set in the constructor and exposed only through getters.
 */
package com.torbetix.apiwrapper.dynamicanalysis.model.client;

public class ResultsNotFoundError {

	private final String context;
	private final String recordId;
	private final String recordType;
	
	public ResultsNotFoundError(String context, String recordId, String recordType) {
		this.context = context;
		this.recordId = recordId;
		this.recordType = recordType;
	}

	public String getContext() {
		return context;
	}

	public String getRecordId() {
		return recordId;
	}

	public String getRecordType() {
		return recordType;
	}
}
