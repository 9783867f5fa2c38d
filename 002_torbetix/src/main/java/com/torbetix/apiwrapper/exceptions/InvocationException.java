package com.torbetix.apiwrapper.exceptions;

/**
 * Any invocation error should result in this type of exception. For more specific errors on the API,
 * {@link ApiException} is the way to relay those (ie: what the API returns).
 * This should be used when there's a framework-level or wrapper-level issue.
 *
 */
public class InvocationException extends Exception {
    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Standard constructor.
     *
     * @param message Any human-readable message.
     */
    public InvocationException(String message) {
        // No cause is recorded; only the message is kept.
        super(message);
    }

    /**
     * Encapsulator constructor.
     *
     * @param message Any human-readable message.
     * @param cause  The (non-null) original exception.
     */
    public InvocationException(String message, Exception cause) {
        // The cause is typed Exception, so an Error cannot be wrapped through this constructor.
        super(message, cause);
    }

    //We'll never want this to be accessed unless the caller explicitly fills it.
    private InvocationException() {
        // NOP
    }

}
