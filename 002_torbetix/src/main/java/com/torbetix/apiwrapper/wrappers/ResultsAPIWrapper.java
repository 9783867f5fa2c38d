package com.torbetix.apiwrapper.wrappers;

import com.torbetix.apiwrapper.AbstractAPIWrapper;
import com.torbetix.http.util.HttpUtility;

import java.io.IOException;
import java.util.HashMap;

/**
 * Wrapper for the results APIs
 */
public final class ResultsAPIWrapper extends AbstractAPIWrapper {

	/**
	 * Base URI for detailed report
	 */
	public static final String DETAILED_REPORT_URI = "api/5.0/detailedreport.do";

	/**
	 * Base URI for detailed report pdf
	 */
	public static final String DETAILED_REPORT_PDF_URI = "api/4.0/detailedreportpdf.do";

	/**
	 * Base URI for getting app builds
	 */
	public static final String GET_APP_BUILDS_URI = "api/4.0/getappbuilds.do";

	/**
	 * Base URI for getting call stacks
	 */
	public static final String GET_CALL_STACKS_URI = "api/5.0/getcallstacks.do";

	/**
	 * Base URI for summary report
	 */
	public static final String SUMMARY_REPORT_URI = "api/4.0/summaryreport.do";

	/**
	 * Base URI for summary report pdf
	 */
	public static final String SUMMARY_REPORT_PDF_URI = "api/4.0/summaryreportpdf.do";

	/**
	 * Base URI for third party report pdf
	 */
	public static final String THIRD_PARTY_REPORT_PDF_URI = "api/4.0/thirdpartyreportpdf.do";

	/** Base URI for getting account custom field list */
	public static final String GET_ACC_CUSTOMFIELD_LIST_URI = "api/5.0/getaccountcustomfieldlist.do";

	/**
	 * Returns the raw XML for the specified detailed report
	 * @param build_id the Build ID to reference
	 * @return the XML
	 */
	public String detailedReport(final String build_id) throws IOException {
		// A new map on each call. A null build_id sends the request with no build_id key.
		final HashMap<String, Object> queryString = new HashMap<String, Object>();
		if (build_id != null) {
			queryString.put("build_id", HttpUtility.urlEncode(build_id));
		}
		// Replaces any map left on the client by an earlier call. It must be set before the
		// download, which reads it.
		webClient.queryString = queryString;
		return webClient.downloadString(DETAILED_REPORT_URI);
	}
	/**
	 * Returns the PDF for the specified detailed report PDF
	 * @param build_id the Build ID to reference
	 * @return the PDF
	 */
	public byte[] detailedReportPdf(final String build_id) throws IOException {
		final HashMap<String, Object> queryString = new HashMap<String, Object>();
		if (build_id != null) {
			queryString.put("build_id", HttpUtility.urlEncode(build_id));
		}
		webClient.queryString = queryString;
		// Uses downloadData rather than downloadString, so the PDF comes back as raw bytes and is
		// not read as text.
		return webClient.downloadData(DETAILED_REPORT_PDF_URI);
	}
	/**
	 * Returns the raw XML for the specified appbuilds
	 * @return the XML
	 */
	public String getAppBuilds() throws IOException {
		// All three arguments are null, so no filters are sent.
		return this.getAppBuilds(null, null, null);
	}
	/**
	 * Returns the raw XML for the specified appbuilds
	 * @param report_changed_since the date to reference
	 * @param only_latest the Only Latest flag to reference
	 * @param include_in_progress the Include In Progress flag to reference
	 * @return the XML
	 */
	public String getAppBuilds(final String report_changed_since, final String only_latest, final String include_in_progress)
			throws IOException {
		// The two flags are passed as strings and encoded like any other value. Nothing here
		// checks that they hold a boolean form.
		final HashMap<String, Object> queryString = new HashMap<String, Object>();
		if (report_changed_since != null) {
			queryString.put("report_changed_since", HttpUtility.urlEncode(report_changed_since));
		}
		if (only_latest != null) {
			queryString.put("only_latest", HttpUtility.urlEncode(only_latest));
		}
		if (include_in_progress != null) {
			queryString.put("include_in_progress", HttpUtility.urlEncode(include_in_progress));
		}
		webClient.queryString = queryString;
		return webClient.downloadString(GET_APP_BUILDS_URI);
	}
	/**
	 * Returns the raw XML for the specified call stacks
	 * @param build_id the Build ID to reference
	 * @param flaw_id the Flaw ID to reference
	 * @return the XML
	 */
	public String getCallStacks(final String build_id, final String flaw_id) throws IOException {
		// Each ID is added only if non-null, so either one can be left out on its own.
		final HashMap<String, Object> queryString = new HashMap<String, Object>();
		if (build_id != null) {
			queryString.put("build_id", HttpUtility.urlEncode(build_id));
		}
		if (flaw_id != null) {
			queryString.put("flaw_id", HttpUtility.urlEncode(flaw_id));
		}
		webClient.queryString = queryString;
		return webClient.downloadString(GET_CALL_STACKS_URI);
	}
	/**
	 * Returns the raw XML for the specified summary report
	 * @param build_id the Build ID to reference
	 * @return the XML
	 */
	public String summaryReport(final String build_id) throws IOException {
		// Same as detailedReport, but sent to the summary endpoint.
		final HashMap<String, Object> queryString = new HashMap<String, Object>();
		if (build_id != null) {
			queryString.put("build_id", HttpUtility.urlEncode(build_id));
		}
		webClient.queryString = queryString;
		return webClient.downloadString(SUMMARY_REPORT_URI);
	}
	/**
	 * Returns the PDF for the specified summary report PDF
	 * @param build_id the Build ID to reference
	 * @return the PDF
	 */
	public byte[] summaryReportPdf(final String build_id) throws IOException {
		final HashMap<String, Object> queryString = new HashMap<String, Object>();
		if (build_id != null) {
			queryString.put("build_id", HttpUtility.urlEncode(build_id));
		}
		webClient.queryString = queryString;
		// This is a binary endpoint, so it returns bytes like detailedReportPdf.
		return webClient.downloadData(SUMMARY_REPORT_PDF_URI);
	}
	/**
	 * Returns the PDF for the specified third party report PDF
	 * @param build_id the Build ID to reference
	 * @return the PDF
	 */
	public byte[] thirdPartyReportPdf(final String build_id) throws IOException {
		final HashMap<String, Object> queryString = new HashMap<String, Object>();
		if (build_id != null) {
			queryString.put("build_id", HttpUtility.urlEncode(build_id));
		}
		webClient.queryString = queryString;
		// Returns bytes through downloadData, like the other PDF methods.
		return webClient.downloadData(THIRD_PARTY_REPORT_PDF_URI);
	}
	/**
	 * Returns the raw XML for account custom field list
	 * @return xml for account custom field list
	 */
	public String getAccountCustomFieldList() throws IOException {
		// The call takes no parameters, so none of an earlier call's are sent.
		webClient.queryString = new HashMap<String, Object>();
		return webClient.downloadString(GET_ACC_CUSTOMFIELD_LIST_URI);
	}
}
