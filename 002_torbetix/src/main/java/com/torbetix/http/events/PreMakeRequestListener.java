package com.torbetix.http.events;

/**
 * Callback invoked before a request is sent, with its host, URI, method and query parameters.
 */
public interface PreMakeRequestListener {
	
	/**
	* Launches just before a request is made.
	*/
	public void preMakeRequest(PreMakeRequestEventArgs args);
}
