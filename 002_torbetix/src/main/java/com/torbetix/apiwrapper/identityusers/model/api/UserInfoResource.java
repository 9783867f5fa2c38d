/*
 * Carries a user record as Gson reads it from JSON, each field bound to a snake_case key through
 * @SerializedName so the Java names can differ from the wire names. Nested objects and lists
 * (organization, roles, teams, credentials, permissions, links) are held as their own model types,
 * and the accessors store and return them without checking or copying. Value semantics come from
 * equals, hashCode and toString, which each cover all forty fields. Two records are therefore
 * equal only when every field matches, with nested objects compared by their own equals.
 */
package com.torbetix.apiwrapper.identityusers.model.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class UserInfoResource
{
    /**
     * Both ids are strings as received, and nothing here ties userId to userLegacyId or checks
     * either one.
     */
    @SerializedName("user_id")
    private String userId;
    @SerializedName("user_legacy_id")
    private String userLegacyId;
    @SerializedName("user_name")
    private String userName;
    /**
     * Gson builds this as an Organization object, and it stays null when the JSON value is null or
     * the key is missing.
     */
    @SerializedName("organization")
    private Organization organization;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("email_address")
    private String emailAddress;
    /**
     * Sits beside emailAddress with no link between the two; both are plain strings as received.
     */
    @SerializedName("pending_email_address")
    private String pendingEmailAddress;
    /**
     * The JSON key is fixed by the annotation, so the is prefix in the Java name does not matter
     * to Gson. The accessors are isEmailVerified and setEmailVerified, so bean tools see the
     * property as emailVerified.
     */
    @SerializedName("is_email_verified")
    private boolean isEmailVerified;
    @SerializedName("roles")
    private List<Role> roles;
    /**
     * samlUser and samlSubject are independent fields, and nothing here requires a subject when
     * samlUser is true.
     */
    @SerializedName("saml_user")
    private boolean samlUser;
    @SerializedName("saml_subject")
    private String samlSubject;
    /**
     * The JSON key teams maps to usersTeams, which two accessor pairs share: getTeams/setTeams and
     * getUsersTeams/setUsersTeams read and replace the same list reference.
     */
    @SerializedName("teams")
    private List<UsersTeam> usersTeams;
    @SerializedName("title")
    private String title;
    @SerializedName("user_type")
    private String userType;
    @SerializedName("phone")
    private String phone;
    /**
     * The five custom fields are free strings passed through unchanged, and this class gives them
     * no meaning.
     */
    @SerializedName("custom_one")
    private String customOne;
    @SerializedName("custom_two")
    private String customTwo;
    @SerializedName("custom_three")
    private String customThree;
    @SerializedName("custom_four")
    private String customFour;
    @SerializedName("custom_five")
    private String customFive;
    /**
     * Like every boolean and int field here, a key missing from the JSON leaves the Java default
     * of false or 0. An absent value therefore cannot be told apart from an explicit false or 0.
     */
    @SerializedName("active")
    private boolean active;
    @SerializedName("login_enabled")
    private boolean loginEnabled;
    /**
     * Kept as raw JSON text, so equality is an exact string match and no time zone or format is
     * applied.
     */
    @SerializedName("last_login")
    private String lastLogin;
    @SerializedName("last_host")
    private String lastHost;
    @SerializedName("pin_required")
    private boolean pinRequired;
    @SerializedName("ip_restricted")
    private boolean ipRestricted;
    @SerializedName("agree_terms")
    private boolean agreeTerms;
    @SerializedName("show_welcome")
    private boolean showWelcome;
    /**
     * A plain int copied from JSON, which nothing in this class counts up or resets.
     */
    @SerializedName("login_failure_count")
    private int loginFailureCount;
    @SerializedName("allow_edit")
    private boolean allowEdit;
    /**
     * Nested credentials object whose equals and hashCode, built from id, expiry and links, feed
     * into this class's equals and hashCode.
     */
    @SerializedName("api_credentials")
    private ApiCredentials apiCredentials;
    /**
     * Permissions and roles are separate lists, and nothing here derives one from the other.
     */
    @SerializedName("permissions")
    private List<Permission> permissions;
    /**
     * The element type is Object, so Gson fills the list with its generic forms. For example, a
     * JSON object becomes a map, and a JSON number becomes a Double rather than an int.
     */
    @SerializedName("proxy_organizations")
    private List<Object> proxyOrganizations;
    /**
     * Read as an int, so a JSON number with a fraction or outside the int range makes the Gson
     * parse fail rather than being truncated.
     */
    @SerializedName("session_id")
    private int sessionId;
    /**
     * Typed as an int rather than a boolean, so the JSON value is kept as a number and compared
     * numerically in equals.
     */
    @SerializedName("show_html5_flaw_viewer_check")
    private int showHtml5FlawViewerCheck;
    @SerializedName("allow_maintenance")
    private boolean allowMaintenance;
    /**
     * learnTrackId and learnGroupId are plain ints, and 0 is also what an absent key yields.
     */
    @SerializedName("learn_track_id")
    private int learnTrackId;
    @SerializedName("learn_group_id")
    private int learnGroupId;
    /**
     * Links is treated as an opaque value here: it is stored, compared with its own equals and
     * printed with its own toString.
     */
    @SerializedName("_links")
    private Links links;

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getUserLegacyId()
    {
        return userLegacyId;
    }

    public void setUserLegacyId(String userLegacyId)
    {
        this.userLegacyId = userLegacyId;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public Organization getOrganization()
    {
        return organization;
    }

    public void setOrganization(Organization organization)
    {
        this.organization = organization;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
    }

    public String getLastName()
    {
        return lastName;
    }

    public void setLastName(String lastName)
    {
        this.lastName = lastName;
    }

    public String getEmailAddress()
    {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress)
    {
        this.emailAddress = emailAddress;
    }

    public boolean isEmailVerified()
    {
        return isEmailVerified;
    }

    /**
     * The parameter is named emailVerified, so the bare isEmailVerified on the left already refers
     * to the field without this.
     */
    public void setEmailVerified(boolean emailVerified)
    {
        isEmailVerified = emailVerified;
    }

    public String getPendingEmailAddress()
    {
        return pendingEmailAddress;
    }

    public void setPendingEmailAddress(String pendingEmailAddress)
    {
        this.pendingEmailAddress = pendingEmailAddress;
    }

    public String getSamlSubject()
    {
        return samlSubject;
    }

    public void setSamlSubject(String samlSubject)
    {
        this.samlSubject = samlSubject;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getUserType()
    {
        return userType;
    }

    public void setUserType(String userType)
    {
        this.userType = userType;
    }

    public String getLastLogin()
    {
        return lastLogin;
    }

    public void setLastLogin(String lastLogin)
    {
        this.lastLogin = lastLogin;
    }

    public String getLastHost()
    {
        return lastHost;
    }

    public void setLastHost(String lastHost)
    {
        this.lastHost = lastHost;
    }

    public boolean isPinRequired()
    {
        return pinRequired;
    }

    public void setPinRequired(boolean pinRequired)
    {
        this.pinRequired = pinRequired;
    }

    public boolean isSamlUser()
    {
        return samlUser;
    }

    public void setSamlUser(boolean samlUser)
    {
        this.samlUser = samlUser;
    }

    public boolean isIpRestricted()
    {
        return ipRestricted;
    }

    public void setIpRestricted(boolean ipRestricted)
    {
        this.ipRestricted = ipRestricted;
    }

    public boolean isAgreeTerms()
    {
        return agreeTerms;
    }

    public void setAgreeTerms(boolean agreeTerms)
    {
        this.agreeTerms = agreeTerms;
    }

    public boolean isShowWelcome()
    {
        return showWelcome;
    }

    public void setShowWelcome(boolean showWelcome)
    {
        this.showWelcome = showWelcome;
    }

    public boolean isActive()
    {
        return active;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public boolean isLoginEnabled()
    {
        return loginEnabled;
    }

    public void setLoginEnabled(boolean loginEnabled)
    {
        this.loginEnabled = loginEnabled;
    }

    public int getLoginFailureCount()
    {
        return loginFailureCount;
    }

    public void setLoginFailureCount(int loginFailureCount)
    {
        this.loginFailureCount = loginFailureCount;
    }

    public boolean isAllowEdit()
    {
        return allowEdit;
    }

    public void setAllowEdit(boolean allowEdit)
    {
        this.allowEdit = allowEdit;
    }

    public ApiCredentials getApiCredentials()
    {
        return apiCredentials;
    }

    public void setApiCredentials(ApiCredentials apiCredentials)
    {
        this.apiCredentials = apiCredentials;
    }

    /**
     * Alias of getUsersTeams. Both return the same stored list rather than a copy, so changes made
     * through either show up in the other and in equals and hashCode.
     */
    public List<UsersTeam> getTeams()
    {
        return usersTeams;
    }

    /**
     * Replaces the list that getUsersTeams also returns, so passing null makes both getters return
     * null.
     */
    public void setTeams(List<UsersTeam> usersTeams)
    {
        this.usersTeams = usersTeams;
    }

    /**
     * Returns the stored list itself. Adding or removing roles through it changes this object's
     * hash code, which matters if the object sits in a hash-based set or map.
     */
    public List<Role> getRoles()
    {
        return roles;
    }

    public void setRoles(List<Role> roles)
    {
        this.roles = roles;
    }

    public List<UsersTeam> getUsersTeams()
    {
        return usersTeams;
    }

    public void setUsersTeams(List<UsersTeam> usersTeams)
    {
        this.usersTeams = usersTeams;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public String getCustomOne()
    {
        return customOne;
    }

    public void setCustomOne(String customOne)
    {
        this.customOne = customOne;
    }

    public String getCustomTwo()
    {
        return customTwo;
    }

    public void setCustomTwo(String customTwo)
    {
        this.customTwo = customTwo;
    }

    public String getCustomThree()
    {
        return customThree;
    }

    public void setCustomThree(String customThree)
    {
        this.customThree = customThree;
    }

    public String getCustomFour()
    {
        return customFour;
    }

    public void setCustomFour(String customFour)
    {
        this.customFour = customFour;
    }

    public String getCustomFive()
    {
        return customFive;
    }

    public void setCustomFive(String customFive)
    {
        this.customFive = customFive;
    }

    /**
     * Returns the stored list, or null when the JSON had no permissions key, so callers need a
     * null check before iterating.
     */
    public List<Permission> getPermissions()
    {
        return permissions;
    }

    public void setPermissions(List<Permission> permissions)
    {
        this.permissions = permissions;
    }

    public List<Object> getProxyOrganizations()
    {
        return proxyOrganizations;
    }

    public void setProxyOrganizations(List<Object> proxyOrganizations)
    {
        this.proxyOrganizations = proxyOrganizations;
    }

    public int getSessionId()
    {
        return sessionId;
    }

    public void setSessionId(int sessionId)
    {
        this.sessionId = sessionId;
    }

    public int getShowHtml5FlawViewerCheck()
    {
        return showHtml5FlawViewerCheck;
    }

    public void setShowHtml5FlawViewerCheck(int showHtml5FlawViewerCheck)
    {
        this.showHtml5FlawViewerCheck = showHtml5FlawViewerCheck;
    }

    public boolean isAllowMaintenance()
    {
        return allowMaintenance;
    }

    public void setAllowMaintenance(boolean allowMaintenance)
    {
        this.allowMaintenance = allowMaintenance;
    }

    public int getLearnTrackId()
    {
        return learnTrackId;
    }

    public void setLearnTrackId(int learnTrackId)
    {
        this.learnTrackId = learnTrackId;
    }

    public int getLearnGroupId()
    {
        return learnGroupId;
    }

    public void setLearnGroupId(int learnGroupId)
    {
        this.learnGroupId = learnGroupId;
    }

    public Links getLinks()
    {
        return links;
    }

    public void setLinks(Links links)
    {
        this.links = links;
    }

    /**
     * Checks identity first, then the exact class through getClass, so a subclass instance never
     * equals a UserInfoResource even with the same field values.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserInfoResource that = (UserInfoResource) o;
        // Primitive fields come first and are autoboxed for Objects.equals, which compares the
        // boxed values. The reference fields follow, and each may be null on both sides; for
        // example, two records with a null phone match on that field.
        return Objects.equals(isEmailVerified, that.isEmailVerified) &&
                Objects.equals(samlUser, that.samlUser) &&
                Objects.equals(samlSubject, that.samlSubject) &&
                Objects.equals(active, that.active) &&
                Objects.equals(loginEnabled, that.loginEnabled) &&
                Objects.equals(pinRequired, that.pinRequired) &&
                Objects.equals(ipRestricted, that.ipRestricted) &&
                Objects.equals(agreeTerms, that.agreeTerms) &&
                Objects.equals(showWelcome, that.showWelcome) &&
                Objects.equals(loginFailureCount, that.loginFailureCount) &&
                Objects.equals(allowEdit, that.allowEdit) &&
                Objects.equals(sessionId, that.sessionId) &&
                Objects.equals(showHtml5FlawViewerCheck, that.showHtml5FlawViewerCheck) &&
                Objects.equals(allowMaintenance, that.allowMaintenance) &&
                Objects.equals(learnTrackId, that.learnTrackId) &&
                Objects.equals(learnGroupId, that.learnGroupId) &&
                Objects.equals(userId, that.userId) &&
                Objects.equals(userLegacyId, that.userLegacyId) &&
                Objects.equals(userName, that.userName) &&
                Objects.equals(organization, that.organization) &&
                Objects.equals(firstName, that.firstName) &&
                Objects.equals(lastName, that.lastName) &&
                Objects.equals(emailAddress, that.emailAddress) &&
                Objects.equals(pendingEmailAddress, that.pendingEmailAddress) &&
                Objects.equals(roles, that.roles) &&
                Objects.equals(usersTeams, that.usersTeams) &&
                Objects.equals(title, that.title) &&
                Objects.equals(userType, that.userType) &&
                Objects.equals(phone, that.phone) &&
                Objects.equals(customOne, that.customOne) &&
                Objects.equals(customTwo, that.customTwo) &&
                Objects.equals(customThree, that.customThree) &&
                Objects.equals(customFour, that.customFour) &&
                Objects.equals(customFive, that.customFive) &&
                Objects.equals(lastLogin, that.lastLogin) &&
                Objects.equals(lastHost, that.lastHost) &&
                Objects.equals(apiCredentials, that.apiCredentials) &&
                Objects.equals(permissions, that.permissions) &&
                Objects.equals(proxyOrganizations, that.proxyOrganizations) &&
                Objects.equals(links, that.links);
    }

    /**
     * Objects.hash boxes each primitive and combines all forty values through an array, with a
     * null field contributing 0. This keeps it consistent with equals, since equal records produce
     * equal hashes.
     */
    @Override
    public int hashCode()
    {
        // The argument order differs from equals. Consistency needs only the same set of fields,
        // and the order changes only the resulting number.
        return Objects.hash(userId, userLegacyId, userName, organization, firstName,
                lastName, emailAddress, pendingEmailAddress, isEmailVerified,
                roles, samlUser, samlSubject, usersTeams, title, userType, phone,
                customOne, customTwo, customThree, customFour, customFive,
                active, loginEnabled, lastLogin, lastHost, pinRequired, ipRestricted,
                agreeTerms, showWelcome, loginFailureCount, allowEdit,
                apiCredentials, permissions, proxyOrganizations, sessionId,
                showHtml5FlawViewerCheck, allowMaintenance, learnTrackId,
                learnGroupId, links);
    }

    /**
     * Builds one line of text holding every field. String fields are wrapped in single quotes
     * except samlSubject, nested objects and lists use their own toString, and a null value
     * appears as the word null.
     */
    @Override
    public String toString()
    {
        return "UserInfoResource{" +
                "userId='" + userId + '\'' +
                ", userLegacyId='" + userLegacyId + '\'' +
                ", userName='" + userName + '\'' +
                ", organization=" + organization +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", emailAddress='" + emailAddress + '\'' +
                ", pendingEmailAddress='" + pendingEmailAddress + '\'' +
                ", isEmailVerified=" + isEmailVerified +
                ", roles=" + roles +
                ", samlUser=" + samlUser +
                ", samlSubject=" + samlSubject +
                ", usersTeams=" + usersTeams +
                ", title='" + title + '\'' +
                ", userType='" + userType + '\'' +
                ", phone='" + phone + '\'' +
                ", customOne='" + customOne + '\'' +
                ", customTwo='" + customTwo + '\'' +
                ", customThree='" + customThree + '\'' +
                ", customFour='" + customFour + '\'' +
                ", customFive='" + customFive + '\'' +
                ", active=" + active +
                ", loginEnabled=" + loginEnabled +
                ", lastLogin='" + lastLogin + '\'' +
                ", lastHost='" + lastHost + '\'' +
                ", pinRequired=" + pinRequired +
                ", ipRestricted=" + ipRestricted +
                ", agreeTerms=" + agreeTerms +
                ", showWelcome=" + showWelcome +
                ", loginFailureCount=" + loginFailureCount +
                ", allowEdit=" + allowEdit +
                ", apiCredentials=" + apiCredentials +
                ", permissions=" + permissions +
                ", proxyOrganizations=" + proxyOrganizations +
                ", sessionId=" + sessionId +
                ", showHtml5FlawViewerCheck=" + showHtml5FlawViewerCheck +
                ", allowMaintenance=" + allowMaintenance +
                ", learnTrackId=" + learnTrackId +
                ", learnGroupId=" + learnGroupId +
                ", links=" + links +
                '}';
    }
}
