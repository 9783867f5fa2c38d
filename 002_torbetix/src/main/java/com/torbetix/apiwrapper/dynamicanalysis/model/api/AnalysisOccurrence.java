/*
 * Represents one run of a dynamic analysis as a Gson-mapped bean in which every field starts as
 * null, so keys absent from the JSON stay unset. Each field has a chaining method that assigns and
 * returns this, a getter, and a setter that writes the same field, so the two writers are
 * interchangeable. Dates and the duration are kept as raw strings with no parsing, and the links
 * list can be grown one item at a time. equals, hashCode and toString each cover all fifteen
 * fields and must be kept in step when a field is added.
 */
package com.torbetix.apiwrapper.dynamicanalysis.model.api;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Representation of an analysis occurrence. An analysis occurence is an instance of a Dynamic Analysis that is running or has run
 */
@ApiModel(description = "Representation of an analysis occurrence. An analysis occurence is an instance of a Dynamic Analysis that is running or has run")
public class AnalysisOccurrence {
  @SerializedName("actual_end_date")
  private String actualEndDate = null;

  @SerializedName("actual_start_date")
  private String actualStartDate = null;

  /**
   * Boxed so it can be null when the JSON omits the key; the getter hands back that null rather
   * than false.
   */
  @SerializedName("all_scans_passed_verification")
  private Boolean allScansPassedVerification = null;

  @SerializedName("analysis_id")
  private String analysisId = null;

  @SerializedName("analysis_occurrence_id")
  private String analysisOccurrenceId = null;

  /**
   * A null count means none was supplied, and equals treats it as different from zero.
   */
  @SerializedName("count_of_failed_verifications")
  private Long countOfFailedVerifications = null;

  /**
   * Kept as free text; nothing here converts it to a time span or checks it against the start and
   * end dates.
   */
  @SerializedName("duration")
  private String duration = null;

  @SerializedName("end_date")
  private String endDate = null;

  /**
   * Stored as given; this class enforces no range, so values below 0 or above 100 are accepted.
   */
  @SerializedName("percent_scanned")
  private Integer percentScanned = null;

  @SerializedName("start_date")
  private String startDate = null;

  /**
   * Printed and compared through the status type's own toString and equals.
   */
  @SerializedName("status")
  private AnalysisOccurrenceStatus status = null;

  @SerializedName("verification_only")
  private Boolean verificationOnly = null;

  @SerializedName("created_on")
  private String createdOn = null;

  @SerializedName("last_modified_on")
  private String lastModifiedOn = null;

  /**
   * Starts null rather than empty; addLinksItem creates the list on first use, and equals treats a
   * null list and an empty list as different.
   */
  @SerializedName("links")
  private List<Link> links = null;

  /**
   * Chaining form of setActualEndDate, e.g. new
   * AnalysisOccurrence().analysisId(id).status(s).percentScanned(40) builds an object in one
   * expression.
   */
  public AnalysisOccurrence actualEndDate(String actualEndDate) {
    this.actualEndDate = actualEndDate;
    return this;
  }

   /**
   * Actual End Date Time
   * @return actualEndDate
  **/
  @ApiModelProperty("Actual End Date Time")
  public String getActualEndDate() {
    return actualEndDate;
  }

  public void setActualEndDate(String actualEndDate) {
    this.actualEndDate = actualEndDate;
  }

  public AnalysisOccurrence actualStartDate(String actualStartDate) {
    this.actualStartDate = actualStartDate;
    return this;
  }

   /**
   * Actual Start Date Time
   * @return actualStartDate
  **/
  @ApiModelProperty("Actual Start Date Time")
  public String getActualStartDate() {
    return actualStartDate;
  }

  public void setActualStartDate(String actualStartDate) {
    this.actualStartDate = actualStartDate;
  }

  public AnalysisOccurrence allScansPassedVerification(Boolean allScansPassedVerification) {
    this.allScansPassedVerification = allScansPassedVerification;
    return this;
  }

   /**
   * Get allScansPassedVerification
   * @return allScansPassedVerification
  **/
  @ApiModelProperty("")
  public Boolean isAllScansPassedVerification() {
    // May return null; unboxing the result into a primitive boolean then throws a
    // NullPointerException.
    return allScansPassedVerification;
  }

  public void setAllScansPassedVerification(Boolean allScansPassedVerification) {
    this.allScansPassedVerification = allScansPassedVerification;
  }

  public AnalysisOccurrence analysisId(String analysisId) {
    this.analysisId = analysisId;
    return this;
  }

   /**
   * Identifier of the analysis this occurrence is based on. Cannot be null or empty
   * @return analysisId
  **/
  @ApiModelProperty("Identifier of the analysis this occurrence is based on. Cannot be null or empty")
  public String getAnalysisId() {
    return analysisId;
  }

  /**
   * Stores the value as given; no null or empty check happens here.
   */
  public void setAnalysisId(String analysisId) {
    this.analysisId = analysisId;
  }

  public AnalysisOccurrence analysisOccurrenceId(String analysisOccurrenceId) {
    this.analysisOccurrenceId = analysisOccurrenceId;
    return this;
  }

   /**
   * Unique identifier and locator. Cannot be null or empty
   * @return analysisOccurrenceId
  **/
  @ApiModelProperty("Unique identifier and locator. Cannot be null or empty")
  public String getAnalysisOccurrenceId() {
    return analysisOccurrenceId;
  }

  public void setAnalysisOccurrenceId(String analysisOccurrenceId) {
    this.analysisOccurrenceId = analysisOccurrenceId;
  }

  public AnalysisOccurrence countOfFailedVerifications(Long countOfFailedVerifications) {
    this.countOfFailedVerifications = countOfFailedVerifications;
    return this;
  }

   /**
   * Number of scan occurrences which has failed verifications
   * @return countOfFailedVerifications
  **/
  @ApiModelProperty("Number of scan occurrences which has failed verifications")
  public Long getCountOfFailedVerifications() {
    return countOfFailedVerifications;
  }

  public void setCountOfFailedVerifications(Long countOfFailedVerifications) {
    this.countOfFailedVerifications = countOfFailedVerifications;
  }

  public AnalysisOccurrence duration(String duration) {
    this.duration = duration;
    return this;
  }

   /**
   * Duration
   * @return duration
  **/
  @ApiModelProperty("Duration")
  public String getDuration() {
    return duration;
  }

  public void setDuration(String duration) {
    this.duration = duration;
  }

  public AnalysisOccurrence endDate(String endDate) {
    this.endDate = endDate;
    return this;
  }

   /**
   * Scheduled End Date Time
   * @return endDate
  **/
  @ApiModelProperty("Scheduled End Date Time")
  public String getEndDate() {
    return endDate;
  }

  public void setEndDate(String endDate) {
    this.endDate = endDate;
  }

  public AnalysisOccurrence percentScanned(Integer percentScanned) {
    this.percentScanned = percentScanned;
    return this;
  }

   /**
   * Percentage of scans done
   * @return percentScanned
  **/
  @ApiModelProperty("Percentage of scans done")
  public Integer getPercentScanned() {
    return percentScanned;
  }

  public void setPercentScanned(Integer percentScanned) {
    this.percentScanned = percentScanned;
  }

  public AnalysisOccurrence startDate(String startDate) {
    this.startDate = startDate;
    return this;
  }

   /**
   * Scheduled Start Date Time
   * @return startDate
  **/
  @ApiModelProperty("Scheduled Start Date Time")
  public String getStartDate() {
    return startDate;
  }

  public void setStartDate(String startDate) {
    this.startDate = startDate;
  }

  /**
   * Stores whatever is passed, null included, and returns this for chaining.
   */
  public AnalysisOccurrence status(AnalysisOccurrenceStatus status) {
    this.status = status;
    return this;
  }

   /**
   * Status of the analysis occurrence. Cannot null or empty
   * @return status
  **/
  @ApiModelProperty("Status of the analysis occurrence. Cannot null or empty")
  public AnalysisOccurrenceStatus getStatus() {
    return status;
  }

  public void setStatus(AnalysisOccurrenceStatus status) {
    this.status = status;
  }

  /**
   * A null here differs from false both in equals and in toString output.
   */
  public AnalysisOccurrence verificationOnly(Boolean verificationOnly) {
    this.verificationOnly = verificationOnly;
    return this;
  }

   /**
   * true if this analysis occurrence is for verification only otherwise false
   * @return verificationOnly
  **/
  @ApiModelProperty(example = "false", value = "true if this analysis occurrence is for verification only otherwise false")
  public Boolean isVerificationOnly() {
    return verificationOnly;
  }

  public void setVerificationOnly(Boolean verificationOnly) {
    this.verificationOnly = verificationOnly;
  }

  /**
   * Stored as given; nothing here converts the text to UTC or checks its format.
   */
  public AnalysisOccurrence createdOn(String createdOn) {
    this.createdOn = createdOn;
    return this;
  }

   /**
   * UTC date time representation of the time the record was created
   * @return createdOn
  **/
  @ApiModelProperty("UTC date time representation of the time the record was created")
  public String getCreatedOn() {
    return createdOn;
  }

  public void setCreatedOn(String createdOn) {
    this.createdOn = createdOn;
  }

  public AnalysisOccurrence lastModifiedOn(String lastModifiedOn) {
    this.lastModifiedOn = lastModifiedOn;
    return this;
  }

   /**
   * UTC date time representation of the time the record was last modified
   * @return lastModifiedOn
  **/
  @ApiModelProperty("UTC date time representation of the time the record was last modified")
  public String getLastModifiedOn() {
    return lastModifiedOn;
  }

  public void setLastModifiedOn(String lastModifiedOn) {
    this.lastModifiedOn = lastModifiedOn;
  }

  /**
   * Stores the caller's list itself rather than a copy, so later changes to that list, or calls to
   * addLinksItem, are seen through both references.
   */
  public AnalysisOccurrence links(List<Link> links) {
    this.links = links;
    return this;
  }

  public AnalysisOccurrence addLinksItem(Link linksItem) {
    // Creates a new ArrayList only when no list is held yet, so after the first call the field is
    // non-null even if it started null.
    if (this.links == null) {
      this.links = new ArrayList<Link>();
    }
    // Appends to whichever list is stored; if an unmodifiable list was passed to links or
    // setLinks, add throws UnsupportedOperationException. The ArrayList created above accepts a
    // null item.
    this.links.add(linksItem);
    return this;
  }

   /**
   * Get links
   * @return links
  **/
  @ApiModelProperty("")
  public List<Link> getLinks() {
    // Returns the stored list itself, so callers can change it in place; it is null until a list
    // is set or an item is added.
    return links;
  }

  public void setLinks(List<Link> links) {
    this.links = links;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Exact class match, so a subclass instance never equals a plain AnalysisOccurrence and the
    // comparison stays symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AnalysisOccurrence analysisOccurrence = (AnalysisOccurrence) o;
    // Objects.equals returns true for two nulls; the links lists compare element by element in
    // order through List.equals.
    return Objects.equals(this.actualEndDate, analysisOccurrence.actualEndDate) &&
        Objects.equals(this.actualStartDate, analysisOccurrence.actualStartDate) &&
        Objects.equals(this.allScansPassedVerification, analysisOccurrence.allScansPassedVerification) &&
        Objects.equals(this.analysisId, analysisOccurrence.analysisId) &&
        Objects.equals(this.analysisOccurrenceId, analysisOccurrence.analysisOccurrenceId) &&
        Objects.equals(this.countOfFailedVerifications, analysisOccurrence.countOfFailedVerifications) &&
        Objects.equals(this.duration, analysisOccurrence.duration) &&
        Objects.equals(this.endDate, analysisOccurrence.endDate) &&
        Objects.equals(this.percentScanned, analysisOccurrence.percentScanned) &&
        Objects.equals(this.startDate, analysisOccurrence.startDate) &&
        Objects.equals(this.status, analysisOccurrence.status) &&
        Objects.equals(this.verificationOnly, analysisOccurrence.verificationOnly) &&
        Objects.equals(this.createdOn, analysisOccurrence.createdOn) &&
        Objects.equals(this.lastModifiedOn, analysisOccurrence.lastModifiedOn) &&
        Objects.equals(this.links, analysisOccurrence.links);
  }

  @Override
  public int hashCode() {
    // Hashes the same fifteen fields that equals compares, so equal objects produce equal hash
    // codes even when fields are null.
    return Objects.hash(actualEndDate, actualStartDate, allScansPassedVerification, analysisId, analysisOccurrenceId, countOfFailedVerifications, duration, endDate, percentScanned, startDate, status, verificationOnly, createdOn, lastModifiedOn, links);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Writes one indented line per field; the links list prints through the list's own toString,
    // and any newlines inside it are shifted right by toIndentedString.
    sb.append("class AnalysisOccurrence {\n");
    
    sb.append("    actualEndDate: ").append(toIndentedString(actualEndDate)).append("\n");
    sb.append("    actualStartDate: ").append(toIndentedString(actualStartDate)).append("\n");
    sb.append("    allScansPassedVerification: ").append(toIndentedString(allScansPassedVerification)).append("\n");
    sb.append("    analysisId: ").append(toIndentedString(analysisId)).append("\n");
    sb.append("    analysisOccurrenceId: ").append(toIndentedString(analysisOccurrenceId)).append("\n");
    sb.append("    countOfFailedVerifications: ").append(toIndentedString(countOfFailedVerifications)).append("\n");
    sb.append("    duration: ").append(toIndentedString(duration)).append("\n");
    sb.append("    endDate: ").append(toIndentedString(endDate)).append("\n");
    sb.append("    percentScanned: ").append(toIndentedString(percentScanned)).append("\n");
    sb.append("    startDate: ").append(toIndentedString(startDate)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    verificationOnly: ").append(toIndentedString(verificationOnly)).append("\n");
    sb.append("    createdOn: ").append(toIndentedString(createdOn)).append("\n");
    sb.append("    lastModifiedOn: ").append(toIndentedString(lastModifiedOn)).append("\n");
    sb.append("    links: ").append(toIndentedString(links)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Prints unset fields as the text "null" instead of calling toString on null, which would
    // throw a NullPointerException.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after each newline so a multi-line nested value stays under its label;
    // "line1\nline2" becomes "line1\n    line2".
    return o.toString().replace("\n", "\n    ");
  }
}
