package com.torbetix.apiwrapper.exceptions;

/**
 * An unchecked exception raised when a service cannot be initialized, such as an unreadable
 * credentials file.
 */
public class InitializationException extends RuntimeException {

	private static final long serialVersionUID = 6407524389432514376L;

	public InitializationException(String message) {
		super(message);
	}
}
