/*
 * Holds one set of credentials, a proxy and an optional user agent, and hands out four API service
 * clients built from them, creating each one on its first request. Outside code gets instances
 * only through the static createInstance factories, and every factory ends in the two- or
 * three-argument constructor, both of which set the credential type to API. Each public getter
 * calls a synchronized init method that builds and caches its service once, so later calls on the
 * same manager return the same object. All four services receive the same credentials, proxy and
 * user agent given at creation.
 */
package com.torbetix.apiwrapper.services;

import com.torbetix.apiwrapper.services.impl.ApplicationApiServiceImpl;
import com.torbetix.apiwrapper.services.impl.DefaultArtifactApiService;
import com.torbetix.apiwrapper.services.impl.DefaultDynamicAnalysisAPIService;
import com.torbetix.apiwrapper.services.impl.IdentityAPIServiceImpl;
import com.torbetix.apiwrapper.utils.UserAgent;
import com.torbetix.http.Credentials;
import com.torbetix.parser.enums.CredentialTypes;
import com.torbetix.util.lang.StringUtility;

import java.net.Proxy;

/**
 * Manages lazy creation of API service instances.
 */
public class APIServiceManager {
    /**
     * Checked by every init method, and a USER value makes each of them refuse to build its
     * service.
     */
    private final CredentialTypes type;
    private final Credentials creds;
    private final Proxy proxy;
    /**
     * Stays null unless the three-argument factory was used, and is passed as given to every
     * service constructor.
     */
    private final UserAgent userAgent;

    /**
     * Lazily filled caches, one per service, that stay null until the matching getter first runs
     * and are written only inside the synchronized init methods.
     */
    private DynamicAnalysisAPIService daAPIService = null;
    private IdentityAPIService identityAPIService = null;
    private ArtifactApiService artifactApiService = null;
    private ApplicationApiService applicationApiService = null;

    /**
     * Delegates with an empty id and key and no proxy.
     */
    private APIServiceManager() {
        this(Credentials.create("",""), Proxy.NO_PROXY);
    }

    @Deprecated
    private APIServiceManager(CredentialTypes type, String id, String key, Proxy proxy) {
        if (StringUtility.isNullOrEmpty(id) || StringUtility.isNullOrEmpty(key)) {
            throw new IllegalArgumentException("Cannot initialize without credentials.");
        }

        this.type = type;
        this.creds = Credentials.create(id, key);
        this.proxy = proxy;
        this.userAgent = null;
    }

    /**
     * The user agent stays null here.
     */
    private APIServiceManager(Credentials creds, Proxy proxy) {
        this.creds = creds;
        this.proxy = proxy;
        this.userAgent = null;
        this.type = CredentialTypes.API; // Use API type by default.
    }

    private APIServiceManager(Credentials creds, Proxy proxy, UserAgent userAgent) {
        this.creds = creds;
        this.proxy = proxy;
        this.userAgent = userAgent;
        this.type = CredentialTypes.API; // Use API type by default.
    }

    @Deprecated
    public static APIServiceManager createInstance(CredentialTypes type, String id, String key) {
        return createInstance(Credentials.create(id, key), Proxy.NO_PROXY);
    }

    @Deprecated
    public static APIServiceManager createInstance(CredentialTypes type, String id, String key, Proxy proxy) {
        return createInstance(Credentials.create(id, key), proxy);
    }

    /**
     * Uses Proxy.NO_PROXY, so the user agent also ends up null.
     */
    public static APIServiceManager createInstance(Credentials creds) {
        return createInstance(creds, Proxy.NO_PROXY);
    }

    public static APIServiceManager createInstance(Credentials creds, Proxy proxy) {
        return new APIServiceManager(creds, proxy);
    }

    public static APIServiceManager createInstance(Credentials creds, Proxy proxy, UserAgent userAgent) {
        return new APIServiceManager(creds, proxy, userAgent);
    }

    /**
     * Synchronized so that two threads calling the getter at once cannot each build an instance.
     * When the type is USER it throws before assigning, which leaves the field null, so every
     * later call throws again.
     */
    private synchronized void initDynamicAnalysisAPIService() {
        if (null == daAPIService) {
            if (type == CredentialTypes.USER) {
                throw new IllegalArgumentException("Incompatible credential type for Dynamic Analysis.");
            }
            this.daAPIService = new DefaultDynamicAnalysisAPIService(this.creds, this.proxy, this.userAgent);
        }
    }

    private synchronized void initArtifactApiService() {
        if (null == artifactApiService) {
            if (type == CredentialTypes.USER) {
                throw new IllegalArgumentException("Incompatible credential type.");
            }
            this.artifactApiService = new DefaultArtifactApiService(this.creds, this.proxy, this.userAgent);
        }
    }

    private synchronized void initIdentityAPIService() {
        if (null == identityAPIService) {
            if (type == CredentialTypes.USER) {
                throw new IllegalArgumentException("Incompatible credential type.");
            }
            this.identityAPIService = new IdentityAPIServiceImpl(this.creds, this.proxy, this.userAgent);
        }
    }

    private synchronized void initApplicationApiService() {
        if (null == applicationApiService) {
            if (type == CredentialTypes.USER) {
                throw new IllegalArgumentException("Incompatible credential type.");
            }
            this.applicationApiService = new ApplicationApiServiceImpl(this.creds, this.proxy, this.userAgent);
        }
    }

    /**
     * The init must run before the field is read, since the field is null until the first init.
     */
    public DynamicAnalysisAPIService getDynamicAnalysisAPIService() {
        initDynamicAnalysisAPIService();
        return this.daAPIService;
    }

    public IdentityAPIService getIdentityAPIService() {
        initIdentityAPIService();
        return this.identityAPIService;
    }

    public ArtifactApiService getArtifactApiService() {
        initArtifactApiService();
        return this.artifactApiService;
    }

    public ApplicationApiService getApplicationApiService() {
        initApplicationApiService();
        return this.applicationApiService;
    }
}
