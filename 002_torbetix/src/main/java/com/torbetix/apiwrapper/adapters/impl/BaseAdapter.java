package com.torbetix.apiwrapper.adapters.impl;

import com.torbetix.apiwrapper.exceptions.ApiException;
import com.torbetix.apiwrapper.exceptions.InvocationException;
import com.torbetix.apiwrapper.identityusers.model.api.ErrorModel;
import com.torbetix.apiwrapper.model.util.JSON;
import com.torbetix.apiwrapper.rest.ApiEndpoint;
import com.torbetix.apiwrapper.utils.UserAgent;
import com.torbetix.http.Credentials;
import com.torbetix.http.util.ExceptionUtil;
import com.torbetix.http.util.HmacAuthHeaderGenerator;
import com.torbetix.util.lang.StringUtility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

/**
 * An internal base service class that provides a number of helper method for making a REST request.
 *
 */
public abstract class BaseAdapter {
	
	private enum HttpMethod {
		GET,
		POST,
		PUT,
		DELETE,
		PATCH
	}

	private static final String HTTPS = "https";
	
	// Constants for Header's content type
	private static final String CONTENT_TYPE = "application/json";
	// Constants for Response's content type
	private static final String RESPONSE_MEDIA_TYPE_HAL_JSON = "application/hal+json";
	private static final String RESPONSE_MEDIA_TYPE_JSON = "application/json";

	private static final Set<String> VALID_RESPONSE_MEDIA_TYPES = new HashSet<>(
			Arrays.asList(RESPONSE_MEDIA_TYPE_HAL_JSON, RESPONSE_MEDIA_TYPE_JSON));

	private static final String REST_API_HOST_ENV_VAR = "TORBETIX_REST_API_HOST";
	private static final String REST_API_PORT_ENV_VAR = "TORBETIX_REST_API_PORT";

	private static String REST_API_HOST;
	private static final int REST_API_PORT;
	private static final int REST_TIMEOUT_SECONDS = 30;

	static {
		// An unset or empty variable leaves the host empty, and constructUrl then uses the
		// credentials' region host.
		String restApiHost = System.getenv(REST_API_HOST_ENV_VAR);
		if (restApiHost != null && !restApiHost.isEmpty()) {
			REST_API_HOST = restApiHost;
		} else {
			REST_API_HOST = "";
		}

		String restApiPort = System.getenv(REST_API_PORT_ENV_VAR);
		int port;
		try {
			// An unset variable passes null here, which throws NumberFormatException, as do signs
			// and non-digits. All of these fall back to 443.
			port = Integer.parseUnsignedInt(restApiPort);
		} catch (NumberFormatException nfe) {
			port = 443;
		}
		REST_API_PORT = port;
	}

	private final JSON json = new JSON();
	private final Credentials creds;
	private final Proxy proxy;
	private final UserAgent userAgent;

	/**
	 * Constructs an adapter using the specified proxy and a default User-Agent header.
	 * 
	 * @param creds The Torbetix REST API credentials to use when interacting with the API.
	 * @param proxy The proxy object to use for sending REST requests.
	 */
	protected BaseAdapter(Credentials creds, Proxy proxy) {
		if (null == creds) {
			throw new IllegalArgumentException("Cannot create an adapter without credentials.");
		}
		this.creds = creds;

		// A null proxy is replaced with NO_PROXY, so openConnection(proxy) never receives null.
		this.proxy = null == proxy ? Proxy.NO_PROXY : proxy;
		this.userAgent = new UserAgent();
	}

	/**
	 * Constructs an adapter using the specified proxy and User-Agent header.
	 *
	 * @param creds The Torbetix REST API credentials to use when interacting with the API.
	 * @param proxy The proxy object to use for sending REST requests.
	 * @param userAgent The HTTP User-Agent header to be included in the REST requests.
	 */
	protected BaseAdapter(Credentials creds, Proxy proxy, UserAgent userAgent) {
		if (null == creds) {
			throw new IllegalArgumentException("Cannot create an adapter without credentials.");
		}
		this.creds = creds;

		this.proxy = null == proxy ? Proxy.NO_PROXY : proxy;
		// A null User-Agent falls back to the same default as the two-argument constructor.
		this.userAgent = null == userAgent ? new UserAgent() : userAgent;
	}

	/**
	 * Retrieves the credentials that will be used to authenticate the REST calls to be made.
	 * 
	 * @return The object holding the credentials to be used when making REST calls.
	 */
	protected Credentials getCredentials() {
		return this.creds;
	}
	
	/**
	 * Retrieves the proxy to be used when making the REST call.
	 * 
	 * @return The proxy object to send the REST call with.
	 */
	protected Proxy getProxy() {
		return this.proxy;
	}

	/**
	 * Gets the HTTP User-Agent header details that are used for requests sent by this adapter.
	 *
	 * @return The User-Agent header details to be used for requests sent by this adapter.
	 */
	protected UserAgent getUserAgent() {
		return this.userAgent;
	}

	/**
	 * Produces a header for authentication.
	 * 
	 * @param url The URL that contains the relevant components for the authentication header.
	 * @param httpMethod The method of the request.
	 * @return The authentication header with the included authentication scheme and credentials.
	 * @throws RuntimeException The header could not be generated from the credentials.
	 */
	protected String getAuthorizationHeader(URL url, String httpMethod) {
		String header = "";
		try {
			// The signature covers the exact URL and method name. The URL and method actually sent
			// must match them, or the server rejects the request.
			header = HmacAuthHeaderGenerator.getTorbetixAuthorizationHeader(creds.getId(), creds.getKey(), url, httpMethod);
		} catch (InvalidKeyException | NoSuchAlgorithmException | IllegalStateException 
				| UnsupportedEncodingException | IllegalArgumentException e) {
			// Checked key and algorithm failures and bad credential values all surface as one
			// unchecked exception.
			throw new RuntimeException("Unable to generate HMAC header due to invalid API credentials", e);
		}
		
		return header;
	}
	
	/**
	 * Returns the object to be used for serializing/deserializing JSON content.
	 * 
	 * @return The object responsible for the JSON serialization/deserialization.
	 */
	protected JSON getJSON() {
		return this.json;
	}
	
	/**
	 * Returns the content type that the Client needs to send.
	 * 
	 * @return The content type that needs to be sent as part of the request.
	 */
	protected String getContentType() {
		return CONTENT_TYPE;
	}

	/**
	 * Returns the media types accepted for the response.
	 * <p>
	 * The supported values are:
	 * 	"application/json",
	 * 	"application/hal+json"
	 * 
	 * @return The syntax of the media type of the response.
	 */
	protected Set<String> getResponseMediaType() {
		return VALID_RESPONSE_MEDIA_TYPES;
	}

	/**
	 * Checks if the media type is a valid one for the response.
	 * The case of the media type provided is ignored when deciding if it
	 * matches one of the supported media types.
	 * 
	 * @param mediaType The media type to be checked.
	 * 
	 * @return true if media type is a valid one, false otherwise.
	 */
	protected boolean isValidResponseMediaType(String mediaType) {
		// mediaType is never null here because getMediaType returns "" for a missing header.
		return getResponseMediaType().stream().anyMatch(mediaType::equalsIgnoreCase);
	}

	/**
	 * Invokes a REST call to retrieve data from the provided endpoint.
	 * 
	 * @param endpoint The definition of the endpoint to be invoked.
	 * @param arguments The arguments for the endpoint that require replacement.
	 * @param query The query parameters to be included/replaced.
	 * @return The JSON string of the content returned by the REST API.
	 * @throws ApiException A response code not indicating success was received by the request.
	 * @throws InvocationException A problem with the request/response other than reported by an ApiException arose.
	 */
	protected final String getRequest(ApiEndpoint endpoint, Map<String, String> arguments, Map<String, String> query) throws ApiException, InvocationException {
		URL apiUrl = constructUrl(endpoint, arguments, query);

		HttpsURLConnection conn = null;
		try {
			// The cast holds because constructUrl always builds an https URL.
			conn = (HttpsURLConnection) apiUrl.openConnection(this.proxy);
		} catch (IOException e) {
			throw new InvocationException("Unable to open a connection for sending request.", e);
		}

		try {
			try {
				conn.setRequestMethod(HttpMethod.GET.name());
			} catch (ProtocolException e) {
				throw new InvocationException("Cannot set connection HTTP method to GET.", e);
			}

			// The same enum name is used for setRequestMethod and for signing, so the two cannot
			// disagree.
			String authHeader = getAuthorizationHeader(apiUrl, HttpMethod.GET.name());
			conn.setRequestProperty("Authorization", authHeader);
			conn.setRequestProperty("Content-Type", getContentType());
			conn.setRequestProperty("User-Agent", this.userAgent.getHeaderValue());
			// 30 seconds each for connecting and for reading, giving 30 * 1000 = 30000 ms.
			conn.setConnectTimeout(REST_TIMEOUT_SECONDS * 1000);
			conn.setReadTimeout(REST_TIMEOUT_SECONDS * 1000);

			// getInputStream sends the request and throws IOException for error status codes.
			// Those are handled by createApiException.
			try (InputStream responseInputStream = conn.getInputStream()) {

				String response = readResponse(responseInputStream);
				String mediaType = getMediaType(conn.getContentType());

				// An empty body is accepted whatever its Content-Type. Only non-empty bodies must
				// be JSON or HAL JSON.
				if (!StringUtility.isNullOrEmpty(response) && !isValidResponseMediaType(mediaType)) {
					throw ExceptionUtil.createInvalidMediaTypeException(conn.getResponseCode(),
							getResponseMediaType(), mediaType);
				}

				return response;

			} catch (SocketTimeoutException e) {
				throw new ApiException(HttpURLConnection.HTTP_CLIENT_TIMEOUT, "Torbetix plugin: Connection timed out");
			} catch (IOException e) {
				throw createApiException(conn, e);
			}
		} finally {
			// Runs on every path, including exceptions thrown while setting up the request.
			conn.disconnect();
		}
	}

	/**
	 * Invokes a REST call to delete content referenced by the given endpoint.
	 * 
	 * @param endpoint The definition of the endpoint to be invoked.
	 * @param arguments The arguments for the endpoint that require replacement.
	 * @return The JSON string of the content returned by the REST API.
	 * @throws ApiException A response code not indicating success was received by the request.
	 * @throws InvocationException A problem with the request/response other than reported by an ApiException arose.
	 */
	protected final String deleteRequest(ApiEndpoint endpoint, Map<String, String> arguments) throws ApiException, InvocationException {
		// DELETE never sends query parameters.
		URL apiUrl = constructUrl(endpoint, arguments, null);

		HttpsURLConnection conn = null;
		try {
			conn = (HttpsURLConnection) apiUrl.openConnection(this.proxy);
		} catch (IOException e) {
			throw new InvocationException("Unable to open a connection for sending request.", e);
		}

		try {
			try {
				conn.setRequestMethod(HttpMethod.DELETE.name());
			} catch (ProtocolException e) {
				throw new InvocationException("Cannot set connection HTTP method to DELETE.", e);
			}

			String authHeader = getAuthorizationHeader(apiUrl, HttpMethod.DELETE.name());
			conn.setRequestProperty("Authorization", authHeader);
			conn.setRequestProperty("Content-Type", getContentType());
			conn.setRequestProperty("User-Agent", this.userAgent.getHeaderValue());
			conn.setConnectTimeout(REST_TIMEOUT_SECONDS * 1000);
			conn.setReadTimeout(REST_TIMEOUT_SECONDS * 1000);

			try (InputStream responseInputStream = conn.getInputStream()) {

				String response = readResponse(responseInputStream);
				String mediaType = getMediaType(conn.getContentType());

				if (!StringUtility.isNullOrEmpty(response) && !isValidResponseMediaType(mediaType)) {
					throw ExceptionUtil.createInvalidMediaTypeException(conn.getResponseCode(),
							getResponseMediaType(), mediaType);
				}

				return response;

			} catch (SocketTimeoutException e) {
				throw new ApiException(HttpURLConnection.HTTP_CLIENT_TIMEOUT, "Torbetix plugin: Connection timed out");
			} catch (IOException e) {
				throw createApiException(conn, e);
			}
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Invokes a REST call to submit the given body on the provided endpoint (resource).
	 * 
	 * @param endpoint The definition of the endpoint to be invoked.
	 * @param arguments The arguments for the endpoint that require replacement.
	 * @param body The body to send with the request.
	 * @param query The query parameters to be included/replaced.
	 * @return The JSON string of the content returned by the REST API.
	 * @throws ApiException A response code not indicating success was received by the request.
	 * @throws InvocationException A problem with the request/response other than reported by an ApiException arose.
	 */
	protected final String postRequest(ApiEndpoint endpoint, Map<String, String> arguments, String body, Map<String, String> query) 
			throws ApiException, InvocationException {
		URL apiUrl = constructUrl(endpoint, arguments, query);

		HttpsURLConnection conn = null;
		try {
			conn = (HttpsURLConnection) apiUrl.openConnection(this.proxy);
		} catch (IOException e) {
			throw new InvocationException("Unable to open a connection for sending request.", e);
		}

		try {
			try {
				conn.setRequestMethod(HttpMethod.POST.name());
			} catch (ProtocolException e) {
				throw new InvocationException("Cannot set connection HTTP method to POST.", e);
			}

			String authHeader = getAuthorizationHeader(apiUrl, HttpMethod.POST.name());
			conn.setRequestProperty("Authorization", authHeader);
			conn.setRequestProperty("Content-Type", getContentType());
			conn.setRequestProperty("User-Agent", this.userAgent.getHeaderValue());
			conn.setConnectTimeout(REST_TIMEOUT_SECONDS * 1000);
			conn.setReadTimeout(REST_TIMEOUT_SECONDS * 1000);

			// A null or empty body sends no request body at all. setDoOutput must precede
			// getOutputStream.
			if ( !StringUtility.isNullOrEmpty(body) ) {
				conn.setDoOutput(true);
				try (OutputStream requestBodyStream = conn.getOutputStream()) {
					// The body is always sent as UTF-8 bytes.
					requestBodyStream.write(body.getBytes(StandardCharsets.UTF_8));
					requestBodyStream.flush();
				} catch (IOException e) {
					throw new RuntimeException("Unable to write the request body.", e);
				}
			}

			// Reading the response only happens after the body stream is closed, since
			// getInputStream completes the request.
			try (InputStream responseInputStream = conn.getInputStream()) {

				String response = readResponse(responseInputStream);
				String mediaType = getMediaType(conn.getContentType());

				if (!StringUtility.isNullOrEmpty(response) && !isValidResponseMediaType(mediaType)) {
					throw ExceptionUtil.createInvalidMediaTypeException(conn.getResponseCode(),
							getResponseMediaType(), mediaType);
				}

				return response;

			} catch (SocketTimeoutException e) {
				throw new ApiException(HttpURLConnection.HTTP_CLIENT_TIMEOUT, "Torbetix plugin: Connection timed out");
			} catch (IOException e) {
				throw createApiException(conn, e);
			}
		} finally {
			conn.disconnect();
		}
	}
	
	/**
	 * Invokes a REST call to update the provided endpoint (resource) with the given body.
	 * 
	 * @param endpoint The definition of the endpoint to be invoked.
	 * @param arguments The arguments for the endpoint that require replacement.
	 * @param body The body to send with the request.
	 * @param query The query parameters to be included/replaced.
	 * @return The JSON string of the content returned by the REST API.
	 * @throws ApiException A response code not indicating success was received by the request.
	 * @throws InvocationException A problem with the request/response other than reported by an ApiException arose.
	 */
	protected final String updateRequest(ApiEndpoint endpoint, Map<String, String> arguments, String body, Map<String, String> query) 
			throws ApiException, InvocationException {
		URL apiUrl = constructUrl(endpoint, arguments, query);

		HttpsURLConnection conn = null;
		try {
			conn = (HttpsURLConnection) apiUrl.openConnection(this.proxy);
		} catch (IOException e) {
			throw new InvocationException("Unable to open a connection for sending request.", e);
		}

		try {
			try {
				// Updates are sent as PUT.
				conn.setRequestMethod(HttpMethod.PUT.name());
			} catch (ProtocolException e) {
				throw new InvocationException("Cannot set connection HTTP method to PUT.", e);
			}

			String authHeader = getAuthorizationHeader(apiUrl, HttpMethod.PUT.name());
			conn.setRequestProperty("Authorization", authHeader);
			conn.setRequestProperty("Content-Type", getContentType());
			conn.setRequestProperty("User-Agent", this.userAgent.getHeaderValue());
			conn.setConnectTimeout(REST_TIMEOUT_SECONDS * 1000);
			conn.setReadTimeout(REST_TIMEOUT_SECONDS * 1000);

			if ( !StringUtility.isNullOrEmpty(body) ) {
				conn.setDoOutput(true);
				try (OutputStream requestBodyStream = conn.getOutputStream()) {
					requestBodyStream.write(body.getBytes(StandardCharsets.UTF_8));
					requestBodyStream.flush();
				} catch (IOException e) {
					throw new RuntimeException("Unable to write the request body.", e);
				}
			}

			try (InputStream responseInputStream = conn.getInputStream()) {

				String response = readResponse(responseInputStream);
				String mediaType = getMediaType(conn.getContentType());

				if (!StringUtility.isNullOrEmpty(response) && !isValidResponseMediaType(mediaType)) {
					throw ExceptionUtil.createInvalidMediaTypeException(conn.getResponseCode(),
							getResponseMediaType(), mediaType);
				}

				return response;

			} catch (SocketTimeoutException e) {
				throw new ApiException(HttpURLConnection.HTTP_CLIENT_TIMEOUT, "Torbetix plugin: Connection timed out");
			} catch (IOException e) {
				throw createApiException(conn, e);
			}
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Constructs the URL for the REST query.
	 * 
	 * @param endpoint The endpoint to be invoked.
	 * @param arguments The arguments for the endpoint that require replacement.
	 * @param query The query parameters to be included/replaced.
	 * @return Constructed URL for the REST call.
	 */
	private URL constructUrl(ApiEndpoint endpoint, Map<String, String> arguments, Map<String, String> query) {
		if (null == endpoint) {
			throw new IllegalArgumentException("API endpoint to be invoked is missing.");
		}

		// The environment override, when set, takes precedence over the host of the credentials'
		// region.
		String restApiHostName = REST_API_HOST.isEmpty() ? creds.getRegion().getRestApiHost() : REST_API_HOST;
		URL apiUrl = null;
		try {
			if (REST_API_PORT != 443) {
				apiUrl = new URL(String.format("%s://%s:%d/%s",
						HTTPS,
						restApiHostName,
						Math.min(65535, REST_API_PORT),
						endpoint.generateUri(arguments, query)));
			} else {
				apiUrl = new URL(String.format("%s://%s/%s",
						HTTPS,
						restApiHostName,
						endpoint.generateUri(arguments, query)));
			}
			// Forces the URL to be correctly formatted *and* to have no spaces.
			URI uri = new URI(apiUrl.getProtocol(), apiUrl.getUserInfo(), apiUrl.getHost(), apiUrl.getPort(),
					apiUrl.getPath(), apiUrl.getQuery(), apiUrl.getRef());
			return uri.toURL();
		} catch (MalformedURLException | URISyntaxException e) {
			throw new IllegalArgumentException("Cannot construct a well formatted URL with the given query.", e);
		}
	}

	/**
	 * Creates an exception for the provided REST request.
	 * 
	 * @param conn The connection that was under usage when the error occurred.
	 * @param e The IOExcetion generated (assuming the call was attempted).
	 * @return The ApiException that captures the error generated.
	 */
	private ApiException createApiException(HttpsURLConnection conn, IOException e) {
		// getErrorStream may return null, for example on a connection failure. readResponse then
		// yields "", which keeps the contains check below from failing.
		try (InputStream responseErrorStream = conn.getErrorStream()) {
			String response = readResponse(responseErrorStream);
			ApiException apiEx = null;
			String mediaType = getMediaType(conn.getContentType());
			// The media-type check applies to the error body just as it does to success bodies,
			// and is skipped when the body is empty.
			if (!StringUtility.isNullOrEmpty(response) && !isValidResponseMediaType(mediaType)) {
				apiEx = ExceptionUtil.createInvalidMediaTypeException(conn.getResponseCode(), getResponseMediaType(),
						mediaType, e);
			} else {
				// Error bodies without "_embedded" are mapped onto ErrorModel. Those with it go
				// through the generic overload.
				if (!response.contains("_embedded")) {
					apiEx = ExceptionUtil.createException(conn.getResponseCode(), response, e, ErrorModel.class);
				} else {
					apiEx = ExceptionUtil.createException(conn.getResponseCode(), response, e);
				}
			}

			return apiEx;
		} catch (IOException streamException) {
			throw new RuntimeException("Unable to read the error stream of the request.", streamException);
		}
	}

	/**
	 * Auxiliary method used for reading the response from the provided input stream.
	 * 
	 * @param responseInputStream The stream that holds the response to the REST call.
	 * @return The plain text response, or an empty string if the parameter is <code>null</code>.
	 * @throws IOException No read of the stream can be performed.
	 */
	private static String readResponse(InputStream responseInputStream) throws IOException {
		// No reading of the response needs to occur if there is no stream.
		if (null == responseInputStream) {
			// Callers can rely on a non-null result.
			return "";
		}
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		// Reads in 16 KiB chunks until end of stream, buffering the whole body in memory.
		byte[] responseBytes = new byte[16 * 1024]; // The chunk size to read (16K).
		int x = 0;
		while ((x = responseInputStream.read(responseBytes, 0, responseBytes.length)) != -1) {
			outputStream.write(responseBytes, 0, x);
		}
		outputStream.flush();
		// The response body is decoded as UTF-8.
		return outputStream.toString(StandardCharsets.UTF_8.name());
	}

	/**
	 * Auxiliary method for extracting the media type from the content type header.
	 * 
	 * @param contentType the content type header value
	 * @return The media type extracted from the header or an empty string if it
	 *         cannot be extracted.
	 */
	private static String getMediaType(String contentType) {
		// Drops parameters, so "application/json; charset=UTF-8" yields "application/json". A null
		// or empty header yields "".
		return StringUtility.isNullOrEmpty(contentType) ? "" : contentType.split(";")[0];
	}
}
