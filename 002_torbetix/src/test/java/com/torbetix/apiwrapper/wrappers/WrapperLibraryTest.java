/*
 * Calls the wrappers directly, the way a library user would, against a platform server whose API
 * id and key come from the system properties platform.apiId and platform.apiKey. Before each test,
 * createApp makes a new application and stores its id in appId, which every test then uses. The
 * scan helper writes a small source file to the temporary folder, uploads it and prescans it.
 * Responses are XML strings, and attr reads single attribute values out of them by regular
 * expression. The tests cover sandboxes, shared reports, custom fields with flaw reports, and a
 * dynamic rescan with its platform page link.
 */
package com.torbetix.apiwrapper.wrappers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torbetix.apiwrapper.utils.PlatformLinkUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The wrappers' calls that no command-line action makes, called as a library user calls them,
 * against the platform stand-in.
 */
public class WrapperLibraryTest {

    /**
     * System.getProperty gives null for a property that is not set, and that null is then handed
     * to setUpApiCredentials.
     */
    static final String ID = System.getProperty("platform.apiId");
    static final String KEY = System.getProperty("platform.apiKey");

    /**
     * JUnit makes this folder before each test and deletes it afterwards, so files written by scan
     * do not outlive their test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own wrapper,
     * and createApp sets its credentials.
     */
    private final UploadAPIWrapper upload = new UploadAPIWrapper();
    private String appId;

    /** The attribute's value on the first element of that name; the element must be there. */
    public static String attr(String xml, String element, String attribute) {
        // The element name must be followed by whitespace, and [^>]* keeps the search inside one
        // tag. If the first such tag lacks the attribute, the search moves on to a later tag. The
        // \b also stops "id" from matching inside "sandbox_id". For example, `<application
        // app_id="7">` with application/app_id yields 7.
        Matcher m = Pattern.compile("<" + element + "\\s[^>]*\\b" + attribute + "=\"([^\"]*)\"").matcher(xml);
        // On failure the message shows element@attribute and the whole response.
        assertTrue(element + "@" + attribute + " in " + xml, m.find());
        return m.group(1);
    }

    @Before
    public void createApp() throws Exception {
        upload.setUpApiCredentials(ID, KEY);
        // The nanoTime suffix gives each test's application a distinct name.
        appId = attr(upload.createApp("Library " + System.nanoTime(), "High"), "application", "app_id");
    }

    /** Uploads one file to the newest build of the app (or sandbox) and scans it; returns the build id. */
    private String scan(String sandboxId) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), "class Library {}".getBytes(StandardCharsets.UTF_8));
        String buildId = attr(upload.uploadFile(appId, file.getPath(), sandboxId), "filelist", "build_id");
        // The test expects the prescan response to report Results Ready right away, without any
        // polling.
        assertEquals("Results Ready", attr(upload.beginPreScan(appId, sandboxId, "true"), "analysis_unit", "status"));
        return buildId;
    }

    @Test
    public void sandboxes() throws Exception {
        SandboxAPIWrapper sandboxes = new SandboxAPIWrapper();
        sandboxes.setUpApiCredentials(ID, KEY);
        String first = attr(sandboxes.createSandbox(appId, "first"), "sandbox", "sandbox_id");
        // One sandbox is made through each wrapper, so both createSandbox methods are exercised.
        String second = attr(upload.createSandbox(appId, "second"), "sandbox", "sandbox_id");
        // Matching the quoted attribute text keeps an id such as 1 from matching 12.
        assertTrue(upload.getSandboxList(appId).contains("sandbox_id=\"" + second + "\""));
        assertEquals("blue", attr(sandboxes.updateSandbox(first, "team", "blue"), "customfield", "value"));

        String buildId = scan(first);
        // Before promotion, the sandbox's build must not appear in the application's own build
        // list.
        assertFalse(upload.getBuildList(appId).contains("build_id=\"" + buildId + "\""));
        sandboxes.promoteSandbox(buildId);
        assertTrue(upload.getBuildList(appId).contains("build_id=\"" + buildId + "\""));
        // After promotion, the build appears under the application and the promoted sandbox is
        // gone from the list.
        assertFalse(sandboxes.getSandboxList(appId).contains("sandbox_id=\"" + first + "\""));

        sandboxes.deleteSandbox(second);
        // The first sandbox was already removed by promotion, so after deleting the second no
        // element remains. The trailing space keeps a list element such as <sandboxlist from
        // matching.
        assertFalse(sandboxes.getSandboxList(appId).contains("<sandbox "));
    }

    @Test
    public void sharedReports() throws Exception {
        String buildId = scan(null);
        VastAPIWrapper vast = new VastAPIWrapper();
        vast.setUpApiCredentials(ID, KEY);
        assertEquals(buildId, attr(vast.getSharedReportList(appId), "sharedreport", "shared_report_id"));
        assertEquals(buildId, attr(vast.getSharedReportInfo(appId), "sharedreport", "shared_report_id"));
        assertEquals(buildId, attr(vast.sharedReport(appId, buildId), "detailedreport", "build_id"));
        // ISO-8859-1 maps each byte to exactly one char, so the %PDF- signature check works
        // whatever binary bytes follow it.
        assertTrue(new String(vast.sharedReportPdf(appId, buildId), StandardCharsets.ISO_8859_1).startsWith("%PDF-"));
    }

    @Test
    public void customFieldsAndFlawReports() throws Exception {
        String field = "Field" + System.nanoTime();
        // Only the criticality, and the custom field name and value in the last two arguments, are
        // passed; every other parameter is null.
        upload.updateApp(appId, null, null, "High", null, null, null, null, null, null, null, null, null, null, null, field, "x");
        ResultsAPIWrapper results = new ResultsAPIWrapper();
        results.setUpApiCredentials(ID, KEY);
        assertTrue(results.getAccountCustomFieldList().contains("name=\"" + field + "\""));

        String buildId = scan(null);
        ArcherAPIWrapper archer = new ArcherAPIWrapper();
        archer.setUpApiCredentials(ID, KEY);
        // Generating the report returns a token, and downloading with that token must list flaws
        // from the build that was just scanned.
        String token = attr(archer.generateFlawReport(appId, "static"), "generateflawreport", "token");
        assertEquals(buildId, attr(archer.downloadFlawReport(token), "flaw", "build_id"));
    }

    @Test
    public void dynamicRescanAndPlatformLink() throws Exception {
        String buildId = attr(upload.dynamicRescan(appId, "True", "Nightly"), "buildinfo", "build_id");
        assertEquals("Nightly", attr(upload.getBuildInfo(appId, buildId), "build", "version"));
        String submitted = upload.submitDynamicRescan(appId, "2026-12-18 01:00", "2026-12-18 05:00");
        assertEquals(buildId, attr(submitted, "buildinfo", "build_id"));
        assertEquals("Submitted to Engine", attr(submitted, "analysis_unit", "status"));

        // The build info is fetched again after submission because the link below needs the
        // account_id from its buildinfo element.
        String buildInfo = upload.getBuildInfo(appId, buildId);
        // The expected detailed-report link ends in the account id, app id and build id, joined by
        // colons.
        assertEquals(String.format("https://analysiscenter.torbetix.com/auth/index.jsp#ViewReportsDetailedReport:%s:%s:%s",
                attr(buildInfo, "buildinfo", "account_id"), appId, buildId),
                PlatformLinkUtils.getPlatformPageURL(PlatformLinkUtils.TargetPages.VIEW_DETAILED_REPORT, buildInfo, null));
    }
}
