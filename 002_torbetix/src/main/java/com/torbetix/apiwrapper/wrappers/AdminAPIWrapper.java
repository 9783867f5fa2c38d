package com.torbetix.apiwrapper.wrappers;

import com.torbetix.apiwrapper.AbstractAPIWrapper;
import com.torbetix.http.util.HttpUtility;

import java.io.IOException;
import java.util.HashMap;

/**
 * The <code>AdminAPIWrapper</code> class abstracts the HTTP API
 * 
 * <p>
 * The AdminAPIWrapper offers thin abstraction over the underlying web service, merely handling authentication 
 * and communications between the client and the server. 
 */
public final class AdminAPIWrapper extends AbstractAPIWrapper {
	
	/** View the teams to which the calling user has permission. */
	public static final String GET_TEAM_LIST_URI = "api/3.0/getteamlist.do";
	/** View full details about a particular team. */
	public static final String GET_TEAM_INFO_URI = "api/3.0/getteaminfo.do";
	/** Create a new team. */
	public static final String CREATE_TEAM_URI = "api/3.0/createteam.do";
	/** Update the team's name and the list of its members. */
	public static final String UPDATE_TEAM_URI = "api/3.0/updateteam.do";
	/** Delete a team. */
	public static final String DELETE_TEAM_URI = "api/3.0/deleteteam.do";
        /** View the full list of users in an organization that is administered by the calling user. */
        public static final String GET_USER_LIST_URI = "api/3.0/getuserlist.do";
	/** View the full details about a particular user. */
        public static final String GET_USER_INFO_URI = "api/3.0/getuserinfo.do";
	/** Create a new user. */
        public static final String CREATE_USER_URI = "api/3.0/createuser.do";
	/** Update a user's information. */
        public static final String UPDATE_USER_URI = "api/3.0/updateuser.do";
	/** Delete a user. */
        public static final String DELETE_USER_URI = "api/3.0/deleteuser.do";
	/** List the curricula available in an account. */
        public static final String GET_CURRICULUM_LIST_URI = "api/3.0/getcurriculumlist.do";
	/** List the application security training tracks available in an account. */
        public static final String GET_TRACK_LIST_URI = "api/3.0/gettracklist.do";
	
	/**
	 * Returns the names and user IDs for all of the teams to which the calling user has permission. The list of teams 
	 * depends on which users the calling user has permission to view. Users may be able to view other users in the 
	 * organization, or may be restricted to viewing only users in teams to which they belong. 
	 * @return XML formatted response.
	 * @throws IOException if the requested HTTP Method is incorrect or the API call fails
	 */
	public String getTeamList() throws IOException {
		// Every method builds a new map and assigns it to webClient.queryString before calling
		// downloadString. Parameters from an earlier call on this wrapper are therefore replaced,
		// not merged. The map is set and the download made in two separate steps, so the
		// assignment has to come first. An empty map means this call adds no parameters.
		HashMap<String, Object> queryString = new HashMap<String, Object>();
		webClient.queryString = queryString;
		return webClient.downloadString(GET_TEAM_LIST_URI);
	}
	
	/**
	 *View full details about a particular team which is identified by its ID (team_id). This ID can be obtained as an 
	 * attribute (team_id) in the <team_list> element returned by getTeamList(). You can use getTeamInfo() to return 
	 * the list of team members (users) and the list of applications assigned to the team. 
	 * @param team_id ID of the team for which to view information. 
	 * @return XML formatted response.
	 * @throws IOException if the requested HTTP Method is incorrect or the API call fails
	 */
	public String getTeamInfo(String team_id) throws IOException {
		// Both flags are passed as null, so neither include_users nor include_applications is
		// added.
		return this.getTeamInfo(team_id, null, null);
	}
		
	/**
	 *View full details about a particular team which is identified by its ID (team_id). This ID can be obtained as an 
	 * attribute (team_id) in the <team_list> element returned by getTeamList(). You can use getTeamInfo() to return 
	 * the list of team members (users) and the list of applications assigned to the team. 
	 * @param team_id ID of the team for which to view information. 
	 * @param include_users If true, include the list of team members (users)
	 * @return XML formatted response.
	 * @throws IOException if the requested HTTP Method is incorrect or the API call fails
	 */
	public String getTeamInfo(String team_id, String include_users) throws IOException {
		// include_applications is passed as null and so is left out.
		return this.getTeamInfo(team_id, include_users, null);
	}
	
	/**
	 *View full details about a particular team which is identified by its ID (team_id). This ID can be obtained as an 
	 * attribute (team_id) in the <team_list> element returned by getTeamList(). You can use getTeamInfo() to return 
	 * the list of team members (users) and the list of applications assigned to the team. 
	 * @param team_id ID of the team for which to view information. 
	 * @param include_users If 'true', include the list of team members (users)
	 * @param include_applications If 'true', include only the profile details of the applications assigned to the team.
	 * @return XML formatted response.
	 * @throws IOException if the requested HTTP Method is incorrect or the API call fails
	 */
	public String getTeamInfo(String team_id, String include_users, String include_applications) throws IOException {
		// A parameter is added only when it is non-null. Null means the key is absent, while an
		// empty string is still sent as an empty value. Values are stored after
		// HttpUtility.urlEncode; keys are plain literals. Flag values are text such as "true" and
		// are not checked here.
		HashMap<String, Object> queryString = new HashMap<String, Object>();
		// team_id is not required by this method. With null, the request goes out without it.
		if (team_id != null) {
			queryString.put("team_id", HttpUtility.urlEncode(team_id));
		}
		
		if (include_users != null) {
			queryString.put("include_users", HttpUtility.urlEncode(include_users));
		}
		
		if (include_applications != null) {
			queryString.put("include_applications", HttpUtility.urlEncode(include_applications));
		}

		webClient.queryString = queryString;
		return webClient.downloadString(GET_TEAM_INFO_URI);
	}
	
	/**
	 *Create a new team with the specified name and containing the specified users. All information about the new 
	 * team is returned in the response. The list of members in the response is confined to those members with visibility
	 *  to the calling user. 
	 * @param team_name The name of the team. 
	 * @return XML formatted response.
	 * @throws IOException if the requested HTTP Method is incorrect or the API call fails
	 */
	public String createTeam(String team_name) throws IOException {
		// With members null, only team_name is added.
		return this.createTeam(team_name, null);
	}
	
	/**
	 *Create a new team with the specified name and containing the specified users. All information about the new 
	 * team is returned in the response. The list of members in the response is confined to those members with visibility
	 *  to the calling user. 
	 * @param team_name The name of the team. 
	 * @param members Comma-separated list of usernames or custom_ids of users to add to the team. 
	 * @return XML formatted response.
	 * @throws IOException if the requested HTTP Method is incorrect or the API call fails
	 */
	public String createTeam(String team_name, String members) throws IOException {
		HashMap<String, Object> queryString = new HashMap<String, Object>();
		if (team_name != null) {
			queryString.put("team_name", HttpUtility.urlEncode(team_name));
		}
		
		// members is one comma-separated string. It is encoded and sent as a single value, not
		// split here.
		if (members != null) {
			queryString.put("members", HttpUtility.urlEncode(members));
		}
		webClient.queryString = queryString;
		return webClient.downloadString(CREATE_TEAM_URI);
	}
	
	/**
	 *Update the team's name and the list of its members. The team's current members will be deleted 
	 * unless explicitly included in the members_list parameter. If the team_name is omitted, the team's existing name 
	 * will not be changed. Note that only the members that are included in the new list of team members will have
	 *  visibility to applications belonging to the team. If a user who is assigned to an application belonging to a team
	 *   is removed from the team, that user will no longer have visibility to the application. The list of members in 
	 * the response is confined to those members with visibility to the calling user. 
	 * @param team_id The ID of the team to update. 
	 * @return XML formatted response.
	 * @throws IOException if the requested HTTP Method is incorrect or the API call fails
	 */
	public String updateTeam(String team_id) throws IOException {
		// The three-argument overload takes (members, team_id, team_name), unlike
		// createTeam(team_name, members). All are Strings, so a swapped call still compiles. This
		// overload adds only team_id.
		return this.updateTeam(null, team_id, null);
	}
	
	/**
	 *Update the team's name and the list of its members. The team's current members will be deleted 
	 * unless explicitly included in the members_list parameter. If the team_name is omitted, the team's existing name 
	 * will not be changed. Note that only the members that are included in the new list of team members will have
	 *  visibility to applications belonging to the team. If a user who is assigned to an application belonging to a team
	 *   is removed from the team, that user will no longer have visibility to the application. The list of members in 
	 * the response is confined to those members with visibility to the calling user. 
	 * @param members Comma-separated list of the usernames or custom_ids of users to be added to the team. 
	 * @param team_id The ID of the team to update. 
	 * @param team_name The team's new name. 
	 * @return XML formatted response.
	 * @throws IOException if the requested HTTP Method is incorrect or the API call fails
	 */
	public String updateTeam(String members, String team_id, String team_name) throws IOException {
		// A null members or team_name leaves that key out, whereas "" adds it with an empty value.
		HashMap<String, Object> queryString = new HashMap<String, Object>();
		if (members != null) {
			queryString.put("members", HttpUtility.urlEncode(members));
		}
		
		if (team_id != null) {
			queryString.put("team_id", HttpUtility.urlEncode(team_id));
		}
		
		if (team_name != null) {
			queryString.put("team_name", HttpUtility.urlEncode(team_name));
		}
		
		webClient.queryString = queryString;
		return webClient.downloadString(UPDATE_TEAM_URI);
	}
	
	/**
	 *Delete a team. Only users with the Administrator role or who have permission to manage the team may delete it. 
	 * @param team_id The ID of the team to delete. This ID can be obtained as an attribute (team_id) in the <team_list> 
	 * element returned by getTeamList(). 
	 * @return XML formatted response.
	 * @throws IOException if the requested HTTP Method is incorrect or the API call fails
	 */
	public String deleteTeam(String team_id) throws IOException {
		HashMap<String, Object> queryString = new HashMap<String, Object>();
		// A null team_id is not rejected. The request is then made with an empty map.
		if (team_id != null) {
			queryString.put("team_id", HttpUtility.urlEncode(team_id));
		}

		webClient.queryString = queryString;
		return webClient.downloadString(DELETE_TEAM_URI);
	}
	/**
	 * List all the users in the organization which can be administered by the calling user. A Submitter can view only 
	 * his own information. A Reviewer can only view users in his own team(s). The Security Lead and Executive can view 
	 * all users. The administrator can view all users and also search on all fields. A user's teams are listed only 
	 * if the user has visibility to those teams. The list of teams assigned to user is confined to those teams visible
	 *  to the calling user. 
	 * @return XML formatted response.
	 * @throws IOException if the requested HTTP Method is incorrect or the API call fails
	 */
	public String getUserList() throws IOException {
		// Exactly 21 nulls, one per parameter of the 21-argument overload. Adding, removing or
		// reordering a parameter there means changing this list. With all nulls, an empty map is
		// sent.
		return this.getUserList(null, null, null, null, null, null, null, null, null, null, null, null, null, null,
								null, null, null, null, null, null, null);
	}
	
	/**
	 * List all the users in the organization which can be administered by the calling user. A Submitter can view only 
	 * his own information. A Reviewer can only view users in his own team(s). The Security Lead and Executive can view 
	 * all users. The administrator can view all users and also search on all fields. A user's teams are listed only 
	 * if the user has visibility to those teams. The list of teams assigned to user is confined to those teams visible
	 *  to the calling user. 
	 * @param first_name User's first or last name. 
	 * @param last_name User's first or last name. 
	 * @param custom_id The value of the user's custom_id. 
	 * @param email_address The username is the same as the email address. 
	 * @param login_account_type The user's type of account: local or saml.
	 * @param phone The user's phone number. 
	 * @param teams The ID of a team to which the user belongs. 
	 * @param roles The user's role assignments as a comma-seperated list. Values can include: ExecutiveSubmitterReviewerSecurity LeadScanner 
	 * @param is_saml_user Indicates whether the user is a SAML user (true) or a local user (false) 
	 * @param login_enabled Indicates whether the user's login is enabled
	 * @param requires_token Indicates whether the user requires a token when authenticating
	 * @param is_elearning_manager Indicates whether the user is an eLearning manager 
	 * @param elearning_manager If the user's elearning_manager field is set to '[none]',  includes only those users for which no manager has been assigned. If the user's elearning_manager field is set to any other value, includes only those users whose managers' account usernames match the field. This filter corresponds to the 'Configured Manager' field in the user interface. 
	 * @param elearning_track If the user's elearning_track field is set to '[none]', includes only those users for which no eLearning track has been assigned. If the user's elearning_track field is set to any other value, includes only those users whose current tracks match the field. This filter corresponds to the 'Current Track' field in the user interface. 
	 * @param elearning_curriculum If the user's elearning_curriculum field is set to '[none]', includes only those users for which no eLearning curriculum has been assigned. If the user's elearning_curriculum field is set to any other value, includes only those users whose current curricula match the field. This filter corresponds to the 'Current Curriculum' field in the user interface. 
	 * @param keep_elearning_active If set to 'true', includes only those users whose eLearning account is active. If set to 'false', includes only those users whose eLearning account is not active. This field corresponds to the 'Keep Active' field in the user interface. 
	 * @param custom_one The first optional field of custom data. 
	 * @param custom_two The second optional field of custom data. 
	 * @param custom_three The third optional field of custom data. 
	 * @param custom_four The fourth optional field of custom data. 
	 * @param custom_five The fifth optional field of custom data. 
	 * @return XML formatted response.
	 * @throws IOException if the requested HTTP Method is incorrect or the API call fails
	 */
	public String getUserList(String first_name, String last_name, String custom_id, String email_address,
                                  String login_account_type, String phone, String teams, String roles, String is_saml_user,
                                  String login_enabled, String requires_token, String is_elearning_manager, String elearning_manager,
                                  String elearning_track, String elearning_curriculum, String keep_elearning_active, String custom_one,
                                  String custom_two, String custom_three, String custom_four, String custom_five)
	    throws IOException {
		// position is passed as null, so no "title" key is added.
		return this.getUserList(first_name, last_name, custom_id, email_address, login_account_type, phone, teams, roles, is_saml_user, login_enabled, requires_token, 
                                        is_elearning_manager, elearning_manager, elearning_track, elearning_curriculum, keep_elearning_active, custom_one, custom_two,
                                        custom_three, custom_four, custom_five, null);
	}
	
	/**
	 * List all the users in the organization which can be administered by the calling user. A Submitter can view only 
	 * his own information. A Reviewer can only view users in his own team(s). The Security Lead and Executive can view 
	 * all users. The administrator can view all users and also search on all fields. A user's teams are listed only 
	 * if the user has visibility to those teams. The list of teams assigned to user is confined to those teams visible
	 *  to the calling user. 
	 * @param first_name User's first or last name. 
	 * @param last_name User's first or last name. 
	 * @param custom_id The value of the user's custom_id. 
	 * @param email_address The username is the same as the email address. 
         * @param login_account_type The user's type of account: local or saml.
	 * @param phone The user's phone number. 
  	 * @param teams The ID of a team to which the user belongs. 
	 * @param roles The user's role assignments as a comma-seperated list. Values can include: ExecutiveSubmitterReviewerSecurity LeadScanner 
	 * @param is_saml_user Indicates whether the user is a SAML user (true) or a local user (false) 
	 * @param login_enabled Indicates whether the user's login is enabled
	 * @param requires_token Indicates whether the user requires a token when authenticating
	 * @param is_elearning_manager Indicates whether the user is an elearning manager 
	 * @param elearning_manager If the user's elearning_manager field is set to '[none]',  includes only those users for which no manager has been assigned. If the user's elearning_manager field is set to any other value, includes only those users whose managers' account usernames match the field. This filter corresponds to the 'Configured Manager' field in the user interface. 
	 * @param elearning_track If the user's elearning_track field is set to '[none]', includes only those users for which no eLearning track has been assigned. If the user's elearning_track field is set to any other value, includes only those users whose current tracks match the field. This filter corresponds to the 'Current Track' field in the user interface. 
	 * @param elearning_curriculum If the user's elearning_curriculum field is set to '[none]', includes only those users for which no eLearning curriculum has been assigned. If the user's elearning_curriculum field is set to any other value, includes only those users whose current curricula match the field. This filter corresponds to the 'Current Curriculum' field in the user interface. 
	 * @param keep_elearning_active If set to 'true', includes only those users whose eLearning account is active. If set to 'false', includes only those users whose eLearning account is not active. This field corresponds to the 'Keep Active' field in the user interface. 
	 * @param custom_one The first optional field of custom data. 
	 * @param custom_two The second optional field of custom data. 
	 * @param custom_three The third optional field of custom data. 
	 * @param custom_four The fourth optional field of custom data. 
	 * @param custom_five The fifth optional field of custom data. 
         * @param position User's position, sent as the 'title' parameter
	 * @return XML formatted response.
	 * @throws IOException if the requested HTTP Method is incorrect or the API call fails
	 */
	public String getUserList(String first_name, String last_name, String custom_id, String email_address, 
                                  String login_account_type, String phone, String teams, String roles, String is_saml_user,
                                  String login_enabled, String requires_token, String is_elearning_manager, String elearning_manager,
                                  String elearning_track, String elearning_curriculum, String keep_elearning_active, String custom_one,
                                  String custom_two, String custom_three, String custom_four, String custom_five, String position)
	    throws IOException {
		// The puts below impose no order. HashMap keeps none, so the statement order carries no
		// meaning for the request.
		HashMap<String, Object> queryString = new HashMap<String, Object>();
		if (first_name != null) {
			queryString.put("first_name", HttpUtility.urlEncode(first_name));
		}
		
		if (last_name != null) {
			queryString.put("last_name", HttpUtility.urlEncode(last_name));
		}
		
		if (custom_id != null) {
			queryString.put("custom_id", HttpUtility.urlEncode(custom_id));
		}
		
		if (email_address != null) {
			queryString.put("email_address", HttpUtility.urlEncode(email_address));
		}
                
		if (login_account_type != null) {
			queryString.put("login_account_type", HttpUtility.urlEncode(login_account_type));
		}
                
		if (phone != null) {
			queryString.put("phone", HttpUtility.urlEncode(phone));
		}
                
                // The position argument is stored under the key "title". No "position" key is ever
                // sent.
                if (position != null) {
                        queryString.put("title", HttpUtility.urlEncode(position));
                }
		
                if (teams != null) {
			queryString.put("teams", HttpUtility.urlEncode(teams));
		}
                
		if (roles != null) {
			queryString.put("roles", HttpUtility.urlEncode(roles));
		}
		
		if (is_saml_user != null) {
			queryString.put("is_saml_user", HttpUtility.urlEncode(is_saml_user));
		}

		if (login_enabled != null) {
			queryString.put("login_enabled", HttpUtility.urlEncode(login_enabled));
		}
                
		if (requires_token != null) {
			queryString.put("requires_token", HttpUtility.urlEncode(requires_token));
		}
                
		if (is_elearning_manager != null) {
			queryString.put("is_elearning_manager", HttpUtility.urlEncode(is_elearning_manager));
		}
                
		if (elearning_manager != null) {
			queryString.put("elearning_manager", HttpUtility.urlEncode(elearning_manager));
		}
                
		if (elearning_track != null) {
			queryString.put("elearning_track", HttpUtility.urlEncode(elearning_track));
		}

		if (elearning_curriculum != null) {
			queryString.put("elearning_curriculum", HttpUtility.urlEncode(elearning_curriculum));
		}
                
		if (keep_elearning_active != null) {
			queryString.put("keep_elearning_active", HttpUtility.urlEncode(keep_elearning_active));
		}
                
		if (custom_one != null) {
			queryString.put("custom_one", HttpUtility.urlEncode(custom_one));
		}
                
		if (custom_two != null) {
			queryString.put("custom_two", HttpUtility.urlEncode(custom_two));
		}
		
		if (custom_three != null) {
			queryString.put("custom_three", HttpUtility.urlEncode(custom_three));
		}
		
		if (custom_four != null) {
			queryString.put("custom_four", HttpUtility.urlEncode(custom_four));
		}
                
		if (custom_five != null) {
			queryString.put("custom_five", HttpUtility.urlEncode(custom_five));
		}

		webClient.queryString = queryString;
		return webClient.downloadString(GET_USER_LIST_URI);
	}
	
	/**
	 * Get full details of a particular user. You must specify either the username (user's email address) or custom_id
	 *  in the query string. The list of teams to which a user belongs is confined to those teams visible to the calling user. 
	 * @param username Username of the user whose information is required. 
	 * @param custom_id A custom_id value defined by the Customer. 
	 * @return XML formatted response.
	 * @throws IOException if the requested HTTP Method is incorrect or the API call fails
	 */
	public String getUserInfo(String username, String custom_id) throws IOException {
		// The method does not check that either username or custom_id is given. Both null sends an
		// empty map, and both set sends both keys.
		HashMap<String, Object> queryString = new HashMap<String, Object>();
		if (username != null) {
			queryString.put("username", HttpUtility.urlEncode(username));
		}
		
		if (custom_id != null) {
			queryString.put("custom_id", HttpUtility.urlEncode(custom_id));
		}
							
		webClient.queryString = queryString;
		return webClient.downloadString(GET_USER_INFO_URI);
	}
	
	/**
	 * Create a new standard user. A user account can have one or more of the following roles: Submitter, Reviewer, 
	 * Executive, Security Lead, Administrator or Scanner Manager. What the user can see and perform on the web site 
	 * is controlled by his/her roles. Note that the Administrator role carries with it all permissions. If 'Administrator' 
	 * is one of the specified roles, then all other roles are automatically assigned. You can also optionally specify one 
	 * or more teams so that then the user has visibility to any applications associated with the team(s).
	 * @param first_name First name of the user 
	 * @param last_name Last name of the user 
	 * @param email_address The user's email address. The username is the same as the email address 
	 * @param roles Role(s) assigned to the user, as a comma-separated list. Possible roles are: Submitter, Reviewer, Executive, Scanner, Security Lead, or Administrator. 
	 * @return XML formatted response.
	 * @throws IOException if the requested HTTP Method is incorrect or the API call fails
	 */
	public String createUser(String first_name, String last_name, String email_address, String roles) throws IOException {
		// teams, is_saml_user and custom_id are passed as null and left out.
		return this.createUser(first_name, last_name, email_address, roles, null, null, null);
	}
	
	/**
	 * Create a new standard user. A user account can have one or more of the following roles: Submitter, Reviewer, 
	 * Executive, Security Lead, Administrator or Scanner Manager. What the user can see and perform on the web site 
	 * is controlled by his/her roles. Note that the Administrator role carries with it all permissions. If 'Administrator' 
	 * is one of the specified roles, then all other roles are automatically assigned. You can also optionally specify one 
	 * or more teams so that then the user has visibility to any applications associated with the team(s).
	 * @param first_name First name of the user 
	 * @param last_name Last name of the user 
	 * @param email_address The user's email address. The username is the same as the email address 
	 * @param roles Role(s) assigned to the user, as a comma-separated list. Possible roles are: Submitter, Reviewer, Executive, Scanner, Security Lead, or Administrator. 
	 * @param teams List of teams to which the Reviewer user has visibility. For reviewers, this is an optional field. For other roles, this field is ignored. If no teams are specified, then the reviewer will have visibility only to applications where no team has been specified.
	 * @param is_saml_user Determines whether or not the user is a SAML user. Specify true for SAML user; specify false for a non-SAML user. (Default: false)
	 * @param custom_id Custom optional field. Value can be an integer or a string. The custom ID string must be unique for a user and cannot be empty. 
	 * @return XML formatted response.
	 * @throws IOException if the requested HTTP Method is incorrect or the API call fails
	 */
	public String createUser(String first_name, String last_name, String email_address, String roles, String teams,
                                 String is_saml_user, String custom_id) throws IOException {
		// first_name, last_name, email_address and roles are not checked. A null one is simply not
		// added, and the server's reply shows the outcome.
		HashMap<String, Object> queryString = new HashMap<String, Object>();
		if (first_name != null) {
			queryString.put("first_name", HttpUtility.urlEncode(first_name));
		}
		
		if (last_name != null) {
			queryString.put("last_name", HttpUtility.urlEncode(last_name));
		}
		
		if (email_address != null) {
			queryString.put("email_address", HttpUtility.urlEncode(email_address));
		}
		
		if (roles != null) {
			queryString.put("roles", HttpUtility.urlEncode(roles));
		}
                
		if (teams != null) {
			queryString.put("teams", HttpUtility.urlEncode(teams));
		}
                
		// is_saml_user stays a String, so "true" or "false" passes through as text with no
		// conversion.
		if (is_saml_user != null) {
			queryString.put("is_saml_user", HttpUtility.urlEncode(is_saml_user));
		}
		
		if (custom_id != null) {
			queryString.put("custom_id", HttpUtility.urlEncode(custom_id));
		}
							
		webClient.queryString = queryString;
		return webClient.downloadString(CREATE_USER_URI);
	}
	
	/**
	 * Update a user's information. You must specify either the username (user's email address) or custom_id in the
	 *  query string in order to identify the user to be updated. In addition, you must specify all of the required 
	 * user information in the query string. The list of teams assigned to user is confined to those teams visible 
	 * to the calling user. 
	 * @param username Username of the user whose information is to be changed. 
	 * @param custom_id User's optional custom value. 
	 * @return XML formatted response.
	 * @throws IOException if the requested HTTP Method is incorrect or the API call fails
	 */
	public String updateUser(String username, String custom_id) throws IOException {
		// The 21 nulls after username and custom_id fill the 23-argument overload. Only the
		// identifying keys can be added. Changing that overload's parameters means recounting this
		// list.
		return this.updateUser(username, custom_id, null, null, null, null, null, null, null, null, 
                                       null, null, null, null, null, null, null, null, null, null, 
       		                       null, null, null);
	}
	
	
	/**
	 * Update a user's information. You must specify either the username (user's email address) or custom_id in the
	 *  query string in order to identify the user to be updated. In addition, you must specify all of the required 
	 * user information in the query string. The list of teams assigned to user is confined to those teams visible 
	 * to the calling user. 
	 * @param username Username of the user whose information is to be changed. 
	 * @param custom_id User's optional custom value. 
	 * @param first_name First name of the user 
	 * @param last_name Last name of the user 
	 * @param email_address The user's email address. The username is the same as the email address
	 * @param new_custom_id User's optional custom value.
	 * @param login_account_type The user's type of account: local or saml.
	 * @param phone The user's phone number. 
	 * @param teams List of teams (comma-separated). To clear the list of teams to which the user belongs, specify an empty string. The specified team ID must be listed by getteamlist.
	 * @param roles Role(s) assigned to the user, as a comma-separated list. Possible roles are: Submitter, Reviewer, Executive, Scanner, Scanner Manager, Security Lead, or Administrator.
	 * @param is_saml_user Determines whether or not the user is a SAML user.
	 * @param login_enabled Determines whether or not the user's login is enabled. (Default: true)
	 * @param requires_token Determines whether or not the user requires a token. (Default: false)
	 * @param is_elearning_manager Determines whether or not the user is an eLearning Manager. (Default: false)
	 * @param elearning_manager Comma-separated list of the user's eLearning Manager usernames
	 * @param elearning_track List of eLearning training track IDs that can be assigned to the user. To clear the list of training tracks for the user, specify an empty string. Each training track must be selected by getTrackList.
	 * @param elearning_curriculum List of eLearning curriculum IDs that can be assigned to the user. To clear the list of curricula for the user, specify an empty string. ach curriculum must be selected by getCurriculumList.
	 * @param keep_elearning_active Specifies whether or not the user's eLearning account is active. Specify true to prohibit anxurity eLearning from locking the user account after the account's term of inactivity, or specify false to allow anxurity eLearning to manage the user's account activity.
	 * @param custom_one Optional field of custom data.
	 * @param custom_two Optional field of custom data.
	 * @param custom_three Optional field of custom data.
	 * @param custom_four Optional field of custom data.
	 * @param custom_five Optional field of custom data.
	 * @return XML formatted response.
	 * @throws IOException if the requested HTTP Method is incorrect or the API call fails
	 */
	public String updateUser(String username, String custom_id, String first_name, String last_name, 
                                 String email_address, String new_custom_id, String login_account_type, String phone, 
                                 String teams, String roles, String is_saml_user, String login_enabled, String requires_token, 
                                 String is_elearning_manager, String elearning_manager, String elearning_track, String elearning_curriculum, 
                                 String keep_elearning_active, String custom_one, String custom_two,String custom_three, String custom_four, String
		                 custom_five) throws IOException {
		// custom_id selects the user and new_custom_id carries the replacement value, so both keys
		// may appear in one request.
		HashMap<String, Object> queryString = new HashMap<String, Object>();
		if (username != null) {
			queryString.put("username", HttpUtility.urlEncode(username));
		}
		
		if (custom_id != null) {
			queryString.put("custom_id", HttpUtility.urlEncode(custom_id));
		}
		
		if (first_name != null) {
			queryString.put("first_name", HttpUtility.urlEncode(first_name));
		}
		
		if (last_name != null) {
			queryString.put("last_name", HttpUtility.urlEncode(last_name));
		}
                
 		if (email_address != null) {
			queryString.put("email_address", HttpUtility.urlEncode(email_address));
		}
               
		if (new_custom_id != null) {
			queryString.put("new_custom_id", HttpUtility.urlEncode(new_custom_id));
		}
                
   		if (login_account_type != null) {
			queryString.put("login_account_type", HttpUtility.urlEncode(login_account_type));
		}
                
  		if (phone != null) {
			queryString.put("phone", HttpUtility.urlEncode(phone));
		}
                
  		// For teams, elearning_track and elearning_curriculum, null leaves the key out while "" is
  		// sent as an empty value. The empty value is how the documented clearing of a list is
  		// requested.
  		if (teams != null) {
			queryString.put("teams", HttpUtility.urlEncode(teams));
		}
                
  		if (roles != null) {
			queryString.put("roles", HttpUtility.urlEncode(roles));
		}
                
  		if (is_saml_user != null) {
			queryString.put("is_saml_user", HttpUtility.urlEncode(is_saml_user));
		}
                
  		if (login_enabled != null) {
			queryString.put("login_enabled", HttpUtility.urlEncode(login_enabled));
		}

  		if (requires_token != null) {
			queryString.put("requires_token", HttpUtility.urlEncode(requires_token));
		}
                
  		if (is_elearning_manager != null) {
			queryString.put("is_elearning_manager", HttpUtility.urlEncode(is_elearning_manager));
		}
                
  		if (elearning_manager != null) {
			queryString.put("elearning_manager", HttpUtility.urlEncode(elearning_manager));
		}
                
  		if (elearning_track != null) {
			queryString.put("elearning_track", HttpUtility.urlEncode(elearning_track));
		}
                
  		if (elearning_curriculum != null) {
			queryString.put("elearning_curriculum", HttpUtility.urlEncode(elearning_curriculum));
		}
                
  		if (keep_elearning_active != null) {
			queryString.put("keep_elearning_active", HttpUtility.urlEncode(keep_elearning_active));
		}
                
  		if (custom_one != null) {
			queryString.put("custom_one", HttpUtility.urlEncode(custom_one));
		}
                
  		if (custom_two != null) {
			queryString.put("custom_two", HttpUtility.urlEncode(custom_two));
		}
                
  		if (custom_three != null) {
			queryString.put("custom_three", HttpUtility.urlEncode(custom_three));
		}
                
  		if (custom_four != null) {
			queryString.put("custom_four", HttpUtility.urlEncode(custom_four));
		}
                
 		if (custom_five != null) {
			queryString.put("custom_five", HttpUtility.urlEncode(custom_five));
		}
		
		webClient.queryString = queryString;
		return webClient.downloadString(UPDATE_USER_URI);
	}
	
	/**
	 * Delete a user. You may delete only those users whose details are listed by getuserlist. You must specify either 
	 * the username (the user's email address) or custom_id to identify the user.
	 * @param username Username of the user to be deleted. 
	 * @param custom_id A custom_id value defined for the user. This value must exactly match the value that is 
	 * specified in the custom_id attribute of a <user> element defined in the account. 
	 * @return XML formatted response.
	 * @throws IOException if the requested HTTP Method is incorrect or the API call fails
	 */
	public String deleteUser(String username, String custom_id) throws IOException {
		// Neither identifier is checked. Both null sends an empty map, and both set sends both
		// keys.
		HashMap<String, Object> queryString = new HashMap<String, Object>();
		if (username != null) {
			queryString.put("username", HttpUtility.urlEncode(username));
		}
		
		if (custom_id != null) {
			queryString.put("custom_id", HttpUtility.urlEncode(custom_id));
		}

		webClient.queryString = queryString;
		return webClient.downloadString(DELETE_USER_URI);
	}
	

	/**
	 * Download Application Security Training Tracks - Returns the list of security training
	 * tracks available in an account.
	 * @return XML formatted response.
	 * @throws IOException if the requested HTTP Method is incorrect or the API call fails
	 */
	public String getTrackList() throws IOException {
		// An empty map replaces any parameters left from the previous call.
		HashMap<String, Object> queryString = new HashMap<String, Object>();
		webClient.queryString = queryString;
		return webClient.downloadString(GET_TRACK_LIST_URI);
	}
	
	/**
	 * Download Application Security Curricula - Returns the list of security curricula available in an account.
	 * @return XML formatted response.
	 * @throws IOException if the requested HTTP Method is incorrect or the API call fails
	 */
	public String getCurriculumList() throws IOException {
		// An empty map replaces any parameters left from the previous call.
		HashMap<String, Object> queryString = new HashMap<String, Object>();
		webClient.queryString = queryString;
		return webClient.downloadString(GET_CURRICULUM_LIST_URI);
	}
}
