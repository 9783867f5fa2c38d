package com.torbetix.parser.exceptions;

/**
 * An unchecked exception raised while parsing the command line.
 */
public class ParseException extends RuntimeException {

	private static final long serialVersionUID = -2815713914213360721L;

    public ParseException(String message) {
        super(message);
    }

    public ParseException(String message, Throwable cause) {
        super(message, cause);
    }

    public ParseException(Throwable cause) {
        super(cause);
    }
}
