/*
 * Sends HTTP requests over a single HttpURLConnection that init opens; the caller then picks one
 * of three POST bodies (form-urlencoded, raw file or multipart) and reads the reply with
 * getResponse. The connection field is the only state, so init must run before any other method.
 * Headers, timeouts and streaming modes must be set before a body method calls getOutputStream,
 * which connects. Writing bodies, reading bytes and debug logging are left to the
 * WebRequestHandler superclass. A 429 reply becomes a TooManyRequestsException carrying the
 * Retry-After seconds, and releaseResources disconnects.
 */
package com.torbetix.http;

import com.torbetix.apiwrapper.cli.TorbetixCommand;
import com.torbetix.apiwrapper.services.ServiceManager;
import com.torbetix.http.events.UploadProgressChangedListener;
import com.torbetix.http.exceptions.TooManyRequestsException;
import com.torbetix.http.proxy.ProxyData;
import com.torbetix.http.util.ProxyAuthenticator;
import com.torbetix.parser.constants.Constants;
import com.torbetix.util.lang.StringUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Optional;

import javax.net.ssl.HttpsURLConnection;

public class WebRequestHandlerImpl extends WebRequestHandler {
    
    /**
     * HTTP Connection object
     */
    private HttpURLConnection connection;
    
    /**
     * {@inheritDoc }
     */
    @Override
    public void makeFormUrlEncodedPostRequest(String encodedQueryString, String encoding) throws IOException {
        
        // For POST only - setup HTTP request header properties.
        connection.setRequestProperty("Content-Type", String.format("application/x-www-form-urlencoded; charset=%s", encoding));
        
        // Connecting to request output stream
        super.debugWriteLine("Invoking API " + connection.getURL());
        // The query string is logged only when it is non-empty, but writeText below is still
        // called with it even when it is null or empty.
        if (encodedQueryString != null && !encodedQueryString.isEmpty())
            super.debugWriteLine("Query string: " + encodedQueryString);
        super.debugWriteLine("Connecting to host: " + connection.getURL().getHost());
        // getOutputStream opens the connection, so the Content-Type set above has to come first;
        // HttpURLConnection rejects request properties set after connecting.
        OutputStream requestOutputStream = connection.getOutputStream();
        
        super.debugWriteLine("Writing to request output stream");
        
        // Write out HTTP POST Body.
        super.writeText(requestOutputStream, encodedQueryString, encoding);
        
        super.debugWriteLine("Close request output stream");
        requestOutputStream.close();
    }
    
    /**
     * {@inheritDoc }
     */
    @Override
    public void makeOctetStreamPostRequest(File binaryFile, boolean useStreamingMode, UploadProgressChangedListener listener) throws IOException {
        super.debugWriteLine("Invoking API " + connection.getURL());
        super.debugWriteLine("Uploading file: " + binaryFile);
        
        // Only use streaming mode if the flag is set to true.
        if (useStreamingMode) {
            super.debugWriteLine("Using 'FixedLengthStreamingMode' with Content-Length=" + binaryFile.length());
            // Fixed-length mode streams the body without buffering it and expects exactly
            // binaryFile.length() bytes, e.g. a 10240-byte file must produce 10240 written bytes
            // or HttpURLConnection raises an IOException.
            connection.setFixedLengthStreamingMode(binaryFile.length());
        }
        
        connection.setRequestProperty("Content-Type", "binary/octet-stream");
        // Content-Length is also set explicitly, from the same file length.
        connection.setRequestProperty("Content-Length", Long.toString(binaryFile.length()));
        
        // Write out the file while updating the progress monitor.
        super.debugWriteLine("Connecting to request output stream");
        OutputStream requestOutputStream = connection.getOutputStream();
        
        super.debugWriteLine("Writing to request output stream");
        FileInputStream fileInputStream = new FileInputStream(binaryFile);
        
        // The finally block closes the file input whether or not writeFile completes; writeFile
        // reports progress to listener against the total file length.
        try {
            super.writeFile(requestOutputStream, fileInputStream, binaryFile.length(), listener);
        } finally {
            super.debugWriteLine("Close request input stream");
            fileInputStream.close();
        }
        
        super.debugWriteLine("Close request output stream");
        requestOutputStream.close();
    }
    
    /**
     * {@inheritDoc }
     */
    @Override
    public void makeMultiPartPostRequest(Map<String, Object> formParameters, String boundaryString, String encoding, boolean useStreamingMode, UploadProgressChangedListener listener) throws IOException {
        // Only use streaming mode if the flag is set to true.
        if (useStreamingMode) {
            super.debugWriteLine("Using 'ChunkedStreamingMode' with CHUNK_SIZE=65536");
            // Chunked mode sends the multipart body in 65536-byte (64 KiB) pieces because its
            // total length is not known in advance, unlike the single-file upload.
            connection.setChunkedStreamingMode(65536); 
        }
        // The same boundaryString is passed to writeMultiPartPostRequestBody below, since the
        // parts are separated by the value declared in this header.
        connection.setRequestProperty("Content-Type", String.format("multipart/form-data; boundary=%s", boundaryString));
        
        // Writing multipart form request body
        super.debugWriteLine("Connecting to request output stream");
        OutputStream requestOutputStream = connection.getOutputStream();
        
        super.debugWriteLine("Writing to request output stream");
        super.writeMultiPartPostRequestBody(requestOutputStream, boundaryString, formParameters, encoding, listener);
        
        // Close the output stream.
        super.debugWriteLine("Close request output stream");
        requestOutputStream.close();
    }
    
    /**
     * {@inheritDoc }
     */
    @Override
    public byte[] getResponse() throws IOException {
        
        InputStream responseInputStream = null;
        try {
            super.debugWriteLine("Connecting to response input stream");
            // getResponseCode sends the request if needed and reads the status. Checking for 429
            // before getInputStream matters because getInputStream throws IOException on error
            // statuses and would lose the Retry-After value.
            if (connection.getResponseCode() == 429) { // 429 - TOO MANY REQUESTS: Remaining Time.
                int remainingTime = -1;
                try {
                    // Retry-After in seconds, e.g. "30" gives 30. A missing header makes
                    // parseInt(null) throw NumberFormatException as well, so remainingTime stays
                    // -1 both for an absent header and for an HTTP-date value.
                    remainingTime = Integer.parseInt(connection.getHeaderField("Retry-After"));
                } catch (NumberFormatException nfe) {} // Ignore parsing errors; possible Retry-After value is in HTTP-DATE
                // The exception is unchecked, so it passes through this method's IOException-only
                // signature.
                throw new TooManyRequestsException(connection.getResponseMessage(), connection.getResponseCode(), remainingTime, connection.getURL().toString());
            }
            responseInputStream = connection.getInputStream();
            
            super.debugWriteLine("Reading response input stream");
            // For other error statuses getInputStream throws IOException, so only a readable body
            // reaches getBytes, which returns it as one byte array.
            return super.getBytes(responseInputStream);
        }
        finally {
            // The null check covers the 429 path and a failing getInputStream, where no stream was
            // opened.
            if (responseInputStream != null) {
                super.debugWriteLine("Close response input stream");
                responseInputStream.close();
            }
        }
    }
    
    /**
     * {@inheritDoc }
     */
    @Override
    public int getResponseCode() throws IOException {
        super.debugWriteLine("Getting response status code from HTTP response message");
        // The status is cached by the connection, so calling this after getResponse reads the same
        // status without sending the request again.
        return connection.getResponseCode();
    }
    
    /**
     * {@inheritDoc }
     */
    @Override
    public void setConnectTimeout(int timeout){
        // Values are in milliseconds, with zero meaning no timeout; they apply only if set before
        // the connection opens.
        connection.setConnectTimeout(timeout);
    }
    
    /**
     * {@inheritDoc }
     */
    @Override
    public void setReadTimeout(int timeout) {
        connection.setReadTimeout(timeout);
    }
    
    /**
     * {@inheritDoc }
     */
    @Override
    public void addHeader(String name, String value){
        // setRequestProperty replaces any earlier value for name rather than adding a second
        // header; the value goes through StringUtility.escapeNewline first.
        connection.setRequestProperty(name, StringUtility.escapeNewline(value));
    }
    
    /**
     * {@inheritDoc }
     */
    @Override
    public void addUserAgentHeader(String userAgentValue) {
        connection.setRequestProperty("User-Agent", StringUtility.escapeNewline(userAgentValue));
    }
    
    /**
     * {@inheritDoc }
     */
    @Override
    public String getDefaultUserAgentHeaderValue() {
        // Extracting command name and version defined in build
        String userAgentName = TorbetixCommand.getUserAgentName();
        String userAgentVersion = TorbetixCommand.getUserAgentVersion();
        String jreVersion = TorbetixCommand.getJreVersion();
        // The tool value is returned as is only when it is non-empty and matches
        // Constants.AGENT_HEADER_VALUE_REGEX_PATTERN. Otherwise the value is built from the parts,
        // e.g. name "cli", version "2.1" and JRE "17" give "cli/2.1 (Java/17)".
        String userAgentTool = TorbetixCommand.getUserAgentTool();
        
        // Forming USER-AGENT header value to be used with connection object.
        if (!StringUtility.isNullOrEmpty(userAgentTool) && userAgentTool.matches(Constants.AGENT_HEADER_VALUE_REGEX_PATTERN))
            return userAgentTool;
        else
            return String.format("%s/%s (Java/%s)", userAgentName, userAgentVersion, jreVersion);
    }
    
    /**
     * {@inheritDoc }
     */
    @Override
    public int getUnauthorizedResponseCodeConstant() {
        // Returns 401 as defined by HttpURLConnection.
        return HttpURLConnection.HTTP_UNAUTHORIZED;
    }
    
    /**
     * {@inheritDoc }
     */
    @Override
    public boolean releaseResources() {
        try {
            // Any Throwable from disconnect is swallowed, including a NullPointerException when
            // init never ran, so this always returns true.
            connection.disconnect();
        } catch (Throwable ignore) {
            // It really doesn't matter at all at this point.
        }
        return true;
    }
    
    /**
     * {@inheritDoc }
     */
    @Override
    public void init(URL url, ProxyData proxyData) throws IOException {
        
        Proxy proxy = null;
        // Explicit proxyData takes precedence. The proxy service is consulted only when proxyData
        // is null, and with neither a direct connection is opened.
        if (proxyData != null) {
            proxy = ProxyAuthenticator.newProxy(proxyData);
        } else {
            Optional<Proxy> proxyEnv = ServiceManager.getProxyService().getProxy();
            if (proxyEnv.isPresent()) {
                proxy = proxyEnv.get();
            }
        }
        if (proxy != null) {
            // openConnection does not connect yet, so the socket factory and flags set below still
            // take effect.
            this.connection = (HttpURLConnection) url.openConnection(proxy);
            
            // Use the custom TLS socket factory for HTTPS connections
            if (this.connection instanceof HttpsURLConnection) {
                HttpsURLConnection securedConn = (HttpsURLConnection) this.connection;
                try {
                    // If building the custom TLS factory fails, the error is only logged and the
                    // connection keeps its default socket factory.
                    TLSSocketCustomFactory factory = new TLSSocketCustomFactory();
                    securedConn.setSSLSocketFactory(factory);
                } catch (KeyManagementException ex) {
                    super.debugWriteLine("Error:" + ex.getMessage());
                } catch (NoSuchAlgorithmException ex) {
                    super.debugWriteLine("Error:" + ex.getMessage());
                }
            } 
        } else {
            // Same TLS setup as the proxied branch, for a connection opened without a proxy.
            this.connection = (HttpURLConnection) url.openConnection();
            // Use the custom TLS socket factory for HTTPS connections
            if (this.connection instanceof HttpsURLConnection) {
                HttpsURLConnection securedConn = (HttpsURLConnection) this.connection;
                try {
                    TLSSocketCustomFactory factory = new TLSSocketCustomFactory();
                    securedConn.setSSLSocketFactory(factory);
                } catch (KeyManagementException ex) {
                    super.debugWriteLine("Error:" + ex.getMessage());
                } catch (NoSuchAlgorithmException ex) {
                    super.debugWriteLine("Error:" + ex.getMessage());
                }
            }
        }
        // doOutput lets the POST methods write a body; HttpURLConnection also turns its default
        // GET into POST once a body stream is requested.
        this.connection.setDoOutput(true);
        this.connection.setDoInput(true);
    }
    
    /**
     * Reads back a header already set on the pending request; a null or empty name is rejected
     * before the connection is queried.
     */
    protected String getRequestHeader(String header) {
        if (StringUtility.isNullOrEmpty(header)) {
            throw new IllegalArgumentException(
                    "Cannot retrieve value of a request header. The specified header is empty.");
        }
        return connection.getRequestProperty(header);
    }
    
}
