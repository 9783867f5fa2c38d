package com.torbetix.parser.util;

import com.torbetix.parser.exceptions.ParseException;

/**
 * Provides methods for validation of non-nullness.
 */
public final class Assert {
    /**
     * Determines whether a variable is null.
     *
     * @param value     The value.
     * @param paramName The name of the parameter to check for.
     */
    public static <T> void notNull(T value, String paramName) {
        // Null throws a ParseException wrapping an IllegalArgumentException whose message is the
        // parameter name.
        if (value == null) {
            throw new ParseException("Assert Failed.", new IllegalArgumentException(paramName));
        }
    }
}
