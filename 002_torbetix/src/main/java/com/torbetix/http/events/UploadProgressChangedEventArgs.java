package com.torbetix.http.events;

/**
 * Values are stored as given. The percentage range and bytesSent not exceeding totalBytesToSend
 * are not checked. For example, 32768 of 131072 bytes sent is 25 percent.
 */
public final class UploadProgressChangedEventArgs {

	private int progressPercentage;
	/**
	 * Gets the asynchronous task progress percentage from 0 to 100.
	 * @return the percent complete when the event is raised.
	 */
	public int getProgressPercentage() {
		return progressPercentage;
	}

	private long bytesSent;
	/**
	 * Gets the number of bytes that are sent when the event is raised.
	 * @return the number of bytes that are sent when the event is raised.
	 */
	public long getBytesSent() {
		return bytesSent;
	}

	private long totalBytesToSend;
	/**
	 * Gets the total number of bytes to send.
	 * @return the total number of bytes to send.
	 */
	public long getTotalBytesToSend() {
		return totalBytesToSend;
	}

	private boolean isSignificant;
	/**
	 * Gets whether this progress update is significant.
	 * @return whether it is a significant data
	 */
	public boolean getIsSignificant() {
		return isSignificant;
	}

	/**
	 * @param progressPercentage Task progress percentage from 0 to 100.
	 * @param bytesSent The number of bytes sent.
	 * @param totalBytesToSend The total number of bytes to send.
	 * @param isSignificant whether it is a significant data
	 */
	public UploadProgressChangedEventArgs(int progressPercentage, long bytesSent, long totalBytesToSend, boolean isSignificant) {
		this.progressPercentage = progressPercentage;
		this.bytesSent = bytesSent;
		this.totalBytesToSend = totalBytesToSend;
		this.isSignificant = isSignificant;
	}

}
