package com.torbetix.apiwrapper.dynamicanalysis.model.api;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Representation of a Dynamic Analysis request. A Dynamic Analysis or Analysis can contain one or multiple scans - each for a unique application configuration - that are run on the same schedule and share a common set of configurations. Can be used for creating or updating
 */
@ApiModel(description = "Representation of a Dynamic Analysis request. A Dynamic Analysis or Analysis can contain one or multiple scans - each for a unique application configuration - that are run on the same schedule and share a common set of configurations. Can be used for creating or updating")

public class AnalysisRequest {
  @SerializedName("name")
  private String name = null;

  @SerializedName("org_info")
  private OrgInformation orgInfo = null;

  @SerializedName("scan_setting")
  private ScanSetting scanSetting = null;

  /**
   * Stays null until it is set or until the first addScansItem call. An untouched request
   * therefore carries no scans key at all, because Gson skips null fields by default, rather than
   * an empty list.
   */
  @SerializedName("scans")
  private List<ScanRequest> scans = null;

  @SerializedName("schedule")
  private ScanSchedule schedule = null;

  @SerializedName("special_instructions")
  private String specialInstructions = null;

  @SerializedName("visibility")
  private VisibilitySetup visibility = null;

  public AnalysisRequest() {
  }

  /**
   * Fluent setters return this for chaining and do no checking, so the 6 to 256 character rule on
   * the name is not enforced here.
   */
  public AnalysisRequest name(String name) {
    this.name = name;
    return this;
  }

   /**
   * Name of the analysis. Must be unique within the account and between 6 and 256 chars (inclusive)
   * @return name
  **/
  @ApiModelProperty("Name of the analysis. Must be unique within the account and between 6 and 256 chars (inclusive)")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public AnalysisRequest orgInfo(OrgInformation orgInfo) {
    this.orgInfo = orgInfo;
    return this;
  }

   /**
   * Organization information
   * @return orgInfo
  **/
  @ApiModelProperty("Organization information")
  public OrgInformation getOrgInfo() {
    return orgInfo;
  }

  public void setOrgInfo(OrgInformation orgInfo) {
    this.orgInfo = orgInfo;
  }

  public AnalysisRequest scanSetting(ScanSetting scanSetting) {
    this.scanSetting = scanSetting;
    return this;
  }

   /**
   * Analysis level scan setting that applies to all scans in this analysis
   * @return scanSetting
  **/
  @ApiModelProperty("Analysis level scan setting that applies to all scans in this analysis")
  public ScanSetting getScanSetting() {
    return scanSetting;
  }

  public void setScanSetting(ScanSetting scanSetting) {
    this.scanSetting = scanSetting;
  }

  /**
   * Keeps the caller's list itself, not a copy. Later addScansItem calls add to that same list, so
   * it must be mutable.
   */
  public AnalysisRequest scans(List<ScanRequest> scans) {
    this.scans = scans;
    return this;
  }

  /**
   * Creates the list on first use. A null item is added as is.
   */
  public AnalysisRequest addScansItem(ScanRequest scansItem) {
    if (this.scans == null) {
      this.scans = new ArrayList<>();
    }
    this.scans.add(scansItem);
    return this;
  }

   /**
   * List of scans included in the analysis. Can be present when creating the analysis. May not be present in serialized form and replaced with resource links
   * @return scans
  **/
  @ApiModelProperty("List of scans included in the analysis. Can be present when creating the analysis. May not be present in serialized form and replaced with resource links")
  public List<ScanRequest> getScans() {
    return scans;
  }

  public void setScans(List<ScanRequest> scans) {
    this.scans = scans;
  }

  public AnalysisRequest schedule(ScanSchedule schedule) {
    this.schedule = schedule;
    return this;
  }

   /**
   * The scan schedule
   * @return schedule
  **/
  @ApiModelProperty("The scan schedule")
  public ScanSchedule getSchedule() {
    return schedule;
  }

  public void setSchedule(ScanSchedule schedule) {
    this.schedule = schedule;
  }

  public AnalysisRequest specialInstructions(String specialInstructions) {
    this.specialInstructions = specialInstructions;
    return this;
  }

   /**
   * Special instructions related to the analysis. Can be null. Can hold up scan if specified.
   * @return specialInstructions
  **/
  @ApiModelProperty("Special instructions related to the analysis. Can be null. Can hold up scan if specified.")
  public String getSpecialInstructions() {
    return specialInstructions;
  }

  public void setSpecialInstructions(String specialInstructions) {
    this.specialInstructions = specialInstructions;
  }

  public AnalysisRequest visibility(VisibilitySetup visibility) {
    this.visibility = visibility;
    return this;
  }

   /**
   * Visibility setup
   * @return visibility
  **/
  @ApiModelProperty("Visibility setup")
  public VisibilitySetup getVisibility() {
    return visibility;
  }

  public void setVisibility(VisibilitySetup visibility) {
    this.visibility = visibility;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means an instance of a subclass is never
    // equal to a plain AnalysisRequest, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AnalysisRequest analysisRequest = (AnalysisRequest) o;
    // Scans are compared with List.equals, so the same scans in a different order make two
    // requests unequal.
    return Objects.equals(this.name, analysisRequest.name) &&
        Objects.equals(this.orgInfo, analysisRequest.orgInfo) &&
        Objects.equals(this.scanSetting, analysisRequest.scanSetting) &&
        Objects.equals(this.scans, analysisRequest.scans) &&
        Objects.equals(this.schedule, analysisRequest.schedule) &&
        Objects.equals(this.specialInstructions, analysisRequest.specialInstructions) &&
        Objects.equals(this.visibility, analysisRequest.visibility);
  }

  @Override
  public int hashCode() {
    // Hashes every mutable field. Changing any of them while the object is a HashMap key or
    // HashSet element makes it unfindable there.
    return Objects.hash(name, orgInfo, scanSetting, scans, schedule, specialInstructions, visibility);
  }


  @Override
  public String toString() {

    StringBuilder sb = new StringBuilder();
    sb.append("class AnalysisRequest {\n");

    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    orgInfo: ").append(toIndentedString(orgInfo)).append("\n");
    sb.append("    scanSetting: ").append(toIndentedString(scanSetting)).append("\n");
    sb.append("    scans: ").append(toIndentedString(scans)).append("\n");
    sb.append("    schedule: ").append(toIndentedString(schedule)).append("\n");
    sb.append("    specialInstructions: ").append(toIndentedString(specialInstructions)).append("\n");
    sb.append("    visibility: ").append(toIndentedString(visibility)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the text null. Newlines in nested output gain four spaces, so a\nb
    // becomes a\n    b and lines up under its field label.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
