/*
 * Maps identity operations onto REST endpoints under api/authn/v2: the caller's principal, API
 * credentials, users and teams. Each endpoint is a static ApiEndpoint built once, at class load,
 * from the AUTHN_ENDPOINT template, and declares its path placeholders and allowed query keys.
 * Each method picks one endpoint and sends it through the inherited getRequest, postRequest,
 * updateRequest or deleteRequest helper, with optional path arguments, a Gson-serialized body and
 * a query map. It then deserializes the returned string into a model type via getJSON(). The two
 * delete methods instead return the raw response string.
 */
package com.torbetix.apiwrapper.adapters.impl;

import com.google.gson.reflect.TypeToken;
import com.torbetix.apiwrapper.adapters.IdentityAdapter;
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
import com.torbetix.apiwrapper.rest.ApiEndpoint;
import com.torbetix.apiwrapper.utils.UserAgent;
import com.torbetix.http.Credentials;

import java.lang.reflect.Type;
import java.net.Proxy;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

public class IdentityAdapterImpl extends BaseAdapter implements IdentityAdapter {

    /**
     * String.format swaps %s for a path tail, so "users/{userId}" yields
     * "api/authn/v2/users/{userId}". Being a compile-time constant, it is usable inside the static
     * blocks below during class initialization.
     */
    public static final String AUTHN_ENDPOINT = "api/authn/v2/%s";
    /**
     * Resolves to api/authn/v2/principal and declares no arguments or parameters, which is why
     * getPrincipal passes null for both.
     */
    public static final ApiEndpoint PRINCIPLE;

    static {
        PRINCIPLE = new ApiEndpoint.Builder(String.format(AUTHN_ENDPOINT, "principal")).build();
    }


    //start API Credential endpoints

    public static final ApiEndpoint CREDENTIALS;

    static {
        // Resolves to api/authn/v2/api_credentials; getApiCredentials reads it with no arguments
        // or query.
        CREDENTIALS = new ApiEndpoint.Builder(String.format(AUTHN_ENDPOINT, "api_credentials")).build();
    }



    //Begin User Info Endpoints
    public static final ApiEndpoint CREATE_USER;

    static {
        // Same path as GET_USER_LIST. The two differ only in the helper that sends them
        // (postRequest here) and in the query keys that GET_USER_LIST declares.
        CREATE_USER = new ApiEndpoint.Builder(String.format(AUTHN_ENDPOINT, "users")).build();
    }


    public static final ApiEndpoint UPDATE_USER;

    static {
        // The {userId} placeholder in the path matches the single declared argument name, and
        // "partial" is the only declared query key. updateUserAdapter forwards its arguments and
        // query maps here unchanged.
        UPDATE_USER = new ApiEndpoint.Builder(String.format(AUTHN_ENDPOINT, "users/{userId}"))
                .withArguments(new HashSet<>(Arrays.asList("userId")))
                .allowsParameters(new HashSet<>(Arrays.asList("partial")))
                .build();
    }


    public static final ApiEndpoint GET_USER_LIST;

    static {
        // Declares the filter and paging keys a caller may put in the query map of
        // getUserListAdapter; the path itself takes no arguments.
        GET_USER_LIST = new ApiEndpoint.Builder(String.format(AUTHN_ENDPOINT, "users"))
                .allowsParameters(new HashSet<>(Arrays.asList("user_name", "org_id", "org_name", "deleted", "inactive", "page")))
                .build();
    }

    public static final ApiEndpoint GET_USER_INFO;

    static {
        // Uses the same users/{userId} path and single argument as UPDATE_USER and DELETE_USER;
        // only the request helper paired with each differs.
        GET_USER_INFO = new ApiEndpoint.Builder(String.format(AUTHN_ENDPOINT, "users/{userId}"))
                .withArguments(new HashSet<>(Arrays.asList("userId")))
                .build();
    }

    public static final ApiEndpoint DELETE_USER;

    static {
        DELETE_USER = new ApiEndpoint.Builder(String.format(AUTHN_ENDPOINT, "users/{userId}"))
                .withArguments(new HashSet<>(Arrays.asList("userId")))
                .build();
    }
    //End User Endpoints


    //Begin Team Endpoints
    public static final ApiEndpoint CREATE_TEAM;

    static {
        CREATE_TEAM = new ApiEndpoint.Builder(String.format(AUTHN_ENDPOINT, "teams")).build();
    }


    public static final ApiEndpoint UPDATE_TEAM;

    static {
        // Mirrors UPDATE_USER for teams: teamId fills the {teamId} placeholder and "partial" is
        // the one declared query key.
        UPDATE_TEAM = new ApiEndpoint.Builder(String.format(AUTHN_ENDPOINT, "teams/{teamId}"))
                .withArguments(new HashSet<>(Arrays.asList("teamId")))
                .allowsParameters(new HashSet<>(Arrays.asList("partial")))
                .build();
    }


    public static final ApiEndpoint GET_TEAM_LIST;

    static {
        // Only "page" is declared, so the team list offers paging but none of the filters of the
        // user list.
        GET_TEAM_LIST = new ApiEndpoint.Builder(String.format(AUTHN_ENDPOINT, "teams"))
                .allowsParameters(new HashSet<>(Arrays.asList("page")))
                .build();
    }

    public static final ApiEndpoint GET_TEAM_INFO;

    static {
        GET_TEAM_INFO = new ApiEndpoint.Builder(String.format(AUTHN_ENDPOINT, "teams/{teamId}"))
                .withArguments(new HashSet<>(Arrays.asList("teamId")))
                .build();
    }

    public static final ApiEndpoint DELETE_TEAM;

    static {
        // Shares the teams/{teamId} path with GET_TEAM_INFO and UPDATE_TEAM; deleteTeamAdapter
        // sends it with deleteRequest.
        DELETE_TEAM = new ApiEndpoint.Builder(String.format(AUTHN_ENDPOINT, "teams/{teamId}"))
                .withArguments(new HashSet<>(Arrays.asList("teamId")))
                .build();
    }
    //End Team Endpoints



    public IdentityAdapterImpl(final Credentials creds, final Proxy proxy) {
        super(creds, proxy);
    }

    /**
     * Both constructors hand the credentials and proxy straight to BaseAdapter; this one also
     * passes a caller-supplied UserAgent.
     */
    public IdentityAdapterImpl(final Credentials creds, final Proxy proxy, final UserAgent userAgent) {
        super(creds, proxy, userAgent);
    }

    @Override
    public UserPrincipal getPrincipal() throws ApiException, InvocationException {
        // No path arguments or query map are passed, matching the endpoint's empty declarations.
        final String response = this.getRequest(PRINCIPLE, null, null);
        // The anonymous TypeToken subclass captures UserPrincipal as a reflective Type for the
        // deserializer; every method below repeats this pattern for its own model.
        final Type returnType = new TypeToken<UserPrincipal>() {}.getType();
        return this.getJSON().deserialize(response, returnType);
    }


    //START API Credential Endpoints
    @Override
    public ApiCredentials getApiCredentials() throws ApiException, InvocationException {
        final String response = this.getRequest(CREDENTIALS, null, null);
        final Type returnType = new TypeToken<ApiCredentials>() {}.getType();
        return this.getJSON().deserialize(response, returnType);
    }


    //BEGIN User Adapters

    @Override
    public UserInfoResource createUserAdapter(UserPayload userPayloadObj) throws ApiException, InvocationException {
        // getJSON() serializes the payload object into the request body. The path has no
        // placeholders, so arguments and query are null.
        final String response = this.postRequest(CREATE_USER, null, this.getJSON().serialize(userPayloadObj), null);
        final Type returnType = new TypeToken<UserInfoResource>() {}.getType();
        return this.getJSON().deserialize(response, returnType);
    }

    @Override
    public UserInfoResource updateUserAdapter(UserPayload userPayloadObj, Map<String, String> arguments, Map<String, String> query) throws ApiException, InvocationException {
        // arguments carries the value for the userId placeholder and query may carry "partial";
        // the response is read back as a UserInfoResource.
        final String response = this.updateRequest(UPDATE_USER, arguments, this.getJSON().serialize(userPayloadObj), query);
        final Type returnType = new TypeToken<UserInfoResource>() {}.getType();
        return this.getJSON().deserialize(response, returnType);
    }

    @Override
    public PagedResourcesOfResourceOfUser getUserListAdapter(Map<String, String> query) throws ApiException, InvocationException {
        // Only the query map is sent. Its usable keys are those declared on GET_USER_LIST, and the
        // result is one page of users.
        final String response = this.getRequest(GET_USER_LIST, null, query);
        final Type returnType = new TypeToken<PagedResourcesOfResourceOfUser>() {}.getType();
        return this.getJSON().deserialize(response, returnType);
    }

    @Override
    public UserInfoResource getUserInfoAdapter(Map<String, String> arguments) throws ApiException, InvocationException {
        // Only path arguments are sent, with no query, since GET_USER_INFO declares no parameters.
        final String response = this.getRequest(GET_USER_INFO, arguments, null);
        final Type returnType = new TypeToken<UserInfoResource>() {}.getType();
        return this.getJSON().deserialize(response, returnType);
    }

    @Override
    public String deleteUserAdapter(Map<String, String> arguments) throws ApiException, InvocationException {
        // Returns the response text as-is, without deserializing it into a model.
        return this.deleteRequest(DELETE_USER, arguments);
    }

    //BEGIN Team Adapters

    @Override
    public ResourceOfTeamResource createTeamAdapter(TeamPayload teamObj) throws ApiException, InvocationException {
        // Team creation follows the user pattern: the serialized TeamPayload becomes the body, and
        // arguments and query are both null.
        final String response = this.postRequest(CREATE_TEAM, null, this.getJSON().serialize(teamObj), null);
        final Type returnType = new TypeToken<ResourceOfTeamResource>() {}.getType();
        return this.getJSON().deserialize(response, returnType);
    }

    @Override
    public ResourceOfTeamResource updateTeamAdapter(TeamPayload teamObj, Map<String, String> arguments, Map<String, String> query) throws ApiException, InvocationException {
        // arguments supplies teamId for the path, query may carry "partial", and the reply is read
        // as a ResourceOfTeamResource.
        final String response = this.updateRequest(UPDATE_TEAM, arguments, this.getJSON().serialize(teamObj), query);
        final Type returnType = new TypeToken<ResourceOfTeamResource>() {}.getType();
        return this.getJSON().deserialize(response, returnType);
    }

    @Override
    public PagedResourcesOfResourceOfTeamSummary getTeamListAdapter(Map<String, String> query) throws ApiException, InvocationException {
        // Only the query map is sent; GET_TEAM_LIST declares just "page".
        final String response = this.getRequest(GET_TEAM_LIST, null, query);
        final Type returnType = new TypeToken<PagedResourcesOfResourceOfTeamSummary>() {}.getType();
        return this.getJSON().deserialize(response, returnType);
    }

    @Override
    public ResourceOfTeamResource getTeamInfoAdapter(Map<String, String> arguments) throws ApiException, InvocationException {
        // Sends path arguments only; the same response type as create and update is used for a
        // single team.
        final String response = this.getRequest(GET_TEAM_INFO, arguments, null);
        final Type returnType = new TypeToken<ResourceOfTeamResource>() {}.getType();

        return this.getJSON().deserialize(response, returnType);
    }

    @Override
    public String deleteTeamAdapter(Map<String, String> arguments) throws ApiException, InvocationException {
        // Like deleteUserAdapter, returns the raw response string instead of a model.
        return this.deleteRequest(DELETE_TEAM, arguments);
    }
}
