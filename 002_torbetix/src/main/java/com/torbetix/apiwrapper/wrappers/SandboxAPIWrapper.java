package com.torbetix.apiwrapper.wrappers;

import com.torbetix.apiwrapper.AbstractAPIWrapper;
import com.torbetix.http.util.HttpUtility;

import java.io.IOException;
import java.util.HashMap;

/**
 * Wrapper for the sandbox APIs
 */
public final class SandboxAPIWrapper extends AbstractAPIWrapper {

	/**
	 * Base URI for creating sandbox
	 */
	public static final String CREATE_SANDBOX_URI = "api/5.0/createsandbox.do";

	/**
	 * Base URI for getting sandbox list
	 */
	public static final String GET_SANDBOX_LIST_URI = "api/5.0/getsandboxlist.do";

	/**
	 * Base URI for promoting sandbox
	 */
	public static final String PROMOTE_SANDBOX_URI = "api/5.0/promotesandbox.do";

	/**
	 * Base URI for updating sandbox
	 */
	public static final String UPDATE_SANDBOX_URI = "api/5.0/updatesandbox.do";

	/**
	 * Base URI for deleting sandbox
	 */
	public static final String DELETE_SANDBOX_URI = "api/5.0/deletesandbox.do";

	/**
	 * Returns the raw XML for the specified create sandbox
	 * @param app_id the APP ID to reference
	 * @param sandbox_name the Sandbox Name to reference
	 * @return the XML
	 */
	public String createSandbox(final String app_id, final String sandbox_name) throws IOException {
		// Passes Boolean false rather than null, so this overload always sends an auto_recreate
		// value of false. Only passing null to the three-argument form leaves the key out.
		return this.createSandbox(app_id, sandbox_name, Boolean.valueOf(false));
	}
	/**
	 * Returns the raw XML for the specified create sandbox
	 * @param app_id the APP ID to reference
	 * @param sandbox_name the Sandbox Name
	 * @param auto_recreate the Auto-Recreate flag to reference
	 * @return the XML
	 */
	public String createSandbox(final String app_id, final String sandbox_name, final Boolean auto_recreate) throws IOException {
		// A fresh map on each call. Null strings are left out of the request.
		final HashMap<String, Object> queryString = new HashMap<String, Object>();
		if (app_id != null) {
			queryString.put("app_id", HttpUtility.urlEncode(app_id));
		}
		if (sandbox_name != null) {
			queryString.put("sandbox_name", HttpUtility.urlEncode(sandbox_name));
		}
		if (auto_recreate != null) {
			// Stored as the Boolean object itself and not passed through urlEncode, unlike the
			// string values. The client is left to turn it into text.
			queryString.put("auto_recreate", auto_recreate);
		}
		webClient.queryString = queryString;
		return webClient.downloadString(CREATE_SANDBOX_URI);
	}
	/**
	 * Returns the raw XML for the specified get sandbox list
	 * @param app_id the APP ID to reference
	 * @return the XML
	 */
	public String getSandboxList(final String app_id) throws IOException {
		final HashMap<String, Object> queryString = new HashMap<String, Object>();
		if (app_id != null) {
			queryString.put("app_id", HttpUtility.urlEncode(app_id));
		}
		webClient.queryString = queryString;
		return webClient.downloadString(GET_SANDBOX_LIST_URI);
	}
	/**
	 * Returns the raw XML for the specified promote sandbox
	 * @param build_id the Build ID to reference
	 * @return the XML
	 */
	public String promoteSandbox(final String build_id) throws IOException {
		final HashMap<String, Object> queryString = new HashMap<String, Object>();
		if (build_id != null) {
			queryString.put("build_id", HttpUtility.urlEncode(build_id));
		}
		webClient.queryString = queryString;
		return webClient.downloadString(PROMOTE_SANDBOX_URI);
	}
	/**
	 * Returns the raw XML for the specified update sandbox
	 * @param sandbox_id the Sandbox ID to reference
	 * @param custom_field_name the Custom Field Name to reference
	 * @param custom_field_value the Custom Field Value to reference
	 * @return the XML
	 */
	public String updateSandbox(final String sandbox_id, final String custom_field_name, final String custom_field_value)
			throws IOException {
		// Same default as createSandbox: false is sent, not omitted.
		return this.updateSandbox(sandbox_id, custom_field_name, custom_field_value, Boolean.valueOf(false));
	}
	/**
	 * Returns the raw XML for the specified update sandbox
	 * @param sandbox_id the Sandbox ID to reference
	 * @param custom_field_name the Custom Field Name to reference
	 * @param custom_field_value the Custom Field Value to reference
	 * @param auto_recreate the Auto-Recreate flag to reference
	 * @return the XML
	 */
	public String updateSandbox(final String sandbox_id, final String custom_field_name, final String custom_field_value,
			final Boolean auto_recreate) throws IOException {
		// The custom field name and value are added independently, so either one can be sent
		// without the other.
		final HashMap<String, Object> queryString = new HashMap<String, Object>();
		if (sandbox_id != null) {
			queryString.put("sandbox_id", HttpUtility.urlEncode(sandbox_id));
		}
		if (custom_field_name != null) {
			queryString.put("custom_field_name", HttpUtility.urlEncode(custom_field_name));
		}
		if (custom_field_value != null) {
			queryString.put("custom_field_value", HttpUtility.urlEncode(custom_field_value));
		}
		if (auto_recreate != null) {
			// As in createSandbox, the Boolean goes in without encoding.
			queryString.put("auto_recreate", auto_recreate);
		}
		// Set right before the request, because downloadString reads this shared field. Calls on
		// one wrapper must not overlap.
		webClient.queryString = queryString;
		return webClient.downloadString(UPDATE_SANDBOX_URI);
	}
	/**
	 * Returns the raw XML for the specified delete sandbox
	 * @param sandbox_id the Sandbox ID to reference
	 * @return the XML
	 */
	public String deleteSandbox(final String sandbox_id) throws IOException {
		// A null sandbox_id sends the request with no sandbox_id key.
		final HashMap<String, Object> queryString = new HashMap<String, Object>();
		if (sandbox_id != null) {
			queryString.put("sandbox_id", HttpUtility.urlEncode(sandbox_id));
		}
		webClient.queryString = queryString;
		return webClient.downloadString(DELETE_SANDBOX_URI);
	}
}
