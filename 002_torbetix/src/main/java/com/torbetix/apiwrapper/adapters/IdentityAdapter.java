/*
 * Contract for identity operations: reading the caller's own principal and API credentials, plus
 * create, update, list, fetch and delete for users and for teams. The user and team methods mirror
 * each other. Writes take payload objects, other inputs come as string maps of query, path or
 * search parameters, and results are resource or paged-resource models.
 */
package com.torbetix.apiwrapper.adapters;

import com.torbetix.apiwrapper.exceptions.ApiException;
import com.torbetix.apiwrapper.exceptions.InvocationException;
import com.torbetix.apiwrapper.identity.model.api.ApiCredentials;
import com.torbetix.apiwrapper.identity.model.api.UserPrincipal;
import com.torbetix.apiwrapper.identityteams.model.api.PagedResourcesOfResourceOfTeamSummary;
import com.torbetix.apiwrapper.identityteams.model.api.ResourceOfTeamResource;
import com.torbetix.apiwrapper.identityteams.model.client.TeamPayload;
import com.torbetix.apiwrapper.identityusers.model.api.PagedResourcesOfResourceOfUser;
import com.torbetix.apiwrapper.identityusers.model.api.UserInfoResource;
import com.torbetix.apiwrapper.identityusers.model.client.UserPayload;

import java.util.Map;

public interface IdentityAdapter {
    /**
     * Retrieves the currently logged in user's principal.
     * @return The currently logged in user's principal.
     */
    UserPrincipal getPrincipal() throws ApiException, InvocationException;

    /**
     * Retrieves the currently logged in user's API credentials.
     * @return The currently logged in user's API credentials.
     */
    ApiCredentials getApiCredentials() throws ApiException, InvocationException;

	/**
	 * Create takes only the payload and no parameter maps.
	 */
	UserInfoResource createUserAdapter(UserPayload user) throws ApiException, InvocationException;

	/**
	 * Unlike create, update also takes separate query and path maps alongside the payload.
	 */
	UserInfoResource updateUserAdapter(UserPayload user, Map<String, String> queryParams, Map<String, String> pathParams) throws ApiException, InvocationException;

	/**
	 * Listing returns a paged resource, and the search criteria are passed in searchParams.
	 */
	PagedResourcesOfResourceOfUser getUserListAdapter(Map<String, String> searchParams) throws ApiException, InvocationException;

	/**
	 * A single-user lookup is driven only by queryParams, with no path map.
	 */
	UserInfoResource getUserInfoAdapter(Map<String, String> queryParams) throws ApiException, InvocationException;

	/**
	 * Delete returns a plain String rather than a model object.
	 */
	String deleteUserAdapter(Map<String, String> queryParams) throws ApiException, InvocationException;

	/**
	 * The team methods repeat the shape of the user methods one for one, using TeamPayload and
	 * team resource types.
	 */
	ResourceOfTeamResource createTeamAdapter(TeamPayload team) throws ApiException, InvocationException;

	ResourceOfTeamResource updateTeamAdapter(TeamPayload team, Map<String, String> queryParams, Map<String, String> pathParams) throws ApiException, InvocationException;

	/**
	 * The team list returns team summaries rather than the full team resources that the
	 * single-team methods return.
	 */
	PagedResourcesOfResourceOfTeamSummary getTeamListAdapter(Map<String, String> searchParams) throws ApiException, InvocationException;

	ResourceOfTeamResource getTeamInfoAdapter(Map<String, String> queryParams) throws ApiException, InvocationException;

	String deleteTeamAdapter(Map<String, String> queryParams) throws ApiException, InvocationException;
}
