package com.torbetix.apiwrapper.wrappers;

import com.torbetix.apiwrapper.AbstractAPIWrapper;
import com.torbetix.http.util.HttpUtility;
import com.torbetix.util.lang.StringUtility;

import java.io.IOException;
import java.util.HashMap;

/**
 * Wrapper for the mitigation APIs
 */
public final class MitigationAPIWrapper extends AbstractAPIWrapper {

	/**
	 * Base URI for getting mitigation info
	 */
	public static final String GET_MITIGATION_INFO_URI = "api/getmitigationinfo.do";

	/**
	 * Base URI for updating mitigation info
	 */
	public static final String UPDATE_MITIGATION_INFO_URI = "api/updatemitigationinfo.do";

	/**
	 * Returns the raw XML for the specified mitigation info
	 * @param build_id the Build ID to reference
	 * @param flaw_id_list the Flaw ID list to reference
	 * @return the XML
	 */
	public String getMitigationInfo(final String build_id, final String flaw_id_list) throws IOException {
		// Same pattern as the other wrappers: a new map on each call, null arguments left out, and
		// values URL-encoded.
		final HashMap<String, Object> queryString = new HashMap<String, Object>();
		if (build_id != null) {
			queryString.put("build_id", HttpUtility.urlEncode(build_id));
		}
		if (flaw_id_list != null) {
			queryString.put("flaw_id_list", HttpUtility.urlEncode(flaw_id_list));
		}
		webClient.queryString = queryString;
		return webClient.downloadString(GET_MITIGATION_INFO_URI);
	}
	/**
	 * Returns the raw XML for the specified mitigation info
	 * @param build_id the Build ID to reference
	 * @param action the Action to reference
	 * @param comment the Comment to reference
	 * @param flaw_id_list the Flaw ID list to reference
	 * @return the XML
	 */
	public String updateMitigationInfo(final String build_id, final String action, final String comment, final String flaw_id_list)
			throws IOException {
		final HashMap<String, Object> queryString = new HashMap<String, Object>();
		if (build_id != null) {
			queryString.put("build_id", HttpUtility.urlEncode(build_id));
		}
		if (action != null) {
			queryString.put("action", HttpUtility.urlEncode(action));
		}
		if (comment != null) {
			// Unlike the other values, the comment is URL-encoded first, and
			// StringUtility.unEscapeNewline then runs on the encoded text. Swapping the two calls
			// would change what reaches the server.
			queryString.put("comment", StringUtility.unEscapeNewline(HttpUtility.urlEncode(comment)));
		}
		if (flaw_id_list != null) {
			queryString.put("flaw_id_list", HttpUtility.urlEncode(flaw_id_list));
		}
		// Set just before downloadString, which reads this field for the request.
		webClient.queryString = queryString;
		return webClient.downloadString(UPDATE_MITIGATION_INFO_URI);
	}
}
