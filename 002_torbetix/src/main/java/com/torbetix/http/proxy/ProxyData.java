package com.torbetix.http.proxy;

import com.torbetix.util.lang.StringUtility;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * <p>
 * The {@code ProxyData} class represents the data required to connect to a proxy.
 * </p>
 *
 */
public final class ProxyData {

    private static final String DELIMITER_COLON = ":";

    private static final String DEFAULT_PROTOCOL = "https://";

    /**
     * The message {@code "The proxy is not specified."}
     */
    public static final String EMPTY_PROXY_MESSAGE = "The proxy is not specified.";

    /**
     * The message {@code "The proxy is invalid."}
     */
    public static final String INVALID_PROXY_MESSAGE= "The proxy is invalid.";

    private final Proxy proxy;
    private final String host;
    private final int port;
    private final String username;
    private final char[] password;

    /**
     * <p>
     * Constructor that creates an instance with the specified proxy, username and password.
     * </p>
     * @param proxy - the proxy
     * @param username - the username
     * @param password - the password
     */
    public ProxyData(final Proxy proxy, final String username, final char[] password) {
        // Host stays null and port 0; only the Proxy and the credentials carry data.
        this(proxy, null, 0, username, password);
    }

    /**
     * <p>
     * Constructor that creates an instance with the specified host, port, username and password.
     * </p>
     * @param host - the host
     * @param port - the port
     * @param username - the username
     * @param password - the password
     */
    public ProxyData(final String host, final int port, final String username, final char[] password) {
        // Proxy stays null, so callers build one from host and port.
        this(null, host, port, username, password);
    }

    /**
     * <p>
     * Constructor that creates an instance with the specified proxy or host and port, username and password.
     * </p>
     * @param proxy - the proxy
     * @param host - the host
     * @param port - the port
     * @param username - the username
     * @param password - the password
     */
    private ProxyData(
        final Proxy proxy,
        final String host,
        final int port,
        final String username,
        final char[] password
    ) {
        this.proxy = proxy;
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
    }

    /**
     * <p>
     * Instantiates a new {@code ProxyData} with the specified proxy in the URL string format.
     * </p>
     * @param proxyURLStr - the proxy URL string
     * @return an instance of {@link ProxyData}
     */
    public static final ProxyData create(final String proxyURLStr) {
        return new ProxyData(proxyURLStr);
    }

    /**
     * <p>
     * Instantiates a new {@code ProxyData} with the specified proxy in the URL string format.
     * </p>
     * @param proxyURLStr - the proxy URL string
     */
    private ProxyData(final String proxyURLStr) {
        // Instances built from a URL string never hold a Proxy; callers build one from host and
        // port.
        this.proxy = null;
        if (proxyURLStr == null || proxyURLStr.trim().isEmpty()) {
            throw new IllegalArgumentException(ProxyData.EMPTY_PROXY_MESSAGE);
        }

        String tempProxyURLStr = proxyURLStr.trim();
        URL proxyURL = null;
        try {
            proxyURL = createURLFromProxyURLString(tempProxyURLStr);
        } catch (MalformedURLException cause) {
            throw new IllegalArgumentException(ProxyData.INVALID_PROXY_MESSAGE);
        }

        if(StringUtility.isNullOrEmpty(proxyURL.getHost())) {
            throw new IllegalArgumentException(ProxyData.INVALID_PROXY_MESSAGE);
        }

        this.host = proxyURL.getHost();
        this.port = proxyURL.getPort() > -1 ? proxyURL.getPort() : proxyURL.getDefaultPort();

        String userInfo = proxyURL.getUserInfo();
        String username = null;
        char[] password = null;
        if (!StringUtility.isNullOrEmpty(userInfo)) {
            if (userInfo.contains(DELIMITER_COLON)) {
                // Splits at the first colon only, so "user:pa:ss" gives user "user" and password
                // "pa:ss".
                int colonIdx = userInfo.indexOf(DELIMITER_COLON);
                username = decodePartInURL(userInfo.substring(0, colonIdx));
                password = decodePartInURL(userInfo.substring(colonIdx + 1)).toCharArray();
            } else {
                username = decodePartInURL(userInfo);
                // User info without a colon gets an empty, non-null password, so username and
                // password are either both null or both set.
                password = "".toCharArray();
            }
        }
        this.username = username;
        this.password = password;
    }

    /**
     * <p>
     * Creates {@link URL} with the specified proxy URL string.
     * </p>
     * @param urlString - the URL string
     * @throws MalformedURLException - if an error occurred while creating {@link URL}
     * @return an instance of {@link URL}
     */
    private static URL createURLFromProxyURLString(final String urlString) throws MalformedURLException {
        URL proxyURL = null;
        try {
            proxyURL = new URL(urlString);
        } catch (MalformedURLException cause) {
            String newURLString = urlString;
            if (cause.getMessage().contains("no protocol:") || (cause.getMessage().contains("unknown protocol:") && !urlString.contains("://"))) {
                newURLString = DEFAULT_PROTOCOL.concat(urlString);
                // Recurses at most once, because the prefixed string has a known protocol; any
                // further failure is rethrown to the caller.
                proxyURL = createURLFromProxyURLString(newURLString);
            } else {
                throw cause;
            }
        }
        return proxyURL;
    }

    /**
     * <p>
     * Decodes the specified string from application/x-www-form-urlencoded.
     * </p>
     * @param str - the string
     * @return a newly decoded string
     */
    private static String decodePartInURL(final String str) {
        try {
            // Form decoding turns '+' into a space, so a literal plus in the user info must be
            // written as %2B. A malformed escape such as "%zz" throws IllegalArgumentException
            // with the decoder's own message.
            return URLDecoder.decode(str, StandardCharsets.UTF_8.toString());
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a standard charset every Java platform supports, so this branch is not
            // expected to run.
            throw new IllegalArgumentException(INVALID_PROXY_MESSAGE);
        }
    }

    /**
     * <p>
     * Returns the underlying {@link Proxy}.
     * </p>
     * @return the proxy
     */
    public Proxy getProxy() {
        return proxy;
    }

    /**
     * <p>
     * Returns the proxy host.
     * </p>
     * @return the host
     */
    public String getHost() {
        return host;
    }

    /**
     * <p>
     * Returns the proxy port.
     * </p>
     * @return the port
     */
    public int getPort() {
        return port;
    }

    /**
     * <p>
     * Returns the username defined in the proxy configuration.
     * </p>
     * @return a username
     */
    public String getUsername() {
        return username;
    }

    /**
     * <p>
     * Returns the password defined in the proxy configuration.
     * </p>
     * @return a password
     */
    public char[] getPassword() {
        // The stored array is returned as is, so changes made by the caller show in this instance.
        return password;
    }

}
