package com.torbetix.apiwrapper.adapters.impl;

import com.google.gson.Gson;
import com.torbetix.apiwrapper.adapters.ArtifactAdapter;
import com.torbetix.apiwrapper.artifact.model.api.EvaluationResult;
import com.torbetix.apiwrapper.exceptions.ApiException;
import com.torbetix.apiwrapper.exceptions.InvocationException;
import com.torbetix.apiwrapper.rest.ApiEndpoint;
import com.torbetix.apiwrapper.services.ArtifactApiService;
import com.torbetix.apiwrapper.utils.UserAgent;
import com.torbetix.http.Credentials;

import java.net.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Implementation of the artifact adapter API for connecting to the underlying REST services using the base adapter.
 */
public class DefaultArtifactAdapter extends BaseAdapter implements ArtifactAdapter {

    /**
     * These are the query keys both evaluateArtifact overloads send, and the set must list every
     * key they put.
     */
    private static final ApiEndpoint EVALUATION = new ApiEndpoint.Builder("integrations/v1/artifacts")
            .allowsParameters(new HashSet<>(Arrays.asList("coord1", "coord2", "version", "type", "policy_name", "repo_name", "repo_remote_url")))
            .build();

    /**
     * Null credentials are rejected by the base constructor, and a null proxy becomes a direct
     * connection.
     */
    public DefaultArtifactAdapter(Credentials creds, Proxy proxy) {
        super(creds, proxy);
    }

    public DefaultArtifactAdapter(Credentials creds, Proxy proxy, UserAgent userAgent) {
        super(creds, proxy, userAgent);
    }

    /**
     * Gets the evaluation results for an artifact. The repository name and remote url are sent empty.
     *
     * @param coord1 the GroupId if it is a Maven artifact or Name if it is a PyPI or NPM artifact
     * @param coord2 the ArtifactId if it is a Maven artifact or the Version if it is a PyPI or NPM artifact
     * @param version the version of the artifact
     * @param type the repository type of the artifact
     * @param policyName (optional) the policy that you would like to evaluate against
     * @return a pojo object of the evaluation, null if the response is empty
     * @throws ApiException if there is any connection or response failure. The returned exception contains detail about what went wrong.
     * @throws InvocationException if there is any HTTP protocol failure. The returned exception contains detail about what went wrong.
     */
    @Override
    public EvaluationResult evaluateArtifact(String coord1, String coord2, String version, ArtifactApiService.RepoType type, String policyName)
            throws ApiException, InvocationException {

        Map<String, String> query = new HashMap<>();
        query.put("coord1", coord1);
        query.put("coord2", coord2);
        query.put("version", version);
        // type must not be null, or this throws a NullPointerException before any request is made.
        query.put("type", type.name());
        // policyName is optional and may be null. It is passed through as it is.
        query.put("policy_name", policyName);
        // Repository name and remote URL are sent with empty values rather than being omitted.
        query.put("repo_name", "");
        query.put("repo_remote_url", "");

        // Gson returns null for an empty response, which is why this method can return null.
        return new Gson().fromJson(getRequest(EVALUATION, null, query), EvaluationResult.class);
    }

    /**
     * Gets the evaluation results for an artifact.
     *
     * @param coord1 the GroupId if it is a Maven artifact or Name if it is a PyPI or NPM artifact
     * @param coord2 the ArtifactId if it is a Maven artifact or the Version if it is a PyPI or NPM artifact
     * @param version the version of the artifact
     * @param type the repository type of the artifact
     * @param policyName (optional) the policy that you would like to evaluate against
     * @param repoName name of the repository
     * @param repoRemoteUrl url of the remote repository
     * @return a pojo object of the evaluation, null if the response is empty
     * @throws ApiException if there is any connection or response failure. The returned exception contains detail about what went wrong.
     * @throws InvocationException if there is any HTTP protocol failure. The returned exception contains detail about what went wrong.
     */
    @Override
    public EvaluationResult evaluateArtifact(String coord1, String coord2, String version, ArtifactApiService.RepoType type, String policyName,
                                             String repoName, String repoRemoteUrl) throws ApiException, InvocationException {

        Map<String, String> query = new HashMap<>();
        query.put("coord1", coord1);
        query.put("coord2", coord2);
        query.put("version", version);
        query.put("type", type.name());
        query.put("policy_name", policyName);
        query.put("repo_name", repoName);
        query.put("repo_remote_url", repoRemoteUrl);

        // A new Gson instance is created per call instead of using the adapter's JSON processor.
        return new Gson().fromJson(getRequest(EVALUATION, null, query), EvaluationResult.class);
    }
}
