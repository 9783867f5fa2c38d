package com.torbetix.apiwrapper.exceptions;

/**
 * Thrown when a service returns an invalid media type.
 *
 */
public class InvalidMediaTypeException extends ApiException {
    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = -7108151527397557857L;

    /**
     * Full constructor.
     */
    public InvalidMediaTypeException(int code, String message, Throwable cause) {
        // The message is stored as String content, so getMessage() returns it.
        super(code, message, cause);
    }

    /**
     * Partial constructor.
     */
    public InvalidMediaTypeException(int code, String message) {
        // No cause is recorded by this path.
        super(code, message);
    }
}
