/*
 * Calls the torbetix dynamic scan endpoints through the inherited webClient and returns each raw
 * response as text. Every request method builds a new query map and adds each parameter
 * URL-encoded, leaving out any null argument. It then assigns the map to webClient.queryString and
 * downloads the matching endpoint path. Credentials are set in the constructor, and the query
 * parameters stay on the shared client until the next call replaces them.
 */
package com.ca.cdd.plugins.torbetix.wrappers;

import com.torbetix.apiwrapper.AbstractAPIWrapper;
import com.torbetix.http.util.HttpUtility;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class DynamicScanAPIWrapper extends AbstractAPIWrapper {

    /**
     * These are the endpoint paths that the request methods below pass to
     * webClient.downloadString.
     */
    public static final String SUBMIT_DYNAMIC_SCAN = "api/5.0/submitdynamicscan.do";
    public static final String GET_DYNAMIC_STATUS = "/api/5.0/getdynamicstatus.do";
    public static final String CREATE_DYNAMIC_SCAN = "/api/5.0/createdynamicscan.do";
    public static final String DYNAMIC_SCAN_CONFIG = "/api/5.0/dynamicscanconfig.do";
    public static final String RESCAN="/api/5.0/rescandynamicscan.do";
    /**
     * Credentials are stored through the method below while the object is built, before any
     * request is made.
     */
    public DynamicScanAPIWrapper(String apiID, String apiKey) {
        setUpApiCredentials(apiID, apiKey);
    }

    /**
     * Delegates unchanged to the inherited credential setup.
     */
    public void setUpApiCredentials(String apiID, String apiKey) {
        super.setUpApiCredentials(apiID, apiKey);
    }

    public String beginDynamicScan(String app_id) throws IOException {
        Map<String, Object> queryString = new HashMap<String, Object>();
        // A null app_id leaves the parameter out of the query instead of sending an empty value.
        if (app_id != null)
            queryString.put("app_id", HttpUtility.urlEncode(app_id));
        // Assigning a new map replaces parameters left over from any earlier request on this
        // wrapper.
        webClient.queryString = queryString;
        return webClient.downloadString(SUBMIT_DYNAMIC_SCAN);
    }

    public String reScan(String app_id) throws IOException {
        Map<String, Object> queryString = new HashMap<String, Object>();
        if (app_id != null)
            queryString.put("app_id", HttpUtility.urlEncode(app_id));
        webClient.queryString = queryString;
        return webClient.downloadString(RESCAN);
    }
    /**
     * Both ids are optional; for example, app_id "12" with a null build_id sends only app_id=12.
     */
    public String getDynamicStatus(String app_id, String build_id) throws IOException {
        Map<String, Object> queryString = new HashMap<String, Object>();
        if (app_id != null)
            queryString.put("app_id", HttpUtility.urlEncode(app_id));
        if (build_id != null)
            queryString.put("build_id", HttpUtility.urlEncode(build_id));
        webClient.queryString = queryString;
        return webClient.downloadString(GET_DYNAMIC_STATUS);
    }

    public String createDynamicScan(String app_id, String scan_name) throws IOException {
        Map<String, Object> queryString = new HashMap<String, Object>();
        if (app_id != null)
            queryString.put("app_id", HttpUtility.urlEncode(app_id));
        if (scan_name != null)
            queryString.put("scan_name", HttpUtility.urlEncode(scan_name));
        webClient.queryString = queryString;
        return webClient.downloadString(CREATE_DYNAMIC_SCAN);
    }

    /**
     * All eight settings are optional, and each is added only when non-null, so a null argument
     * leaves that setting out of the request.
     */
    public String dynamicScanConfig(String app_id, String target_url,
                                    String last_name, String first_name, String phone,
                                    String email, String https_http_inclusion, String directory_restriction_policy) throws IOException {
        Map<String, Object> queryString = new HashMap<String, Object>();
        if (app_id != null)
            queryString.put("app_id", HttpUtility.urlEncode(app_id));
        if (target_url != null)
            queryString.put("target_url", HttpUtility.urlEncode(target_url));
        if (last_name != null)
            queryString.put("last_name", HttpUtility.urlEncode(last_name));
        if (first_name != null)
            queryString.put("first_name", HttpUtility.urlEncode(first_name));
        if (phone != null)
            queryString.put("phone", HttpUtility.urlEncode(phone));
        if (email != null)
            queryString.put("email", HttpUtility.urlEncode(email));
        if (https_http_inclusion != null)
            queryString.put("https_http_inclusion", HttpUtility.urlEncode(https_http_inclusion));
        if (directory_restriction_policy != null)
            queryString.put("directory_restriction_policy", HttpUtility.urlEncode(directory_restriction_policy));
        webClient.queryString = queryString;
        return webClient.downloadString(DYNAMIC_SCAN_CONFIG);
    }

}
