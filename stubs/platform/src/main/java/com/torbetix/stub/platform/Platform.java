/*
 * Stand-in for the Torbetix platform server: the in-memory state of one account and the API
 * endpoints that read and change it. The scanning engine is not rebuilt: a scan moves its build
 * through the statuses to results, and its flaws are derived from the uploaded files.
 */
package com.torbetix.stub.platform;

import com.ca.cdd.plugins.torbetix.generated.dynamicscanstatus.StatusType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

/**
 * Each endpoint takes the request parameters (and the body of an upload) and returns an XML
 * string, or the bytes of a PDF; an application error is an error element.
 */
final class Platform {

    private static final List<String> CRITICALITIES = Arrays.asList("Very High", "High", "Medium", "Low", "Very Low");
    private static final List<String> MITIGATION_ACTIONS = Arrays.asList("comment", "fp", "appdesign", "osenv", "netenv", "rejected", "accepted");
    private static final List<String> APP_FIELDS = Arrays.asList("description", "vendor_id", "business_criticality", "policy",
            "business_unit", "business_owner", "business_owner_email", "teams", "origin", "industry", "app_type",
            "deployment_method", "web_application", "archer_app_name", "tags", "next_day_scheduling_enabled");
    private static final List<String> USER_FIELDS = Arrays.asList("first_name", "last_name", "email_address", "custom_id",
            "login_account_type", "phone", "title", "teams", "roles", "is_saml_user", "login_enabled", "requires_token",
            "is_elearning_manager", "elearning_manager", "elearning_track", "elearning_curriculum", "keep_elearning_active",
            "custom_one", "custom_two", "custom_three", "custom_four", "custom_five");
    private static final String[] CWE_NAMES = {"79:Cross-Site Scripting", "89:SQL Injection", "22:Directory Traversal",
            "327:Broken or Risky Cryptographic Algorithm", "209:Information Exposure Through an Error Message"};

    /** A request that cannot be carried out; its message becomes the error element. */
    private static final class Fail extends RuntimeException {
        Fail(String message, Object... args) {
            super(String.format(message, args));
        }
    }

    private static final class App {
        long id;
        String name;
        final Map<String, String> fields = new LinkedHashMap<>();
        final Map<String, String> customFields = new LinkedHashMap<>();
        final Map<String, String> dynamicConfig = new LinkedHashMap<>();
    }

    private static final class Sandbox {
        long id;
        App app;
        String name;
        String autoRecreate;
        final Map<String, String> customFields = new LinkedHashMap<>();
    }

    private static final class Module {
        long id;
        String name;
        int size;
        int checksum;
        boolean fatal() {
            return size == 0;
        }
    }

    private static final class Flaw {
        long id;
        Module module;
        int severity;
        String cwe;
        final List<Map<String, String>> mitigations = new ArrayList<>();
        boolean accepted() {
            return !mitigations.isEmpty() && "accepted".equals(mitigations.get(mitigations.size() - 1).get("action"));
        }
    }

    private static final class Build {
        long id;
        App app;
        Sandbox sandbox;
        String version;
        boolean dynamic;
        StatusType status = StatusType.INCOMPLETE;
        Date resultsDate;
        final Map<String, String> fields = new LinkedHashMap<>();
        final List<Module> modules = new ArrayList<>();
        final List<Flaw> flaws = new ArrayList<>();
        boolean resultsReady() {
            return status == StatusType.RESULTS_READY;
        }
    }

    private final long accountId;
    private final String apiUser;
    private long nextId = 1;
    private final Map<Long, App> apps = new LinkedHashMap<>();
    private final Map<Long, Sandbox> sandboxes = new LinkedHashMap<>();
    private final Map<Long, Build> builds = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    private final Map<Long, Map<String, String>> teams = new LinkedHashMap<>();
    private final Map<String, String> reports = new HashMap<>();
    private final List<String> policies = new ArrayList<>(Arrays.asList("Recommended Very High", "Recommended High", "Recommended Medium"));
    private final Map<String, BiFunction<Map<String, String>, byte[], Object>> endpoints = new HashMap<>();

    Platform(long accountId, String apiUser) {
        this.accountId = accountId;
        this.apiUser = apiUser;
        Map<String, String> user = new LinkedHashMap<>();
        user.put("username", apiUser);
        user.put("login_account_type", "api");
        user.put("roles", "Upload and Scan API,Results API,Admin API");
        users.put(apiUser, user);

        endpoints.put("createapp", (p, f) -> createApp(p));
        endpoints.put("updateapp", (p, f) -> updateApp(p));
        endpoints.put("deleteapp", (p, f) -> deleteApp(p));
        endpoints.put("getappinfo", (p, f) -> appInfo(app(p)));
        endpoints.put("getapplist", (p, f) -> appList());
        endpoints.put("createbuild", (p, f) -> createBuild(p));
        endpoints.put("updatebuild", (p, f) -> updateBuild(p));
        endpoints.put("deletebuild", (p, f) -> deleteBuild(p));
        endpoints.put("getbuildinfo", (p, f) -> buildInfo(build(p)));
        endpoints.put("getbuildlist", (p, f) -> buildList(p));
        endpoints.put("getappbuilds", (p, f) -> appBuilds(p));
        endpoints.put("uploadlargefile", this::uploadFile);
        endpoints.put("getfilelist", (p, f) -> fileList(build(p)));
        endpoints.put("removefile", (p, f) -> removeFile(p));
        endpoints.put("beginprescan", (p, f) -> beginPreScan(p));
        endpoints.put("getprescanresults", (p, f) -> preScanResults(p));
        endpoints.put("beginscan", (p, f) -> beginScan(p));
        endpoints.put("rescandynamicscan", (p, f) -> rescanDynamic(p));
        endpoints.put("submitdynamicscan", (p, f) -> submitDynamic(p));
        endpoints.put("getdynamicstatus", (p, f) -> dynamicStatus(p));
        endpoints.put("createdynamicscan", (p, f) -> dynamicScanConfig(p));
        endpoints.put("dynamicscanconfig", (p, f) -> dynamicScanConfig(p));
        endpoints.put("detailedreport", (p, f) -> detailedReport(resultsBuild(p.get("build_id"))).document());
        endpoints.put("summaryreport", (p, f) -> summaryReport(resultsBuild(p.get("build_id"))).document());
        endpoints.put("detailedreportpdf", (p, f) -> Pdf.of(lines(detailedReport(resultsBuild(p.get("build_id"))))));
        endpoints.put("summaryreportpdf", (p, f) -> Pdf.of(lines(summaryReport(resultsBuild(p.get("build_id"))))));
        endpoints.put("thirdpartyreportpdf", (p, f) -> thirdPartyReport(resultsBuild(p.get("build_id"))));
        endpoints.put("getcallstacks", (p, f) -> callStacks(p));
        endpoints.put("getpolicylist", (p, f) -> policyList());
        endpoints.put("getvendorlist", (p, f) -> new Xml("vendorlist").attr("account_id", accountId).document());
        endpoints.put("gettracklist", (p, f) -> namedList("tracklist", "track", "track_name", "elearning_track"));
        endpoints.put("getcurriculumlist", (p, f) -> namedList("curriculumlist", "curriculum", "curriculum_name", "elearning_curriculum"));
        endpoints.put("getaccountcustomfieldlist", (p, f) -> customFieldList());
        endpoints.put("createuser", (p, f) -> createUser(p));
        endpoints.put("getuserlist", (p, f) -> userList(p));
        endpoints.put("getuserinfo", (p, f) -> userInfo(user(p)));
        endpoints.put("updateuser", (p, f) -> updateUser(p));
        endpoints.put("deleteuser", (p, f) -> deleteUser(p));
        endpoints.put("createteam", (p, f) -> createTeam(p));
        endpoints.put("getteamlist", (p, f) -> teamList());
        endpoints.put("getteaminfo", (p, f) -> teamInfo(team(p), p));
        endpoints.put("updateteam", (p, f) -> updateTeam(p));
        endpoints.put("deleteteam", (p, f) -> deleteTeam(p));
        endpoints.put("archer", (p, f) -> archerReport(p).document());
        endpoints.put("generatearcherreport", (p, f) -> storeReport("generatearcherreport", archerReport(p)));
        endpoints.put("downloadarcherreport", (p, f) -> storedReport(p));
        endpoints.put("generateflawreport", (p, f) -> storeReport("generateflawreport", flawReport(p)));
        endpoints.put("downloadflawreport", (p, f) -> storedReport(p));
        endpoints.put("getmitigationinfo", (p, f) -> mitigationInfo(p, false));
        endpoints.put("updatemitigationinfo", (p, f) -> mitigationInfo(p, true));
        endpoints.put("createsandbox", (p, f) -> createSandbox(p));
        endpoints.put("getsandboxlist", (p, f) -> sandboxList(app(p)));
        endpoints.put("updatesandbox", (p, f) -> updateSandbox(p));
        endpoints.put("promotesandbox", (p, f) -> promoteSandbox(p));
        endpoints.put("deletesandbox", (p, f) -> deleteSandbox(p));
        endpoints.put("getsharedreportlist", (p, f) -> sharedReportList(p));
        endpoints.put("getsharedreportinfo", (p, f) -> sharedReportInfo(p));
        endpoints.put("sharedreport", (p, f) -> detailedReport(sharedReport(p)).document());
        endpoints.put("sharedreportpdf", (p, f) -> Pdf.of(lines(detailedReport(sharedReport(p)))));
    }

    /**
     * @return the reply, or null for an endpoint this server does not have
     */
    Object call(String endpoint, Map<String, String> params, byte[] file) {
        BiFunction<Map<String, String>, byte[], Object> handler = endpoints.get(endpoint);
        if (handler == null) {
            return null;
        }
        try {
            return handler.apply(params, file);
        } catch (Fail e) {
            return Xml.error(e.getMessage());
        }
    }

    // ---------------------------------------------------------------- lookups

    private static String required(Map<String, String> p, String name) {
        String value = p.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Fail("%s is required.", name);
        }
        return value;
    }

    private static long number(String name, String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new Fail("Invalid %s: %s", name, value);
        }
    }

    /** Copies the given parameters that the request carries. */
    private static void copy(Map<String, String> p, List<String> fields, Map<String, String> target) {
        for (String field : fields) {
            if (p.get(field) != null) {
                target.put(field, p.get(field));
            }
        }
    }

    private static boolean isTrue(String value) {
        return "true".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    private App app(Map<String, String> p) {
        String appId = required(p, "app_id");
        App app = apps.get(number("app_id", appId));
        if (app == null) {
            throw new Fail("Could not find application with app_id=%s.", appId);
        }
        return app;
    }

    private Sandbox sandbox(App app, String sandboxId) {
        if (sandboxId == null) {
            return null;
        }
        Sandbox sandbox = sandboxes.get(number("sandbox_id", sandboxId));
        if (sandbox == null || (app != null && sandbox.app != app)) {
            throw new Fail("Could not find sandbox with sandbox_id=%s.", sandboxId);
        }
        return sandbox;
    }

    private Build buildById(String buildId) {
        if (buildId == null) {
            throw new Fail("build_id is required.");
        }
        Build build = builds.get(number("build_id", buildId));
        if (build == null) {
            throw new Fail("Could not find build with build_id=%s.", buildId);
        }
        return build;
    }

    /** The build named by build_id, else the newest build of the app in the given sandbox or in the policy space. */
    private Build build(Map<String, String> p) {
        App app = app(p);
        if (p.get("build_id") != null) {
            Build build = buildById(p.get("build_id"));
            if (build.app != app) {
                throw new Fail("Build %s does not belong to application %s.", build.id, app.id);
            }
            return build;
        }
        Sandbox sandbox = sandbox(app, p.get("sandbox_id"));
        return latest(app, sandbox).orElseThrow(() -> new Fail("Could not find a build for application=%s.", app.id));
    }

    private Optional<Build> latest(App app, Sandbox sandbox) {
        return builds.values().stream().filter(b -> b.app == app && b.sandbox == sandbox).reduce((a, b) -> b);
    }

    /** The app's policy builds that have results; each is also a report shared under its build id. */
    private List<Build> policyResults(App app) {
        return builds.values().stream().filter(b -> b.app == app && b.sandbox == null && b.resultsReady()).collect(Collectors.toList());
    }

    private Build resultsBuild(String buildId) {
        Build build = buildById(buildId);
        if (!build.resultsReady()) {
            throw new Fail("No report available for build_id=%s: the scan has no results yet.", build.id);
        }
        return build;
    }

    // ---------------------------------------------------------------- applications

    private String createApp(Map<String, String> p) {
        String name = required(p, "app_name");
        if (apps.values().stream().anyMatch(a -> a.name.equalsIgnoreCase(name))) {
            throw new Fail("An application named %s already exists.", name);
        }
        required(p, "business_criticality");
        App app = new App();
        app.name = name;
        app.fields.put("policy", "Recommended Medium");
        setAppFields(app, p);
        app.id = nextId++;
        apps.put(app.id, app);
        return appInfo(app);
    }

    private void setAppFields(App app, Map<String, String> p) {
        if (p.get("business_criticality") != null && !CRITICALITIES.contains(p.get("business_criticality"))) {
            throw new Fail("Invalid business_criticality: %s", p.get("business_criticality"));
        }
        if (p.get("policy") != null && !policies.contains(p.get("policy"))) {
            throw new Fail("Could not find policy %s.", p.get("policy"));
        }
        requireTeams(p.get("teams"));
        copy(p, APP_FIELDS, app.fields);
    }

    private void requireTeams(String names) {
        if (names != null) {
            for (String team : names.split(",")) {
                if (teams.values().stream().noneMatch(t -> t.get("team_name").equalsIgnoreCase(team.trim()))) {
                    throw new Fail("Could not find team %s.", team.trim());
                }
            }
        }
    }

    private String updateApp(Map<String, String> p) {
        App app = app(p);
        String name = p.get("app_name");
        if (name != null && apps.values().stream().anyMatch(a -> a != app && a.name.equalsIgnoreCase(name))) {
            throw new Fail("An application named %s already exists.", name);
        }
        setAppFields(app, p);
        if (name != null) {
            app.name = name;
        }
        if (p.get("custom_field_name") != null) {
            app.customFields.put(p.get("custom_field_name"), p.getOrDefault("custom_field_value", ""));
        }
        return appInfo(app);
    }

    private String deleteApp(Map<String, String> p) {
        App app = app(p);
        apps.remove(app.id);
        builds.values().removeIf(b -> b.app == app);
        sandboxes.values().removeIf(s -> s.app == app);
        return appList();
    }

    private String appInfo(App app) {
        Xml application = new Xml("application").attr("app_id", app.id).attr("app_name", app.name).attrs(app.fields);
        app.customFields.forEach((name, value) -> application.add(new Xml("customfield").attr("name", name).attr("value", value)));
        return new Xml("appinfo").attr("account_id", accountId).add(application).document();
    }

    private String appList() {
        Xml list = new Xml("applist").attr("account_id", accountId);
        apps.values().forEach(a -> list.add(new Xml("app").attr("app_id", a.id).attr("app_name", a.name)
                .attr("policy_name", a.fields.get("policy"))));
        return list.document();
    }

    // ---------------------------------------------------------------- builds

    private Build newBuild(App app, Sandbox sandbox, String version, boolean dynamic) {
        Build build = new Build();
        build.id = nextId++;
        build.app = app;
        build.sandbox = sandbox;
        build.version = version != null ? version : new SimpleDateFormat("dd MMM yyyy HH:mm:ss").format(new Date());
        build.dynamic = dynamic;
        builds.put(build.id, build);
        return build;
    }

    private String createBuild(Map<String, String> p) {
        App app = app(p);
        Build build = newBuild(app, sandbox(app, p.get("sandbox_id")), required(p, "version"), false);
        setBuildFields(build, p);
        return buildInfo(build);
    }

    private static void setBuildFields(Build build, Map<String, String> p) {
        if (p.get("launch_date") != null) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
                format.setLenient(false);
                format.parse(p.get("launch_date"));
            } catch (ParseException e) {
                throw new Fail("Invalid launch_date %s: expected MM/DD/YYYY.", p.get("launch_date"));
            }
        }
        copy(p, Arrays.asList("platform", "platform_id", "lifecycle_stage", "lifecycle_stage_id", "launch_date", "legacy_scan_engine"), build.fields);
    }

    private String updateBuild(Map<String, String> p) {
        Build build = build(p);
        if (p.get("version") != null) {
            build.version = p.get("version");
        }
        setBuildFields(build, p);
        return buildInfo(build);
    }

    private String deleteBuild(Map<String, String> p) {
        Build build = build(p);
        builds.remove(build.id);
        return buildList(p);
    }

    private Xml buildElement(Build build) {
        return new Xml("build").attr("build_id", build.id).attr("version", build.version)
                .attr("submitter", apiUser).attr("policy_name", build.app.fields.get("policy"))
                .attr("results_ready", build.resultsReady()).attrs(build.fields)
                .add(new Xml("analysis_unit").attr("analysis_type", build.dynamic ? "Dynamic" : "Static")
                        .attr("status", build.status.value()));
    }

    private String buildInfo(Build build) {
        return new Xml("buildinfo").attr("account_id", accountId).attr("app_id", build.app.id)
                .attr("sandbox_id", build.sandbox == null ? null : build.sandbox.id).attr("build_id", build.id)
                .add(buildElement(build)).document();
    }

    private String buildList(Map<String, String> p) {
        App app = app(p);
        Sandbox sandbox = sandbox(app, p.get("sandbox_id"));
        Xml list = new Xml("buildlist").attr("account_id", accountId).attr("app_id", app.id).attr("app_name", app.name)
                .attr("sandbox_id", sandbox == null ? null : sandbox.id);
        builds.values().stream().filter(b -> b.app == app && b.sandbox == sandbox)
                .forEach(b -> list.add(new Xml("build").attr("build_id", b.id).attr("version", b.version)
                        .attr("results_ready", b.resultsReady())));
        return list.document();
    }

    /**
     * Builds with results only, unless include_in_progress; only the newest build of each app when
     * only_latest; only results dated on or after report_changed_since (MM/dd/yyyy).
     */
    private String appBuilds(Map<String, String> p) {
        boolean inProgress = isTrue(p.get("include_in_progress"));
        boolean onlyLatest = isTrue(p.get("only_latest"));
        Date since = null;
        if (p.get("report_changed_since") != null) {
            try {
                since = new SimpleDateFormat("MM/dd/yyyy").parse(p.get("report_changed_since"));
            } catch (ParseException e) {
                throw new Fail("Invalid report_changed_since %s: expected MM/DD/YYYY.", p.get("report_changed_since"));
            }
        }
        Xml root = new Xml("applicationbuilds").attr("account_id", accountId);
        for (App app : apps.values()) {
            final Date changedSince = since;
            List<Build> appBuilds = builds.values().stream().filter(b -> b.app == app && b.sandbox == null)
                    .filter(b -> inProgress || b.resultsReady())
                    .filter(b -> changedSince == null || (b.resultsDate != null && !b.resultsDate.before(changedSince)))
                    .collect(Collectors.toList());
            if (onlyLatest && appBuilds.size() > 1) {
                appBuilds = appBuilds.subList(appBuilds.size() - 1, appBuilds.size());
            }
            Xml application = new Xml("application").attr("app_id", app.id).attr("app_name", app.name)
                    .attr("policy_name", app.fields.get("policy"));
            appBuilds.forEach(b -> application.add(new Xml("build").attr("build_id", b.id).attr("version", b.version)
                    .attr("analysis_type", b.dynamic ? "Dynamic" : "Static").attr("results_ready", b.resultsReady())
                    .attr("policy_compliance_status", b.resultsReady() ? compliance(b) : null)));
            root.add(application);
        }
        return root.document();
    }

    // ---------------------------------------------------------------- files and static scans

    /** Adds the file to the newest build of the app that is not yet scanned, or to a new build. */
    private String uploadFile(Map<String, String> p, byte[] file) {
        App app = app(p);
        Sandbox sandbox = sandbox(app, p.get("sandbox_id"));
        String name = required(p, "filename");
        Build build = latest(app, sandbox).filter(b -> !b.dynamic && b.status == StatusType.INCOMPLETE)
                .orElseGet(() -> newBuild(app, sandbox, null, false));
        build.modules.removeIf(m -> m.name.equals(name));
        Module module = new Module();
        module.id = nextId++;
        module.name = name;
        module.size = file.length;
        module.checksum = Arrays.hashCode(file);
        build.modules.add(module);
        return fileList(build);
    }

    private String fileList(Build build) {
        Xml list = new Xml("filelist").attr("account_id", accountId).attr("app_id", build.app.id).attr("build_id", build.id);
        build.modules.forEach(m -> list.add(new Xml("file").attr("file_id", m.id).attr("file_name", m.name)
                .attr("file_status", "Uploaded").attr("size", m.size)));
        return list.document();
    }

    private String removeFile(Map<String, String> p) {
        Build build = build(p);
        long fileId = number("file_id", required(p, "file_id"));
        if (build.status != StatusType.INCOMPLETE || !build.modules.removeIf(m -> m.id == fileId)) {
            throw new Fail("Could not remove file_id=%s from build_id=%s.", fileId, build.id);
        }
        return fileList(build);
    }

    private String beginPreScan(Map<String, String> p) {
        Build build = build(p);
        if (build.status != StatusType.INCOMPLETE) {
            throw new Fail("The pre-scan of build_id=%s has already been submitted.", build.id);
        }
        if (build.modules.isEmpty()) {
            throw new Fail("No files have been uploaded to build_id=%s.", build.id);
        }
        build.status = StatusType.PRE_SCAN_SUCCESS;
        if (isTrue(p.get("auto_scan"))) {
            scan(build, build.modules.stream().filter(m -> !m.fatal()).collect(Collectors.toList()));
        }
        return buildInfo(build);
    }

    private String preScanResults(Map<String, String> p) {
        Build build = build(p);
        if (build.status == StatusType.INCOMPLETE) {
            throw new Fail("The pre-scan of build_id=%s has not been run.", build.id);
        }
        Xml results = new Xml("prescanresults").attr("account_id", accountId).attr("app_id", build.app.id).attr("build_id", build.id);
        build.modules.forEach(m -> results.add(new Xml("module").attr("id", m.id).attr("name", m.name)
                .attr("app_file_id", m.id).attr("checksum", Integer.toHexString(m.checksum)).attr("size", m.size)
                .attr("status", m.fatal() ? "(Fatal)No supported binaries" : "OK").attr("has_fatal_errors", m.fatal())));
        return results.document();
    }

    private String beginScan(Map<String, String> p) {
        Build build = build(p);
        if (build.status != StatusType.PRE_SCAN_SUCCESS) {
            throw new Fail("Build_id=%s is not ready to scan: its status is %s.", build.id, build.status.value());
        }
        List<Module> selected = new ArrayList<>();
        if (p.get("modules") != null) {
            for (String moduleId : p.get("modules").split(",")) {
                long id = number("modules", moduleId);
                selected.add(build.modules.stream().filter(m -> m.id == id).findFirst()
                        .orElseThrow(() -> new Fail("Could not find module %s in build_id=%s.", id, build.id)));
            }
        } else if (isTrue(p.get("scan_all_top_level_modules")) || isTrue(p.get("scan_previously_selected_modules"))
                || isTrue(p.get("scan_selected_modules"))) {
            build.modules.stream().filter(m -> !m.fatal()).forEach(selected::add);
        } else {
            throw new Fail("modules or scan_all_top_level_modules is required.");
        }
        if (selected.isEmpty()) {
            throw new Fail("Build_id=%s has no modules without fatal errors to scan.", build.id);
        }
        scan(build, selected);
        return buildInfo(build);
    }

    /** Stands in for the engine: one to three flaws per module, derived from its content. */
    private void scan(Build build, List<Module> modules) {
        for (Module module : modules) {
            int count = 1 + Math.floorMod(module.checksum, 3);
            for (int i = 0; i < count; i++) {
                Flaw flaw = new Flaw();
                flaw.id = build.flaws.size() + 1;
                flaw.module = module;
                flaw.severity = 1 + Math.floorMod(module.checksum + i, 5);
                flaw.cwe = CWE_NAMES[Math.floorMod(module.checksum + 2 * i, CWE_NAMES.length)];
                build.flaws.add(flaw);
            }
        }
        build.status = StatusType.RESULTS_READY;
        build.resultsDate = new Date();
    }

    // ---------------------------------------------------------------- dynamic scans

    private String dynamicScanConfig(Map<String, String> p) {
        App app = app(p);
        String targetUrl = p.get("target_url");
        if (targetUrl != null && !targetUrl.matches("(?i)https?://\\S+")) {
            throw new Fail("Invalid target_url: %s", targetUrl);
        }
        copy(p, Arrays.asList("scan_name", "target_url", "first_name", "last_name", "phone", "email",
                "https_http_inclusion", "directory_restriction_policy"), app.dynamicConfig);
        return new Xml("dynamicscanconfig").attr("app_id", app.id).attrs(app.dynamicConfig).document();
    }

    /** Prepares a new dynamic build of the app, named by scan_name or the app's dynamic scan. */
    private String rescanDynamic(Map<String, String> p) {
        App app = app(p);
        Build build = newBuild(app, null, p.getOrDefault("scan_name", app.dynamicConfig.get("scan_name")), true);
        build.status = StatusType.NOT_SUBMITTED_TO_ENGINE;
        if (isTrue(p.get("flaw_only"))) {
            build.fields.put("flaw_only", "true");
        }
        return buildInfo(build);
    }

    /** Submits the prepared dynamic build of the app, or a new one when none is prepared. */
    private String submitDynamic(Map<String, String> p) {
        App app = app(p);
        Build build = latest(app, null).filter(b -> b.dynamic && b.status == StatusType.NOT_SUBMITTED_TO_ENGINE)
                .orElseGet(() -> newBuild(app, null, app.dynamicConfig.get("scan_name"), true));
        build.status = StatusType.SUBMITTED_TO_ENGINE;
        copy(p, Arrays.asList("start_time", "end_time"), build.fields);
        return buildInfo(build);
    }

    /** Each poll moves a submitted dynamic scan one step on: in process, then results ready. */
    private String dynamicStatus(Map<String, String> p) {
        Build build = build(p);
        if (!build.dynamic) {
            throw new Fail("Build_id=%s is not a dynamic scan.", build.id);
        }
        if (build.status == StatusType.SCAN_IN_PROCESS) {
            Module target = new Module();
            target.id = nextId++;
            target.name = build.app.dynamicConfig.getOrDefault("target_url", build.app.name);
            target.checksum = target.name.hashCode();
            build.modules.add(target);
            scan(build, build.modules);
        } else if (build.status == StatusType.SUBMITTED_TO_ENGINE) {
            build.status = StatusType.SCAN_IN_PROCESS;
        }
        return new Xml("dynamicscanstatus").attr("app_id", build.app.id).attr("build_id", build.id)
                .add(new Xml("scan_status").text(build.status.value())).document();
    }

    // ---------------------------------------------------------------- reports

    /** Passes when every flaw of severity 4 or 5 has an accepted mitigation. */
    private static String compliance(Build build) {
        return build.flaws.stream().anyMatch(f -> f.severity >= 4 && !f.accepted()) ? "Did Not Pass" : "Pass";
    }

    private Xml detailedReport(Build build) {
        Xml analysis = new Xml(build.dynamic ? "dynamic-analysis" : "static-analysis")
                .attr("published_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(build.resultsDate));
        Xml modules = new Xml("modules");
        build.modules.forEach(m -> modules.add(new Xml("module").attr("name", m.name)
                .attr("flaws", build.flaws.stream().filter(f -> f.module == m).count())));
        analysis.add(modules);
        Xml report = new Xml("detailedreport").attr("account_id", accountId).attr("app_id", build.app.id)
                .attr("app_name", build.app.name).attr("build_id", build.id).attr("version", build.version)
                .attr("submitter", apiUser).attr("policy_name", build.app.fields.get("policy"))
                .attr("policy_compliance_status", compliance(build)).attr("generation_date", now())
                .attr("total_flaws", build.flaws.size()).add(analysis);
        build.flaws.forEach(f -> report.add(flawElement(f)));
        return report;
    }

    private static Xml flawElement(Flaw flaw) {
        String[] cwe = flaw.cwe.split(":", 2);
        return new Xml("flaw").attr("issueid", flaw.id).attr("severity", flaw.severity).attr("cweid", cwe[0])
                .attr("categoryname", cwe[1]).attr("module", flaw.module.name)
                .attr("mitigation_status", flaw.mitigations.isEmpty() ? "none" : flaw.accepted() ? "accepted" : "proposed");
    }

    private Xml summaryReport(Build build) {
        Xml report = new Xml("summaryreport").attr("account_id", accountId).attr("app_id", build.app.id)
                .attr("app_name", build.app.name).attr("build_id", build.id).attr("version", build.version)
                .attr("analysis_type", build.dynamic ? "Dynamic" : "Static").attr("policy_name", build.app.fields.get("policy"))
                .attr("policy_compliance_status", compliance(build)).attr("total_flaws", build.flaws.size());
        for (int level = 5; level >= 1; level--) {
            final int severity = level;
            report.add(new Xml("severity").attr("level", level).attr("count", build.flaws.stream().filter(f -> f.severity == severity).count()));
        }
        return report;
    }

    /** The report as lines of text for its PDF: the root attributes, then one line per child. */
    private static List<String> lines(Xml report) {
        List<String> lines = new ArrayList<>();
        for (String line : report.document().split("\n")) {
            if (!line.startsWith("<?xml") && !line.startsWith("</")) {
                lines.add(line.replaceAll("[<>/]", "").replace("&quot;", "\"").replace("&amp;", "&"));
            }
        }
        return lines;
    }

    private byte[] thirdPartyReport(Build build) {
        List<String> lines = new ArrayList<>();
        lines.add(String.format("Third-party components of %s, version %s", build.app.name, build.version));
        build.modules.forEach(m -> lines.add(String.format("%s (%d bytes)", m.name, m.size)));
        return Pdf.of(lines);
    }

    private String callStacks(Map<String, String> p) {
        Build build = resultsBuild(p.get("build_id"));
        long flawId = number("flaw_id", required(p, "flaw_id"));
        Flaw flaw = build.flaws.stream().filter(f -> f.id == flawId).findFirst()
                .orElseThrow(() -> new Fail("Could not find flaw_id=%s in build_id=%s.", flawId, build.id));
        return new Xml("callstacks").attr("build_id", build.id).attr("flaw_id", flaw.id)
                .add(new Xml("callstack").attr("module", flaw.module.name).attr("steps", 1)
                        .add(new Xml("call").attr("data_path", 1).attr("function_name", "entry").attr("line_number", flaw.id * 10)))
                .document();
    }

    private String policyList() {
        Xml list = new Xml("policylist");
        policies.forEach(name -> list.add(new Xml("policy").attr("policy_name", name).attr("vendor_policy", false)));
        return list.document();
    }

    /** The eLearning tracks or curricula that the account's users are assigned to. */
    private String namedList(String root, String element, String attribute, String userField) {
        Xml list = new Xml(root);
        users.values().stream().map(u -> u.get(userField)).filter(v -> v != null && !v.isEmpty()).distinct()
                .forEach(v -> list.add(new Xml(element).attr(attribute, v)));
        return list.document();
    }

    private String customFieldList() {
        Xml list = new Xml("customfieldlist").attr("account_id", accountId);
        apps.values().stream().flatMap(a -> a.customFields.keySet().stream()).distinct()
                .forEach(name -> list.add(new Xml("customfield").attr("name", name)));
        return list.document();
    }

    // ---------------------------------------------------------------- users and teams

    private Map<String, String> user(Map<String, String> p) {
        String username = p.get("username");
        String customId = p.get("custom_id");
        if (username == null && customId == null) {
            throw new Fail("username or custom_id is required.");
        }
        return users.values().stream()
                .filter(u -> username != null ? username.equalsIgnoreCase(u.get("username")) : customId.equals(u.get("custom_id")))
                .findFirst().orElseThrow(() -> new Fail("Could not find user %s.", username != null ? username : customId));
    }

    private void setUserFields(Map<String, String> user, Map<String, String> p) {
        requireTeams(p.get("teams"));
        copy(p, USER_FIELDS, user);
    }

    private String createUser(Map<String, String> p) {
        String email = required(p, "email_address");
        required(p, "first_name");
        required(p, "last_name");
        required(p, "roles");
        if (users.containsKey(email.toLowerCase())) {
            throw new Fail("A user named %s already exists.", email);
        }
        Map<String, String> user = new LinkedHashMap<>();
        user.put("username", email);
        user.put("login_account_type", "user");
        user.put("is_saml_user", "false");
        user.put("login_enabled", "true");
        setUserFields(user, p);
        users.put(email.toLowerCase(), user);
        return userInfo(user);
    }

    private String userInfo(Map<String, String> user) {
        return new Xml("userinfo").add(new Xml("login_account").attrs(user)).document();
    }

    /** Every given filter must match: lists such as roles and teams by membership, other fields ignoring case. */
    private String userList(Map<String, String> p) {
        List<String> names = users.values().stream().filter(u -> USER_FIELDS.stream().allMatch(field -> {
            String wanted = p.get(field);
            String value = u.get(field);
            if (wanted == null) {
                return true;
            }
            if (value == null) {
                return false;
            }
            if (field.equals("roles") || field.equals("teams")) {
                List<String> values = Arrays.stream(value.split(",")).map(String::trim).map(String::toLowerCase).collect(Collectors.toList());
                return Arrays.stream(wanted.split(",")).map(String::trim).map(String::toLowerCase).allMatch(values::contains);
            }
            return value.equalsIgnoreCase(wanted);
        })).map(u -> u.get("username")).collect(Collectors.toList());
        return new Xml("userlist").add(new Xml("users").attr("usernames", String.join(",", names))).document();
    }

    private String updateUser(Map<String, String> p) {
        Map<String, String> user = user(p);
        Map<String, String> changes = new HashMap<>(p);
        changes.remove("custom_id");
        if (p.get("new_custom_id") != null) {
            changes.put("custom_id", p.get("new_custom_id"));
        }
        setUserFields(user, changes);
        return userInfo(user);
    }

    private String deleteUser(Map<String, String> p) {
        Map<String, String> user = user(p);
        if ("api".equals(user.get("login_account_type")) && apiUser.equals(user.get("username"))) {
            throw new Fail("The user %s makes this request and cannot be deleted.", apiUser);
        }
        users.remove(user.get("username").toLowerCase());
        teams.values().forEach(t -> t.put("members", removeName(t.get("members"), user.get("username"))));
        return new Xml("deleteuserresult").attr("username", user.get("username")).attr("result", "success").document();
    }

    private static String removeName(String list, String name) {
        return Arrays.stream(list.split(",")).filter(n -> !n.isEmpty() && !n.equalsIgnoreCase(name)).collect(Collectors.joining(","));
    }

    private Map<String, String> team(Map<String, String> p) {
        String teamId = required(p, "team_id");
        Map<String, String> team = teams.get(number("team_id", teamId));
        if (team == null) {
            throw new Fail("Could not find team with team_id=%s.", teamId);
        }
        return team;
    }

    private void setMembers(Map<String, String> team, String members) {
        if (members != null) {
            List<String> names = new ArrayList<>();
            for (String member : members.split(",")) {
                if (!member.trim().isEmpty()) {
                    Map<String, String> user = users.get(member.trim().toLowerCase());
                    if (user == null) {
                        throw new Fail("Could not find user %s.", member.trim());
                    }
                    names.add(user.get("username"));
                }
            }
            team.put("members", String.join(",", names));
        }
    }

    private void setTeamName(Map<String, String> team, String name) {
        if (name != null) {
            if (teams.values().stream().anyMatch(t -> t != team && t.get("team_name").equalsIgnoreCase(name))) {
                throw new Fail("A team named %s already exists.", name);
            }
            team.put("team_name", name);
        }
    }

    private String createTeam(Map<String, String> p) {
        Map<String, String> team = new LinkedHashMap<>();
        team.put("members", "");
        setTeamName(team, required(p, "team_name"));
        setMembers(team, p.get("members"));
        team.put("team_id", String.valueOf(nextId++));
        team.put("creation_date", now());
        teams.put(Long.parseLong(team.get("team_id")), team);
        return teamInfo(team, p);
    }

    private String teamInfo(Map<String, String> team, Map<String, String> p) {
        Xml info = new Xml("teaminfo").attr("team_id", team.get("team_id")).attr("team_name", team.get("team_name"))
                .attr("creation_date", team.get("creation_date"));
        if (p.get("include_users") == null || isTrue(p.get("include_users"))) {
            Arrays.stream(team.get("members").split(",")).filter(n -> !n.isEmpty())
                    .forEach(n -> info.add(new Xml("user").attr("username", n)));
        }
        if (isTrue(p.get("include_applications"))) {
            apps.values().stream().filter(a -> Arrays.stream(a.fields.getOrDefault("teams", "").split(","))
                    .anyMatch(t -> t.trim().equalsIgnoreCase(team.get("team_name"))))
                    .forEach(a -> info.add(new Xml("application").attr("app_id", a.id).attr("app_name", a.name)));
        }
        return info.document();
    }

    private String teamList() {
        Xml list = new Xml("teamlist");
        teams.values().forEach(t -> list.add(new Xml("team").attr("team_id", t.get("team_id"))
                .attr("team_name", t.get("team_name")).attr("creation_date", t.get("creation_date"))));
        return list.document();
    }

    private String updateTeam(Map<String, String> p) {
        Map<String, String> team = team(p);
        setTeamName(team, p.get("team_name"));
        setMembers(team, p.get("members"));
        return teamInfo(team, p);
    }

    private String deleteTeam(Map<String, String> p) {
        Map<String, String> team = team(p);
        teams.remove(Long.parseLong(team.get("team_id")));
        return new Xml("deleteteamresult").attr("team_id", team.get("team_id")).attr("result", "success").document();
    }

    // ---------------------------------------------------------------- Archer, flaw reports and mitigations

    private static Date date(String name, String value) {
        try {
            return new SimpleDateFormat("MM-dd-yyyy").parse(value.replace('/', '-'));
        } catch (ParseException e) {
            throw new Fail("Invalid %s %s: expected MM-DD-YYYY.", name, value);
        }
    }

    /** The results of the account's policy builds, filtered by app_id, scan_type and a period or a date range. */
    private Xml archerReport(Map<String, String> p) {
        Date from = p.get("from_date") == null ? null : date("from_date", p.get("from_date"));
        Date to = p.get("to_date") == null ? null : new Date(date("to_date", p.get("to_date")).getTime() + 86400000L);
        String period = p.get("period");
        if (period != null) {
            Map<String, Integer> days = new HashMap<>();
            days.put("yesterday", 1);
            days.put("last_week", 7);
            days.put("last_month", 30);
            days.put("all_time", -1);
            if (!days.containsKey(period)) {
                throw new Fail("Invalid period %s: expected yesterday, last_week, last_month or all_time.", period);
            }
            from = days.get(period) < 0 ? null : new Date(System.currentTimeMillis() - days.get(period) * 86400000L);
        }
        String scanType = p.get("scan_type");
        if (scanType != null && !Arrays.asList("static", "dynamic", "all").contains(scanType.toLowerCase())) {
            throw new Fail("Invalid scan_type %s: expected static, dynamic or all.", scanType);
        }
        App only = p.get("app_id") == null ? null : app(p);
        Xml report = new Xml("archer_report").attr("account_id", accountId).attr("generation_date", now());
        for (App app : apps.values()) {
            if (only != null && app != only) {
                continue;
            }
            Xml application = new Xml("application").attr("app_id", app.id).attr("app_name", app.name)
                    .attr("business_criticality", app.fields.get("business_criticality"));
            for (Build build : policyResults(app)) {
                if (scanTypeMatches(build, scanType)
                        && (from == null || !build.resultsDate.before(from)) && (to == null || build.resultsDate.before(to))) {
                    application.add(new Xml("scan").attr("build_id", build.id).attr("version", build.version)
                            .attr("analysis_type", build.dynamic ? "Dynamic" : "Static").attr("flaws", build.flaws.size())
                            .attr("policy_compliance_status", compliance(build)));
                }
            }
            report.add(application);
        }
        return report;
    }

    /** The flaws of the newest policy build with results of each listed app. */
    private Xml flawReport(Map<String, String> p) {
        Xml report = new Xml("flawreport").attr("account_id", accountId).attr("generation_date", now());
        for (String appId : required(p, "app_id_list").split(",")) {
            App app = app(Collections.singletonMap("app_id", appId.trim()));
            policyResults(app).stream().filter(b -> scanTypeMatches(b, p.get("scan_type"))).reduce((a, b) -> b)
                    .ifPresent(b -> b.flaws.forEach(f -> report.add(flawElement(f).attr("app_id", app.id).attr("build_id", b.id))));
        }
        return report;
    }

    /** No scan_type, or all, matches every build; static and dynamic match builds of that kind. */
    private static boolean scanTypeMatches(Build build, String scanType) {
        return scanType == null || "all".equalsIgnoreCase(scanType) || build.dynamic == "dynamic".equalsIgnoreCase(scanType);
    }

    private String storeReport(String root, Xml report) {
        String token = Long.toString(nextId++);
        reports.put(token, report.document());
        return new Xml(root).attr("token", token).document();
    }

    private String storedReport(Map<String, String> p) {
        String report = reports.get(required(p, "token"));
        if (report == null) {
            throw new Fail("Could not find a report for token %s.", p.get("token"));
        }
        return report;
    }

    private String mitigationInfo(Map<String, String> p, boolean update) {
        Build build = resultsBuild(p.get("build_id"));
        String action = update ? required(p, "action") : null;
        if (update && !MITIGATION_ACTIONS.contains(action)) {
            throw new Fail("Invalid action %s.", action);
        }
        Xml info = new Xml("mitigationinfo").attr("build_id", build.id);
        for (String flawId : required(p, "flaw_id_list").split(",")) {
            long id = number("flaw_id_list", flawId);
            Optional<Flaw> found = build.flaws.stream().filter(f -> f.id == id).findFirst();
            if (!found.isPresent()) {
                info.add(new Xml("error_flaw").attr("reason", "not found").attr("flaw_id_list", id));
                continue;
            }
            Flaw flaw = found.get();
            if (update) {
                Map<String, String> mitigation = new LinkedHashMap<>();
                mitigation.put("action", action);
                mitigation.put("reviewer", apiUser);
                mitigation.put("date", now());
                mitigation.put("comment", p.getOrDefault("comment", ""));
                flaw.mitigations.add(mitigation);
            }
            Xml issue = new Xml("issue").attr("flaw_id", flaw.id).attr("category", flaw.cwe.split(":", 2)[1]);
            flaw.mitigations.forEach(m -> issue.add(new Xml("mitigation_action").attrs(m)));
            info.add(issue);
        }
        return info.document();
    }

    // ---------------------------------------------------------------- sandboxes

    private Xml sandboxElement(Sandbox sandbox) {
        Xml element = new Xml("sandbox").attr("sandbox_id", sandbox.id).attr("sandbox_name", sandbox.name)
                .attr("owner", apiUser).attr("auto_recreate", sandbox.autoRecreate);
        sandbox.customFields.forEach((name, value) -> element.add(new Xml("customfield").attr("name", name).attr("value", value)));
        return element;
    }

    private String sandboxInfo(Sandbox sandbox) {
        return new Xml("sandboxinfo").attr("account_id", accountId).attr("app_id", sandbox.app.id)
                .add(sandboxElement(sandbox)).document();
    }

    private String createSandbox(Map<String, String> p) {
        App app = app(p);
        String name = required(p, "sandbox_name");
        if (sandboxes.values().stream().anyMatch(s -> s.app == app && s.name.equalsIgnoreCase(name))) {
            throw new Fail("A sandbox named %s already exists for application %s.", name, app.id);
        }
        Sandbox sandbox = new Sandbox();
        sandbox.id = nextId++;
        sandbox.app = app;
        sandbox.name = name;
        sandbox.autoRecreate = String.valueOf(isTrue(p.get("auto_recreate")));
        sandboxes.put(sandbox.id, sandbox);
        return sandboxInfo(sandbox);
    }

    private String sandboxList(App app) {
        Xml list = new Xml("sandboxlist").attr("account_id", accountId).attr("app_id", app.id);
        sandboxes.values().stream().filter(s -> s.app == app).forEach(s -> list.add(sandboxElement(s)));
        return list.document();
    }

    private String updateSandbox(Map<String, String> p) {
        Sandbox sandbox = sandbox(null, required(p, "sandbox_id"));
        sandbox.customFields.put(required(p, "custom_field_name"), p.getOrDefault("custom_field_value", ""));
        if (p.get("auto_recreate") != null) {
            sandbox.autoRecreate = String.valueOf(isTrue(p.get("auto_recreate")));
        }
        return sandboxInfo(sandbox);
    }

    /** The sandbox build becomes the app's policy build; the sandbox stays only with auto_recreate. */
    private String promoteSandbox(Map<String, String> p) {
        Build build = resultsBuild(p.get("build_id"));
        Sandbox sandbox = build.sandbox;
        if (sandbox == null) {
            throw new Fail("Build_id=%s is not a sandbox build.", build.id);
        }
        build.sandbox = null;
        builds.remove(build.id);
        builds.put(build.id, build);
        if (!isTrue(sandbox.autoRecreate)) {
            builds.values().removeIf(b -> b.sandbox == sandbox);
            sandboxes.remove(sandbox.id);
        }
        return buildInfo(build);
    }

    private String deleteSandbox(Map<String, String> p) {
        Sandbox sandbox = sandbox(null, required(p, "sandbox_id"));
        builds.values().removeIf(b -> b.sandbox == sandbox);
        sandboxes.remove(sandbox.id);
        return sandboxList(sandbox.app);
    }

    // ---------------------------------------------------------------- shared reports

    private Build sharedReport(Map<String, String> p) {
        App app = app(p);
        List<Build> shared = policyResults(app);
        String reportId = p.get("shared_report_id");
        if (reportId == null) {
            if (shared.isEmpty()) {
                throw new Fail("Application %s has no shared reports.", app.id);
            }
            return shared.get(shared.size() - 1);
        }
        long id = number("shared_report_id", reportId);
        return shared.stream().filter(b -> b.id == id).findFirst()
                .orElseThrow(() -> new Fail("Could not find shared report %s of application %s.", reportId, app.id));
    }

    private Xml sharedReportElement(Build build) {
        return new Xml("sharedreport").attr("shared_report_id", build.id).attr("app_id", build.app.id)
                .attr("app_name", build.app.name).attr("version", build.version)
                .attr("policy_compliance_status", compliance(build))
                .attr("published_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(build.resultsDate));
    }

    private String sharedReportList(Map<String, String> p) {
        App app = app(p);
        Xml list = new Xml("sharedreportlist").attr("app_id", app.id);
        policyResults(app).forEach(b -> list.add(sharedReportElement(b)));
        return list.document();
    }

    private String sharedReportInfo(Map<String, String> p) {
        return new Xml("sharedreportinfo").attr("account_id", accountId).add(sharedReportElement(sharedReport(p))).document();
    }
}
