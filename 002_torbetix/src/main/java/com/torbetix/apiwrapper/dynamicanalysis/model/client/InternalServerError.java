package com.torbetix.apiwrapper.dynamicanalysis.model.client;

/**
 * Immutable error payload built in one constructor call. There are no setters, and any of the four
 * strings may be null since nothing checks them.
 */
public class InternalServerError {

	private final String accessReference;
	private final String errorMessage;
	private final String resolution;
	private final String url;
	
	public InternalServerError(String accessReference, String errorMessage, String resolution, String url) {
		this.accessReference = accessReference;
		this.errorMessage = errorMessage;
		this.resolution = resolution;
		this.url = url;
	}

	/**
	 * Internal reference that can be used to provide to Support or product team in order to resolve issue
	 */
	public String getAccessReference() {
		return accessReference;
	}

	/**
	 * Error message associated with the event.
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Recommended course of action to resolve the error.
	 */
	public String getResolution() {
		return resolution;
	}

	/**
	 * Service URL that was requested
	 */
	public String getUrl() {
		return url;
	}
}
