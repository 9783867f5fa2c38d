package com.torbetix.apiwrapper.dynamicanalysis.model.api;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.util.Objects;

/**
 * Representation of a Scan request. A Scan is related to one and only one Application.
 * Additionally a configuration may be specified for use during scanning. If not present the default configuration is used.
 */
@ApiModel(description = "Representation of a Scan request. A Scan is related to one and only one Application. Additionally a configuration may be specified for use during scanning. If not present the default configuration of the application is used.")
public class ScanRequest   {
	
	/**
	 * Optional action type, to be used when bulk scan requests are being modified for a single analysis
	 */
	@SerializedName("action_type")
	private ActionTypeEnum actionType = null;
	
	/**
	 * Makes Gson read and write this enum through Adapter, so the JSON carries each constant's
	 * value string.
	 */
	@JsonAdapter(ActionTypeEnum.Adapter.class)
	public enum ActionTypeEnum {
	    /**
	     * Each value string currently equals its constant name. fromValue and the adapter match on
	     * the value string, so changing that string changes what is accepted and written.
	     */
	    ADD("ADD"),
	    
	    UPDATE_SELECTIVE("UPDATE_SELECTIVE"),
	    
	    UPDATE_CLOBBER("UPDATE_CLOBBER"),
	    
	    REMOVE("REMOVE");

	    private String value;

	    ActionTypeEnum(String value) {
	      this.value = value;
	    }
	    public String getValue() {
	      return value;
	    }

	    @Override
	    public String toString() {
	      return String.valueOf(value);
	    }

	    /**
	     * Matches on value exactly and case-sensitively. "add" or an unknown string returns null
	     * rather than throwing.
	     */
	    public static ActionTypeEnum fromValue(String text) {
	      for (ActionTypeEnum b : ActionTypeEnum.values()) {
	        // A null text matches no constant, so fromValue(null) returns null.
	        if (String.valueOf(b.value).equals(text)) {
	          return b;
	        }
	      }
	      return null;
	    }
	    public static class Adapter extends TypeAdapter<ActionTypeEnum> {
	      @Override
	      public void write(final JsonWriter jsonWriter, final ActionTypeEnum enumeration) throws IOException {
	        // Writes the value string. For example, UPDATE_CLOBBER is written as "UPDATE_CLOBBER".
	        jsonWriter.value(enumeration.getValue());
	      }

	      @Override
	      public ActionTypeEnum read(final JsonReader jsonReader) throws IOException {
	        // nextString also returns a JSON number as its text, and that text then matches no
	        // constant.
	        String value =  jsonReader.nextString();
	        // An unrecognised action_type therefore deserialises to a null actionType instead of
	        // failing the whole request.
	        return ActionTypeEnum.fromValue(String.valueOf(value));
	      }
	    }
	  }
	
	/**
	 * Unique identifier of the Scan. Needed only for update
	 */
	@SerializedName("scan_id")
	private String scanId = null;
	
	/**
	 * Contact information related to the scan.
	 */
	@SerializedName("scan_contact_info")
	private ContactInformation scanContactInfo = null;
	
	/**
	 * Other optional information for a scan
	 */
	@SerializedName("scan_optional_info")
	private ApplicationInformation scanOptionalInfo = null;
	
	/**
	 * Scan configuration for a scan
	 */
	@SerializedName("scan_config_request")
	private ScanConfigurationRequest scanConfigRequest = null;
	
	/**
	 * UUID of the Platform Application this Scan should be linked to. Optional.
	 */
	@SerializedName("linked_platform_app_uuid")
	private String linkedPlatformAppUuid = null;

	/**
	 	Internal scan configuration for a scan
	 */
	@SerializedName("internal_scan_configuration")
	private InternalScanConfiguration internalScanConfiguration = null;
   
	/**
	 * Optional. A null action type is left out of the JSON under Gson's default settings.
	 */
	public ScanRequest actionType(ActionTypeEnum actionType) {
		this.actionType = actionType;
		return this;
	}

	/**
	 	Optional action type, to be used when bulk scan requests are being modified for a single analysis
	 	@return actionType
	 */
	@ApiModelProperty(value = "Optional action type, to be used when bulk scan requests are being modified for a single analysis")
	public ActionTypeEnum getActionType() {
		return actionType;
	}
	public void setActionType(ActionTypeEnum actionType) {
		this.actionType = actionType;
	}
	
	/**
	 * Unique identifier of the Scan. Needed only for update
	 * @param scanId - The scan id
	 * @return ScanRequest
	 */
	public ScanRequest scanId(String scanId) {
		this.scanId = scanId;
		return this;
	}

	/**
	   Unique identifier of the Scan. Needed only for update
	   @return scanId
	 */
	@ApiModelProperty(value = "Unique identifier of the Scan. Needed only for update")
	public String getScanId() {
		return scanId;
	}

	public void setScanId(String scanId) {
		this.scanId = scanId;
	}
	
	/**
	 * Contact information related to the scan.
	 * @param scanContactInfo - The ScanContactInfo for a scan
	 * @return ScanRequest
	 */
	public ScanRequest scanContactInfo(ContactInformation scanContactInfo) {
		this.scanContactInfo = scanContactInfo;
		return this;
	}

	/**
	   Contact information related to the scan.
   * @return scanContactInfo
	 */
	@ApiModelProperty(value = "")
	public ContactInformation getScanContactInfo() {
		return scanContactInfo;
	}

	public void setScanContactInfo(ContactInformation scanContactInfo) {
		this.scanContactInfo = scanContactInfo;
	}
  
	public ScanRequest scanOptionalInfo(ApplicationInformation scanOptionalInfo) {
		this.scanOptionalInfo = scanOptionalInfo;
		return this;
	}

	/**
	 	Other optional information for a scan
	   @return scanOptionalInfo
	 */
	@ApiModelProperty(value = "")
	public ApplicationInformation getScanOptionalInfo() {
		return scanOptionalInfo;
	}

	public void setScanOptionalInfo(ApplicationInformation scanOptionalInfo) {
		this.scanOptionalInfo = scanOptionalInfo;
	}
	
	/**
	 * Holds the caller's object, not a copy. Later changes to that object show in this request.
	 */
	public ScanRequest scanConfigRequest(ScanConfigurationRequest scanConfigRequest) {
		this.scanConfigRequest = scanConfigRequest;
		return this;
	}

	/**
	 * Scan configuration for a scan
	 */
	@ApiModelProperty(value = "")
	public ScanConfigurationRequest getScanConfigRequest() {
		return scanConfigRequest;
	}
	public void setScanConfigRequest(ScanConfigurationRequest scanConfigRequest) {
		this.scanConfigRequest = scanConfigRequest;
	}

	public ScanRequest linkedPlatformAppUuid(String linkedPlatformAppUuid) {
		this.linkedPlatformAppUuid = linkedPlatformAppUuid;
		return this;
	}

	/**
		UUID of the Platform Application this Scan should be linked to. Optional.
	 	@return linkedPlatformAppUuid
	 */
	@ApiModelProperty(value = "UUID of the Platform Application this Scan should be linked to. Optional.")
	public String getLinkedPlatformAppUuid() {
		return linkedPlatformAppUuid;
	}

	public void setLinkedPlatformAppUuid(String linkedPlatformAppUuid) {
		this.linkedPlatformAppUuid = linkedPlatformAppUuid;
	}

	/**
	   Internal scan configuration for a scan
	   @return internalScanConfiguration
	 */
	@ApiModelProperty(value = "")
	public InternalScanConfiguration getInternalScanConfiguration() {
		return internalScanConfiguration;
	}
	
	public void setInternalScanConfiguration(InternalScanConfiguration internalScanConfiguration) {
		this.internalScanConfiguration = internalScanConfiguration;
	}

	public ScanRequest internalScanConfiguration(InternalScanConfiguration internalScanConfiguration) {
		this.internalScanConfiguration = internalScanConfiguration;
		return this;
	}

	@Override  
	public boolean equals(java.lang.Object o) {
		if (this == o) {
			return true;
		}
		// Uses getClass, so a subclass instance never equals a plain ScanRequest.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		
		ScanRequest scanRequest = (ScanRequest) o;
		// Compares all seven fields. Nested objects use their own equals, which for
		// scanConfigRequest compares field by field.
		return Objects.equals(this.actionType, scanRequest.actionType) &&
				Objects.equals(this.scanId, scanRequest.scanId) &&
				Objects.equals(this.scanContactInfo, scanRequest.scanContactInfo) &&
				Objects.equals(this.scanOptionalInfo, scanRequest.scanOptionalInfo) &&
				Objects.equals(this.scanConfigRequest, scanRequest.scanConfigRequest) &&
				Objects.equals(this.linkedPlatformAppUuid, scanRequest.linkedPlatformAppUuid) &&
				Objects.equals(this.internalScanConfiguration, scanRequest.internalScanConfiguration);
	}

	@Override
	public int hashCode() {
		// Uses the same seven fields as equals. Keep the two lists identical when adding a field.
		return Objects.hash(actionType, scanId, scanContactInfo, scanOptionalInfo, scanConfigRequest, linkedPlatformAppUuid, internalScanConfiguration);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("class ScanRequest {\n");
		    
		sb.append("    actionType: ").append(toIndentedString(actionType)).append("\n");
		sb.append("    scanId: ").append(toIndentedString(scanId)).append("\n");
		sb.append("    scanContactInfo: ").append(toIndentedString(scanContactInfo)).append("\n");
		sb.append("    scanOptionalInfo: ").append(toIndentedString(scanOptionalInfo)).append("\n");
		sb.append("    scanConfigRequest: ").append(toIndentedString(scanConfigRequest)).append("\n");
		sb.append("    linkedPlatformAppUuid: ").append(toIndentedString(linkedPlatformAppUuid)).append("\n");
		sb.append("    internalScanConfiguration: ").append(toIndentedString(internalScanConfiguration)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	private String toIndentedString(java.lang.Object o) {
		if (o == null) {
			return "null";
		}
		// Nested multi-line text, such as scanConfigRequest's own toString, gets four extra spaces
		// per line so it sits under its label.
		return o.toString().replace("\n", "\n    ");
	}
}
