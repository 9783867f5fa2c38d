/*
 * Mutable holder for a list of service errors. getErrors returns null until setErrors is called.
 */
package com.torbetix.apiwrapper.dynamicanalysis.model.client;

public class EmbeddedErrorDataInfo {

	private java.util.List<ServiceErrorInfo> errors = null;

	public java.util.List<ServiceErrorInfo> getErrors() {
		return errors;
	}

	public void setErrors(java.util.List<ServiceErrorInfo> errors) {
		this.errors = errors;
	}
	
	
}
