package com.torbetix.apiwrapper.exceptions;

import com.torbetix.apiwrapper.dynamicanalysis.model.api.InvalidRequestParameter;
import com.torbetix.apiwrapper.dynamicanalysis.model.client.InvalidParameterError;

import java.util.HashSet;
import java.util.Set;

/**
 * Thrown in the event of Response Code 400.
 */
@Deprecated
public class InvalidParameterException extends ApiException {
    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 5788776985026817025L;

    /**
     * Corresponding error code.
     */
    private static final int ERROR_CODE = 400;

    /**
     * Default constructor.
     *
     * @param cause The original cause for this exception (null accepted).
     */
    @Deprecated
    public InvalidParameterException(Throwable cause) {
        super(ERROR_CODE, cause);
    }

    /**
     * Constructor that accepts simple content.
     *
     * @param content A simple String.
     * @param cause The original cause for this exception (null accepted).
     */
    @Deprecated
    public InvalidParameterException(String content, Throwable cause) {
        super(ERROR_CODE, content, cause);
    }

    /**
     * Constructor for automatic transformations.
     *
     * @param ipe The root, most generic class (IMPORTANT: MUST be a Collection).
     * @param clazz The actual class for the content. Can be very specific based on content. NULLs accepted.
     * @param cause The original cause for this exception (null accepted).
     */
    @Deprecated
    public InvalidParameterException(Set ipe, Class clazz, Throwable cause) {
        // The cause is set first; content is only set once every element has passed its cast.
        super(ERROR_CODE, cause);

        // We're pretty strict on input, so we won't worry about specific cases.
        if ((null != clazz) && ((clazz == InvalidRequestParameter.class)
                || (clazz == InvalidParameterError.class))) {

            // Every element is cast to check it matches the declared class.
            if (clazz == InvalidRequestParameter.class) {
                // Each element is cast so a mismatched one throws ClassCastException before
                // content is set. Null elements pass the cast, and a null Set throws
                // NullPointerException in the loop.
                Set<InvalidRequestParameter> errorSet = new HashSet<>();
                for (Object irp : ipe) {
                    errorSet.add((InvalidRequestParameter) irp);
                }
                // The caller's Set is stored, not the cast copy, so the content class is the Set's
                // runtime class (for example HashSet), not clazz.
                setContent(ipe);

            } else {
                Set<InvalidParameterError> errorSet = new HashSet<>();
                for (Object irp : ipe) {
                    errorSet.add((InvalidParameterError) irp);
                }
                setContent(ipe);
            }

        } else {
            // This is also reached when clazz is null.
            throw new IllegalArgumentException(
                    "Invalid content to create an InvalidParameterException.");
        }
    }
}
