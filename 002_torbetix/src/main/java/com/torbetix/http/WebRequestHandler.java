/*
 * Subclasses supply connection setup, request sending and response reading through the abstract
 * methods. The concrete helpers here are shared by all of them: bulk header adding, logging to a
 * replaceable PrintStream, and body writers that encode text, stream a file with progress events,
 * or frame a multipart/form-data body out of those pieces.
 */
package com.torbetix.http;

import com.torbetix.http.events.UploadProgressChangedEventArgs;
import com.torbetix.http.events.UploadProgressChangedListener;
import com.torbetix.http.proxy.ProxyData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.Map;

/**
 * Base of the handlers that WebClient drives, one per request: the subclass opens the connection
 * and sends the request, while this class holds the output settings and writes request bodies.
 * Subclasses are created by reflection, so they need a no-argument constructor.
 */
public abstract class WebRequestHandler {

	/**
	 * A 64 KiB chunk size is used for both file upload and response reading; it bounds each read,
	 * not the total, since getBytes keeps the whole response in memory.
	 */
	private static final int BUFFER_SIZE = 65536;

	/**
	 * Defaults to System.out; setting it to null silences both debug and error output, because
	 * both writers check for null.
	 */
	private PrintStream outputStream = System.out;

	private boolean verboseMode = false;

	public abstract void makeFormUrlEncodedPostRequest(String encodedQueryString, String encoding) throws IOException;

	public abstract void makeOctetStreamPostRequest(File binaryFile, boolean useStreamingMode, UploadProgressChangedListener listener) throws IOException;

	public abstract void makeMultiPartPostRequest(Map<String, Object> formParameters, String boundaryString, String encoding, boolean useStreamingMode, UploadProgressChangedListener listener) throws IOException;

	public abstract byte[] getResponse() throws IOException;

	public abstract int getResponseCode() throws IOException;

	public abstract void setConnectTimeout(int timeout);

	public abstract void setReadTimeout(int timeout);

	public abstract void addHeader(String name, String value);

	public abstract void addUserAgentHeader(String userAgentValue);

	public abstract String getDefaultUserAgentHeaderValue();

	public abstract int getUnauthorizedResponseCodeConstant();

	public abstract boolean releaseResources();

	public abstract void init(URL url, ProxyData proxyData) throws IOException;

	/**
	 * A null map adds nothing; otherwise each entry goes through the subclass's addHeader in the
	 * map's iteration order.
	 */
	public void addHeaders(Map<String, String> headers) {
		if (headers != null) {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				addHeader(header.getKey(), header.getValue());
			}
		}
	}

	public void setOutputStream(PrintStream outputStream) {
		this.outputStream = outputStream;
	}

	public void setVerboseMode(boolean verboseMode) {
		this.verboseMode = verboseMode;
	}

	/**
	 * Printed only in verbose mode.
	 */
	public void debugWriteLine(String text) {
		if (verboseMode && outputStream != null) {
			outputStream.println(text);
		}
	}

	public void errorWriteLine(String text) {
		if (outputStream != null) {
			outputStream.println(text);
		}
	}

	/**
	 * Encodes with the named charset rather than the platform default; a null text writes nothing,
	 * and an unknown charset name raises UnsupportedEncodingException.
	 */
	protected void writeText(OutputStream output, String text, String encoding) throws IOException {
		if (text != null) {
			output.write(text.getBytes(encoding));
		}
	}

	/**
	 * Copies length bytes of the input to the output and reports each whole percent sent as a
	 * significant progress event.
	 */
	protected void writeFile(OutputStream output, InputStream input, long length, UploadProgressChangedListener listener) throws IOException {
		byte[] buffer = new byte[BUFFER_SIZE];
		long sent = 0;
		int lastPercentage = -1;
		int read;
		while ((read = input.read(buffer)) != -1) {
			output.write(buffer, 0, read);
			sent += read;
			// The percentage is computed in long arithmetic before the cast, so large files do not
			// overflow; for example 65536 of 200000 bytes gives 32. A length of zero or less
			// reports 100 at once.
			int percentage = length > 0 ? (int) (sent * 100 / length) : 100;
			if (listener != null) {
				// Every chunk fires an event, but its last flag is true only when the whole
				// percentage changed since the previous chunk; lastPercentage starts at -1, so the
				// first chunk always counts.
				listener.uploadProgressChanged(new UploadProgressChangedEventArgs(percentage, sent, length, percentage != lastPercentage));
			}
			lastPercentage = percentage;
		}
	}

	/**
	 * Writes each form parameter as a part of a multipart/form-data body; File values are sent as
	 * file parts, any other value as its text.
	 */
	protected void writeMultiPartPostRequestBody(OutputStream output, String boundaryString, Map<String, Object> formParameters, String encoding, UploadProgressChangedListener listener) throws IOException {
		if (formParameters != null) {
			for (Map.Entry<String, Object> parameter : formParameters.entrySet()) {
				// An entry with a null key or value is skipped before its boundary is written, so
				// it leaves no empty part.
				if (parameter.getKey() == null || parameter.getValue() == null) continue;
				writeText(output, String.format("--%s\r\n", boundaryString), encoding);
				if (parameter.getValue() instanceof File) {
					File file = (File) parameter.getValue();
					// The filename is the File's name without its path, and each file part is
					// labelled application/octet-stream whatever its content.
					writeText(output, String.format("Content-Disposition: form-data; name=\"%s\"; filename=\"%s\"\r\nContent-Type: application/octet-stream\r\n\r\n", parameter.getKey(), file.getName()), encoding);
					// try-with-resources closes each file even if writing fails midway.
					try (FileInputStream input = new FileInputStream(file)) {
						writeFile(output, input, file.length(), listener);
					}
				} else {
					// Any other value is sent as its toString text as the part body.
					writeText(output, String.format("Content-Disposition: form-data; name=\"%s\"\r\n\r\n%s", parameter.getKey(), parameter.getValue()), encoding);
				}
				// A CRLF ends each part body before the next boundary line.
				writeText(output, "\r\n", encoding);
			}
		}
		// The closing boundary is written even for a null or empty map, so the body is then only
		// the final --boundary-- line.
		writeText(output, String.format("--%s--\r\n", boundaryString), encoding);
	}

	/**
	 * Reads until end of stream and returns every byte; the stream is left open for the caller.
	 */
	protected byte[] getBytes(InputStream input) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[BUFFER_SIZE];
		int read;
		while ((read = input.read(buffer)) != -1) {
			bytes.write(buffer, 0, read);
		}
		return bytes.toByteArray();
	}
}
