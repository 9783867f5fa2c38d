/*
 * Contract for requesting an artifact evaluation, with two overloads that take different
 * identifying inputs.
 */
package com.torbetix.apiwrapper.adapters;

import com.torbetix.apiwrapper.artifact.model.api.EvaluationResult;
import com.torbetix.apiwrapper.exceptions.ApiException;
import com.torbetix.apiwrapper.exceptions.InvocationException;
import com.torbetix.apiwrapper.services.ArtifactApiService;

public interface ArtifactAdapter {
	
	/**
	 * This overload names the artifact by name and version and adds a build ID.
	 */
	EvaluationResult evaluateArtifact(String artifactName, String artifactVersion, String sourceLocation, ArtifactApiService.RepoType repoType,String buildId) throws ApiException, InvocationException;

	/**
	 * This overload adds an application ID, a Maven-style ID and source credentials. Its parameter
	 * order differs from the other overload, so positional String arguments are easy to swap.
	 */
	EvaluationResult evaluateArtifact(String appId, String artifactName, String artifactMavenId, ArtifactApiService.RepoType repoType, String sourceLocation, String srcUsername, String srcPassword) throws ApiException, InvocationException;
}
