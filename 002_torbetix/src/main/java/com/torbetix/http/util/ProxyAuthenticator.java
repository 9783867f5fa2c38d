/*
 * Builds a java.net.Proxy from a ProxyData and, when the data carries both a username and a
 * password, installs a JVM-wide Authenticator that hands those credentials out for proxy
 * challenges.
 */
package com.torbetix.http.util;

import com.torbetix.http.proxy.ProxyData;

import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;

public class ProxyAuthenticator {

    public static Proxy newProxy(final ProxyData proxyData) {
        // A Proxy already held in the data is used as is; only when it is null is an HTTP proxy
        // built from the host and port.
        Proxy proxy = proxyData.getProxy() != null ? proxyData.getProxy() :
            new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyData.getHost(), proxyData.getPort()));
            if (proxyData.getUsername() != null && proxyData.getPassword() != null) {
                // Replaces the JVM-wide default Authenticator; these credentials answer proxy
                // authentication requests only.
                Authenticator.setDefault(new Authenticator() {
                    @Override
                    protected PasswordAuthentication getPasswordAuthentication() {
                        // Returning null for other requestor types, such as a target server,
                        // offers no credentials there.
                        return getRequestorType() == RequestorType.PROXY
                            ? new PasswordAuthentication(proxyData.getUsername(), proxyData.getPassword()) : null;
                    }
                });
            }
       return proxy;
    }
}
