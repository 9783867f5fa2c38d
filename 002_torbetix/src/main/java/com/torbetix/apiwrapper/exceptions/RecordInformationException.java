package com.torbetix.apiwrapper.exceptions;

import com.torbetix.apiwrapper.dynamicanalysis.model.api.RecordInformation;
import com.torbetix.apiwrapper.dynamicanalysis.model.client.ResultsNotFoundError;

/**
 * Thrown in the event of Response Code 404.
 */
@Deprecated
public class RecordInformationException extends ApiException {
    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 676927235807114373L;

    /**
     * Corresponding error code.
     */
    private static final int ERROR_CODE = 404;

    /**
     * Default constructor.
     *
     * @param cause The original cause for this exception (null accepted).
     */
    @Deprecated
    public RecordInformationException(Throwable cause) {
        // Code 404 with no content, so getContent() returns null.
        super(ERROR_CODE, cause);
    }

    /**
     * Constructor for automatic transformations.
     *
     * @param ri The record information.
     * @param cause The original cause for this exception (null accepted).
     */
    @Deprecated
    public RecordInformationException(RecordInformation ri, Throwable cause) {
        // The RecordInformation becomes the content; getContent() must be read as that type or a
        // supertype.
        super(ERROR_CODE, ri, cause);
    }

    /**
     * Constructor that maps directly to a known error.
     *
     * @param rne Abstract error for Results Not Found.
     * @param cause The original cause for this exception (null accepted).
     */
    @Deprecated
    public RecordInformationException(ResultsNotFoundError rne, Throwable cause) {
        // The ResultsNotFoundError becomes the content under the same code 404.
        super(ERROR_CODE, rne, cause);
    }
}
