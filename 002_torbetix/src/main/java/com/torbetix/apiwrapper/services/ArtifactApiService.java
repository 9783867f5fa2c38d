/*
 * Declares evaluation of one artifact, named by artifact id, group id, version and repository type
 * within an organisation, returning an EvaluationResult.
 */
package com.torbetix.apiwrapper.services;

import com.torbetix.apiwrapper.artifact.model.api.EvaluationResult;
import com.torbetix.apiwrapper.exceptions.ApiException;
import com.torbetix.apiwrapper.exceptions.InvocationException;

public interface ArtifactApiService {
    /**
     * Supported Artifact types
     */
    enum RepoType {
        /**
         * Repository kinds an artifact can be evaluated against, one chosen per call.
         */
        MAVEN,
        NPM,
        NUGET,
        PYPI,
        GEM,
        BOWER,
        COCOAPODS,
        PACKAGIST,
        RPM,
        GO,
        SO,
        ALPINE,
        DOTNETCORE,
        DEBIAN,
        MANUAL
    }

    EvaluationResult evaluateArtifact(String artifactId, String groupId, String version, RepoType repoType, String orgId)
    throws ApiException, InvocationException;

    /**
     * Overload that also takes a username and password for authentication.
     */
    EvaluationResult evaluateArtifact(String artifactId, String groupId, String version, RepoType repoType, String orgId, String authUsername, String authPassword)
    throws ApiException, InvocationException;
}
