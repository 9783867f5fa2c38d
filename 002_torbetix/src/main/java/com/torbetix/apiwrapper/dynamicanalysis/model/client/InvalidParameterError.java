package com.torbetix.apiwrapper.dynamicanalysis.model.client;

import java.util.List;

public class InvalidParameterError {

	/**
	 * Allowed values are untyped Objects, so callers cast them as the parameter requires.
	 */
	private final List<Object> allowedValues;
	private final String invalidType;
	private final String message;
	private final String parameterName;
	private final Object parameterValue;

	public InvalidParameterError(List<Object> allowedValues, String invalidType, String message, String parameterName,
			Object parameterValue) {
		this.allowedValues = allowedValues;
		this.invalidType = invalidType;
		this.message = message;
		this.parameterName = parameterName;
		this.parameterValue = parameterValue;
	}

	public List<Object> getAllowedValues() {
		return allowedValues;
	}

	/**
	 * Type of validation that was violated with the input value
	 */
	public String getInvalidType() {
		return invalidType;
	}

	/**
	 * Error message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Inbound parameter name that violated the validation.
	 */
	public String getParameterName() {
		return parameterName;
	}

	/**
	 * Parameter value entered into the service
	 */
	public Object parameterValue() {
		return parameterValue;
	}
}
