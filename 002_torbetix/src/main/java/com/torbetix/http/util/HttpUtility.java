package com.torbetix.http.util;

/** Helper methods for Http operations. */
public final class HttpUtility {

	/** Returns the URL parameter unchanged. */
	public static String urlEncode(String urlParam) {
		// A null argument is returned as null.
		return urlParam;
	}
	
}
