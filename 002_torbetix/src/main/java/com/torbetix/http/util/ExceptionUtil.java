/*
 * Builds the exceptions raised for failed HTTP responses from the status code and the response
 * body. Both createException variants choose by status: 400 and 404 parse a non-empty body as JSON
 * error data, 401, 403 and 500 drop the body, and any other code keeps the raw body text. With no
 * body, only the code and cause are kept. The generic variant differs only in deserializing into
 * the Type the caller supplies instead of EmbeddedErrorData.
 */
package com.torbetix.http.util;

import com.google.gson.reflect.TypeToken;
import com.torbetix.apiwrapper.dynamicanalysis.model.api.EmbeddedErrorData;
import com.torbetix.apiwrapper.exceptions.ApiException;
import com.torbetix.apiwrapper.exceptions.InvalidMediaTypeException;
import com.torbetix.apiwrapper.model.util.JSON;
import com.torbetix.util.lang.StringUtility;

import java.lang.reflect.Type;
import java.util.Set;

public class ExceptionUtil {

    /**
     * The message shows the expected set through Set.toString and the actual type in brackets,
     * e.g. [application/json] and [text/html].
     */
    public static final InvalidMediaTypeException createInvalidMediaTypeException(int code, Set<String> expectedTypes, String actualType) {
        return new InvalidMediaTypeException(code, String.format("Invalid response media type. Excepted %s; Actual [%s]", expectedTypes, actualType));
    }

    public static final InvalidMediaTypeException createInvalidMediaTypeException(int code, Set<String> expectedTypes, String actualType, Throwable cause) {
        return new InvalidMediaTypeException(code, String.format("Invalid response media type. Excepted %s; Actual [%s]", expectedTypes, actualType), cause);
    }

    public static final ApiException createException(int code, String content, Throwable cause) {
        ApiException exception = null;
        // A new JSON helper is created on each call, though only the 400/404 branch uses it.
        JSON json = new JSON();

        switch (code) {
            case 400: // BAD REQUEST
            case 404: // NOT FOUND
                EmbeddedErrorData errorData = null;

                if (!StringUtility.isNullOrEmpty(content)) {
                    // The TypeToken subclass captures EmbeddedErrorData as a full Type so the JSON
                    // helper can build that class from the body.
                    Type returnType = new TypeToken<EmbeddedErrorData>(){}.getType();
                    errorData = json.<EmbeddedErrorData>deserialize(content, returnType);
                    exception = new ApiException(code, errorData, cause);
                }
                else
                    exception = new ApiException(code, cause);
                break;
            case 401: // UNAUTHORIZED
            case 403: // FORBIDDEN
            case 500: // INTERNAL SERVER ERROR
                // For these codes the body is ignored even when present.
                exception = new ApiException(code, cause);
                break;
            default:
                // Other codes, e.g. 409 with body "conflict", keep the raw text; a null or empty
                // body gives the code-and-cause form.
                if (!StringUtility.isNullOrEmpty(content))
                    exception = new ApiException(code, content, cause);
                else
                    exception = new ApiException(code, cause);
                break;
        }

        return exception;
    }

    public static final <T> ApiException createException(int code, String content, Throwable cause, Type returnType) {
        ApiException exception = null;
        JSON json = new JSON();

        switch (code) {
            case 400: // BAD REQUEST
            case 404: // NOT FOUND
                T errorData = null;

                if (!StringUtility.isNullOrEmpty(content)) {
                    // returnType, not T, decides what class is built from the body, since T is
                    // erased at run time.
                    errorData = (T) json.<T>deserialize(content, returnType);
                    exception = new ApiException(code, errorData, cause);
                }
                else
                    exception = new ApiException(code, cause);
                break;
            case 401: // UNAUTHORIZED
            case 403: // FORBIDDEN
            case 500: // INTERNAL SERVER ERROR
                exception = new ApiException(code, cause);
                break;
            default:
                if (!StringUtility.isNullOrEmpty(content))
                    exception = new ApiException(code, content, cause);
                else
                    exception = new ApiException(code, cause);
                break;
        }

        return exception;
    }


}
