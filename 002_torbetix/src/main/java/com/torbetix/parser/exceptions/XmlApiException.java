package com.torbetix.parser.exceptions;

/**
 * An exception class associated with XmlApi processing.
 */
public class XmlApiException extends Exception {

	/**
	 * Fixed serial version keeps serialized instances readable across builds; change it only when
	 * the serialized form changes.
	 */
	private static final long serialVersionUID = 3596754479556963940L;

	/**
	 * Default constructor for the XmlApiException class.
	 */
	public XmlApiException() {
        //No initialization necessary
    }
 
    /**
     * Constructs an XmlApiException with the specified detail message.
     *
     * @param message
     *            String containing the detail message
     */
    public XmlApiException(String message) {
        super(message);
    }
 
    /**
     * Constructs an XmlApiException with the specified detail message and
     * root cause.
     *
     * @param message
     *            String containing the detail message
     * @param cause
     *            the root cause
     */
    public XmlApiException(String message, Throwable cause) {
        super(message, cause);
    }
 
    /**
     * Constructs an XmlApiException with the specified root cause.
     *
     * @param cause
     *            the root cause
     */
    public XmlApiException(Throwable cause) {
        super(cause);
    }
 
    /**
     * Constructs an XmlApiException with the specified detail message and
     * root cause.
     *
     * @param message
     *            String containing the detail message
     * @param cause
     *            the root cause
     */
    public XmlApiException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        // Passes both flags straight to the Exception constructor of the same shape, to control
        // suppression and stack-trace capture.
        super(message, cause, enableSuppression, writableStackTrace);
    }

}
