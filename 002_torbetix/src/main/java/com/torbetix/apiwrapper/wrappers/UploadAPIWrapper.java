package com.torbetix.apiwrapper.wrappers;

import com.torbetix.apiwrapper.AbstractAPIWrapper;
import com.torbetix.http.Credentials;
import com.torbetix.http.util.HttpUtility;

import java.io.IOException;
import java.net.Proxy;
import java.util.HashMap;

/*
 * Wrapper for the Torbetix Upload API. This API is used to upload application 
 * binaries and to start pre- and full scans.
 * 
 * Example code:
 * 		UploadAPIWrapper client = new UploadAPIWrapper();
 *      client.setUpApiCredentials("<your API ID>", "<your API key>");
 *		System.out.println(client.getAppList());
 *
 */
public final class UploadAPIWrapper extends AbstractAPIWrapper {

	/**
	 * Each path carries no host and is handed to webClient exactly as written.
	 */
	public static final String BEGIN_PRE_SCAN_URI = "api/5.0/beginprescan.do";
	public static final String BEGIN_SCAN_URI = "api/5.0/beginscan.do";
	public static final String CREATE_APP_URI = "api/5.0/createapp.do";
	public static final String CREATE_BUILD_URI = "api/5.0/createbuild.do";
	public static final String CREATE_SANDBOX_URI = "api/5.0/createsandbox.do";
	public static final String DELETE_APP_URI = "api/5.0/deleteapp.do";
	public static final String DELETE_BUILD_URI = "api/5.0/deletebuild.do";
	public static final String GET_APP_INFO_URI = "api/5.0/getappinfo.do";
	public static final String GET_APP_LIST_URI = "api/5.0/getapplist.do";
	public static final String GET_BUILD_INFO_URI = "api/5.0/getbuildinfo.do";
	public static final String GET_BUILD_LIST_URI = "api/5.0/getbuildlist.do";
	public static final String GET_FILE_LIST_URI = "api/5.0/getfilelist.do";
	public static final String GET_POLICY_LIST_URI = "api/5.0/getpolicylist.do";
	public static final String GET_PRE_SCAN_RESULTS_URI = "api/5.0/getprescanresults.do";
	public static final String GET_SANDBOX_LIST_URI = "api/5.0/getsandboxlist.do";
	public static final String GET_VENDOR_LIST_URI = "api/5.0/getvendorlist.do";
	public static final String REMOVE_FILE_URI = "api/5.0/removefile.do";
	public static final String UPDATE_APP_URI = "api/5.0/updateapp.do";
	public static final String UPDATE_BUILD_URI = "api/5.0/updatebuild.do";
	public static final String UPLOAD_FILE_URI = "api/5.0/uploadfile.do";
	/**
	 * This is the only path here on version 3.0 of the API; the others use 5.0.
	 */
	public static final String GET_TEAM_LIST_URI = "api/3.0/getteamlist.do";
	public static final String DYNAMIC_RESCAN_URI = "api/5.0/rescandynamicscan.do";
	public static final String SUBMIT_DYNAMIC_RESCAN_URI = "api/5.0/submitdynamicscan.do";

	/**
	 * These are set only in setUpApiCredentials and forwarded every later setUpProxy call.
	 */
	private SandboxAPIWrapper sandboxAPIWrapper;
	private AdminAPIWrapper adminAPIWrapper;

	@Override
	public void setUpApiCredentials(String apiID, String apiKey) {
		// The sandbox and admin delegates are created only here, so createSandbox, getSandboxList
		// and getTeamList need this method to have run first. Before that their fields are null
		// and those calls fail with a NullPointerException.
		super.setUpApiCredentials(Credentials.create(apiID, apiKey));

		// Each call builds fresh delegates and drops the earlier ones, along with any proxy set on
		// them. Call setUpProxy after this method so the new delegates receive the proxy as well.
		sandboxAPIWrapper = new SandboxAPIWrapper();
		sandboxAPIWrapper.setUpApiCredentials(Credentials.create(apiID, apiKey));

		adminAPIWrapper = new AdminAPIWrapper();
		adminAPIWrapper.setUpApiCredentials(Credentials.create(apiID, apiKey));
	}

	@Override
	public void setUpProxy(Proxy proxy) {
		super.setUpProxy(proxy);

		// The delegates exist only once credentials are set. A proxy set before that is applied to
		// this wrapper alone and is not passed on to delegates created later.
		if (sandboxAPIWrapper != null) {
			sandboxAPIWrapper.setUpProxy(proxy);
		}
		if (adminAPIWrapper != null) {
			adminAPIWrapper.setUpProxy(proxy);
		}
	}

	@Override
	public void setUpProxy(String host, String port) {
		super.setUpProxy(host, port);

		// Same rule as the Proxy overload: the host and port reach the delegates only if
		// setUpApiCredentials has already run.
		if (sandboxAPIWrapper != null) {
			sandboxAPIWrapper.setUpProxy(host, port);
		}
		if (adminAPIWrapper != null) {
			adminAPIWrapper.setUpProxy(host, port);
		}
	}

	@Override
	public void setUpProxy(String host, String port, String username, String password) {
		super.setUpProxy(host, port, username, password);

		// Same rule again: proxy credentials are forwarded only to delegates that already exist.
		if (sandboxAPIWrapper != null) {
			sandboxAPIWrapper.setUpProxy(host, port, username, password);
		}
		if (adminAPIWrapper != null) {
			adminAPIWrapper.setUpProxy(host, port, username, password);
		}
	}

	public String beginPreScan(String app_id)
			throws IOException {
		// Each shorter overload adds one trailing null, so every form ends in the five-argument
		// version. An omitted optional is simply not sent.
		return beginPreScan(app_id, null, null);
	}

	public String beginPreScan(String app_id, String sandbox_id)
			throws IOException {
		return beginPreScan(app_id, sandbox_id, null);
	}

	public String beginPreScan(String app_id, String sandbox_id, String auto_scan)
			throws IOException {
		return beginPreScan(app_id, sandbox_id, auto_scan, null);
	}

	public String beginPreScan(String app_id, String sandbox_id, String auto_scan,
			String scan_all_nonfatal_top_level_modules)
			throws IOException {
		return beginPreScan(app_id, sandbox_id, auto_scan, scan_all_nonfatal_top_level_modules, null);
	}
	/**
	 * This call initiates a pre-scan for a given application. In order to
	 * create a scan for the application, you must first create the application
	 * (see CreateApp), set the application scan policy (see UpdateApp), and add
	 * the file to be scanned (see UploadFile). User must be a Submitter to call
	 * this API Call.
	 * 
	 * @param app_id (Required) Application Identifier
	 * @param sandbox_id (Optional) Specify the Sandbox name or ID for which to initiate the pre-scan
	 * @param auto_scan (Optional) Initiate scan with selected modules if true
	 * @param scan_all_nonfatal_top_level_modules 
	 * (Optional for Automatic Mode Only) Initiate scan with all modules returned in getprescanresults.do
	 * @param include_new_modules (Optional for Automatic Mode Only)
	 * @return The response from the server.
	 * @throws IOException
	 */
	public String beginPreScan(String app_id, String sandbox_id, String auto_scan,
			String scan_all_nonfatal_top_level_modules, String include_new_modules)
			throws IOException {
		// Only non-null arguments become keys. A null leaves its key out of the request entirely
		// rather than sending an empty value. Each value is URL-encoded before it is stored in the
		// map.
		HashMap<String, Object> queryString = new HashMap<String, Object>();
		if (app_id != null) {
			queryString.put("app_id", HttpUtility.urlEncode(app_id));
		}
		if (sandbox_id != null) {
			queryString.put("sandbox_id", HttpUtility.urlEncode(sandbox_id));
		}
		if (auto_scan != null) {
			queryString.put("auto_scan", HttpUtility.urlEncode(auto_scan));
		}
		if (scan_all_nonfatal_top_level_modules != null) {
			queryString.put("scan_all_nonfatal_top_level_modules", HttpUtility.urlEncode(scan_all_nonfatal_top_level_modules));
		}
		if (include_new_modules != null) {
			queryString.put("include_new_modules", HttpUtility.urlEncode(include_new_modules));
		}
		// Every request method assigns a new map to the shared webClient, so keys from an earlier
		// call are never resent. Because the field is shared, one instance should not run requests
		// from several threads at once: one call's map could replace another's before it is sent.
		webClient.queryString = queryString;
		
		return webClient.downloadString(BEGIN_PRE_SCAN_URI);
	}

	/**
	 * Each shorter overload passes null for the trailing parameters up to the six-argument form.
	 * sandbox_id can therefore be given only through that form.
	 */
	public String beginScan(String app_id, String modules,
			String scan_all_top_level_modules)
			throws IOException {
		return beginScan(app_id, modules, scan_all_top_level_modules, null);
	}

	public String beginScan(String app_id, String modules,
			String scan_all_top_level_modules, String scan_selected_modules)
			throws IOException {
		return beginScan(app_id, modules, scan_all_top_level_modules, scan_selected_modules, null);
	}

	public String beginScan(String app_id, String modules,
			String scan_all_top_level_modules, String scan_selected_modules,
			String scan_previously_selected_modules)
			throws IOException {
		return beginScan(app_id, modules, scan_all_top_level_modules, scan_selected_modules, scan_previously_selected_modules, null);
	}

	/**
	 * This call initiates a static scan for a given application. In order to
	 * create a scan for the application, you must first create the application
	 * (see CreateApp), set the application scan policy (see UpdateApp), and add
	 * the file to be scanned (see UploadFile). User must be a Submitter to call
	 * this API Call.
	 * 
	 * @param app_id
	 * @param modules
	 * @param scan_all_top_level_modules
	 * @param scan_selected_modules
	 * @param scan_previously_selected_modules
	 * @param sandbox_id
	 * @return
	 * @throws IOException
	 */
	public String beginScan(String app_id, String modules,
			String scan_all_top_level_modules, String scan_selected_modules,
			String scan_previously_selected_modules, String sandbox_id)
			throws IOException {
		// Here sandbox_id is the last parameter, but in beginPreScan it is the second. Code that
		// moves between the two must reorder its arguments.
		HashMap<String, Object> queryString = new HashMap<String, Object>();
		if (app_id != null) {
			queryString.put("app_id", HttpUtility.urlEncode(app_id));
		}
		if (modules != null) {
			queryString.put("modules", HttpUtility.urlEncode(modules));
		}
		if (scan_all_top_level_modules != null) {
			queryString.put("scan_all_top_level_modules", HttpUtility.urlEncode(scan_all_top_level_modules));
		}
		if (scan_selected_modules != null) {
			queryString.put("scan_selected_modules", HttpUtility.urlEncode(scan_selected_modules));
		}
		if (scan_previously_selected_modules != null) {
			queryString.put("scan_previously_selected_modules", HttpUtility.urlEncode(scan_previously_selected_modules));
		}
		if (sandbox_id != null) {
			queryString.put("sandbox_id", HttpUtility.urlEncode(sandbox_id));
		}
		webClient.queryString = queryString;
		
		return webClient.downloadString(BEGIN_SCAN_URI);
	}

	public String createApp(String app_name, String business_criticality)
			throws IOException {
		// Only app_name and business_criticality are passed. The fifteen nulls keep every other
		// key off the request.
		return createApp(app_name, null, null, business_criticality, null, null, null, null, null, null, null, null, null, null, null, null, null);
	}

	public String createApp(String app_name, String description,
			String vendor_id, String business_criticality, String policy,
			String business_unit, String business_owner,
			String business_owner_email, String teams, String origin,
			String industry, String app_type, String deployment_type,
			String web_application, String archer_app_name, String tags)
			throws IOException {
		// next_day_scheduling_enabled is passed as null, so the sixteen-argument form never sends
		// that key.
		return createApp(app_name, description, vendor_id, business_criticality, policy, business_unit, business_owner,
				business_owner_email, teams, origin, industry, app_type, deployment_type, web_application, archer_app_name, tags, null);
	}

	/**
	 * This call creates a new Application Profile. User must have the Business
	 * Owner role for the Business Unit to create an application. It is
	 * generally recommended to specify a vendor ID for the application as a
	 * best practice. The vendor ID can be set to -1 which sets the owner of the
	 * application to the default Vendor resource for the account. An example of
	 * an acceptable policy name is "The NIST Web Application Low Requirements",
	 * which specifies the most stringent criteria that a scan must meet in
	 * order to succeed and result in a passing evaluation.
	 * 
	 * @param app_name (Required)
	 * @param description
	 * @param vendor_id
	 * @param business_criticality (Required; Values: Very High, High, Medium, Low, Very Low)
	 * @param policy
	 * @param business_unit
	 * @param business_owner (Required)
	 * @param business_owner_email (Required)
	 * @param teams
	 * @param origin
	 * @param industry
	 * @param app_type
	 * @param deployment_type sent as deployment_method (Values: PC DC OD)
	 * @param web_application
	 * @param archer_app_name
	 * @param tags
	 * @param next_day_scheduling_enabled
	 * @return
	 * @throws IOException
	 */
	public String createApp(String app_name, String description,
			String vendor_id, String business_criticality, String policy,
			String business_unit, String business_owner,
			String business_owner_email, String teams, String origin,
			String industry, String app_type, String deployment_type,
			String web_application, String archer_app_name, String tags, String next_day_scheduling_enabled)
			throws IOException {

		HashMap<String, Object> queryString = new HashMap<String, Object>();

		if (app_name != null) {
			queryString.put("app_name", HttpUtility.urlEncode(app_name));
		}
		if (description != null) {
			queryString.put("description", HttpUtility.urlEncode(description));
		}
		if (vendor_id != null) {
			queryString.put("vendor_id", HttpUtility.urlEncode(vendor_id));
		}
		if (business_criticality != null) {
			queryString.put("business_criticality", HttpUtility.urlEncode(business_criticality));
		}
		if (policy != null) {
			queryString.put("policy", HttpUtility.urlEncode(policy));
		}
		if (business_unit != null) {
			queryString.put("business_unit", HttpUtility.urlEncode(business_unit));
		}
		if (business_owner != null) {
			queryString.put("business_owner", HttpUtility.urlEncode(business_owner));
		}
		if (business_owner_email != null) {
			queryString.put("business_owner_email", HttpUtility.urlEncode(business_owner_email));
		}
		if (teams != null) {
			queryString.put("teams", HttpUtility.urlEncode(teams));
		}
		if (origin != null) {
			queryString.put("origin", HttpUtility.urlEncode(origin));
		}
		if (industry != null) {
			queryString.put("industry", HttpUtility.urlEncode(industry));
		}
		if (app_type != null) {
			queryString.put("app_type", HttpUtility.urlEncode(app_type));
		}
		if (deployment_type != null) {
			queryString.put("deployment_method", HttpUtility.urlEncode(deployment_type));
		}
		if (web_application != null) {
			queryString.put("web_application", HttpUtility.urlEncode(web_application));
		}
		if (archer_app_name != null) {
			queryString.put("archer_app_name", HttpUtility.urlEncode(archer_app_name));
		}
		if (tags != null) {
			queryString.put("tags", HttpUtility.urlEncode(tags));
		}
		if (next_day_scheduling_enabled != null) {
			queryString.put("next_day_scheduling_enabled", HttpUtility.urlEncode(next_day_scheduling_enabled));
		}
		webClient.queryString = queryString;
		
		return webClient.downloadString(CREATE_APP_URI);
	}

	public String createBuild(String app_id, String version)
			throws IOException {
		// Only app_id and version are sent; platform, lifecycle stage and launch date keys are
		// omitted.
		return createBuild(app_id, version, null, null, null, null, null, null);
	}

	public String createBuild(String app_id, String version, String platform,
			String platform_id, String lifecycle_stage, String lifecycle_stage_id,
			String launch_date)
			throws IOException {
		return createBuild(app_id, version, platform, platform_id, lifecycle_stage, lifecycle_stage_id, launch_date, null);
	}

	/**
	 * sandbox_id can be passed only through the eight- and nine-argument forms, and
	 * legacy_scan_engine only through the nine-argument one.
	 */
	public String createBuild(String app_id, String version, String platform,
			String platform_id, String lifecycle_stage, String lifecycle_stage_id,
			String launch_date, String sandbox_id)
			throws IOException {
		return createBuild(app_id, version, platform, platform_id, lifecycle_stage, lifecycle_stage_id, launch_date, sandbox_id, null);
	}

	/**
	 * This call creates a new build for a selected application profile. User
	 * must be a Submitter to call this API Call.
	 * 
	 * @param app_id
	 * @param version
	 * @param platform
	 * @param platform_id
	 * @param lifecycle_stage
	 * @param lifecycle_stage_id
	 * @param launch_date		(MM/DD/YYYY)
	 * @param sandbox_id
	 * @param legacy_scan_engine
	 * @return
	 * @throws IOException
	 */
	public String createBuild(String app_id, String version, String platform,
			String platform_id, String lifecycle_stage, String lifecycle_stage_id,
			String launch_date, String sandbox_id, String legacy_scan_engine)
			throws IOException {

		HashMap<String, Object> queryString = new HashMap<String, Object>();

		if (app_id != null) {
			queryString.put("app_id", HttpUtility.urlEncode(app_id));
		}
		if (version != null) {
			queryString.put("version", HttpUtility.urlEncode(version));
		}
		if (platform != null) {
			queryString.put("platform", HttpUtility.urlEncode(platform));
		}
		if (platform_id != null) {
			queryString.put("platform_id", HttpUtility.urlEncode(platform_id));
		}
		if (lifecycle_stage != null) {
			queryString.put("lifecycle_stage", HttpUtility.urlEncode(lifecycle_stage));
		}
		if (lifecycle_stage_id != null) {
			queryString.put("lifecycle_stage_id", HttpUtility.urlEncode(lifecycle_stage_id));
		}
		// launch_date is sent as written. Per the method comment the server expects MM/DD/YYYY,
		// for example 03/07/2024.
		if (launch_date != null) {
			queryString.put("launch_date", HttpUtility.urlEncode(launch_date));
		}
		if (sandbox_id != null) {
			queryString.put("sandbox_id", HttpUtility.urlEncode(sandbox_id));
		}
		if (legacy_scan_engine != null) {
			queryString.put("legacy_scan_engine", HttpUtility.urlEncode(legacy_scan_engine));
		}
		webClient.queryString = queryString;

		return webClient.downloadString(CREATE_BUILD_URI);
	}

	/**
	 * This call creates a sandbox for a selected application profile. User must be a Submitter to call this API Call.
	 * 
	 * @param app_id
	 * @param sandbox_name
	 * @return the result of create sandbox call
	 * @throws IOException
	 * @deprecated in favor of {@link SandboxAPIWrapper#createSandbox(String, String)}
	 */
	@Deprecated
	public String createSandbox(String app_id, String sandbox_name)
			throws IOException {
		// Runs on the SandboxAPIWrapper made by setUpApiCredentials. That field is null until
		// then.
		return sandboxAPIWrapper.createSandbox(app_id, sandbox_name);
	}

	/**
	 * This call deletes an application profile. User must have the Business
	 * Owner role for the application.
	 * 
	 * @param app_id Application Identifier
	 * @return the result of delete app call
	 * @throws IOException 
	 */
	public String deleteApp(String app_id)
			throws IOException {
		HashMap<String, Object> queryString = new HashMap<String, Object>();

		if (app_id != null) {
			queryString.put("app_id", HttpUtility.urlEncode(app_id));
		}
		webClient.queryString = queryString;

		return webClient.downloadString(DELETE_APP_URI);
	}

	/**
	 * This call deletes a build in an application profile. User must be a
	 * Submitter to call this API Call.
	 * 
	 * @param app_id
	 * @return the result of delete build call
	 * @throws IOException
	 */
	public String deleteBuild(String app_id)
			throws IOException {
		return deleteBuild(app_id, null);
	}

	public String deleteBuild(String app_id, String sandbox_id)
			throws IOException {

		// Unlike most calls here, no build_id key is sent. The request names only the application
		// and, optionally, the sandbox.
		HashMap<String, Object> queryString = new HashMap<String, Object>();

		if (app_id != null) {
			queryString.put("app_id", HttpUtility.urlEncode(app_id));
		}
		if (sandbox_id != null) {
			queryString.put("sandbox_id", HttpUtility.urlEncode(sandbox_id));
		}
		webClient.queryString = queryString;

		return webClient.downloadString(DELETE_BUILD_URI);
	}

	/**
	 * This call retrieves data about an application profile, including any
	 * builds for the application. User must be an Executive, Reviewer,
	 * Submitter, Security Lead, or Business Owner to call this API Call.
	 * 
	 * @param app_id
	 * @return
	 * @throws IOException
	 */
	public String getAppInfo(String app_id)
			throws IOException {

		HashMap<String, Object> queryString = new HashMap<String, Object>();

		if (app_id != null) {
			queryString.put("app_id", HttpUtility.urlEncode(app_id));
		}
		webClient.queryString = queryString;

		return webClient.downloadString(GET_APP_INFO_URI);
	}

	/**
	 * This call retrieves a list of application profiles for the account. User
	 * must be an Executive, Reviewer, Submitter, or Business Owner to call this
	 * API Call.
	 * 
	 * @return the list of applications visible by this user
	 * @throws IOException
	 */
	public String getAppList()
			throws IOException {
		return getAppList(null);
	}

	/**
	 * This call retrieves a list of application profiles for the account.
	 * 
	 * @param include_user_info		Boolean true if you also want to get a list of users
	 * @return the list of applications visible by this user
	 * @throws IOException 
	 */
	public String getAppList(String include_user_info)
			throws IOException {

		HashMap<String, Object> queryString = new HashMap<String, Object>();

		// The no-argument getAppList passes null here, so that request carries no parameters.
		if (include_user_info != null) {
			queryString.put("include_user_info", HttpUtility.urlEncode(include_user_info));
		}
		webClient.queryString = queryString;

		return webClient.downloadString(GET_APP_LIST_URI);
	}

	/**
	 * This call retrieves data about an application build profile. User must be
	 * a Submitter to call this API Call.
	 * 
	 * @param app_id
	 * @return The response from the server.
	 * @throws IOException
	 */
	public String getBuildInfo(String app_id)
			throws IOException {
		return getBuildInfo(app_id, null, null);
	}

	/**
	 * Without sandbox_id the request targets the application itself rather than a sandbox.
	 * Omitting build_id leaves the choice of build to the server.
	 */
	public String getBuildInfo(String app_id, String build_id)
			throws IOException {
		return getBuildInfo(app_id, build_id, null);
	}

	public String getBuildInfo(String app_id, String build_id, String sandbox_id)
			throws IOException {

		HashMap<String, Object> queryString = new HashMap<String, Object>();

		if (app_id != null) {
			queryString.put("app_id", HttpUtility.urlEncode(app_id));
		}
		if (build_id != null) {
			queryString.put("build_id", HttpUtility.urlEncode(build_id));
		}
		if (sandbox_id != null) {
			queryString.put("sandbox_id", HttpUtility.urlEncode(sandbox_id));
		}
		webClient.queryString = queryString;

		return webClient.downloadString(GET_BUILD_INFO_URI);
	}

	/**
	 * This call retrieves data about builds for a selected application profile.
	 * User must be a Submitter to call this API Call.
	 * 
	 * @param app_id
	 * @return The response from the server.
	 * @throws IOException
	 */
	public String getBuildList(String app_id)
			throws IOException {
		return getBuildList(app_id, null);
	}

	public String getBuildList(String app_id, String sandbox_id)
			throws IOException {

		HashMap<String, Object> queryString = new HashMap<String, Object>();

		if (app_id != null) {
			queryString.put("app_id", HttpUtility.urlEncode(app_id));
		}
		if (sandbox_id != null) {
			queryString.put("sandbox_id", HttpUtility.urlEncode(sandbox_id));
		}
		webClient.queryString = queryString;

		return webClient.downloadString(GET_BUILD_LIST_URI);
	}

	/**
	 * This call retrieves information about uploaded application build files.
	 * User must be a Submitter to call this API Call.
	 * 
	 * @param app_id
	 * @return The response from the server.
	 * @throws IOException
	 */
	public String getFileList(String app_id)
			throws IOException {
		return getFileList(app_id, null, null);
	}

	public String getFileList(String app_id, String build_id)
			throws IOException {
		return getFileList(app_id, build_id, null);
	}

	public String getFileList(String app_id, String build_id, String sandbox_id)
			throws IOException {

		HashMap<String, Object> queryString = new HashMap<String, Object>();

		if (app_id != null) {
			queryString.put("app_id", HttpUtility.urlEncode(app_id));
		}
		if (build_id != null) {
			queryString.put("build_id", HttpUtility.urlEncode(build_id));
		}
		if (sandbox_id != null) {
			queryString.put("sandbox_id", HttpUtility.urlEncode(sandbox_id));
		}
		webClient.queryString = queryString;

		return webClient.downloadString(GET_FILE_LIST_URI);
	}

	/**
	 * This call retrieves a list of available policies. User must be a
	 * Submitter to call this API Call.
	 * 
	 * @return The response from the server.
	 * @throws IOException
	 */
	public String getPolicyList()
			throws IOException {

		HashMap<String, Object> queryString = new HashMap<String, Object>();

		// The empty map is still needed. Without it the query map left by the previous call on
		// this instance would go out with this request.
		webClient.queryString = queryString;

		return webClient.downloadString(GET_POLICY_LIST_URI);
	}

	/**
	 * This call retrieves data about the modules selected for a purebinary
	 * scan. User must be a Submitter to call this API Call.
	 * 
	 * @param app_id
	 * @return The response from the server.
	 * @throws IOException
	 */
	public String getPreScanResults(String app_id)
			throws IOException {
		return getPreScanResults(app_id, null, null);
	}

	public String getPreScanResults(String app_id, String build_id)
			throws IOException {
		return getPreScanResults(app_id, build_id, null);
	}

	public String getPreScanResults(String app_id, String build_id,
			String sandbox_id)
			throws IOException {

		HashMap<String, Object> queryString = new HashMap<String, Object>();

		if (app_id != null) {
			queryString.put("app_id", HttpUtility.urlEncode(app_id));
		}
		if (build_id != null) {
			queryString.put("build_id", HttpUtility.urlEncode(build_id));
		}
		if (sandbox_id != null) {
			queryString.put("sandbox_id", HttpUtility.urlEncode(sandbox_id));
		}
		webClient.queryString = queryString;

		return webClient.downloadString(GET_PRE_SCAN_RESULTS_URI);
	}

	/**
	 * This call retrieves a list of sandboxes. User must be a Submitter to call
	 * this API Call.
	 * 
	 * @param app_id
	 * @return
	 * @throws IOException
	 * @deprecated in favor of {@link SandboxAPIWrapper#getSandboxList(String)}
	 */
	@Deprecated
	public String getSandboxList(String app_id)
			throws IOException {
		// Same precondition as createSandbox: setUpApiCredentials must have created the delegate
		// first.
		return sandboxAPIWrapper.getSandboxList(app_id);
	}

	/**
	 * This call retrieves information about all teams in the organization.
	 * This call requires the Account Admin role. There are no input parameters.
	 * Delegates to {@link AdminAPIWrapper#getTeamList()}.
	 * 
	 * @return
	 * @throws IOException
	 */
	public String getTeamList() throws IOException {
		// Served by the AdminAPIWrapper made in setUpApiCredentials. This fails with a
		// NullPointerException if credentials were never set.
		return adminAPIWrapper.getTeamList();
	}

	/**
	 * This call retrieves a list of available vendors. User must be a Submitter
	 * to call this API Call.
	 * 
	 * @return The response from the server.
	 * @throws IOException
	 */
	public String getVendorList()
			throws IOException {

		HashMap<String, Object> queryString = new HashMap<String, Object>();

		// As in getPolicyList, the empty map clears the parameters left by the prior call.
		webClient.queryString = queryString;

		return webClient.downloadString(GET_VENDOR_LIST_URI);
	}

	/**
	 * This call removes a previously uploaded file for an application profile.
	 * 
	 * @param app_id
	 * @param file_id
	 * @return The response from the server.
	 * @throws IOException
	 */
	public String removeFile(String app_id, String file_id)
			throws IOException {
		return removeFile(app_id, file_id, null);
	}

	public String removeFile(String app_id, String file_id, String sandbox_id)
			throws IOException {

		HashMap<String, Object> queryString = new HashMap<String, Object>();

		if (app_id != null) {
			queryString.put("app_id", HttpUtility.urlEncode(app_id));
		}
		if (file_id != null) {
			queryString.put("file_id", HttpUtility.urlEncode(file_id));
		}
		if (sandbox_id != null) {
			queryString.put("sandbox_id", HttpUtility.urlEncode(sandbox_id));
		}
		webClient.queryString = queryString;

		return webClient.downloadString(REMOVE_FILE_URI);
	}

	/**
	 * This call updates the information associated with an application profile.
	 * User must be an Executive, Submitter, or Business Owner to call this API
	 * Call.
	 * 
	 * @param app_id
	 * @param business_criticality
	 * @return The response from the server.
	 * @throws IOException
	 */
	public String updateApp(String app_id, String business_criticality)
			throws IOException {
		// The argument order differs from createApp: here business_criticality comes after
		// app_name and description, and there is no vendor_id or web_application. The sixteen
		// nulls leave only app_id and business_criticality on the request.
		return updateApp(app_id, null, null, business_criticality, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
	}

	public String updateApp(String app_id, String app_name, String description,
			String business_criticality, String policy, String business_unit,
			String business_owner, String business_owner_email, String teams,
			String origin, String industry, String app_type,
			String deployment_type, String archer_app_name, String tags,
			String custom_field_name, String custom_field_value)
			throws IOException {
		// next_day_scheduling_enabled is passed as null, so this seventeen-argument form never
		// sends it.
		return updateApp(app_id, app_name, description, business_criticality, policy, business_unit, business_owner, business_owner_email,
				teams, origin, industry, app_type, deployment_type, archer_app_name, tags, custom_field_name, custom_field_value, null);
	}

	/**
	 * This call updates the information associated with an application profile.
	 * 
	 * @param app_id (Required)
	 * @param app_name
	 * @param description
	 * @param business_criticality (Values: Very High, High, Medium, Low, Very Low)
	 * @param policy
	 * @param business_unit
	 * @param business_owner
	 * @param business_owner_email
	 * @param teams
	 * @param origin
	 * @param industry
	 * @param app_type
	 * @param deployment_type sent as deployment_method (Values: PC DC OD)
	 * @param archer_app_name
	 * @param tags
	 * @param custom_field_name
	 * @param custom_field_value
	 * @param next_day_scheduling_enabled
	 * @return The response from the server.
	 * @throws IOException
	 */
	public String updateApp(String app_id, String app_name, String description,
			String business_criticality, String policy, String business_unit,
			String business_owner, String business_owner_email, String teams,
			String origin, String industry, String app_type,
			String deployment_type, String archer_app_name, String tags,
			String custom_field_name, String custom_field_value, String next_day_scheduling_enabled)
			throws IOException {

		HashMap<String, Object> queryString = new HashMap<String, Object>();

		if (app_id != null) {
			queryString.put("app_id", HttpUtility.urlEncode(app_id));
		}
		if (app_name != null) {
			queryString.put("app_name", HttpUtility.urlEncode(app_name));
		}
		if (description != null) {
			queryString.put("description", HttpUtility.urlEncode(description));
		}
		if (business_criticality != null) {
			queryString.put("business_criticality", HttpUtility.urlEncode(business_criticality));
		}
		if (policy != null) {
			queryString.put("policy", HttpUtility.urlEncode(policy));
		}
		if (business_unit != null) {
			queryString.put("business_unit", HttpUtility.urlEncode(business_unit));
		}
		if (business_owner != null) {
			queryString.put("business_owner", HttpUtility.urlEncode(business_owner));
		}
		if (business_owner_email != null) {
			queryString.put("business_owner_email", HttpUtility.urlEncode(business_owner_email));
		}
		if (teams != null) {
			queryString.put("teams", HttpUtility.urlEncode(teams));
		}
		if (origin != null) {
			queryString.put("origin", HttpUtility.urlEncode(origin));
		}
		if (industry != null) {
			queryString.put("industry", HttpUtility.urlEncode(industry));
		}
		if (app_type != null) {
			queryString.put("app_type", HttpUtility.urlEncode(app_type));
		}
		// As in createApp, the deployment_type argument travels under the key deployment_method.
		if (deployment_type != null) {
			queryString.put("deployment_method", HttpUtility.urlEncode(deployment_type));
		}
		if (archer_app_name != null) {
			queryString.put("archer_app_name", HttpUtility.urlEncode(archer_app_name));
		}
		if (tags != null) {
			queryString.put("tags", HttpUtility.urlEncode(tags));
		}
		if (custom_field_name != null) {
			queryString.put("custom_field_name", HttpUtility.urlEncode(custom_field_name));
		}
		if (custom_field_value != null) {
			queryString.put("custom_field_value", HttpUtility.urlEncode(custom_field_value));
		}
		if (next_day_scheduling_enabled != null) {
			queryString.put("next_day_scheduling_enabled", HttpUtility.urlEncode(next_day_scheduling_enabled));
		}
		webClient.queryString = queryString;

		return webClient.downloadString(UPDATE_APP_URI);
	}

	/**
	 * This call updates information about an application build profile. User
	 * must be a Submitter to call this API Call. If a build ID is not supplied,
	 * by default the most recent build will be updated.
	 * 
	 * @param app_id
	 * @return The response from the server.
	 * @throws IOException
	 */
	public String updateBuild(String app_id)
			throws IOException {
		// With every other argument null, only app_id is sent. Per the method comment, that
		// updates the most recent build.
		return updateBuild(app_id, null, null, null, null, null);
	}

	public String updateBuild(String app_id, String build_id, String version,
			String lifecycle_stage, String launch_date)
			throws IOException {
		// sandbox_id is null here, so only the six-argument form can target a sandbox build.
		return updateBuild(app_id, build_id, version, lifecycle_stage, launch_date, null);
	}

	/**
	 * This call updates information about an application build profile. User
	 * must be a Submitter to call this API Call. If a build ID is not supplied,
	 * by default the most recent build will be updated.
	 * 
	 * @param app_id
	 * @param build_id
	 * @param version
	 * @param lifecycle_stage
	 * @param launch_date		MM/DD/YYYY
	 * @param sandbox_id
	 * @return The response from the server.
	 * @throws IOException
	 */
	public String updateBuild(String app_id, String build_id, String version,
			String lifecycle_stage, String launch_date, String sandbox_id)
			throws IOException {

		HashMap<String, Object> queryString = new HashMap<String, Object>();

		if (app_id != null) {
			queryString.put("app_id", HttpUtility.urlEncode(app_id));
		}
		if (build_id != null) {
			queryString.put("build_id", HttpUtility.urlEncode(build_id));
		}
		if (version != null) {
			queryString.put("version", HttpUtility.urlEncode(version));
		}
		if (lifecycle_stage != null) {
			queryString.put("lifecycle_stage", HttpUtility.urlEncode(lifecycle_stage));
		}
		// launch_date is passed through unchanged, in the MM/DD/YYYY form noted above.
		if (launch_date != null) {
			queryString.put("launch_date", HttpUtility.urlEncode(launch_date));
		}
		if (sandbox_id != null) {
			queryString.put("sandbox_id", HttpUtility.urlEncode(sandbox_id));
		}
		webClient.queryString = queryString;

		return webClient.downloadString(UPDATE_BUILD_URI);
	}

	/**
	 * This call uploads a file associated with a specific application profile
	 * and build. User must be a Submitter to call this API Call.
	 * 
	 * @param app_id
	 * @param file
	 * @return The response from the server.
	 * @throws IOException
	 */
	public String uploadFile(String app_id, String file)
			throws IOException {
		return uploadFile(app_id, file, null, null);
	}

	public String uploadFile(String app_id, String file, String sandbox_id)
			throws IOException {
		return uploadFile(app_id, file, sandbox_id, null);
	}

	public String uploadFile(String app_id, String file, String sandbox_id,
			String save_as)
			throws IOException {

		// The save_as key is sent only when given. Otherwise the upload carries no explicit name
		// in the query.
		HashMap<String, Object> queryString = new HashMap<String, Object>();

		if (app_id != null) {
			queryString.put("app_id", HttpUtility.urlEncode(app_id));
		}
		if (sandbox_id != null) {
			queryString.put("sandbox_id", HttpUtility.urlEncode(sandbox_id));
		}
		if (save_as != null) {
			queryString.put("save_as", HttpUtility.urlEncode(save_as));
		}
		webClient.queryString = queryString;

		// The file argument is handed to webClient.uploadFile as given and is not part of the
		// query map. app_id, sandbox_id and save_as travel as query parameters.
		return webClient.uploadFile(UPLOAD_FILE_URI, file);
	}

	@Deprecated
	String uploadFileAsync(String app_id, String file)
			throws IOException {
		// sandbox_id and save_as are left null, so neither key is sent.
		return uploadFileAsync(app_id, file, null, null);
	}

	@Deprecated
	String uploadFileAsync(String app_id, String file, String sandbox_id)
			throws IOException {
		return uploadFileAsync(app_id, file, sandbox_id, null);
	}

	@Deprecated
	String uploadFileAsync(String app_id, String file, String sandbox_id,
			String save_as)
			throws IOException {
		// Despite the name, this calls uploadFile directly and returns that call's response only
		// after it finishes. These overloads are package-private and reachable only from this
		// package.
		return uploadFile(app_id, file, sandbox_id, save_as);
	}
	
	
	/**
	 * This call starts a Dynamic Analysis rescan for an application. 
	 * If an Analysis Unit is not available for rescan, an error is returned. 
	 * 
	 * @param app_id (Required)
	 * @param flaw_only (Optional; Values: True, False)
	 * @param version (Optional)
	 * @return the result of dynamic rescan
	 * @throws IOException
	 */
	public String dynamicRescan(String app_id, String flaw_only, String version)
			throws IOException {

		// app_id is the only key the method comment marks as required, yet a null still just drops
		// it from the request.
		HashMap<String, Object> queryString = new HashMap<String, Object>();

		if (app_id != null) {
			queryString.put("app_id", HttpUtility.urlEncode(app_id));
		}
		// flaw_only is sent only when it equals "True", ignoring case. "False", any other text, or
		// null leaves the key off the request. The value goes out as given, so "TRUE" is sent as
		// "TRUE", not as "True".
		if (flaw_only != null && flaw_only.equalsIgnoreCase("True")) {
			queryString.put("flaw_only", HttpUtility.urlEncode(flaw_only));
		}
		if (version != null) {
			// The version argument is sent under the key scan_name, not version.
			queryString.put("scan_name", HttpUtility.urlEncode(version));
		}
		
		webClient.queryString = queryString;

		return webClient.downloadString(DYNAMIC_RESCAN_URI);
	}
	
	
	/**
	 * This call starts a Dynamic Analysis rescan for an application, scheduled for a specified time window. 
	 * If an Analysis Unit is not available for a scheduled rescan, an error is returned. If Analysis Units are already scheduled for the specified time window, an error will be returned. You must be logged in as an Account Owner or System Administrator to use this call.
	 * 
	 * @param app_id (Required)
	 * @param startTime
	 * @param endTime
	 * @return the result of submit dynamic rescan call
	 * @throws IOException
	 */
	public String submitDynamicRescan(String app_id, String startTime, String endTime)
			throws IOException {

		// All three keys are optional here. A null argument is dropped rather than sent empty.
		HashMap<String, Object> queryString = new HashMap<String, Object>();

		if (app_id != null) {
			queryString.put("app_id", HttpUtility.urlEncode(app_id));
		}
		// start_time and end_time are sent exactly as given, with no format check here. Either one
		// may be left out when null.
		if (startTime != null) {
			queryString.put("start_time", HttpUtility.urlEncode(startTime));
		}
		if (endTime != null ) {
			queryString.put("end_time", HttpUtility.urlEncode(endTime));
		}
		
		webClient.queryString = queryString;

		return webClient.downloadString(SUBMIT_DYNAMIC_RESCAN_URI);
	}
}
