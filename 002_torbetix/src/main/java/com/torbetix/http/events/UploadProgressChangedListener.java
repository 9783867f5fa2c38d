package com.torbetix.http.events;

/**
 * May be called many times during one upload. WebRequestHandlerImpl accepts a null listener.
 */
public interface UploadProgressChangedListener {

	/**
	 * Launches when the asynchronous upload operation reports its progress.
	 */
	public void uploadProgressChanged(UploadProgressChangedEventArgs args);
}
