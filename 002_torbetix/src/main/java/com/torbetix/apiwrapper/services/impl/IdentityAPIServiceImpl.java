/*
 * Gives users, teams, feature flags and credential expiry through one IdentityAdapter, which the
 * constructor builds from the credentials and which every call then shares. Each public operation
 * puts ids into an arguments map, filters into a query map, or fields into a payload, and makes
 * one adapter call. Failures are rethrown in a new exception. InvalidMediaTypeException is rebuilt
 * with its content as text. For any other ApiException, the ErrorModel message becomes the new
 * message when the content is present. The list operations request pages from 0 until the reported
 * total is reached, then join the embedded items into one list.
 */
package com.torbetix.apiwrapper.services.impl;

import com.torbetix.apiwrapper.adapters.AdapterManager;
import com.torbetix.apiwrapper.adapters.IdentityAdapter;
import com.torbetix.apiwrapper.exceptions.ApiException;
import com.torbetix.apiwrapper.exceptions.InvalidMediaTypeException;
import com.torbetix.apiwrapper.exceptions.InvocationException;
import com.torbetix.apiwrapper.identity.model.api.CredentialValidityDetails;
import com.torbetix.apiwrapper.identityteams.model.api.EmbeddedTeams;
import com.torbetix.apiwrapper.identityteams.model.api.PagedResourcesOfResourceOfTeamSummary;
import com.torbetix.apiwrapper.identityteams.model.api.ResourceOfTeamResource;
import com.torbetix.apiwrapper.identityteams.model.api.Team;
import com.torbetix.apiwrapper.identityteams.model.client.TeamPayload;
import com.torbetix.apiwrapper.identityteams.model.client.UsersOfTeam;
import com.torbetix.apiwrapper.identityusers.model.api.EmbeddedUsers;
import com.torbetix.apiwrapper.identityusers.model.api.ErrorModel;
import com.torbetix.apiwrapper.identityusers.model.api.PagedResourcesOfResourceOfUser;
import com.torbetix.apiwrapper.identityusers.model.api.User;
import com.torbetix.apiwrapper.identityusers.model.api.UserInfoResource;
import com.torbetix.apiwrapper.identityusers.model.client.RolesOfUserPayload;
import com.torbetix.apiwrapper.identityusers.model.client.TeamsOfUserPayload;
import com.torbetix.apiwrapper.identityusers.model.client.UserPayload;
import com.torbetix.apiwrapper.services.IdentityAPIService;
import com.torbetix.apiwrapper.utils.UserAgent;
import com.torbetix.http.Credentials;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class IdentityAPIServiceImpl implements IdentityAPIService {

	/**
	 * Created once per instance and used by every method, so all calls share its credentials,
	 * proxy and user agent.
	 */
	private final IdentityAdapter identityAdapter;

	public IdentityAPIServiceImpl(Credentials creds) {
		// Proxy.NO_PROXY means requests go out directly, with no proxy.
		this(creds, Proxy.NO_PROXY);
	}
	
	public IdentityAPIServiceImpl(Credentials creds, Proxy proxy) {
		// Null credentials are refused before any adapter is created, so a built instance always
		// has an adapter.
		if (null == creds) {
			throw new IllegalArgumentException("Cannot initialize without credentials.");
		}

		identityAdapter = AdapterManager.createIdentityAdapter(creds, proxy);
	}
	
	public IdentityAPIServiceImpl(Credentials creds, Proxy proxy, UserAgent userAgent) {
		// Same null check as the two-argument constructor; the user agent is passed to the adapter
		// factory.
		if (null == creds) {
			throw new IllegalArgumentException("Cannot initialize without credentials.");
		}

		identityAdapter = AdapterManager.createIdentityAdapter(creds, proxy, userAgent);
	}
	
	@Override
	public Boolean isFeatureEnabled(String feature) throws ApiException, InvocationException {
		// The principal is fetched on every call, not cached. The result is true only when the
		// features collection contains exactly this string.
		return identityAdapter.getPrincipal().getFeatures().contains(feature);
	}

	/**
	 * @return the expiration date and validity of the credentials
	 * @throws InvocationException
	 * @throws ApiException
	 */
	@Override
	public CredentialValidityDetails getApiCredentialDetails() throws ApiException, InvocationException {
		// A new details object is built on each call from the expiration timestamp the adapter
		// reports. checkValidity is called on it before it is returned.
		CredentialValidityDetails validityDetails = new CredentialValidityDetails(identityAdapter.getApiCredentials().getExpirationTimestamp());
		validityDetails.checkValidity();
		return validityDetails;
	}

	@Override
	public UserInfoResource createUser(String firstName, String lastName, String userName, String emailAddress,
												List<String> roles, List<String> teams, String isSamlUser, String samlSubject, String isActive) 
													throws ApiException, InvocationException{
		try {
			// Uses the nine-argument payload builder, so title, user type, login flag, phone and
			// the five custom fields are never sent on creation.
			return identityAdapter.createUserAdapter(getUserPayloadObj(firstName, lastName, userName, emailAddress, roles, teams, isSamlUser, samlSubject, isActive));
		} catch (InvalidMediaTypeException imte) {
			// The media-type error gets its own branch, ahead of the ApiException branch. Its
			// content is turned into a string with toString, and its cause is kept.
			throw new InvalidMediaTypeException(imte.getResponseCode(), imte.getContent().toString(),
					imte.getCause());
		} catch (ApiException re) {
			// When the error content is present, its message becomes the new exception's message
			// and the original exception is the cause. When the content is null, the message is
			// null and the original's own cause is passed on instead.
			ErrorModel contentObject = (ErrorModel) re.getContent();
			if (null != contentObject) {
				throw new ApiException(re.getResponseCode(), contentObject.getMessage(), re);
			} else {
				throw new ApiException(re.getResponseCode(), null, re.getCause());
			}
		}
	}
	
	@Override
	public UserInfoResource updateUser(String userId, String firstName, String lastName, String userName, String emailAddress,
												List<String> roles, List<String> teams, String isSamlUser, String samlSubject,
													String title, String userType, String isActive, String isLoginEnabled,
														String phone, String customOne, String customTwo, String customThree,
															String customFour, String customFive) throws ApiException, InvocationException{

		// The user id goes into the arguments map under the key userId. Paging is not involved
		// here.
		Map<String, String> arguments = new HashMap<>();
		arguments.put("userId", userId);
		Map<String, String> query = new HashMap<>();
		// partial=true goes with a payload in which every null parameter was left out. Only the
		// fields the caller supplied are set on the payload.
		query.put("partial","true");
		UserPayload userPayloadObj = getUserPayloadObj(firstName, lastName, userName, emailAddress, roles, teams, isSamlUser, samlSubject, title, userType, isActive, isLoginEnabled, phone, customOne, customTwo, customThree, customFour, customFive);

		try {
			return identityAdapter.updateUserAdapter(userPayloadObj, arguments, query);
		} catch (InvalidMediaTypeException imte) {
			throw new InvalidMediaTypeException(imte.getResponseCode(), imte.getContent().toString(),
				imte.getCause());
		} catch (ApiException re) {
			ErrorModel contentObject = (ErrorModel) re.getContent();
			if (null != contentObject) {
				throw new ApiException(re.getResponseCode(), contentObject.getMessage(), re);
			} else {
				throw new ApiException(re.getResponseCode(), null, re.getCause());
			}
		}
	}

	@Override
	public List<User> getUserList(String userNames, String orgId, String orgName, String deleted, String inactive) throws ApiException, InvocationException{
		// Filters are stored even when null, since HashMap accepts null values. How null filters
		// are sent depends on the adapter.
		Map<String, String> query = new HashMap<>();
		query.put("user_name",userNames);
		query.put("org_id", orgId);
		query.put("org_name", orgName);
		query.put("deleted", deleted);
		query.put("inactive", inactive);
		List<PagedResourcesOfResourceOfUser> pagedResourcesUsersObjList = new ArrayList<>();
		// pageCount starts at 1 so the first request always runs. For example, with a reported
		// total of 3, pages 0, 1 and 2 are requested. With a reported total of 0, only page 0 is
		// requested.
		int pageCount = 1;
		int pageNumber = 0;
		try {
			do {
				// The same query map is reused, so the page entry is overwritten on each pass
				// while the filters stay the same.
				query.put("page", String.valueOf((pageNumber)));
				PagedResourcesOfResourceOfUser pagedResourcesOfUsersObj = identityAdapter.getUserListAdapter(query);
				if(null!=pagedResourcesOfUsersObj) {
					pagedResourcesUsersObjList.add(pagedResourcesOfUsersObj);
					// The total is read again from every page, so the latest response decides when
					// the loop stops.
					pageCount = pagedResourcesOfUsersObj.getPage().getTotalPages().intValue();
					pageNumber++;
				} else {
					// No page object ends the paging; the pages so far are kept.
					break;
				}
			} while (pageNumber < pageCount);
		} catch (InvalidMediaTypeException imte) {
			throw new InvalidMediaTypeException(imte.getResponseCode(), imte.getContent().toString(),
					imte.getCause());
		} catch (ApiException re) {
			ErrorModel contentObject = (ErrorModel) re.getContent();
			if (null != contentObject) {
				throw new ApiException(re.getResponseCode(), contentObject.getMessage(), re);
			} else {
				throw new ApiException(re.getResponseCode(), null, re.getCause());
			}
		}
		// Runs only after paging finished without an exception. Users come back in page order.
		return getAllUserObjects(pagedResourcesUsersObjList);
	}

	@Override
	public UserInfoResource getUserInfo(String userId) throws ApiException, InvocationException{
		Map<String, String> arguments = new HashMap<>();
		arguments.put("userId", userId);
		try {
			// Returns whatever the adapter yields for this id. Errors are rewrapped in the same
			// way as for the other calls.
			return identityAdapter.getUserInfoAdapter(arguments);
		} catch (InvalidMediaTypeException imte) {
			throw new InvalidMediaTypeException(imte.getResponseCode(), imte.getContent().toString(),
					imte.getCause());
		} catch (ApiException re) {
			ErrorModel contentObject = (ErrorModel) re.getContent();
			if (null != contentObject) {
				throw new ApiException(re.getResponseCode(), contentObject.getMessage(), re);
			} else {
				throw new ApiException(re.getResponseCode(), null, re.getCause());
			}
		}
	}

	@Override
	public String deleteUser(String userId) throws ApiException, InvocationException{
		Map<String, String> arguments = new HashMap<>();
		arguments.put("userId", userId);
		try {
			// Returns the adapter's string result unchanged.
			return identityAdapter.deleteUserAdapter(arguments);
		} catch (InvalidMediaTypeException imte) {
			throw new InvalidMediaTypeException(imte.getResponseCode(), imte.getContent().toString(),
					imte.getCause());
		} catch (ApiException re) {
			ErrorModel contentObject = (ErrorModel) re.getContent();
			if (null != contentObject) {
				throw new ApiException(re.getResponseCode(), contentObject.getMessage(), re);
			} else {
				throw new ApiException(re.getResponseCode(), null, re.getCause());
			}
		}
	}

	@Override
	public ResourceOfTeamResource createTeam(String teamName, List<String> userIds)
		throws ApiException, InvocationException {
		try {
			// The payload always carries the team name, even when it is null. Users are included
			// only when a list was given.
			return identityAdapter.createTeamAdapter(getTeamPayloadObj(teamName, userIds));
		} catch (InvalidMediaTypeException imte) {
			throw new InvalidMediaTypeException(imte.getResponseCode(), imte.getContent().toString(),
				imte.getCause());
		} catch (ApiException re) {
			ErrorModel contentObject = (ErrorModel) re.getContent();
			if (null != contentObject) {
				throw new ApiException(re.getResponseCode(), contentObject.getMessage(), re);
			} else {
				throw new ApiException(re.getResponseCode(), null, re.getCause());
			}
		}
	}

	@Override
	public ResourceOfTeamResource updateTeam(String teamId, String teamName, List<String> usersIds)
		throws ApiException, InvocationException {
		Map<String, String> arguments = new HashMap<>();
		// The team id goes into the arguments map under the key teamId. partial=true is sent as
		// for user updates.
		arguments.put("teamId", teamId);
		Map<String, String> query = new HashMap<>();
		query.put("partial","true");

		try {
			return identityAdapter.updateTeamAdapter(getTeamPayloadObj(teamName, usersIds), arguments, query);
		} catch (InvalidMediaTypeException imte) {
			throw new InvalidMediaTypeException(imte.getResponseCode(), imte.getContent().toString(),
				imte.getCause());
		} catch (ApiException re) {
			ErrorModel contentObject = (ErrorModel) re.getContent();
			if (null != contentObject) {
				throw new ApiException(re.getResponseCode(), contentObject.getMessage(), re);
			} else {
				throw new ApiException(re.getResponseCode(), null, re.getCause());
			}
		}
	}

	@Override
	public List<Team> getTeamList()
		throws ApiException, InvocationException {
		// No filters are set here. The page key is the only query entry, and it is overwritten on
		// each pass.
		Map<String, String> query = new HashMap<>();
		List<PagedResourcesOfResourceOfTeamSummary> pagedResourcesOfResourceOfTeamSummaryList = new ArrayList<>();
		// Same paging as the user list: start at page 0 and stop once the page number reaches the
		// total reported by the latest page.
		int pageCount = 1;
		int pageNumber = 0;
		try {
			do {
				query.put("page", String.valueOf((pageNumber)));
				PagedResourcesOfResourceOfTeamSummary pagedResourcesOfResourceOfTeamSummaryObj = identityAdapter
																									.getTeamListAdapter(query);
				if(null!=pagedResourcesOfResourceOfTeamSummaryObj) {
					pagedResourcesOfResourceOfTeamSummaryList.add(pagedResourcesOfResourceOfTeamSummaryObj);
					pageCount = pagedResourcesOfResourceOfTeamSummaryObj.getPage().getTotalPages().intValue();
					pageNumber++;
				} else {
					// No page object ends the paging; the pages so far are kept.
					break;
				}
			} while (pageNumber < pageCount);
		} catch (InvalidMediaTypeException imte) {
			throw new InvalidMediaTypeException(imte.getResponseCode(), imte.getContent().toString(),
					imte.getCause());
		} catch (ApiException re) {
			ErrorModel contentObject = (ErrorModel) re.getContent();
			if (null != contentObject) {
				throw new ApiException(re.getResponseCode(), contentObject.getMessage(), re);
			} else {
				throw new ApiException(re.getResponseCode(), null, re.getCause());
			}
		}
		// Pages that had no embedded teams add nothing to the result.
		return getAllTeamsObjects(pagedResourcesOfResourceOfTeamSummaryList);
	}

	@Override
	public ResourceOfTeamResource getTeamInfo(String teamId)
		throws ApiException, InvocationException {
		Map<String, String> arguments = new HashMap<>();
		arguments.put("teamId", teamId);
		try {
			// The team is looked up by the id under the key teamId. Error handling matches the
			// other calls.
			return identityAdapter.getTeamInfoAdapter(arguments);
		} catch (InvalidMediaTypeException imte) {
			throw new InvalidMediaTypeException(imte.getResponseCode(), imte.getContent().toString(),
				imte.getCause());
		} catch (ApiException re) {
			ErrorModel contentObject = (ErrorModel) re.getContent();
			if (null != contentObject) {
				throw new ApiException(re.getResponseCode(), contentObject.getMessage(), re);
			} else {
				throw new ApiException(re.getResponseCode(), null, re.getCause());
			}
		}
	}

	@Override
	public String deleteTeam(String teamId) throws ApiException, InvocationException {
		Map<String, String> arguments = new HashMap<>();
		arguments.put("teamId", teamId);
		try {
			// Returns the adapter's string result for the deletion.
			return identityAdapter.deleteTeamAdapter(arguments);
		} catch (InvalidMediaTypeException imte) {
			throw new InvalidMediaTypeException(imte.getResponseCode(), imte.getContent().toString(),
				imte.getCause());
		} catch (ApiException re) {
			ErrorModel contentObject = (ErrorModel) re.getContent();
			if (null != contentObject) {
				throw new ApiException(re.getResponseCode(), contentObject.getMessage(), re);
			} else {
				throw new ApiException(re.getResponseCode(), null, re.getCause());
			}
		}
	}

	private UserPayload getUserPayloadObj(String firstName, String lastName, String userName, String emailAddress,
											List<String> roles, List<String> teams, String isSamlUser, String samlSubject,
												String active){
		// The short form passes null for title, user type, login flag, phone and all five custom
		// fields. Its active value goes into the isActive position of the long form.
		return getUserPayloadObj(firstName, lastName, userName, emailAddress, roles, teams, isSamlUser, samlSubject, null, null,
						active, null, null, null, null, null, null, null);
	}

	private UserPayload getUserPayloadObj(String firstName, String lastName, String userName, String emailAddress,
										  List<String> roles, List<String> teams, String isSamlUser, String samlSubject,
										  String title, String userType, String isActive, String isLoginEnabled,
										  String phone, String customOne, String customTwo, String customThree,
										  String customFour, String customFive) {
		// Each parameter that is null leaves its field unset on the payload. This lets updates
		// send only the changes while still using the same builder.
		UserPayload userPayloadObj = new UserPayload();
		if (null != firstName) {
			userPayloadObj.setFirstName(firstName);
		}
		if (null != lastName) {
			userPayloadObj.setLastName(lastName);
		}
		if (null != userName) {
			userPayloadObj.setUserName(userName);
		}
		if (null != emailAddress) {
			userPayloadObj.setEmail(emailAddress);
		}
		if (null != roles) {
			// Each role name becomes its own RolesOfUserPayload, in the same order. An empty list
			// still sets an empty roles list rather than leaving roles unset.
			List<RolesOfUserPayload> listOfUserRoles = roles.stream().map(role -> {
				RolesOfUserPayload rolesOfUserPayload = new RolesOfUserPayload();
				rolesOfUserPayload.setRoleName(role);
				return rolesOfUserPayload;
				}).collect(Collectors.toList());
			userPayloadObj.setRoles(listOfUserRoles);
		}
		if (null != teams) {
			// Team names are wrapped one per entry, in the same way as roles. An empty list sets
			// an empty teams list.
			List<TeamsOfUserPayload> listOfUserTeams = teams.stream().map(team -> {
				TeamsOfUserPayload teamsOfUserPayload = new TeamsOfUserPayload();
				teamsOfUserPayload.setTeamName(team);
				return teamsOfUserPayload;
			}).collect(Collectors.toList());
			userPayloadObj.setTeams(listOfUserTeams);
		}
		if (null != isSamlUser) {
			// Boolean.valueOf yields true only for "true" in any letter case. Any other text, such
			// as "yes" or "1", gives false rather than an error. The same holds for the active and
			// login flags below.
			userPayloadObj.setSamlUser(Boolean.valueOf(isSamlUser));
		}
		if (null != samlSubject) {
			userPayloadObj.setSamlSubject(samlSubject);
		}
		if(null!=title) {
			userPayloadObj.setTitle(title);
		}
		if(null!= userType) {
			userPayloadObj.setUserType(userType);
		}
		if (null != isActive) {
			userPayloadObj.setActive(Boolean.valueOf(isActive));
		}
		if (null != isLoginEnabled) {
			userPayloadObj.setLoginEnabled(Boolean.valueOf(isLoginEnabled));
		}
		if(null!=phone) {
			userPayloadObj.setPhone(phone);
		}
		if(null!=customOne) {
			userPayloadObj.setCustomOne(customOne);
		}
		if(null!=customTwo) {
			userPayloadObj.setCustomTwo(customTwo);
		}
		if(null!=customThree) {
			userPayloadObj.setCustomThree(customThree);
		}
		if(null!=customFour) {
			userPayloadObj.setCustomFour(customFour);
		}
		if(null!=customFive) {
			userPayloadObj.setCustomFive(customFive);
		}
		return userPayloadObj;
	}

	private TeamPayload getTeamPayloadObj(String teamName, List<String> userIds){
		TeamPayload teamObj = new TeamPayload();
		// Set without a null check, unlike the user fields.
		teamObj.setTeamName(teamName);
		if (null != userIds) {
			// Each id becomes a UsersOfTeam entry, in order. A null list leaves users unset, while
			// an empty list sets an empty users list.
			List<UsersOfTeam> userObjList = userIds.stream().map(userId -> {
				UsersOfTeam usersOfTeam = new UsersOfTeam();
				usersOfTeam.setUserId(userId);
				return usersOfTeam;
			}).collect(Collectors.toList());
			teamObj.setUsers(userObjList);
		}
		return teamObj;
	}

	private List<User> getAllUserObjects(List<PagedResourcesOfResourceOfUser> pagedResourcesOfUsersObjList) {
		List<User> userList = new ArrayList<>();
		for(PagedResourcesOfResourceOfUser pagedResourcesOfUserObj: pagedResourcesOfUsersObjList) {
				// A page with no embedded block is skipped, so an empty result set gives an empty
				// list rather than an exception.
				if(null!=pagedResourcesOfUserObj.getEmbeddedUsers()){
					EmbeddedUsers embeddedUsers = pagedResourcesOfUserObj.getEmbeddedUsers();
					userList.addAll(embeddedUsers.getUsers());
				}

		}
		return userList;
	}

	private List<Team> getAllTeamsObjects(List<PagedResourcesOfResourceOfTeamSummary> pagedResourcesOfTeamsObjList) {
		List<Team> teamList = new ArrayList<>();
		for(PagedResourcesOfResourceOfTeamSummary pagedResourcesOfResourceOfTeamSummary: pagedResourcesOfTeamsObjList) {
			// Mirrors the user flattening: pages without an embedded block are skipped, and teams
			// keep their page order.
			if(null!=pagedResourcesOfResourceOfTeamSummary.getEmbedded()) {
				EmbeddedTeams pagedResourceEmbeddedTeams = pagedResourcesOfResourceOfTeamSummary.getEmbedded();
				teamList.addAll(pagedResourceEmbeddedTeams.getTeams());
			}
		}
		return teamList;
	}
}
