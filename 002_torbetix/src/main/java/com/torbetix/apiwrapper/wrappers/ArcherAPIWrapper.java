package com.torbetix.apiwrapper.wrappers;

import com.torbetix.apiwrapper.AbstractAPIWrapper;
import com.torbetix.http.util.HttpUtility;

import java.io.IOException;
import java.util.HashMap;

/**
 * Wrapper for the archer APIs
 */
public final class ArcherAPIWrapper extends AbstractAPIWrapper {

	/**
	 * Base URI for getting archer
	 */
	public static final String ARCHER_URI = "api/archer.do";

	/**
	 * base uri for generating archer report
	 */
	public static final String GENERATE_ARCHER_REPORT_URI = "api/3.0/generatearcherreport.do";

	/**
	 * base uri for downloading archer report
	 */
	public static final String DOWNLOAD_ARCHER_REPORT_URI = "api/3.0/downloadarcherreport.do";

	/**
	 * base uri for generating flaw report
	 */
	public static final String GENERATE_FLAW_REPORT_URI = "api/3.0/generateflawreport.do";

	/**
	 * base uri for downloading flaw report
	 */
	public static final String DOWNLOAD_FLAW_REPORT_URI = "api/3.0/downloadflawreport.do";

	/**
	 * Returns the raw XML for the specified archer
	 * @return the XML
	 */
	public String archer() throws IOException {
		// Passes null for every filter, so the request goes out with none of app_id, period,
		// from_date, to_date or scan_type.
		return this.archer(null, null, null, null, null);
	}
	/**
	 * Returns the raw XML for the specified archer
	 * @param app_id the APP ID to reference
	 * @param period the period to reference
	 * @param from_date the from date to reference
	 * @param to_date the to date to reference
	 * @param scan_type the scan type to reference
	 * @return the XML
	 */
	public String archer(final String app_id, final String period, final String from_date, final String to_date, final String scan_type) throws IOException {
		// A fresh map on each call, so no parameter from an earlier call on this wrapper can carry
		// over. HashMap keeps no order, so the order of the puts below has no meaning.
		final HashMap<String, Object> queryString = new HashMap<String, Object>();
		// Each filter is added only when non-null. A null argument drops the key rather than
		// sending it empty. Values are URL-encoded here, before they reach the client.
		if (app_id != null) {
			queryString.put("app_id", HttpUtility.urlEncode(app_id));
		}
		if (period != null) {
			queryString.put("period", HttpUtility.urlEncode(period));
		}
		if (from_date != null) {
			queryString.put("from_date", HttpUtility.urlEncode(from_date));
		}
		if (to_date != null) {
			queryString.put("to_date", HttpUtility.urlEncode(to_date));
		}
		if (scan_type != null) {
			queryString.put("scan_type", HttpUtility.urlEncode(scan_type));
		}
		// Must be assigned before the download, because the client reads this field when it builds
		// the request. The field lives on the shared client, so two calls on one wrapper must not
		// overlap, or one request may carry the other's parameters.
		webClient.queryString = queryString;
		return webClient.downloadString(ARCHER_URI);
	}
	/**
	 * Returns the raw XML for the archer report generation request
	 * @return the XML
	 */
	public String generateArcherReport() throws IOException {
		// As with archer(), every argument is null, so the generate request carries no parameters.
		return this.generateArcherReport(null, null, null, null, null);
	}
	/**
	 * Returns the raw XML for the archer report generation request
	 * @param app_id the APP ID to reference
	 * @param period the period to reference
	 * @param from_date the from date to reference
	 * @param to_date the to date to reference
	 * @param scan_type the scan type to reference
	 * @return the XML
	 */
	public String generateArcherReport(final String app_id, final String period, final String from_date, final String to_date,
			final String scan_type) throws IOException {
		final HashMap<String, Object> queryString = new HashMap<String, Object>();
		if (app_id != null) {
			queryString.put("app_id", HttpUtility.urlEncode(app_id));
		}
		if (period != null) {
			queryString.put("period", HttpUtility.urlEncode(period));
		}
		if (from_date != null) {
			queryString.put("from_date", HttpUtility.urlEncode(from_date));
		}
		if (to_date != null) {
			queryString.put("to_date", HttpUtility.urlEncode(to_date));
		}
		if (scan_type != null) {
			queryString.put("scan_type", HttpUtility.urlEncode(scan_type));
		}
		webClient.queryString = queryString;
		return webClient.downloadString(GENERATE_ARCHER_REPORT_URI);
	}
	/**
	 * Returns the raw XML for the downloaded archer report
	 * @return the XML
	 */
	public String downloadArcherReport() throws IOException {
		// With a null token, no token key is sent at all.
		return this.downloadArcherReport(null);
	}
	/**
	 * Returns the raw XML for the downloaded archer report
	 * @param token the token to reference
	 * @return the XML
	 */
	public String downloadArcherReport(final String token) throws IOException {
		final HashMap<String, Object> queryString = new HashMap<String, Object>();
		if (token != null) {
			queryString.put("token", HttpUtility.urlEncode(token));
		}
		webClient.queryString = queryString;
		return webClient.downloadString(DOWNLOAD_ARCHER_REPORT_URI);
	}
	/**
	 * Returns the raw XML for the flaw report generation request
	 * @return the XML
	 */
	public String generateFlawReport() throws IOException {
		return this.generateFlawReport(null, null);
	}
	/**
	 * Returns the raw XML for the flaw report generation request
	 * @param app_id_list the APP ID list to reference
	 * @param scan_type the scan type to reference
	 * @return the XML
	 */
	public String generateFlawReport(final String app_id_list, final String scan_type) throws IOException {
		final HashMap<String, Object> queryString = new HashMap<String, Object>();
		if (app_id_list != null) {
			// The list travels as one encoded string and is not split or checked here.
			queryString.put("app_id_list", HttpUtility.urlEncode(app_id_list));
		}
		if (scan_type != null) {
			queryString.put("scan_type", HttpUtility.urlEncode(scan_type));
		}
		webClient.queryString = queryString;
		return webClient.downloadString(GENERATE_FLAW_REPORT_URI);
	}
	/**
	 * Returns the raw XML for the downloaded flaw report
	 * @return the XML
	 */
	public String downloadFlawReport() throws IOException {
		// No token key is sent, as in downloadArcherReport().
		return this.downloadFlawReport(null);
	}
	/**
	 * Returns the raw XML for the downloaded flaw report
	 * @param token the token to reference
	 * @return the XML
	 */
	public String downloadFlawReport(final String token) throws IOException {
		final HashMap<String, Object> queryString = new HashMap<String, Object>();
		if (token != null) {
			queryString.put("token", HttpUtility.urlEncode(token));
		}
		webClient.queryString = queryString;
		return webClient.downloadString(DOWNLOAD_FLAW_REPORT_URI);
	}
}
