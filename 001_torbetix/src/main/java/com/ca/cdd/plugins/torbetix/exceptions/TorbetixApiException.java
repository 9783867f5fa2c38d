package com.ca.cdd.plugins.torbetix.exceptions;

/**
 * Checked exception carrying only a message; declared by every step that validates a Torbetix
 * response.
 */
public class TorbetixApiException extends Exception {

    public TorbetixApiException(String message) {
        super(message);
    }
}
