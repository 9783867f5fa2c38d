package com.torbetix.apiwrapper.exceptions;

import com.torbetix.apiwrapper.dynamicanalysis.model.api.ErrorInfo;
import com.torbetix.apiwrapper.dynamicanalysis.model.client.InternalServerError;

/**
 * Thrown in the event of Response Code 500.
 */
@Deprecated
public class InternalServerException extends ApiException {
    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 8387077214715834843L;

    /**
     * Corresponding error code.
     */
    private static final int ERROR_CODE = 500;

    /**
     * Default constructor.
     *
     * @param cause The original cause for this exception (null accepted).
     */
    @Deprecated
    public InternalServerException(Throwable cause) {
        // Code 500 with no content, so getContent() returns null.
        super(ERROR_CODE, cause);
    }

    /**
     * Constructor for automatic transformations.
     *
     * @param ei The error info.
     * @param cause The original cause for this exception (null accepted).
     */
    @Deprecated
    public InternalServerException(ErrorInfo ei, Throwable cause) {
        // The ErrorInfo becomes the content; getContent() must be read as ErrorInfo or a
        // supertype.
        super(ERROR_CODE, ei, cause);
    }

    /**
     * Constructor that maps directly to a known error.
     *
     * @param ise The error info.
     * @param cause The original cause for this exception (null accepted).
     */
    @Deprecated
    public InternalServerException(InternalServerError ise, Throwable cause) {
        // The InternalServerError becomes the content under the same code 500.
        super(ERROR_CODE, ise, cause);
    }
}
