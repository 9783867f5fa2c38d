/*
 * Holds one entry of a user's teams array from JSON: two team ids, a name and a nested
 * Relationship, bound to snake_case keys by Gson. Equality and hashing use all four fields
 * together, so two entries with the same team id but different names or relationships are not
 * equal. toString prints the fields in the same order.
 */
package com.torbetix.apiwrapper.identityusers.model.api;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class UsersTeam
{
    @SerializedName("team_id")
    private String teamId;
    @SerializedName("team_legacy_id")
    private String teamLegacyId;
    @SerializedName("team_name")
    private String teamName;
    /**
     * Relationship is another model type, which is stored as given and compared by its own equals.
     */
    @SerializedName("relationship")
    private Relationship relationship;

    public String getTeamId()
    {
        return teamId;
    }

    public void setTeamId(String teamId)
    {
        this.teamId = teamId;
    }

    public String getTeamLegacyId()
    {
        return teamLegacyId;
    }

    public void setTeamLegacyId(String teamLegacyId)
    {
        this.teamLegacyId = teamLegacyId;
    }

    public String getTeamName()
    {
        return teamName;
    }

    public void setTeamName(String teamName)
    {
        this.teamName = teamName;
    }

    public Relationship getRelationship()
    {
        return relationship;
    }

    public void setRelationship(Relationship relationship)
    {
        this.relationship = relationship;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so only exact UsersTeam instances can match, and a
        // null argument returns false before the cast.
        if (o == null || getClass() != o.getClass()) return false;
        UsersTeam usersTeam = (UsersTeam) o;
        return Objects.equals(teamId, usersTeam.teamId) &&
                Objects.equals(teamLegacyId, usersTeam.teamLegacyId) &&
                Objects.equals(teamName, usersTeam.teamName) &&
                Objects.equals(relationship, usersTeam.relationship);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(teamId, teamLegacyId, teamName, relationship);
    }

    @Override
    public String toString() {
        return "UsersTeam{" +
                "teamId='" + teamId + '\'' +
                ", teamLegacyId='" + teamLegacyId + '\'' +
                ", teamName='" + teamName + '\'' +
                ", relationship=" + relationship +
                '}';
    }
}
