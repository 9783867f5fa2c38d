/*
 * Wraps an artifact adapter that AdapterManager builds from the caller's credentials, proxy and
 * optional user agent. Both evaluateArtifact overloads forward their arguments to that adapter
 * unchanged, and its ApiException and InvocationException reach the caller as thrown.
 */
package com.torbetix.apiwrapper.services.impl;

import com.torbetix.apiwrapper.adapters.AdapterManager;
import com.torbetix.apiwrapper.adapters.ArtifactAdapter;
import com.torbetix.apiwrapper.artifact.model.api.EvaluationResult;
import com.torbetix.apiwrapper.exceptions.ApiException;
import com.torbetix.apiwrapper.exceptions.InvocationException;
import com.torbetix.apiwrapper.services.ArtifactApiService;
import com.torbetix.apiwrapper.utils.UserAgent;
import com.torbetix.http.Credentials;

import java.net.Proxy;

/**
 * Implementation of the ArtifactApiService interface.
 * <p>
 * This class implements the ArtifactApiService interface and delegates the
 * calls to the underlying artifact adapter.
 * </p>
 */
public class DefaultArtifactApiService implements ArtifactApiService {

    /**
     * Set once in a constructor and never reassigned. Every evaluation goes through it, and the
     * service holds no other state.
     */
    private final ArtifactAdapter artifactAdapter;

    /**
     * Sends requests direct through Proxy.NO_PROXY; the null check on credentials happens in the
     * delegated constructor.
     */
    public DefaultArtifactApiService(Credentials creds) {
        this(creds, Proxy.NO_PROXY);
    }

    /**
     * Null credentials are rejected before any adapter is built; the proxy is passed on as given.
     */
    public DefaultArtifactApiService(Credentials creds, Proxy proxy) {
        if (null == creds) {
            throw new IllegalArgumentException("Cannot initialize without credentials.");
        }
        artifactAdapter = AdapterManager.createArtifactAdapter(creds, proxy);
    }

    /**
     * Same credentials check as the two-argument constructor, and also hands the user agent to the
     * adapter factory.
     */
    public DefaultArtifactApiService(Credentials creds, Proxy proxy, UserAgent userAgent) {
        if (null == creds) {
            throw new IllegalArgumentException("Cannot initialize without credentials.");
        }
        artifactAdapter = AdapterManager.createArtifactAdapter(creds, proxy, userAgent);
    }

    @Override
    public EvaluationResult evaluateArtifact(String coord1, String coord2, String version, RepoType type,
            String policyName) throws ApiException, InvocationException {
        return artifactAdapter.evaluateArtifact(coord1, coord2, version, type, policyName);
    }

    @Override
    public EvaluationResult evaluateArtifact(String coord1, String coord2, String version, RepoType type,
            String policyName, String repoName, String repoRemoteUrl) throws ApiException, InvocationException {
        // Also passes the repository name and remote URL; any checking of the arguments is left to
        // the adapter.
        return artifactAdapter.evaluateArtifact(coord1, coord2, version, type, policyName, repoName, repoRemoteUrl);
    }
}
