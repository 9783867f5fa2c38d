/*
 * Supplies an optional outbound HTTPS proxy, read once from environment variables when an instance
 * is made through the static factory. The factory resolves the variable, builds a proxy through
 * the authenticator and stores the result, which getProxy returns from then on.
 */
package com.torbetix.apiwrapper.services.impl;

import com.torbetix.apiwrapper.services.ProxyService;
import com.torbetix.http.proxy.ProxyData;
import com.torbetix.http.util.ProxyAuthenticator;
import com.torbetix.util.lang.StringUtility;

import java.net.Proxy;
import java.util.Optional;

public class DefaultProxyService implements ProxyService {

    private static final String TORBETIX_HTTPS_PROXY_ENV_VAR = "TORBETIX_HTTPS_PROXY";
    
    private static final String HTTPS_PROXY_ENV_VAR = "https_proxy";
    
    /**
     * Null until createInstance assigns it; the private constructor leaves no other way to obtain
     * an instance.
     */
    private Optional<Proxy> env = null;
    
    @Override
    public Optional<Proxy> getProxy() {
        // Returns the stored value when a proxy is present, otherwise an empty Optional.
        return this.env.isPresent() ? this.env : Optional.ofNullable(null);
    }

    public static ProxyService createInstance() {
        DefaultProxyService svc = new DefaultProxyService();
        svc.env = getProxyFromEnv();
        return svc;
    }

    /**
     * TORBETIX_HTTPS_PROXY wins, then https_proxy, then HTTPS_PROXY. An empty value counts as
     * unset.
     */
    private static final Optional<Proxy> getProxyFromEnv() {
        String proxyEnvVar = System.getenv(TORBETIX_HTTPS_PROXY_ENV_VAR);
        if (StringUtility.isNullOrEmpty(proxyEnvVar)) {
            proxyEnvVar = System.getenv(HTTPS_PROXY_ENV_VAR);
            if (StringUtility.isNullOrEmpty(proxyEnvVar)) {
                proxyEnvVar = System.getenv(HTTPS_PROXY_ENV_VAR.toUpperCase());
            }
        }

        Proxy result = null;
        try {
            result = ProxyAuthenticator.newProxy(ProxyData.create(proxyEnvVar));
        } catch (IllegalArgumentException iae) {
            // NO-OP may be because no proxy is defined...
            if (!iae.getMessage().equals("The proxy is not specified.")) {
                throw iae;
            }
        }

        return Optional.ofNullable(result);
    }

    private DefaultProxyService() {
    }
}
