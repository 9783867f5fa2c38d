/*
 * Models a team from identity JSON. Gson maps snake_case keys onto six fields, two of them nested
 * objects: an Organization and a ResourceOfBusinessUnit. Equality, hashing and the string form all
 * span the six fields, and nested values are compared and printed through their own equals and
 * toString.
 */
package com.torbetix.apiwrapper.identityteams.model.api;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class Team {
    @SerializedName("team_id")
    private String teamId;
    @SerializedName("team_legacy_id")
    private String teamLegacyId;
    @SerializedName("team_name")
    private String teamName;
    @SerializedName("organization")
    private Organization organization;
    /**
     * A primitive boolean, so it is never null and holds false unless set.
     */
    @SerializedName("member_only")
    private boolean memberOnly;
    /**
     * A nested object, so Team equality and hashing depend on ResourceOfBusinessUnit's own equals
     * and hashCode.
     */
    @SerializedName("business_unit")
    private ResourceOfBusinessUnit businessUnit;

    public ResourceOfBusinessUnit getBusinessUnit() {
        return businessUnit;
    }

    public void setBusinessUnit(ResourceOfBusinessUnit businessUnit) {
        this.businessUnit = businessUnit;
    }

    public String getTeamId() {
        return teamId;
    }
    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }
    public String getTeamLegacyId() {
        return teamLegacyId;
    }
    public void setTeamLegacyId(String teamLegacyId) {
        this.teamLegacyId = teamLegacyId;
    }
    public String getTeamName() {
        return teamName;
    }
    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }
    public Organization getOrganization() {
        return organization;
    }
    public void setOrganization(Organization organization) {
        this.organization = organization;
    }
    public boolean isMemberOnly() {
        return memberOnly;
    }
    public void setMemberOnly(boolean memberOnly) {
        this.memberOnly = memberOnly;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check keeps subclasses from matching, even when all their fields match.
        if (o == null || getClass() != o.getClass()) return false;
        Team team = (Team) o;
        // memberOnly is compared with == because it is primitive. The other fields go through
        // Objects.equals, which treats two nulls as equal and delegates to Organization.equals for
        // the nested organization.
        return memberOnly == team.memberOnly &&
                Objects.equals(teamId, team.teamId) &&
                Objects.equals(teamLegacyId, team.teamLegacyId) &&
                Objects.equals(teamName, team.teamName) &&
                Objects.equals(organization, team.organization) &&
                Objects.equals(businessUnit, team.businessUnit);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes memberOnly and hashes the same six fields that equals uses, so equal
        // teams always share a hash.
        return Objects.hash(teamId, teamLegacyId, teamName, organization, memberOnly, businessUnit);
    }

    @Override
    public String toString() {
        // The nested organization and businessUnit are rendered by their own toString, so an
        // Organization's fields appear inline within the Team string.
        return "Team{" +
                "teamId='" + teamId + '\'' +
                ", teamLegacyId='" + teamLegacyId + '\'' +
                ", teamName='" + teamName + '\'' +
                ", organization=" + organization +
                ", memberOnly=" + memberOnly +
                ", businessUnit=" + businessUnit +
                '}';
    }
}
