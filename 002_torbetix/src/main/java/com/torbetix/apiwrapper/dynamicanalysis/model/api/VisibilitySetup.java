/*
 * Describes who may see an analysis: a setup type plus a list of team identifiers, mapped to JSON
 * by Gson under setup_type and team_identifiers. The nested enum's Gson adapter writes each
 * constant's string value and reads one back through fromValue, which returns null for text it
 * does not know. The list can be replaced whole or grown one item at a time. equals, hashCode and
 * toString cover both fields.
 */
package com.torbetix.apiwrapper.dynamicanalysis.model.api;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Visibility setup rules for an analysis
 */
@ApiModel(description = "Visibility setup rules for an analysis")
public class VisibilitySetup {

    /**
     * Setup type
     */
    @JsonAdapter(SetupTypeEnum.Adapter.class)
    public enum SetupTypeEnum {
	/**
	 * Constant names are shorter than their wire strings: fromValue("SEC_LEADS_ONLY") gives ONLY,
	 * but fromValue("ONLY") gives null and valueOf("SEC_LEADS_ONLY") throws, so JSON text must go
	 * through fromValue.
	 */
	ONLY ("SEC_LEADS_ONLY"), AND_TEAM ("SEC_LEADS_AND_TEAM");

	private String value;

	SetupTypeEnum(String value) {
	    this.value = value;
	}

	public String getValue() {
	    return value;
	}

	@Override
	public String toString() {
	    return String.valueOf(value);
	}

	public static SetupTypeEnum fromValue(String text) {
	    for (SetupTypeEnum b : SetupTypeEnum.values()) {
		if (String.valueOf(b.value).equals(text)) {
		    return b;
		}
	    }
	    return null;
	}

	public static class Adapter extends TypeAdapter<SetupTypeEnum> {
	    @Override
	    public void write(final JsonWriter jsonWriter, final SetupTypeEnum enumeration) throws IOException {
		jsonWriter.value(enumeration.getValue());
	    }

	    @Override
	    public SetupTypeEnum read(final JsonReader jsonReader) throws IOException {
		String value = jsonReader.nextString();
		return SetupTypeEnum.fromValue(String.valueOf(value));
	    }
	}
    }

    @SerializedName("setup_type")
    private SetupTypeEnum setupType = null;

    @SerializedName("team_identifiers")
    private List<String> teamIdentifiers = null;

    public VisibilitySetup setupType(SetupTypeEnum setupType) {
	this.setupType = setupType;
	return this;
    }

    /**
     * Setup type
     * @return setupType
     **/
    @ApiModelProperty("Setup type")
    public SetupTypeEnum getSetupType() {
	return setupType;
    }

    public void setSetupType(SetupTypeEnum setupType) {
	this.setupType = setupType;
    }

    /**
     * Stores the given list itself rather than a copy, so later addTeamIdentifiersItem calls
     * change the caller's list, and a list that cannot be modified makes those calls throw.
     */
    public VisibilitySetup teamIdentifiers(List<String> teamIdentifiers) {
	this.teamIdentifiers = teamIdentifiers;
	return this;
    }

    public VisibilitySetup addTeamIdentifiersItem(String teamIdentifiersItem) {
	// Creates the list on the first add, so a fresh object accepts items without calling a setter
	// first; starting from null, two adds leave a list of two.
	if (this.teamIdentifiers == null) {
	    this.teamIdentifiers = new ArrayList<>();
	}
	this.teamIdentifiers.add(teamIdentifiersItem);
	return this;
    }

    /**
     * Identifiers of teams that have access
     * @return teamIdentifiers
     **/
    @ApiModelProperty("Identifiers of teams that have access")
    public List<String> getTeamIdentifiers() {
	return teamIdentifiers;
    }

    public void setTeamIdentifiers(List<String> teamIdentifiers) {
	this.teamIdentifiers = teamIdentifiers;
    }

    @Override
    public boolean equals(java.lang.Object o) {
	if (this == o) {
	    return true;
	}
	if (o == null || getClass() != o.getClass()) {
	    return false;
	}
	VisibilitySetup visibilitySetup = (VisibilitySetup) o;
	// List equality depends on order, and a null list differs from an empty one, so ["a","b"] and
	// ["b","a"] make two setups unequal.
	return Objects.equals(this.setupType, visibilitySetup.setupType)
		&& Objects.equals(this.teamIdentifiers, visibilitySetup.teamIdentifiers);
    }

    @Override
    public int hashCode() {
	return Objects.hash(setupType, teamIdentifiers);
    }

    @Override
    public String toString() {
	StringBuilder sb = new StringBuilder();
	sb.append("class VisibilitySetup {\n");

	sb.append("    setupType: ").append(toIndentedString(setupType)).append("\n");
	sb.append("    teamIdentifiers: ").append(toIndentedString(teamIdentifiers)).append("\n");
	sb.append("}");
	return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
	if (o == null) {
	    return "null";
	}
	return o.toString().replace("\n", "\n    ");
    }
}
