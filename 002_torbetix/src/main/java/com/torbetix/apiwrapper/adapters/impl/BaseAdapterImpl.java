package com.torbetix.apiwrapper.adapters.impl;

import com.torbetix.apiwrapper.exceptions.ApiException;
import com.torbetix.http.util.ExceptionUtil;
import com.torbetix.util.lang.StringUtility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

/**
 * The base class to define the behaviors of Torbetix API adapters.
 */
public abstract class BaseAdapterImpl {
    
    private static final String GET = "GET";
    private static final String PUT = "PUT";
    
    private final URL baseUrl;
    private final String id;
    private final char[] key;
    private final Proxy proxy;
    
    /**
     * Constructs a base adapter implementation using the given base URL, API
     * credentials, and outbound proxy.
     */
    protected BaseAdapterImpl(URL base, String id, String key, Proxy proxy) {
        // The key must be non-empty, and only an "http" URL is refused. Any other protocol passes
        // this check.
        if (null == base || StringUtility.isNullOrEmpty(id) || StringUtility.isNullOrEmpty(key)) {
            throw new IllegalArgumentException("Cannot create an adapter with the given arguments.");
        }
        else if (base.getProtocol().equalsIgnoreCase("http")) {
            throw new IllegalArgumentException("Cannot create an adapter with a http URL.");
        }
        this.baseUrl = base;
        this.id = id;
        // The key is kept as a char array. getKey builds a new String from it on each call.
        this.key = key.toCharArray();
        // A null proxy becomes Proxy.NO_PROXY, so the later openConnection(proxy) calls always get
        // a non-null proxy.
        this.proxy = null == proxy ? Proxy.NO_PROXY : proxy;
    }
    
    /**
     * @return The base URL to invoke Torbetix APIs.
     */
    protected URL getBaseUrl() {
        return baseUrl;
    }
    
    /**
     * @return The API ID to invoke Torbetix APIs.
     */
    protected String getId() {
        return id;
    }
    
    /**
     * @return The API key to invoke Torbetix APIs.
     */
    protected String getKey() {
        // This returns a new String on every call, built from the stored char array.
        return String.valueOf(key);
    }
    
    /**
     * @return The outbound proxy used to invoke Torbetix APIs.
     */
    protected Proxy getProxy() {
        return proxy;
    }
    
    /**
     * @return The authorization header to be used in an API request sent to
     *          the specific URL using the specific HTTP method.
     */
    protected abstract String getAuthorizationHeader(URL url, String method);
    
    /**
     * @return TRUE if the given query parameters are supported by the API with
     *         the given URI ID; FALSE, otherwise.
     */
    protected abstract boolean validateQueryParameters(String uri, Map<String, String> params);
    
    /**
     * @return The constructed URI corresponding to the given URI ID and its
     *         arguments.
     */
    protected abstract String getURI(String uri, Map<String, String> args);
    
    /**
     * @return The content-type of the request body sent to Torbetix APIs. This
     *         method will never return NULL or empty.
     */
    protected abstract String getContentType();
    
    /**
     * @return The response media types of Torbetix APIs. This method will
     *         never return NULL but can return empty if no media type specified.
     */
    protected abstract Set<String> getResponseMediaType();
    
    /**
     * @return TRUE if the given media type is valid to Torbetix APIs response;
     *          FALSE, otherwise.
     */
    protected abstract boolean isValidResponseMediaType(String mediaType);
    
    /**
     * Invokes a GET request of a Torbetix API identified with the specified
     * URI ID and using the specified query parameters.
     * @return The response body of the request; an empty string if no response
     *          object returned.
     */
    protected final String getRequest(String uri, Map<String, String> query) throws ApiException {
        // An empty argument map makes getURI return the template path unchanged, with any "{...}"
        // placeholders left as they are.
        return getRequest(uri, (new HashMap<String, String>()), query);
    }
    
    /**
     * Invokes a GET request of a Torbetix API identified with the specified
     * URI ID and the URI arguments; using the specified query parameters.
     * @return The response body of the request; an empty string if no response
     *          object returned.
     */
    protected final String getRequest(String uri, Map<String, String> args, Map<String, String> query) throws ApiException {
        // An unknown URI ID, or a query key the API does not allow, fails here before any
        // connection is opened.
        if (StringUtility.isNullOrEmpty(uri) || !validateQueryParameters(uri, query)) {
            throw new IllegalArgumentException("Invalid arguments to invoke an API request.");
        }
        
        final URL base = getBaseUrl();
        final String endpoint = buildUrl(new StringBuilder(base.toString() + getURI(uri, args)), query);
        
        URL url = null;
        
        try {
            URL endpointUrl = new URL(endpoint);
            // The multi-argument URI constructor quotes characters that are illegal in each
            // component. For example, a space in a query value becomes "%20". buildUrl does no
            // encoding of its own.
            URI endpointUri = new URI(endpointUrl.getProtocol(),
                                      endpointUrl.getUserInfo(),
                                      endpointUrl.getHost(),
                                      endpointUrl.getPort(),
                                      endpointUrl.getPath(),
                                      endpointUrl.getQuery(),
                                      endpointUrl.getRef());
            url = endpointUri.toURL();
        }
        catch (MalformedURLException e) {
            throw new IllegalArgumentException("Cannot construct a well formatted URL with the given query.", e);
        }
        catch (URISyntaxException e) {
            throw new IllegalArgumentException("Cannot construct a well formatted URI with the given query.", e);
        }
        
        HttpsURLConnection conn = null;
        try {
            // The cast assumes an HTTPS URL. The constructor has already refused "http".
            conn = (HttpsURLConnection)url.openConnection(proxy);
        }
        catch (IOException e) {
            throw new RuntimeException("Unable to open a connection for sending request.", e);
        }
        
        try {
            try {
                // Do not care if this method set unsuccessfully because of unknown or vendor-specific methods.
                // The default method is GET.
                conn.setRequestMethod(GET);
            }
            catch (ProtocolException pe) {}
            
            // The header is computed from the final, encoded URL, so it must come after the URL is
            // built. It must also use the same method as the request.
            final String authHeader = getAuthorizationHeader(url, GET);
            
            conn.setRequestProperty("Authorization", authHeader);
            conn.setRequestProperty("Content-Type", getContentType());
            
            // getInputStream sends the request. For an error status it throws IOException, and
            // handling moves to the error stream below.
            try (InputStream is = conn.getInputStream()) {
                final String response = readResponse(is);
                
                // The media type is checked only when there is a body. An empty response is
                // returned as "" whatever its Content-Type.
                if (!StringUtility.isNullOrEmpty(response) && !isValidResponseMediaType(conn.getContentType())) {
                    throw ExceptionUtil.createInvalidMediaTypeException(conn.getResponseCode(), getResponseMediaType(), conn.getContentType());
                }
                
                return response;
            }
            catch (IOException ie) {
                // getErrorStream can return null. readResponse turns that into "", so the
                // exception is built with an empty body.
                try (InputStream es = conn.getErrorStream()) {
                    final String response = readResponse(es);
                    ApiException ae = null;
                    
                    if (!StringUtility.isNullOrEmpty(response) && !isValidResponseMediaType(conn.getContentType())) {
                        ae = ExceptionUtil.createInvalidMediaTypeException(conn.getResponseCode(), getResponseMediaType(), conn.getContentType(), ie);
                    }
                    else {
                        ae = ExceptionUtil.createException(conn.getResponseCode(), response, ie);
                    }
                    
                    throw ae;
                }
                catch (IOException eie) {
                    throw new RuntimeException("Unable to read the response code of the request.", eie);
                }
            }
        }
        finally {
            // The connection is disconnected on every path, including exceptions thrown while
            // building the error.
            conn.disconnect();
        }
    }
    
    /**
     * Invokes a PUT request of a Torbetix API identified with the specified
     * URI ID and the URI arguments; using the specified query parameters.
     * @return The response body of the request; an empty string if no response
     *          object returned.
     */
    protected final String updateRequest(String uri, Map<String, String> args, String body, Map<String, String> query) throws ApiException {
        // Unlike getRequest, this method does not check the query keys against the URI's allowed
        // parameters.
        if (StringUtility.isNullOrEmpty(uri)) {
            throw new IllegalArgumentException("Invalid arguments to invoke an API request.");
        }
        
        final URL base = getBaseUrl();
        final String endpoint = buildUrl(new StringBuilder(base.toString() + getURI(uri, args)), query);
        
        URL url = null;
        
        try {
            URL endpointUrl = new URL(endpoint);
            // As in getRequest, the multi-argument URI constructor quotes characters that are
            // illegal in each component.
            url = new URI(endpointUrl.getProtocol(), endpointUrl.getUserInfo(), endpointUrl.getHost(), endpointUrl.getPort(),
                          endpointUrl.getPath(), endpointUrl.getQuery(), endpointUrl.getRef()).toURL();
        }
        catch (MalformedURLException e) {
            throw new IllegalArgumentException("Cannot construct a well formatted URL with the given URI ID [" + uri + "].", e);
        }
        catch (URISyntaxException e) {
            throw new IllegalArgumentException("Cannot construct a well formatted URI with the given URI ID [" + uri + "].", e);
        }
        
        HttpsURLConnection conn = null;
        try {
            conn = (HttpsURLConnection)url.openConnection(proxy);
        }
        catch (IOException e) {
            throw new RuntimeException("Unable to open a connection for sending request.", e);
        }
        
        try {
            try {
                // Do not care if this method set unsuccessfully because of unknown or vendor-specific methods.
                // The default method is GET.
                conn.setRequestMethod(PUT);
            }
            catch (ProtocolException pe) {}
            
            // The header is signed for PUT, matching the method set above.
            final String authHeader = getAuthorizationHeader(url, PUT);
            
            conn.setRequestProperty("Authorization", authHeader);
            conn.setRequestProperty("Content-Type", getContentType());
            
            // A null or empty body sends no payload. setDoOutput must be set before
            // getOutputStream.
            if (!StringUtility.isNullOrEmpty(body)) {
                conn.setDoOutput(true);
                try (OutputStream os = conn.getOutputStream()) {
                    // The body must be fully written before getInputStream, because that call
                    // completes the request.
                    os.write(body.getBytes("UTF-8"));
                    os.flush();
                }
                catch (IOException e) {
                    throw new RuntimeException("Unable to write the request body.", e);
                }
            }
            
            try (InputStream is = conn.getInputStream()) {
                final String response = readResponse(is);
                
                if (!StringUtility.isNullOrEmpty(response) && !isValidResponseMediaType(conn.getContentType())) {
                    throw ExceptionUtil.createInvalidMediaTypeException(conn.getResponseCode(), getResponseMediaType(), conn.getContentType());
                }
                
                return response;
            }
            catch (IOException ie) {
                try (InputStream es = conn.getErrorStream()) {
                    final String response = readResponse(es);
                    ApiException ae = null;
                    
                    if (!StringUtility.isNullOrEmpty(response) && !isValidResponseMediaType(conn.getContentType())) {
                        ae = ExceptionUtil.createInvalidMediaTypeException(conn.getResponseCode(), getResponseMediaType(), conn.getContentType(), ie);
                    }
                    else {
                        ae = ExceptionUtil.createException(conn.getResponseCode(), response, ie);
                    }
                    
                    throw ae;
                }
                catch (IOException eie) {
                    throw new RuntimeException("Unable to read the response code of the request.", eie);
                }
            }
        }
        finally {
            conn.disconnect();
        }
    }
    
    /**
     * A null stream gives "". Otherwise the stream is read to end of stream in 16 KB chunks and
     * the bytes are decoded with the platform's default charset.
     */
    private static final String readResponse(InputStream is) throws IOException {
        if (null == is) {
            return "";
        }
        
        try (ByteArrayOutputStream os = new ByteArrayOutputStream()) {
            final byte[] data = new byte[16384];
            int x = 0;
            
            while ((x = is.read(data, 0, data.length)) != -1) {
                os.write(data, 0, x);
            }
            
            os.flush();
            
            // The response body is decoded as UTF-8.
            return os.toString("UTF-8");
        }
    }
    
    /**
     * Entries with a null or empty key are skipped. A null or empty value gives "key=". The first
     * kept entry gets '?' and later ones get '&', for example "?page=0&size=10". Order follows the
     * map's iteration, and keys and values are appended without encoding.
     */
    private static final String buildUrl(StringBuilder url, Map<String, String> queryParams) {
        if (null == url) {
            return null;
        }
        
        if (null != queryParams) {
            char delimiter = '?';
            for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                if (!StringUtility.isNullOrEmpty(entry.getKey())) {
                    url.append(delimiter);
                    url.append(entry.getKey());
                    url.append("=");
                    url.append(StringUtility.isNullOrEmpty(entry.getValue()) ? "" : entry.getValue());
                    delimiter = '&';
                }
            }
        }
        
        return url.toString();
    }
    
}
