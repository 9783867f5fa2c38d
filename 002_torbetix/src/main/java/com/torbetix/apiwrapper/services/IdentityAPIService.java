/*
 * Declares identity operations in three groups: a feature flag check and credential details, user
 * create, update, list, fetch and delete, and the same set of operations for teams. Every method
 * may throw ApiException or InvocationException, and all arguments are Strings or Lists of
 * Strings.
 */
package com.torbetix.apiwrapper.services;

import com.torbetix.apiwrapper.exceptions.ApiException;
import com.torbetix.apiwrapper.exceptions.InvocationException;
import com.torbetix.apiwrapper.identity.model.api.CredentialValidityDetails;
import com.torbetix.apiwrapper.identityteams.model.api.ResourceOfTeamResource;
import com.torbetix.apiwrapper.identityteams.model.api.Team;
import com.torbetix.apiwrapper.identityusers.model.api.User;
import com.torbetix.apiwrapper.identityusers.model.api.UserInfoResource;

import java.util.List;

public interface IdentityAPIService {
    /**
     * Returns a boxed Boolean rather than a primitive boolean.
     */
    Boolean isFeatureEnabled(String featureName)
    throws ApiException, InvocationException;

    /**
     * Takes no arguments, so the call depends only on how the implementing service was set up.
     */
    CredentialValidityDetails getApiCredentialDetails()
    throws ApiException, InvocationException;

    // User APIs
    UserInfoResource createUser(String emailAddress, String firstName,
                                String lastName, String loginName,
                                List<String> roleIds,
                                List<String> teamIds,
                                String title,
                                String telePhoneNumber, String mobilePhoneNumber)
    throws ApiException, InvocationException;

    /**
     * Takes the user id first, followed by the createUser fields plus address, location, fax,
     * company, department and time zone. Because all of these are positional Strings, swapping two
     * of them still compiles, so argument order must be checked by hand.
     */
    UserInfoResource updateUser(String userId, String emailAddress, String firstName,
                                String lastName, String loginName,
                                List<String> roleIds,
                                List<String> teamIds,
                                String title,
                                String telePhoneNumber, String mobilePhoneNumber,
                                String address,
                                String city, String state, String zipCode, String country,
                                String fax, String company, String department, String timeZoneId)
    throws ApiException, InvocationException;

    /**
     * Every filter is a single String, including teamIds, whereas createUser and updateUser take
     * team ids as a List.
     */
    List<User> getUserList(String teamIds, String roleName, String loginName, String firstName, String lastName)
    throws ApiException, InvocationException;

    UserInfoResource getUserInfo(String userId)
    throws ApiException, InvocationException;

    /**
     * Returns a String rather than void.
     */
    String deleteUser(String userId)
    throws ApiException, InvocationException;

    // Team APIs
    ResourceOfTeamResource createTeam(String teamName, List<String> userIds)
    throws ApiException, InvocationException;

    /**
     * Takes the new name together with a full list of user ids.
     */
    ResourceOfTeamResource updateTeam(String teamId, String teamName, List<String> userIds)
    throws ApiException, InvocationException;

    /**
     * Takes no filters, unlike getUserList.
     */
    List<Team> getTeamList()
    throws ApiException, InvocationException;

    ResourceOfTeamResource getTeamInfo(String teamId)
    throws ApiException, InvocationException;

    /**
     * Returns a String, like deleteUser.
     */
    String deleteTeam(String teamId)
    throws ApiException, InvocationException;
}
