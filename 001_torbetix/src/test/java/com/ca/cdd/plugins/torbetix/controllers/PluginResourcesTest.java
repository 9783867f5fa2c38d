/*
 * Exercises the plug-in's JAX-RS resources in an in-process Jersey container built from
 * ApplicationConfig, posting JSON bodies the way the release-automation server does. Credentials
 * come from the platform.apiId and platform.apiKey system properties. createApp sets up
 * applications directly through UploadAPIWrapper, while connect and task wrap the
 * connectivity-test and run-dynamic-scan calls. The dynamic scan test passes the execution context
 * returned by each call into the next, so every call advances the same scan until the summary
 * arrives.
 */
package com.ca.cdd.plugins.torbetix.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ca.rp.plugins.dto.model.ConnectivityResult;
import com.ca.rp.plugins.dto.model.DynamicValuesOutput;
import com.ca.rp.plugins.dto.model.ExternalTaskInputs;
import com.ca.rp.plugins.dto.model.ExternalTaskResult;
import com.torbetix.apiwrapper.wrappers.UploadAPIWrapper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.Application;

import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.test.JerseyTest;
import org.junit.Test;

/**
 * The plug-in's three resources under /api, as its ApplicationConfig registers them, called
 * with JSON as the release-automation server calls them, against the platform stand-in.
 */
public class PluginResourcesTest extends JerseyTest {

    /**
     * Both values come from system properties set for the test run, and every plug-in call below
     * sends them as endpoint properties.
     */
    private static final String ID = System.getProperty("platform.apiId");
    private static final String KEY = System.getProperty("platform.apiKey");

    @Override
    protected Application configure() {
        // The server is built from the plug-in's own ApplicationConfig, so the tests reach exactly
        // the resources it registers; target paths below are relative to JerseyTest's base URI.
        return ResourceConfig.forApplication(new ApplicationConfig());
    }

    /**
     * A null apiId is stored as a null map value, which is how the connectivity test reaches the
     * empty-property check.
     */
    private static Map<String, String> endpoint(String apiId, String apiSecretKey) {
        Map<String, String> properties = new HashMap<>();
        properties.put("apiId", apiId);
        properties.put("apiSecretKey", apiSecretKey);
        return properties;
    }

    /**
     * Creates the application through the API wrapper rather than the plug-in, then pulls app_id
     * out of the XML reply; find() must succeed, so a reply without a numeric app_id fails here.
     */
    private static String createApp(String name) throws Exception {
        UploadAPIWrapper upload = new UploadAPIWrapper();
        upload.setUpApiCredentials(ID, KEY);
        Matcher m = Pattern.compile("app_id=\"(\\d+)\"").matcher(upload.createApp(name, "High"));
        assertTrue(m.find());
        return m.group(1);
    }

    /**
     * Posts a plain map rather than a DTO, so the JSON body holds only the endPointProperties key.
     */
    private ConnectivityResult connect(Map<String, String> endpoint) {
        Map<String, Object> input = new HashMap<>();
        input.put("endPointProperties", endpoint);
        return target("connectivity-test/connect").request().post(Entity.json(input), ConnectivityResult.class);
    }

    /**
     * The application is passed by name in taskProperties. A null context marks a first call, a
     * context from an earlier result continues the same scan, and the action travels as a query
     * parameter.
     */
    private ExternalTaskResult task(String action, String application, Map<String, String> context) {
        ExternalTaskInputs inputs = new ExternalTaskInputs();
        inputs.setEndPointProperties(endpoint(ID, KEY));
        inputs.setTaskProperties(Collections.singletonMap("application", application));
        inputs.setExecutionContext(context);
        return target("run-dynamic-scan").queryParam("action", action).request().post(Entity.json(inputs), ExternalTaskResult.class);
    }

    @Test
    public void connectivityTest() {
        ConnectivityResult result = connect(endpoint(ID, KEY));
        assertTrue(result.getErrorMessage(), result.isSuccess());

        result = connect(endpoint(null, KEY));
        assertFalse(result.isSuccess());
        assertEquals("Invalid Input: apiId endpoint property is empty.", result.getErrorMessage());

        // A refused key is not caught locally: the resource reaches the platform and reports its
        // 401 inside a message that starts with the connection prefix.
        result = connect(endpoint(ID, "00112233"));
        assertFalse(result.isSuccess());
        assertTrue(result.getErrorMessage(), result.getErrorMessage().matches("Torbetix Connection: .*401.*"));
    }

    @Test
    public void applicationsAsDynamicValues() throws Exception {
        // The nanoTime suffix keeps names unique on a platform that keeps earlier applications;
        // the third app lacks the tag and must be filtered out.
        String tag = "Values" + System.nanoTime();
        String first = createApp(tag + " one");
        String second = createApp(tag.toLowerCase() + " two");
        createApp("Other " + System.nanoTime());
        Map<String, Object> input = new HashMap<>();
        input.put("endPointProperties", endpoint(ID, KEY));

        // The filter is sent upper-cased while the names use mixed and lower case, so both matches
        // show the filter ignores case; the joined string also fixes the expected order, first
        // then second.
        DynamicValuesOutput all = target("dynamic-values/applications").queryParam("filter", tag.toUpperCase())
                .request().post(Entity.json(input), DynamicValuesOutput.class);
        assertEquals(2, all.getTotalCount());
        assertEquals(tag + " one=" + first + "," + tag.toLowerCase() + " two=" + second,
                all.getValues().stream().map(p -> p.getKey() + "=" + p.getValue()).collect(Collectors.joining(",")));

        // With max_results 1 only the first match comes back, and totalCount reports 1, the number
        // returned.
        DynamicValuesOutput limited = target("dynamic-values/applications").queryParam("filter", tag).queryParam("max_results", 1)
                .request().post(Entity.json(input), DynamicValuesOutput.class);
        assertEquals(1, limited.getTotalCount());
        assertEquals(first, limited.getValues().get(0).getValue());
    }

    @Test
    public void dynamicScanRunsToTheSummary() throws Exception {
        String name = "Dynamic " + System.nanoTime();
        String appId = createApp(name);

        // The first call, with no context, starts the scan and returns RUNNING at 10 percent,
        // recording appId and state in the context that later calls send back.
        ExternalTaskResult result = task("execute", name, null);
        assertEquals(ExternalTaskResult.RUNNING, result.getStatus());
        assertEquals(10f, result.getProgress(), 0f);
        Map<String, String> context = result.getExecutionContext();
        assertEquals(appId, context.get("appId"));
        assertEquals("Scan is running", context.get("state"));

        // Each later call polls with the previous result's context; across these calls the status
        // moves from Scan In Process to Results Ready at 90 percent, then to the finished summary.
        result = task("execute", name, context);
        assertEquals(ExternalTaskResult.RUNNING, result.getStatus());
        assertEquals("Scan In Process", result.getDetailedStatus());

        // The upper-case action shows the action name is matched without regard to case.
        result = task("EXECUTE", name, result.getExecutionContext());
        assertEquals(90f, result.getProgress(), 0f);
        assertEquals("Results Ready", result.getDetailedStatus());

        result = task("execute", name, result.getExecutionContext());
        assertEquals(ExternalTaskResult.FINISHED, result.getStatus());
        // The summary must carry the buildId and accountId that the first call stored in the
        // context, tying the finished result to the scan it started.
        assertTrue(result.getDetailedStatus(), result.getDetailedStatus().matches(
                "(?s)Dynamic scan result: .*<summaryreport [^>]*build_id=\"" + context.get("buildId") + "\".*HomeAppProfile:"
                        + context.get("accountId") + ":" + appId));

        // An application name with no match fails with the generic plug-in error, whose detail
        // carries the XPath lookup that found nothing.
        result = task("execute", "Unknown " + System.nanoTime(), null);
        assertEquals(ExternalTaskResult.FAILED, result.getStatus());
        assertEquals("Internal Plugin Error", result.getResult());
        assertTrue(result.getDetailedStatus(), result.getDetailedStatus().contains("//app[@app_name="));
    }

    @Test
    public void stopAndUnknownAction() throws Exception {
        String name = "Stopped " + System.nanoTime();
        String appId = createApp(name);
        // Stop on a fresh task, with no context, still reports STOPPED, with a warning that names
        // the application profile.
        ExternalTaskResult result = task("stop", name, null);
        assertEquals(ExternalTaskResult.STOPPED, result.getStatus());
        assertTrue(result.getDetailedStatus(), result.getDetailedStatus().matches("(?s)Dynamic scan may still be running\\. .*HomeAppProfile:\\d+:" + appId));

        // An action the resource does not know fails with Unknown Action and returns no execution
        // context.
        result = task("pause", name, null);
        assertEquals(ExternalTaskResult.FAILED, result.getStatus());
        assertEquals("Unknown Action", result.getResult());
        assertNull(result.getExecutionContext());
    }
}
