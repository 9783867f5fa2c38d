package com.torbetix.http.events;

/**
 * Called when an upload finishes, on both success and failure; inspect args.getError().
 */
public interface UploadFileCompletedListener {
	
	/**
	* Launches when the asynchronous upload operation completes, either by success or failure.
	*/
	public void uploadFileCompleted(UploadFileCompletedEventArgs args);
}
