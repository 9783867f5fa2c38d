/*
 * String constants shared by the plugin: keys for endpoint properties, task properties, query
 * parameters and execution-context entries, the state values that drive the dynamic-scan steps,
 * and status texts and format patterns.
 */
package com.ca.cdd.plugins.torbetix;

public class Constants {

    public static final String FILTER_KEY = "filter";
    public static final String MAX_RESULTS = "max_results";
    public static final String API_ID = "apiId";
    public static final String API_SECRET_KEY = "apiSecretKey";
    public static final String APPLICATION = "application";

    public static final String INTERNAL_PLUGIN_ERROR = "Internal Plugin Error";

    public static final String RUNNING = "Running";

    /**
     * Takes two %s arguments, which the scan service fills with the account ID and then the app
     * ID.
     */
    public static final String MORE_INFO_LINK = "For more information visit https://analysiscenter.torbetix.com/auth/index.jsp#HomeAppProfile:%s:%s";
    public static final String STOP_DETAILED_STATUS_PATTERN = "Dynamic scan may still be running. %n" + MORE_INFO_LINK;
    /**
     * Takes three arguments: the summary report text, then the account ID and the app ID for the
     * link pattern.
     */
    public static final String DYNAMIC_SCAN_RESULT = "Dynamic scan result:  %s  " + MORE_INFO_LINK;

    public static final String STOP_STATUS = "Stopped";

    public static final String STATE = "state";
    public static final String APP_ID = "appId";
    public static final String BUILD_ID = "buildId";
    public static final String ACCOUNT_ID = "accountId";

    public static final String SCAN_RUNNING = "Scan is running";
    public static final String SCAN_FINISHED = "Scan has finished";
    public static final String SCAN_FAILED = "Scan failed";
    public static final String INITIAL_RUN = "Initial run";
}
