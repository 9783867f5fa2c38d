/*
 * Runs a Torbetix dynamic scan as a resumable task. Each execute call reads a state from the
 * execution context, does one step, and returns the updated context for the caller to send back.
 * With no state it prepares and starts the scan and records the build ID; in the running state it
 * polls the scan status; once results are ready it fetches the summary report and finishes. The
 * app ID and account ID are looked up by application name on the first call and then reused from
 * the context. stop looks up only those IDs to report where the scan can be followed, and makes no
 * scan call.
 */
package com.ca.cdd.plugins.torbetix.services.impl;

import com.ca.cdd.plugins.shared.exceptions.XmlEntityNotFoundException;
import com.ca.cdd.plugins.shared.utils.XmlUtils;
import com.ca.cdd.plugins.torbetix.Constants;
import com.ca.cdd.plugins.torbetix.exceptions.TorbetixApiException;
import com.ca.cdd.plugins.torbetix.generated.dynamicscanstatus.StatusType;
import com.ca.cdd.plugins.torbetix.services.DynamicScanService;
import com.ca.cdd.plugins.torbetix.utils.TorbetixPluginUtils;
import com.ca.cdd.plugins.torbetix.wrappers.DynamicScanAPIWrapper;
import com.ca.rp.plugins.dto.model.ExternalTaskInputs;
import com.ca.rp.plugins.dto.model.ExternalTaskResult;
import com.torbetix.apiwrapper.wrappers.ResultsAPIWrapper;
import com.torbetix.apiwrapper.wrappers.UploadAPIWrapper;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.xml.stream.XMLStreamException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.NodeList;

public class DynamicScanServiceImpl implements DynamicScanService {

    private static final Logger logger = LoggerFactory.getLogger(DynamicScanServiceImpl.class);

    private static final int ONE_MINUTE_IN_MS = 60000;
    /**
     * Delay passed back while the scan is still running, asking to be called again one minute
     * later.
     */
    private static final int SCAN_STATUS_CHECK_DELAY_MS = ONE_MINUTE_IN_MS;

    /**
     * These fields hold one call's context, clients, application name and IDs. execute and stop
     * set the fields they use at the start of each call, and the private step methods read them
     * instead of taking parameters.
     */
    private Map<String, String> execContext;
    private UploadAPIWrapper uploadClient;
    private DynamicScanAPIWrapper dynamicScanClient;
    private ResultsAPIWrapper resultsClient;
    private String appId;
    private String applicationName;
    private String accountId;

    @Override
    public ExternalTaskResult execute(ExternalTaskInputs taskInputs) {
        ExternalTaskResult output;

        try {
            logger.debug("Executing Torbetix run dynamic scan task");
            //refresh the executionContext
            execContext = Optional.ofNullable(taskInputs.getExecutionContext()).orElse(new HashMap<>());

            //extract the parameters from taskInputs
            Map<String, String> endpoint = taskInputs.getEndPointProperties();
            // A null endpoint or task map throws a NullPointerException here or just below, and
            // the catch at the end turns it into a failure response.
            Map<String, String> task = taskInputs.getTaskProperties();

            String appKey = endpoint.get(Constants.API_ID);
            String appSecret = endpoint.get(Constants.API_SECRET_KEY);
            uploadClient = new UploadAPIWrapper();
            uploadClient.setUpApiCredentials(appKey, appSecret);
            dynamicScanClient = new DynamicScanAPIWrapper(appKey, appSecret);
            resultsClient = new ResultsAPIWrapper();
            resultsClient.setUpApiCredentials(appKey, appSecret);

            applicationName = task.get(Constants.APPLICATION);

            // Runs before the state switch so that every step can use appId and accountId; on
            // later calls both come from the context with no API call.
            getApplicationIdAndAccountId();
            // A missing state means this is the first call of the task.
            String state = Optional.ofNullable(execContext.get(Constants.STATE)).orElse(Constants.INITIAL_RUN);
            switch (state) {
                case Constants.INITIAL_RUN:
                    output = beginDynamicScan();
                    break;
                case Constants.SCAN_RUNNING:
                    output = getDynamicStatus();
                    break;
                case Constants.SCAN_FINISHED:
                    output = getSummaryReport();
                    break;
                // An unrecognised state ends the task, and this failure response carries no
                // execution context.
                default:
                    String msg = String.format("state [%s] of application [%s] is invalid", state, applicationName);
                    logger.warn(msg);
                    output = ExternalTaskResult.createResponseForFailure(Constants.INTERNAL_PLUGIN_ERROR, msg);
                    break;
            }
        } catch (Exception e) {
            // An exception from any step becomes one failure response. Its message is the
            // exception's own message, or else its cause's, or else the empty string.
            output = ExternalTaskResult.createResponseForFailure(Constants.INTERNAL_PLUGIN_ERROR, Optional
                    .ofNullable(e.getLocalizedMessage())
                    .orElse(e.getCause() != null ? e.getCause().getLocalizedMessage() : ""));
        }

        return output;
    }

    /**
     * 1. call rescan to prepare the scan.
     * 2. call begindynamicscan to start the scan.
     */
    private ExternalTaskResult beginDynamicScan() throws IOException, URISyntaxException, XMLStreamException, XmlEntityNotFoundException, TorbetixApiException {
        logger.debug("Preparing scan for [{}] application with ID [{}]", applicationName, appId);
        String dynamicRescanInfoStr = dynamicScanClient.reScan(appId);
        logger.debug("Scan preparation for [{}] application ended with response [{}]", applicationName, dynamicRescanInfoStr);
        TorbetixPluginUtils.validateNoErrors(dynamicRescanInfoStr);

        logger.debug("Begin scan of [{}] application with ID [{}]", applicationName, appId);
        String beginDynamicScanStr = dynamicScanClient.beginDynamicScan(appId);
        logger.debug("Dynamic scan of [{}] application was started and response is [{}]", applicationName, beginDynamicScanStr);
        TorbetixPluginUtils.validateNoErrors(beginDynamicScanStr);

        // The build ID is looked up only after the scan has begun, and it is saved so that later
        // status and summary calls target that build.
        String buildId = getBuildID(appId, resultsClient);
        execContext.put(Constants.BUILD_ID, buildId);
        // The next execute call goes to getDynamicStatus because this state is written into the
        // context that the response returns.
        execContext.put(Constants.STATE, Constants.SCAN_RUNNING);

        // Progress starts at 10f, then stays at 20f while polling and reaches 90f when results are
        // ready, all in the same position. The value 1 stands where the polling branch passes its
        // one-minute delay.
        return ExternalTaskResult.createResponseForRunning(Constants.RUNNING, Constants.SCAN_RUNNING, 10f, 1, execContext);
    }

    private ExternalTaskResult getDynamicStatus() throws IOException, XMLStreamException, URISyntaxException, XmlEntityNotFoundException, TorbetixApiException {
        String buildId = execContext.get(Constants.BUILD_ID);

        logger.debug("Getting dynamic scan status for application [{}] using app ID [{}]", applicationName, appId);
        String dynamicScanInfoStr = dynamicScanClient.getDynamicStatus(appId, buildId);
        logger.debug("Dynamic scan status response: [{}]", dynamicScanInfoStr);
        TorbetixPluginUtils.validateNoErrors(dynamicScanInfoStr);

        // Reads the text of the first scan_status element anywhere in the response and maps it to
        // the StatusType enum.
        String statusType = XmlUtils.getEntityByXpath(dynamicScanInfoStr, "//scan_status");
        logger.debug("Dynamic scan status of [{}] application is [{}]", applicationName, statusType);
        StatusType statusTypeEnum = StatusType.fromValue(statusType);

        ExternalTaskResult output;
        switch (statusTypeEnum) {
            // These three statuses count as done. The state moves to SCAN_FINISHED, so the next
            // execute call fetches the summary report.
            case RESULTS_READY:
            case PENDING_VENDOR_CONFIRMATION:
            case VENDOR_REVIEWING:
                execContext.put(Constants.STATE, Constants.SCAN_FINISHED);
                output = ExternalTaskResult.createResponseForRunning(Constants.RUNNING, statusTypeEnum.value(), 90f, 1, execContext);
                break;
            //Internal Error / Scan Errors / Cancelled / Pre-scan Failed / No Modules Defined/ Pre-scan Cancelled
            case SCAN_INTERNAL_ERROR:
            case SCAN_ERRORS:
            case SCAN_CANCELLED:
            case PRE_SCAN_FAILED:
            case NO_MODULES_DEFINED:
            case PRE_SCAN_CANCELLED:
                // A failed, cancelled or module-less scan ends the task; the state is left as it
                // was and no context is returned.
                output = ExternalTaskResult.createResponseForFailure(Constants.SCAN_FAILED, statusTypeEnum.value());
                break;
            default:
                // Any other status keeps the state at SCAN_RUNNING and asks to be called again
                // after SCAN_STATUS_CHECK_DELAY_MS.
                output = ExternalTaskResult.createResponseForRunning(Constants.RUNNING, statusTypeEnum.value(), 20f, SCAN_STATUS_CHECK_DELAY_MS, execContext);
                break;
        }
        return output;
    }

    /*
     * get the summary of the latest scan
     */
    private ExternalTaskResult getSummaryReport() throws IOException, TorbetixApiException {
        String buildId = execContext.get(Constants.BUILD_ID);

        String summaryReportStr = resultsClient.summaryReport(buildId);
        logger.debug("Got summary report for [{}] application: [{}]", applicationName, summaryReportStr);
        TorbetixPluginUtils.validateNoErrors(summaryReportStr);

        // Example: with report text R, account 7 and app 42, the result is "Dynamic scan result:
        // R  " followed by the link text with 7 and 42 filled in.
        String detailedStatus = String.format(Constants.DYNAMIC_SCAN_RESULT, summaryReportStr, accountId, appId);

        // The finished response passes no context, so this is the last step of the task.
        return ExternalTaskResult.createResponseForFinished("Finished", detailedStatus);
    }

    private static String getBuildID(String appId, ResultsAPIWrapper resultsClient) throws IOException, XmlEntityNotFoundException, TorbetixApiException {
        // Starting at 0 means an application with no builds yields the string "0".
        Long buildId = 0L;
        logger.debug("Getting applications builds");
        // Fetches builds with null as the first argument, then uses XPath to pick out this
        // application's builds by app_id.
        String appBuildsStr = resultsClient.getAppBuilds(null, "true", "true");
        logger.trace("Got applications builds [{}]", appBuildsStr);
        TorbetixPluginUtils.validateNoErrors(appBuildsStr);

        NodeList buildIds = XmlUtils.getEntitiesByXpath(appBuildsStr, String.format("//application[@app_id='%s']/build/@build_id", appId));
        for (int i = 0; i < buildIds.getLength(); i++) {
            // Keeps the largest build ID, so builds 101, 205 and 150 give 205. A non-numeric
            // build_id throws NumberFormatException.
            buildId = Long.max(buildId, Long.parseLong(buildIds.item(i).getNodeValue()));
        }
        logger.debug("Found build ID [{}] for application ID [{}]", buildId, appId);
        return buildId.toString();
    }

    /*
     * builds an XPath string literal for the value, using concat() when it holds both quote kinds
     */
    private static String toXpathLiteral(String value) {
        // String.valueOf turns a null name into the text "null".
        String text = String.valueOf(value);
        if (!text.contains("'")) {
            return "'" + text + "'";
        }
        // Uses plain quoting when one kind of quote is absent, so O'Brien becomes "O'Brien".
        if (!text.contains("\"")) {
            return "\"" + text + "\"";
        }
        StringBuilder literal = new StringBuilder("concat(");
        // Splitting on apostrophes with limit -1 keeps empty trailing parts. Each part is
        // single-quoted and the parts are rejoined with a double-quoted apostrophe, so a'b"c
        // becomes concat('a', "'", 'b"c').
        String[] parts = text.split("'", -1);
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                literal.append(", \"'\", ");
            }
            literal.append('\'').append(parts[i]).append('\'');
        }
        return literal.append(')').toString();
    }

    private void getApplicationIdAndAccountId() throws IOException, XmlEntityNotFoundException, TorbetixApiException {
        // An app ID already in the context skips the app-list call, and accountId is read from the
        // context alongside it.
        String existingAppId = execContext.get(Constants.APP_ID);
        if (existingAppId != null) {
            appId = existingAppId;
            accountId = execContext.get(Constants.ACCOUNT_ID);
            return;
        }

        logger.debug("Getting application list to extract application ID from application [{}]", applicationName);
        String appListXml = uploadClient.getAppList();
        TorbetixPluginUtils.validateNoErrors(appListXml);
        // toXpathLiteral quotes the name so that apostrophes or double quotes in it keep the XPath
        // well formed.
        appId = XmlUtils.getEntityByXpath(appListXml, String.format("//app[@app_name=%s]/@app_id", toXpathLiteral(applicationName)));
        accountId = XmlUtils.getEntityByXpath(appListXml, "/applist/@account_id");

        // Both IDs are stored so that later execute calls and stop reuse them.
        execContext.put(Constants.ACCOUNT_ID, accountId);
        execContext.put(Constants.APP_ID, appId);
    }

    @Override
    public ExternalTaskResult stop(ExternalTaskInputs taskInputs) {
        // No Torbetix call here cancels the scan; only the task is reported as stopped.
        logger.info("Stopping task for [{}] application - Note that dynamic scan will continue to run!", taskInputs.getTaskProperties().get(Constants.APPLICATION));
        String stopDetailedStatus = getTaskDetailedStatus(taskInputs);
        logger.info(String.format("Task detailed status is: [%s]", stopDetailedStatus));
        // Returns the context as rebuilt by getTaskDetailedStatus, including any IDs it has just
        // looked up.
        return ExternalTaskResult.createResponseForStopped(20f, Constants.STOP_STATUS, stopDetailedStatus, execContext);
    }

    private String getTaskDetailedStatus(ExternalTaskInputs taskInputs) {
        Map<String, String> task = taskInputs.getTaskProperties();
        applicationName = task.get(Constants.APPLICATION);

        // stop sets up only what it needs: the context, the application name and the upload
        // client, because its one possible remote call is the app-list lookup.
        execContext = Optional.ofNullable(taskInputs.getExecutionContext()).orElse(new HashMap<>());

        Map<String, String> endpoint = taskInputs.getEndPointProperties();
        String appKey = endpoint.get(Constants.API_ID);
        String appSecret = endpoint.get(Constants.API_SECRET_KEY);
        uploadClient = new UploadAPIWrapper();
        uploadClient.setUpApiCredentials(appKey, appSecret);

        String output;

        try {
            getApplicationIdAndAccountId();
            output = String.format(Constants.STOP_DETAILED_STATUS_PATTERN, accountId, appId);
        } catch (Exception e) {
            // A lookup error becomes the detailed status text instead of failing the stop: the
            // exception's message, or else its cause's, or else the empty string.
            output = Optional.ofNullable(e.getLocalizedMessage()).orElse(e.getCause() != null ? e.getCause().getLocalizedMessage() : "");
        }
        return output;
    }

}
