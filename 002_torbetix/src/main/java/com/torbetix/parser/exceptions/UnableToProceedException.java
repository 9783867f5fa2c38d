package com.torbetix.parser.exceptions;

/**
 * An exception class signaling that the wrapper/method is unable to complete its task.
 */
public class UnableToProceedException extends Exception {

	/**
	 * Fixed serial version keeps serialized instances readable across builds; change it only when
	 * the serialized form of this class changes.
	 */
	private static final long serialVersionUID = -8245607684727034255L;
	
	/**
	 * Default constructor for the UnableToProceedException class.
	 */
	public UnableToProceedException() {
        //No initialization necessary
    }
 
    /**
     * Constructs an UnableToProceedException with the specified detail message.
     *
     * @param message
     *            String containing the detail message
     */
    public UnableToProceedException(String message) {
        super(message);
    }
 
    /**
     * Constructs an UnableToProceedException with the specified root cause.
     *
     * @param cause
     *            the root cause
     */
    public UnableToProceedException(Throwable cause) {
        super(cause);
    }
 
    /**
     * Constructs an UnableToProceedException with the specified detail message and
     * root cause.
     *
     * @param message
     *            String containing the detail message
     * @param cause
     *            the root cause
     */
    public UnableToProceedException(String message, Throwable cause) {
        super(message, cause);
    }
 
    /**
     * Constructs an UnableToProceedException with the specified detail message and
     * root cause.
     *
     * @param message
     *            String containing the detail message
     * @param cause
     *            the root cause
     */
    public UnableToProceedException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        // Passes both flags straight to the Exception constructor of the same shape, so callers
        // can turn off suppressed-exception recording and stack-trace capture.
        super(message, cause, enableSuppression, writableStackTrace);
    }

}
