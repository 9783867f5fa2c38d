/*
 * Constant strings for the parser: format patterns for an agent header value, regular expressions
 * that agent header values and Java runtime versions are checked against, and the message for an
 * HTTP 429 rate-limit response.
 */
package com.torbetix.parser.constants;

public final class Constants {

    public static final String AGENT_HEADER_FORMAT_WITH_AGENT_TOOL = "%s";
    /**
     * The three %s slots give the form "first/second (Java/third)", and the 429 message below
     * takes one %s for when to retry.
     */
    public static final String AGENT_HEADER_FORMAT_WITHOUT_AGENT_TOOL = "%s/%s (Java/%s)";
    public static final String AGENT_HEADER_VALUE_REGEX_PATTERN = "^\\w[a-zA-Z0-9\\(\\)\\.\\/;\\\\\\-_ ]+$";
    public static final String JRE_VERSION_REGEX_PATTERN = "^[1-9][0-9]?(\\.[0-9]\\.[0-9](_\\d{1,4}(-\\S{0,20})?)?)?";
    public static final String ERROR_MESSAGE_FOR_429 = "You have exceeded the API rate limit. All calls are currently blocked. " +
                                                       "Please try again %s." + System.lineSeparator() +
                                                       "For details, see https://docs.vendor.example/r/About_API_Rate_Limiting";
}
