/*
 * Lists the permission-based capabilities a user can hold as an enum whose constants map to
 * lowercase snake_case strings in JSON. The nested Gson adapter writes each constant's string and
 * reads one back through fromValue. The outer class has no fields and only contains the enum.
 */
package com.torbetix.apiwrapper.dynamicanalysis.model.api;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.swagger.annotations.ApiModel;

import java.io.IOException;

/**
 * Representation of user capabilties based on permissions.
 */
@ApiModel(description = "Representation of user capabilties based on permissions.")
public class UserCapability {

    /**
     * Capabilities a user can be granted
     */
    @JsonAdapter(CapabilityTypeEnum.Adapter.class)
    public enum CapabilityTypeEnum {
	/**
	 * Wire strings differ in case from the constant names, so Enum.valueOf("create_analysis")
	 * would throw, while fromValue("create_analysis") returns CREATE_ANALYSIS.
	 */
	CREATE_ANALYSIS ("create_analysis"), DELETE_ANALYSIS ("delete_analysis"),
	STOP_AND_DELETE_ANALYSIS_OCCURRENCE ("stop_and_delete_analysis_occurrence"),
	STOP_AND_SAVE_ANALYSIS_OCCURRENCE ("stop_and_save_analysis_occurrence"),
	STOP_AND_DELETE_SCAN_OCCURRENCE ("stop_and_delete_scan_occurrence"),
	STOP_AND_SAVE_SCAN_OCCURRENCE ("stop_and_save_scan_occurrence"),
	RESUBMIT_SCAN ("resubmit_scan"),
	LINK_PLATFORM_RESULT ("link_platform_result"),
	UPDATE_ANALYSIS ("update_analysis"),
	UPDATE_SCAN ("update_scan"),
	DELETE_SCAN ("delete_scan"),
	ADD_SCAN ("add_scan"), 
	SELECT_VISIBILITY_TYPE ("select_visibility_type"),
	LINK_PLATFORM_APP ("link_platform_app"),
	LOCK_UNLOCK_SCAN ("lock_unlock_scan"),
	SELECT_ENGINE_TYPE ("select_engine_type"),
	SELECT_ADVANCED_MODE ("select_advanced_mode"),
	READ_SCAN_CONF ("read_scan_conf");

	private String value;

	CapabilityTypeEnum(String value) {
	    this.value = value;
	}

	@Override
	public String toString() {
	    return value;
	}

	/**
	 * Exact, case-sensitive match over all eighteen constants; "CREATE_ANALYSIS", null or any
	 * other unknown text returns null.
	 */
	public static CapabilityTypeEnum fromValue(String text) {
	    for (CapabilityTypeEnum b : CapabilityTypeEnum.values()) {
		if (b.value.equals(text)) {
		    return b;
		}
	    }
	    return null;
	}

	public static class Adapter extends TypeAdapter<CapabilityTypeEnum> {
	    @Override
	    public void write(final JsonWriter jsonWriter, final CapabilityTypeEnum enumeration) throws IOException {
		jsonWriter.value(enumeration.getValue());
	    }

	    @Override
	    public CapabilityTypeEnum read(final JsonReader jsonReader) throws IOException {
		String value = jsonReader.nextString();
		return CapabilityTypeEnum.fromValue(value);
	    }
	}

	public String getValue() {
	    return value;
	}
    }
}
