/*
 * Drives the command-line program end to end by calling TorbetixCommand.main with argument arrays,
 * capturing System.out and System.err into the out and err fields and asserting on printed XML,
 * CSV, messages or written files. run appends base64-encoded credentials as -api1 and -api2, while
 * runAsIs passes arguments untouched for credential and flag checks. Most tests chain runs: an id
 * parsed with attr from one run's output feeds the next, so the order of runs inside a test
 * matters. Names carry a nanoTime suffix so they do not collide with objects left by earlier runs.
 */
package com.torbetix.apiwrapper.cli;

import static com.torbetix.apiwrapper.wrappers.WrapperLibraryTest.attr;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.Authenticator;
import java.net.Authenticator.RequestorType;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.torbetix.http.WebClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each action group run through TorbetixCommand.main against the platform stand-in, as a user runs
 * the program, reading back what it prints or writes.
 */
public class TorbetixCommandTest {

    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards; uploaded files,
     * reports and logs go there.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Overwritten by every runAsIs call, so they hold only the latest run's output, which the
     * assertions after a run read.
     */
    private String out;
    private String err;

    /** Runs the program with the stand-in's credentials as -api1/-api2, keeping stdout and stderr. */
    private String run(String... args) {
        // The arguments are copied into a mutable list because Arrays.asList is fixed-size; the
        // credentials go after the caller's arguments.
        List<String> all = new ArrayList<>(Arrays.asList(args));
        all.addAll(Arrays.asList("-api1", base64(System.getProperty("platform.apiId")), "-api2", base64(System.getProperty("platform.apiKey"))));
        return runAsIs(all.toArray(new String[0]));
    }

    private String runAsIs(String... args) {
        PrintStream stdout = System.out;
        PrintStream stderr = System.err;
        ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
        ByteArrayOutputStream errBytes = new ByteArrayOutputStream();
        // The JVM-wide streams are swapped only for the duration of main, and finally restores
        // them even if main throws, so a failing run cannot leave later tests printing into a
        // buffer.
        try {
            System.setOut(new PrintStream(outBytes, true));
            System.setErr(new PrintStream(errBytes, true));
            TorbetixCommand.main(args);
        } finally {
            System.setOut(stdout);
            System.setErr(stderr);
        }
        // Decoded with the default charset, the same charset the PrintStreams above encode with.
        out = outBytes.toString();
        err = errBytes.toString();
        return out;
    }

    /**
     * The program takes both credentials base64-encoded, so plain values are encoded here from
     * UTF-8 bytes.
     */
    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String unique(String name) {
        return name + " " + System.nanoTime();
    }

    private String createApp(String name) {
        // Reads app_id from the application element of CreateApp's output, the first step of most
        // tests.
        return attr(run("-action", "CreateApp", "-appname", name, "-criticality", "High"), "application", "app_id");
    }

    private File file(String name, String content) throws Exception {
        // The name may contain subfolders, as in upload/lib/a.jar, so parent directories are
        // created first.
        File file = new File(folder.getRoot(), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** An app with one scanned build; returns {app_id, build_id}. */
    private String[] scannedApp(String name) throws Exception {
        // Each step feeds the next: a build, one uploaded jar, a pre-scan, then a scan of the
        // top-level modules, leaving a scanned build that reports and mitigations can target.
        String appId = createApp(name);
        String buildId = attr(run("-action", "CreateBuild", "-appid", appId, "-version", "v1"), "build", "build_id");
        run("-action", "UploadFile", "-appid", appId, "-filepath", file("app.jar", "class App {}").getPath());
        run("-action", "BeginPreScan", "-appid", appId);
        run("-action", "BeginScan", "-appid", appId, "-toplevel", "True");
        return new String[] {appId, buildId};
    }

    @Test
    public void signedRequestAndCredentialErrors() {
        // A correctly signed request lists applications; the later runs use runAsIs so that no
        // valid credentials are appended.
        assertTrue(run("-action", "GetAppList"), out.contains("<applist account_id="));

        // A lone equals sign is not valid base64, so decoding fails and the error is printed to
        // stderr.
        runAsIs("-action", "GetAppList", "-api1", "=", "-api2", "=");
        assertTrue(err, err.contains("Invalid base64-encoded String."));

        // Valid base64 of a refused key draws a 401, and the program adds a checklist whose first
        // item concerns the credentials.
        runAsIs("-action", "GetAppList", "-api1", base64(System.getProperty("platform.apiId")), "-api2", base64("00112233"));
        assertTrue(err, err.contains("Server returned HTTP response code: 401"));
        assertTrue(err, err.contains("1. The login credentials are valid."));
    }

    @Test
    public void proxyCredentialsAnswerTheProxyOnly() {
        // The run installs a JVM-wide default Authenticator from -puser and -ppassword; the
        // request's own outcome is not checked.
        run("-action", "GetPolicyList", "-phost", "localhost", "-pport", "1", "-puser", "u", "-ppassword", "p");
        // A PROXY request gets the user name back, while a SERVER request on another port gets
        // null, so the proxy credentials are not offered to servers.
        assertEquals("u", Authenticator.requestPasswordAuthentication("localhost", null, 1, "http", "", "basic", null, RequestorType.PROXY).getUserName());
        assertNull(Authenticator.requestPasswordAuthentication("localhost", null, 8443, "https", "", "basic", null, RequestorType.SERVER));
    }

    /** Runs in a test JVM of its own whose default charset is ISO-8859-1 (see the pom). */
    @Test
    public void nonAsciiNamesWithAnotherDefaultCharset() {
        // Skipped when the default charset is UTF-8, because the check only shows something when
        // the default differs.
        assumeFalse(Charset.defaultCharset().equals(StandardCharsets.UTF_8));
        String name = unique("Café Ünïcode");
        String appId = createApp(name);
        assertTrue(out, run("-action", "GetAppList").contains("app_id=\"" + appId + "\" app_name=\"" + name + "\""));
    }

    @Test
    public void applicationProfiles() {
        String name = unique("Profile");
        // Option values such as VeryHigh, OpenSource and WebBased come back in the spaced form the
        // platform reports, as the asserts below show.
        String appId = attr(run("-action", "CreateApp", "-appname", name, "-criticality", "VeryHigh", "-origin", "OpenSource",
                "-industry", "Banking", "-apptype", "CRM", "-deploymenttype", "WebBased"), "application", "app_id");
        assertEquals("Very High", attr(out, "application", "business_criticality"));
        assertEquals("Open Source", attr(out, "application", "origin"));
        assertEquals("Web Based", attr(out, "application", "deployment_method"));
        assertTrue(run("-action", "GetAppList").contains("app_id=\"" + appId + "\" app_name=\"" + name + "\""));

        // Only the criticality and one custom field are updated, and GetAppInfo then shows both
        // changes.
        run("-action", "UpdateApp", "-appid", appId, "-criticality", "Low", "-customfieldname", "Owner", "-customfieldvalue", "Ops");
        run("-action", "GetAppInfo", "-appid", appId);
        assertEquals("Low", attr(out, "application", "business_criticality"));
        assertEquals("Ops", attr(out, "customfield", "value"));

        run("-action", "DeleteApp", "-appid", appId);
        assertFalse(run("-action", "GetAppList").contains("app_id=\"" + appId + "\""));
    }

    @Test
    public void builds() {
        String appId = createApp(unique("Builds"));
        // The launch date is given as month/day/year, and NotSpecified comes back spaced as Not
        // Specified.
        String buildId = attr(run("-action", "CreateBuild", "-appid", appId, "-version", "1.0", "-platform", "Java",
                "-lifecyclestage", "NotSpecified", "-launchdate", "12/31/2026"), "build", "build_id");
        assertEquals("Not Specified", attr(out, "build", "lifecycle_stage"));
        assertEquals(buildId, attr(run("-action", "GetBuildList", "-appid", appId), "build", "build_id"));
        // GetBuildInfo is called with only -appid and still reads back the version just set on the
        // app's single build.
        run("-action", "UpdateBuild", "-appid", appId, "-buildid", buildId, "-version", "1.1");
        assertEquals("1.1", attr(run("-action", "GetBuildInfo", "-appid", appId), "build", "version"));
        assertTrue(run("-action", "GetAppBuilds").contains("<applicationbuilds"));
        assertFalse(out.contains("build_id=\"" + buildId + "\""));
        // DeleteBuild takes only the app id; afterwards the build list has no build element.
        run("-action", "DeleteBuild", "-appid", appId);
        assertFalse(run("-action", "GetBuildList", "-appid", appId).contains("<build "));
    }

    @Test
    public void filesAndScans() throws Exception {
        String appId = createApp(unique("Scans"));
        run("-action", "CreateBuild", "-appid", appId, "-version", "1");
        run("-action", "UploadFile", "-appid", appId, "-filepath", file("a.jar", "class A {}").getPath());
        run("-action", "UploadFile", "-appid", appId, "-filepath", file("b.jar", "class B {}").getPath());
        // The first listed file is removed, and RemoveFile's own output then lists b.jar, so a.jar
        // was the one removed.
        String fileId = attr(run("-action", "GetFileList", "-appid", appId), "file", "file_id");
        run("-action", "RemoveFile", "-appid", appId, "-fileid", fileId);
        assertEquals("b.jar", attr(out, "file", "file_name"));
        assertEquals("Pre-Scan Success", attr(run("-action", "BeginPreScan", "-appid", appId), "analysis_unit", "status"));
        // The first module id from the pre-scan results selects the module to scan, instead of
        // -toplevel as in scannedApp.
        String moduleId = attr(run("-action", "GetPreScanResults", "-appid", appId), "module", "id");
        assertEquals("Results Ready", attr(run("-action", "BeginScan", "-appid", appId, "-modules", moduleId), "analysis_unit", "status"));
    }

    @Test
    public void lists() {
        assertTrue(run("-action", "GetPolicyList").contains("<policy "));
        assertTrue(run("-action", "GetVendorList").contains("<vendorlist"));
        String track = unique("Track");
        // The generated login name is read from CreateUser's output, then a uniquely named
        // e-learning track is assigned so that GetTrackList has a known entry.
        run("-action", "CreateUser", "-firstname", "T", "-lastname", "L", "-emailaddress", unique("t") + "@x.org", "-roles", "Reviewer");
        run("-action", "UpdateUser", "-username", attr(out, "login_account", "username"), "-elearningtrack", track);
        assertTrue(run("-action", "GetTrackList").contains("track_name=\"" + track + "\""));
        assertTrue(run("-action", "GetCurriculumList").contains("<curriculumlist"));
    }

    @Test
    public void reports() throws Exception {
        String[] app = scannedApp(unique("Reports"));
        File xml = new File(folder.getRoot(), "detailed.xml");
        // Without -format the detailed report is saved as XML, as the build_id read from its
        // detailedreport element shows.
        run("-action", "DetailedReport", "-buildid", app[1], "-outputfilepath", xml.getPath());
        assertTrue(out.contains("Output filepath: " + xml.getPath()));
        assertEquals(app[1], attr(new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8), "detailedreport", "build_id"));
        for (String[] report : new String[][] {{"DetailedReport", "pdf"}, {"SummaryReport", "pdf"}, {"ThirdPartyReport", "pdf"}, {"SummaryReport", "xml"}}) {
            File target = new File(folder.getRoot(), report[0] + "." + report[1]);
            run("-action", report[0], "-buildid", app[1], "-format", report[1], "-outputfilepath", target.getPath());
            // Read as ISO-8859-1 so PDF bytes map one-to-one to chars and the %PDF- or <?xml
            // prefix can be compared.
            String content = new String(Files.readAllBytes(target.toPath()), StandardCharsets.ISO_8859_1);
            assertTrue(report[0] + " " + report[1], content.startsWith(report[1].equals("pdf") ? "%PDF-" : "<?xml"));
        }
        assertTrue(run("-action", "GetCallStacks", "-buildid", app[1], "-flawid", "1").contains("<callstack "));

        File folderPath = new File(folder.getRoot(), "all");
        // AllDetailedReports names each file appId.buildId.xml inside the given folder.
        run("-action", "AllDetailedReports", "-outputfolderpath", folderPath.getPath());
        assertTrue(new File(folderPath, app[0] + "." + app[1] + ".xml").isFile());
    }

    @Test
    public void usersAndTeams() {
        // Spaces from the suffix become dots so that the value is a usable email address.
        String ann = unique("ann").replace(' ', '.') + "@x.org";
        String bob = unique("bob").replace(' ', '.') + "@x.org";
        run("-action", "CreateUser", "-firstname", "Ann", "-lastname", "Lee", "-emailaddress", ann, "-roles", "Reviewer");
        String lastName = unique("Ray");
        run("-action", "CreateUser", "-firstname", "Bob", "-lastname", lastName, "-emailaddress", bob, "-roles", "Reviewer,Creator");
        // Bob and Cy share a last name but only Bob has the Creator role, so the filtered list
        // names him alone.
        run("-action", "CreateUser", "-firstname", "Cy", "-lastname", lastName, "-emailaddress", "cy." + bob, "-roles", "Reviewer");
        assertEquals(bob, attr(run("-action", "GetUserList", "-lastname", lastName, "-roles", "Creator"), "users", "usernames"));
        run("-action", "UpdateUser", "-username", ann, "-phone", "555");
        assertEquals("555", attr(run("-action", "GetUserInfo", "-username", ann), "login_account", "phone"));
        run("-action", "SwitchToSaml", "-username", ann);
        assertTrue(out, out.contains("User \"" + ann + "\" switched to SAML."));
        // The SAML switch is confirmed through the is_saml_user attribute, not only through the
        // printed message.
        assertTrue(Boolean.parseBoolean(attr(run("-action", "GetUserInfo", "-username", ann), "login_account", "is_saml_user")));

        String team = unique("Team");
        String teamId = attr(run("-action", "CreateTeam", "-teamname", team, "-members", ann), "teaminfo", "team_id");
        // Both users are passed as a comma-separated member list, and the update's output names
        // bob.
        run("-action", "UpdateTeam", "-teamid", teamId, "-members", ann + "," + bob);
        assertTrue(out.contains("username=\"" + bob + "\""));
        assertTrue(run("-action", "GetTeamList").contains("team_name=\"" + team + "\""));
        run("-action", "DeleteUser", "-username", bob);
        run("-action", "DeleteTeam", "-teamid", teamId);
        assertFalse(run("-action", "GetTeamList").contains("team_id=\"" + teamId + "\""));
        // After DeleteUser the lookup fails, and the platform's message appears on stderr under
        // the action name.
        run("-action", "GetUserInfo", "-username", bob);
        assertTrue(err, err.contains("Action \"GetUserInfo\" returned the following message"));
    }

    @Test
    public void archerAndMitigations() throws Exception {
        String[] app = scannedApp(unique("Archer"));
        assertTrue(run("-action", "Archer", "-appid", app[0]).contains("build_id=\"" + app[1] + "\""));
        // GenerateArcherReport returns a token that DownloadArcherReport exchanges for the report,
        // whose scan element names the scanned build.
        String token = attr(run("-action", "GenerateArcherReport", "-appid", app[0], "-period", "last_week"), "generatearcherreport", "token");
        assertEquals(app[1], attr(run("-action", "DownloadArcherReport", "-token", token), "scan", "build_id"));

        // The mitigation set on flaw 1 is read back with the same action code and comment.
        run("-action", "UpdateMitigationInfo", "-buildid", app[1], "-flawidlist", "1", "-mitigationaction", "fp", "-comment", "not reachable");
        run("-action", "GetMitigationInfo", "-buildid", app[1], "-flawidlist", "1");
        assertEquals("fp", attr(out, "mitigation_action", "action"));
        assertEquals("not reachable", attr(out, "mitigation_action", "comment"));
    }

    @Test
    public void uploadAndScanAndPassFail() throws Exception {
        String name = unique("Composite");
        // A folder holding a jar and a nested jar is uploaded as a single -filepath.
        file("upload/lib/a.jar", "class A {}");
        file("upload/b.jar", "class B {}");
        // With -createprofile True, UploadAndScan creates the application by name, and its id is
        // then found through GetAppList.
        run("-action", "UploadAndScan", "-appname", name, "-createprofile", "True", "-filepath", new File(folder.getRoot(), "upload").getPath(), "-version", "1");
        assertTrue(out, out.contains("successfully submitted for scanning."));
        Matcher app = Pattern.compile("app_id=\"(\\d+)\" app_name=\"" + Pattern.quote(name) + "\"").matcher(run("-action", "GetAppList"));
        assertTrue(out, app.find());
        String appId = app.group(1);
        // With -createprofile False the run must find the existing profile by name, and it reports
        // that profile's app id.
        run("-action", "UploadAndScan", "-appname", name, "-createprofile", "False", "-filepath", file("c.jar", "class C {}").getPath(), "-version", "2");
        assertTrue(out, out.contains("(appid=" + appId + ") was located."));
        run("-action", "UploadAndScanByAppId", "-appid", appId, "-filepath", file("d.jar", "class D {}").getPath(), "-version", "3");
        assertTrue(out, out.contains("build \"3\" (buildid="));

        // The name is upper-cased, so the PassFail lookup matches regardless of case; the output
        // is CSV with a header row and quoted fields.
        run("-action", "PassFail", "-appname", name.toUpperCase());
        assertTrue(out, out.contains("SUBMITTER,APPLICATION,VERSION,PASSFAIL"));
        assertTrue(out, out.matches("(?s).*\"api\",\"" + Pattern.quote(name) + "\",\"3\",\"(Pass|Did Not Pass)\".*"));
        // An unknown application is reported on stdout rather than treated as an error.
        run("-action", "PassFail", "-appname", unique("Missing"));
        assertTrue(out, out.contains("could not be located."));
    }

    @Test
    public void inputFileLogFileFormatVersionHelpAndDebug() throws Exception {
        String first = unique("User");
        String second = unique("User");
        // The input file is CSV whose header names the option, with one command per row; progress
        // lines count commands as n/total.
        File csv = file("commands.csv", "lastname\n\"" + first + "\"\n\"" + second + "\"\n");
        File log = new File(folder.getRoot(), "run.log");
        // Both rows run in one invocation: stdout shows the 2/2 counter, and the log file records
        // the action and the 1/2 counter.
        run("-action", "GetUserList", "-inputfilepath", csv.getPath(), "-logfilepath", log.getPath());
        assertTrue(out, out.contains("Command:\t2/2"));
        String logged = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(logged, logged.contains("Action: GetUserList") && logged.contains("Command:\t1/2"));

        // A comma and quotes in the name exercise CSV escaping: the field is wrapped in quotes and
        // each inner quote is doubled.
        String csvName = "Csv,\"q\"" + System.nanoTime();
        createApp(csvName);
        assertTrue(run("-action", "GetAppList", "-format", "csv").startsWith("APP_ID,APP_NAME,POLICY_NAME\r\n"));
        assertTrue(out, out.contains(",\"" + csvName.replace("\"", "\"\"") + "\","));

        // Without credentials, -wrapperversion prints only the version line and nothing on stderr.
        runAsIs("-wrapperversion");
        assertTrue(out, out.matches("TorbetixJavaAPI v\\d+\\.\\d+\\.\\d+ c\\d{12}\\s*"));
        assertEquals("", err);
        runAsIs("-help");
        assertTrue(out, out.contains("-action") && err.isEmpty());
        // Without -debug the request trace is not printed.
        assertFalse(out, run("-action", "GetPolicyList").contains("Invoking API"));
        run("-action", "GetPolicyList", "-debug");
        // WebClient.verbose is static and stays set after a -debug run, so it is cleared here
        // before later runs.
        WebClient.verbose = false;
        assertTrue(out, out.contains("Invoking API") && out.contains("<policylist"));
        // A missing required option is reported by name on stdout.
        run("-action", "GetAppInfo");
        assertTrue(out, out.contains("-appid is required for the selected action."));
    }
}
