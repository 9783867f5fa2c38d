/*
 * Checks that a dynamic scan's name and configuration persist on the platform. The test creates an
 * application through UploadAPIWrapper, names a scan, configures it, rescans, and reads the new
 * build's version back as the scan name.
 */
package com.ca.cdd.plugins.torbetix.wrappers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torbetix.apiwrapper.wrappers.UploadAPIWrapper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The dynamic scan calls that the plug-in's task does not make, against the platform stand-in.
 */
public class DynamicScanAPIWrapperTest {

    /**
     * Returns the first value of the attribute in any element tag. The word boundary stops a
     * longer name ending in the attribute, such as x_app_id, from matching, and a missing
     * attribute fails with the whole reply.
     */
    private static String attr(String xml, String attribute) {
        Matcher m = Pattern.compile("<\\w+ [^>]*\\b" + attribute + "=\"([^\"]*)\"").matcher(xml);
        assertTrue(attribute + " in " + xml, m.find());
        return m.group(1);
    }

    @Test
    public void scanNameAndSettingsAreKept() throws Exception {
        String id = System.getProperty("platform.apiId");
        String key = System.getProperty("platform.apiKey");
        UploadAPIWrapper upload = new UploadAPIWrapper();
        upload.setUpApiCredentials(id, key);
        String appId = attr(upload.createApp("Configured " + System.nanoTime(), "Medium"), "app_id");

        DynamicScanAPIWrapper dynamic = new DynamicScanAPIWrapper(id, key);
        assertEquals("Weekly", attr(dynamic.createDynamicScan(appId, "Weekly"), "scan_name"));
        String config = dynamic.dynamicScanConfig(appId, "https://shop.test/", "Lee", "Ann", "555", "ann@shop.test", "true", "directory");
        assertEquals("https://shop.test/", attr(config, "target_url"));
        assertEquals("Weekly", attr(config, "scan_name"));

        // The rescan's new build takes the scan name as its version, which getBuildInfo then
        // reports.
        String buildId = attr(dynamic.reScan(appId), "build_id");
        assertEquals("Weekly", attr(upload.getBuildInfo(appId, buildId), "version"));
    }
}
