package com.torbetix.http.events;

/**
 * Immutable request description handed to PreMakeRequestListener. The constructor does no checks,
 * so any field may be null.
 */
public final class PreMakeRequestEventArgs {

	private String hostName;
	/**
	* @return Gets the Host Name.
	*/
	public String getHostName() {
		return hostName;
	}

	private String uriString;
	/**
	* @return Gets the target API Uri without the query-string.
	*/
	public String getUriString() {
		return uriString;
	}

	private String httpMethod;
	/**
	* @return Gets the Http Method (e.g 'Get', 'Post', 'Put', etc).
	*/
	public String getHttpMethod() {
		return httpMethod;
	}

	private String urlQueryParams;
	/**
	* @return Gets the API query parameters (but not including the question mark).
	*/
	public String getUrlQueryParams() {
		return urlQueryParams;
	}

	/**
	* @param hostName Host Name.
	* @param uriString Target API Uri without the query-string.
	* @param urlQueryParams API query parameters (but not including the question mark).
	* @param httpMethod Http Method (e.g 'Get', 'Post', 'Put', etc).
	*/
	public PreMakeRequestEventArgs(String hostName, String uriString, String urlQueryParams, String httpMethod) {
		// The constructor takes urlQueryParams before httpMethod. All four are Strings, so swapped
		// arguments still compile.
		this.hostName = hostName;
		this.uriString = uriString;
		this.httpMethod = httpMethod;
		this.urlQueryParams = urlQueryParams;
	}

}
