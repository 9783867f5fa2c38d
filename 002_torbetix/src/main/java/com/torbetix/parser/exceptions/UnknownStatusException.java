package com.torbetix.parser.exceptions;

/**
 * Represents an Unknown Status Exception type object.
 */
public class UnknownStatusException extends Exception {

	/**
	 * Fixed serial version keeps serialized instances readable across builds; change it only when
	 * the serialized form of this class changes.
	 */
	private static final long serialVersionUID = 6404266909873799028L;

	/**
	 * Default constructor for the UnknownStatusException class.
	 */
	public UnknownStatusException() {
        //No initialization necessary
    }
 
    /**
     * Constructs an UnknownStatusException with the specified detail message.
     *
     * @param message
     *            String containing the detail message
     */
    public UnknownStatusException(String message) {
        super(message);
    }
 
    /**
     * Constructs an UnknownStatusException with the specified root cause.
     *
     * @param cause
     *            the root cause
     */
    public UnknownStatusException(Throwable cause) {
        super(cause);
    }
 
    /**
     * Constructs an UnknownStatusException with the specified detail message and
     * root cause.
     *
     * @param message
     *            String containing the detail message
     * @param cause
     *            the root cause
     */
    public UnknownStatusException(String message, Throwable cause) {
        super(message, cause);
    }
 
    /**
     * Constructs an UnknownStatusException with the specified detail message and
     * root cause.
     *
     * @param message
     *            String containing the detail message
     * @param cause
     *            the root cause
     */
    public UnknownStatusException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        // Passes both flags straight to the Exception constructor of the same shape, so callers
        // can turn off suppressed-exception recording and stack-trace capture.
        super(message, cause, enableSuppression, writableStackTrace);
    }

}
