/*
 * Holds four optional yes/no settings of an application as boxed Boolean fields. Each field is
 * tied by a Gson @SerializedName annotation to a snake_case JSON key, so Gson can move values
 * between JSON text and this object. Each setting has a chaining method that stores the value and
 * returns this, a getter, and a plain setter; both writers overwrite the same field. equals,
 * hashCode and toString all read the same four fields, so adding a setting means updating all
 * three.
 */
package com.torbetix.apiwrapper.application.model.api;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class ApplicationSettings {
  /**
   * Starts as null, a third state besides true and false, so a JSON document without this key
   * leaves the setting unset rather than false.
   */
  @SerializedName("dynamic_scan_approval_not_required")
  private Boolean dynamicScanApprovalNotRequired = null;

  @SerializedName("nextday_consultation_allowed")
  private Boolean nextdayConsultationAllowed = null;

  @SerializedName("sca_enabled")
  private Boolean scaEnabled = null;

  @SerializedName("static_scan_dependencies_allowed")
  private Boolean staticScanDependenciesAllowed = null;

  /**
   * Returns this so settings can be chained, e.g. new
   * ApplicationSettings().scaEnabled(true).nextdayConsultationAllowed(false) sets two fields in
   * one expression.
   */
  public ApplicationSettings dynamicScanApprovalNotRequired(Boolean dynamicScanApprovalNotRequired) {
    this.dynamicScanApprovalNotRequired = dynamicScanApprovalNotRequired;
    return this;
  }

   /**
   * Get dynamicScanApprovalNotRequired
   * @return dynamicScanApprovalNotRequired
  **/
  @ApiModelProperty("")
  public Boolean isDynamicScanApprovalNotRequired() {
    // May return null; a caller that unboxes the result into a primitive boolean gets a
    // NullPointerException when the setting is unset.
    return dynamicScanApprovalNotRequired;
  }

  public void setDynamicScanApprovalNotRequired(Boolean dynamicScanApprovalNotRequired) {
    this.dynamicScanApprovalNotRequired = dynamicScanApprovalNotRequired;
  }

  public ApplicationSettings nextdayConsultationAllowed(Boolean nextdayConsultationAllowed) {
    this.nextdayConsultationAllowed = nextdayConsultationAllowed;
    return this;
  }

   /**
   * Get nextdayConsultationAllowed
   * @return nextdayConsultationAllowed
  **/
  @ApiModelProperty("")
  public Boolean isNextdayConsultationAllowed() {
    return nextdayConsultationAllowed;
  }

  public void setNextdayConsultationAllowed(Boolean nextdayConsultationAllowed) {
    this.nextdayConsultationAllowed = nextdayConsultationAllowed;
  }

  public ApplicationSettings scaEnabled(Boolean scaEnabled) {
    this.scaEnabled = scaEnabled;
    return this;
  }

   /**
   * Get scaEnabled
   * @return scaEnabled
  **/
  @ApiModelProperty("")
  public Boolean isScaEnabled() {
    return scaEnabled;
  }

  public void setScaEnabled(Boolean scaEnabled) {
    this.scaEnabled = scaEnabled;
  }

  public ApplicationSettings staticScanDependenciesAllowed(Boolean staticScanDependenciesAllowed) {
    this.staticScanDependenciesAllowed = staticScanDependenciesAllowed;
    return this;
  }

   /**
   * Get staticScanDependenciesAllowed
   * @return staticScanDependenciesAllowed
  **/
  @ApiModelProperty("")
  public Boolean isStaticScanDependenciesAllowed() {
    return staticScanDependenciesAllowed;
  }

  public void setStaticScanDependenciesAllowed(Boolean staticScanDependenciesAllowed) {
    this.staticScanDependenciesAllowed = staticScanDependenciesAllowed;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass() rather than instanceof, so an instance of a subclass is never equal to a
    // plain ApplicationSettings, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ApplicationSettings applicationSettings = (ApplicationSettings) o;
    // Objects.equals treats two nulls as equal, so two fresh instances with every setting unset
    // compare equal, while null and false compare unequal.
    return Objects.equals(this.dynamicScanApprovalNotRequired, applicationSettings.dynamicScanApprovalNotRequired) &&
        Objects.equals(this.nextdayConsultationAllowed, applicationSettings.nextdayConsultationAllowed) &&
        Objects.equals(this.scaEnabled, applicationSettings.scaEnabled) &&
        Objects.equals(this.staticScanDependenciesAllowed, applicationSettings.staticScanDependenciesAllowed);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields that equals compares, so equal objects hash alike; Objects.hash
    // accepts null entries.
    return Objects.hash(dynamicScanApprovalNotRequired, nextdayConsultationAllowed, scaEnabled, staticScanDependenciesAllowed);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Emits one line per field, so an untouched instance prints each of the four labels followed
    // by null and closes with a brace on its own line.
    sb.append("class ApplicationSettings {\n");
    
    sb.append("    dynamicScanApprovalNotRequired: ").append(toIndentedString(dynamicScanApprovalNotRequired)).append("\n");
    sb.append("    nextdayConsultationAllowed: ").append(toIndentedString(nextdayConsultationAllowed)).append("\n");
    sb.append("    scaEnabled: ").append(toIndentedString(scaEnabled)).append("\n");
    sb.append("    staticScanDependenciesAllowed: ").append(toIndentedString(staticScanDependenciesAllowed)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Returns the text "null" for an unset value instead of calling toString on null, which would
    // throw a NullPointerException.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after each newline so nested multi-line values line up under their label;
    // "a\nb" becomes "a\n    b". Boolean text has no newline, so it passes through unchanged.
    return o.toString().replace("\n", "\n    ");
  }
}
