/*
 * Turns an error reply into an exception: the text after the first <error> tag is thrown as a
 * TorbetixApiException, while null or error-free responses return normally.
 */
package com.ca.cdd.plugins.torbetix.utils;

import com.ca.cdd.plugins.torbetix.exceptions.TorbetixApiException;

public class TorbetixPluginUtils
{
    private static final String ERROR_START_TAG = "<error>";
    private static final String ERROR_END_TAG = "</error>";

    public static void validateNoErrors(String response) throws TorbetixApiException
    {
        if (response == null || !response.contains(ERROR_START_TAG)) return;

        int endIndex = response.indexOf(ERROR_END_TAG);

        // Without a closing tag the message runs to the end, so "<error>Bad id" gives "Bad id".
        if (endIndex == -1)
        {
            endIndex = response.length();
        }

        int startIndex = response.indexOf(ERROR_START_TAG) + ERROR_START_TAG.length();
        String msg = response.substring(startIndex, endIndex);

        throw new TorbetixApiException(msg);
    }
}
