package com.torbetix.http.events;

/**
 * Immutable outcome of an upload. Error and result are set independently, so callers should check
 * getError before using getResult.
 */
public final class UploadFileCompletedEventArgs {

	private Throwable error;
	/**
	 * The error that occurred, if any, during the asynchronous operation.
	 * @return the error
	 */
	public Throwable getError() {
		return error;
	}

	private Object userState;
	/**
	 * The user state.
	 * @return the userState
	 */
	public Object getUserState() {
		return userState;
	}

	private String result;
	/** 
	 * The result data of the asynchronous operation.
	 * @return the result data.
	 */
	public String getResult() {
		return result;
	}

	/**
	 * @param error The error that occurred, if any, during the asynchronous operation.
	 * @param userState The user state.
	 * @param result The result data of the asynchronous operation.
	 */
	public UploadFileCompletedEventArgs(Throwable error, Object userState, String result) {
		this.error = error;
		this.userState = userState;
		this.result = result;
	}
}
