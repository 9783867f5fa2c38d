package com.torbetix.apiwrapper.wrappers;

import com.torbetix.apiwrapper.AbstractAPIWrapper;
import com.torbetix.http.util.HttpUtility;

import java.io.IOException;
import java.util.HashMap;

/**
 * Wrapper for the VAST shared report APIs
 */
public final class VastAPIWrapper extends AbstractAPIWrapper {
	/**
	 * Base URI for getting shared reportinfo
	 */
	public static final String GET_SHARED_REPORT_INFO_URI = "api/3.0/getsharedreportinfo.do";

	/**
	 * Base URI for getting shared report list
	 */
	public static final String GET_SHARED_REPORT_LIST_URI = "api/3.0/getsharedreportlist.do";

	/**
	 * Base URI for shared report
	 */
	public static final String SHARED_REPORT_URI = "api/3.0/sharedreport.do";

	/**
	 * Base URI for shared report pdf
	 */
	public static final String SHARED_REPORT_PDF_URI = "api/3.0/sharedreportpdf.do";

	/**
	 * Returns the raw XML for the specified shared report info
	 * @param app_id the APP ID to reference
	 * @return the XML
	 */
	public String getSharedReportInfo(final String app_id) throws IOException {
		// shared_report_id is null, so only app_id is sent, or nothing at all if app_id is null
		// too.
		return this.getSharedReportInfo(app_id, null);
	}

	/**
	 * Returns the raw XML for the specified shared report info
	 * @param app_id the APP ID to reference
	 * @param shared_report_id the Shared Report ID to reference
	 * @return the XML
	 */
	public String getSharedReportInfo(final String app_id, final String shared_report_id) throws IOException {
		// A new map on each call. Each ID is sent only when non-null, and it is URL-encoded.
		final HashMap<String, Object> queryString = new HashMap<String, Object>();
		if (app_id != null) {
			queryString.put("app_id", HttpUtility.urlEncode(app_id));
		}
		if (shared_report_id != null) {
			queryString.put("shared_report_id", HttpUtility.urlEncode(shared_report_id));
		}
		// Replaces whatever map the client held from an earlier call, so no old parameter is
		// reused.
		webClient.queryString = queryString;
		return webClient.downloadString(GET_SHARED_REPORT_INFO_URI);
	}
	/**
	 * Returns the raw XML for the specified shared report list
	 * @param app_id the APP ID to reference
	 * @return the XML
	 */
	public String getSharedReportList(final String app_id) throws IOException {
		final HashMap<String, Object> queryString = new HashMap<String, Object>();
		if (app_id != null) {
			queryString.put("app_id", HttpUtility.urlEncode(app_id));
		}
		webClient.queryString = queryString;
		return webClient.downloadString(GET_SHARED_REPORT_LIST_URI);
	}

	/**
	 * Returns the raw XML for the specified shared report
	 * @param app_id the APP ID to reference
	 * @param shared_report_id the Shared Report ID to reference
	 * @return the XML
	 */
	public String sharedReport(final String app_id, final String shared_report_id) throws IOException {
		// Same parameters as getSharedReportInfo, sent to a different endpoint.
		final HashMap<String, Object> queryString = new HashMap<String, Object>();
		if (app_id != null) {
			queryString.put("app_id", HttpUtility.urlEncode(app_id));
		}
		if (shared_report_id != null) {
			queryString.put("shared_report_id", HttpUtility.urlEncode(shared_report_id));
		}
		webClient.queryString = queryString;
		return webClient.downloadString(SHARED_REPORT_URI);
	}
	/**
	 * Returns the PDF for the specified shared report PDF
	 * @param app_id the APP ID to reference
	 * @param shared_report_id the Shared Report ID to reference
	 * @return the PDF
	 */
	public byte[] sharedReportPdf(final String app_id, final String shared_report_id) throws IOException {
		final HashMap<String, Object> queryString = new HashMap<String, Object>();
		if (app_id != null) {
			queryString.put("app_id", HttpUtility.urlEncode(app_id));
		}
		if (shared_report_id != null) {
			queryString.put("shared_report_id", HttpUtility.urlEncode(shared_report_id));
		}
		webClient.queryString = queryString;
		// Uses downloadData, so the PDF comes back as bytes. The query is the same as in
		// sharedReport.
		return webClient.downloadData(SHARED_REPORT_PDF_URI);
	}
}
