/*
 * Holds one detailed scan occurrence record for JSON exchange through Gson, with each field mapped
 * to a snake_case key by its SerializedName annotation and left null when that key is absent. The
 * two nested enums each carry their own Gson TypeAdapter, so their wire strings are read through
 * fromValue and written through getValue rather than by constant name. Every field can be filled
 * by a fluent method that returns this for chaining or by a plain setter, and both write the same
 * field. The two list fields are created lazily by their add methods, and equals, hashCode and
 * toString each cover every field, so adding a field means adding it to all three.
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
 * Detailed representation of a scan occurrence. A scan occurence is an instance of a Scan that is running or has run
 */
@ApiModel(description = "Detailed representation of a scan occurrence. A scan occurence is an instance of a Scan that is running or has run")
public class DetailedScanOccurrence {
  /**
   * Every field starts as null and stays null when the incoming JSON lacks the key, so a null here
   * means the value was not sent, which callers must tell apart from an empty string, zero or
   * false.
   */
  @SerializedName("scan_occurrence_id")
  private String scanOccurrenceId = null;

  @SerializedName("org")
  private String org = null;

  @SerializedName("analysis_id")
  private String analysisId = null;

  @SerializedName("analysis_name")
  private String analysisName = null;

  @SerializedName("analysis_occurrence_id")
  private String analysisOccurrenceId = null;

  /**
   * Counts are boxed Integer so that an absent count (null) differs from zero; unboxing a null
   * count into an int throws NullPointerException, so callers check for null before arithmetic.
   */
  @SerializedName("count_of_failed_verifications")
  private Integer countOfFailedVerifications = null;

  @SerializedName("count_of_high_sev_flaws")
  private Integer countOfHighSevFlaws = null;

  @SerializedName("count_of_low_sev_flaws")
  private Integer countOfLowSevFlaws = null;

  @SerializedName("count_of_medium_sev_flaws")
  private Integer countOfMediumSevFlaws = null;

  @SerializedName("count_of_very_high_sev_flaws")
  private Integer countOfVeryHighSevFlaws = null;

  /**
   * Kept as the raw text received; this class does not parse it, so any format is accepted here
   * and only fails where a caller parses it.
   */
  @SerializedName("duration")
  private String duration = null;

  /**
   * Dates in this class are plain strings with no parsing or validation, so a malformed date is
   * stored as is and ordering between two dates is not checked here.
   */
  @SerializedName("expected_publish_date")
  private String expectedPublishDate = null;

  /**
   * Boxed Boolean with three states: true, false, or null when the key was not sent.
   */
  @SerializedName("has_custom_configuration")
  private Boolean hasCustomConfiguration = null;

  /**
   * Nested object stored by reference: the fluent method, setter and getter neither copy nor
   * validate it.
   */
  @SerializedName("internal_scan_configuration")
  private InternalScanConfiguration internalScanConfiguration = null;

  /**
   * Additional status information available for this occurrence.
   */
  @JsonAdapter(ExtendedStatusEnum.Adapter.class)
  public enum ExtendedStatusEnum {
    /**
     * The string handed to each constructor is the JSON wire value and is matched exactly and
     * case-sensitively by fromValue, so the JSON form depends on this string, not on the Java
     * constant name.
     */
    INTERNAL_SCAN_SETUP_ERROR("INTERNAL_SCAN_SETUP_ERROR"),
    
    CREATE_TUNNEL_FAILED_ENDPOINT_UNAVAILABLE("CREATE_TUNNEL_FAILED_ENDPOINT_UNAVAILABLE"),
    
    CREATE_TUNNEL_FAILED_ENDPOINT_ACCESS_DENIED("CREATE_TUNNEL_FAILED_ENDPOINT_ACCESS_DENIED"),
    
    GET_TUNNEL_INFO_FAILED_TIMEOUT("GET_TUNNEL_INFO_FAILED_TIMEOUT"),
    
    GET_TUNNEL_INFO_FAILED_TUNNEL_NOT_READY("GET_TUNNEL_INFO_FAILED_TUNNEL_NOT_READY"),
    
    CREATE_TUNNEL_FAILED_GATEWAY_OFFLINE("CREATE_TUNNEL_FAILED_GATEWAY_OFFLINE"),
    
    CREATE_TUNNEL_FAILED_ENDPOINT_OFFLINE("CREATE_TUNNEL_FAILED_ENDPOINT_OFFLINE");

    /**
     * Both getValue and toString return this wire string, so printing a constant shows the JSON
     * form; for these constants it is spelled the same as the constant name.
     */
    private String value;

    ExtendedStatusEnum(String value) {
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
     * Linear scan over values() comparing each wire string with equals; the first match wins and
     * null is returned for any text that matches none, including null text. For example
     * "CREATE_TUNNEL_FAILED_GATEWAY_OFFLINE" maps to its constant, while the lowercase form
     * returns null.
     */
    public static ExtendedStatusEnum fromValue(String text) {
      for (ExtendedStatusEnum b : ExtendedStatusEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }

    /**
     * Gson uses this adapter for every ExtendedStatusEnum value because of the JsonAdapter
     * annotation on the enum, including the extendedStatus field below.
     */
    public static class Adapter extends TypeAdapter<DetailedScanOccurrence.ExtendedStatusEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final DetailedScanOccurrence.ExtendedStatusEnum enumeration) throws IOException {
        // Writes the wire string from getValue rather than name(), keeping output aligned with
        // what read accepts.
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public DetailedScanOccurrence.ExtendedStatusEnum read(final JsonReader jsonReader) throws IOException {
        // Reads the next token as a string; the text is then looked up by fromValue, so an
        // unrecognised status coming from the server yields a null field instead of an exception.
        String value = jsonReader.nextString();
        return DetailedScanOccurrence.ExtendedStatusEnum.fromValue(String.valueOf(value));
      }
    }
  }

  /**
   * The field sits after its enum only for layout; Gson maps it by the extended_status key, not by
   * its position.
   */
  @SerializedName("extended_status")
  private ExtendedStatusEnum extendedStatus = null;

  @SerializedName("linked_platform_app_id")
  private String linkedPlatformAppId = null;

  @SerializedName("linked_platform_app_name")
  private String linkedPlatformAppName = null;

  @SerializedName("linked_platform_app_uuid")
  private String linkedPlatformAppUuid = null;

  /**
   * Nested object kept by reference; its own fields and equality are defined in its own class.
   */
  @SerializedName("linked_app_info")
  private LinkedAppInfo linkedAppInfo = null;

  /**
   * The status of the import task, if this occurrence results should be sent to an Application - e.g. in case the Scan is linked
   */
  @JsonAdapter(ResultImportStatusEnum.Adapter.class)
  public enum ResultImportStatusEnum {
    /**
     * Same pattern as ExtendedStatusEnum: each constant carries its exact wire string, matched
     * case-sensitively on read.
     */
    REQUESTED("REQUESTED"),
    
    INPROGRESS("INPROGRESS"),
    
    COMPLETED("COMPLETED"),
    
    FAILED("FAILED"),
    
    IGNORED("IGNORED"),
    
    INVALID("INVALID");

    private String value;

    ResultImportStatusEnum(String value) {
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
     * Exact match over values(); for example "INPROGRESS" matches, while "IN_PROGRESS" or a
     * lowercase value returns null rather than throwing.
     */
    public static ResultImportStatusEnum fromValue(String text) {
      for (ResultImportStatusEnum b : ResultImportStatusEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }

    /**
     * Bound to the enum by its JsonAdapter annotation, so the resultImportStatus field is read and
     * written through it.
     */
    public static class Adapter extends TypeAdapter<DetailedScanOccurrence.ResultImportStatusEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final DetailedScanOccurrence.ResultImportStatusEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public DetailedScanOccurrence.ResultImportStatusEnum read(final JsonReader jsonReader) throws IOException {
        String value = jsonReader.nextString();
        // An unknown wire value turns into a null field through fromValue, so a new status added
        // on the server side arrives here as null.
        return DetailedScanOccurrence.ResultImportStatusEnum.fromValue(String.valueOf(value));
      }
    }
  }

  /**
   * Null both when the key is missing and when its value is not one of the six known strings, so
   * null alone does not tell these cases apart.
   */
  @SerializedName("result_import_status")
  private ResultImportStatusEnum resultImportStatus = null;

  @SerializedName("scan_contact_info")
  private ContactInformation scanContactInfo = null;

  @SerializedName("scan_id")
  private String scanId = null;

  /**
   * Nullable flag; isScanLocked returns the boxed value, so null is possible when the key was not
   * sent.
   */
  @SerializedName("scan_locked")
  private Boolean scanLocked = null;

  @SerializedName("scan_locked_on")
  private String scanLockedOn = null;

  @SerializedName("scan_optional_info")
  private ApplicationInformation scanOptionalInfo = null;

  @SerializedName("scheduled_start_date")
  private String scheduledStartDate = null;

  @SerializedName("scheduled_end_date")
  private String scheduledEndDate = null;

  @SerializedName("start_date")
  private String startDate = null;

  @SerializedName("end_date")
  private String endDate = null;

  /**
   * Nested status object; nothing in this class rejects a null status, whether it comes from the
   * JSON, status(null) or setStatus(null).
   */
  @SerializedName("status")
  private ScanOccurrenceStatus status = null;

  @SerializedName("summary")
  private ScanOccurrenceRuntimeSummary summary = null;

  @SerializedName("target_url")
  private String targetUrl = null;

  /**
   * Stored independently of the four severity counts; nothing here derives it or compares it with
   * their sum, so values such as 1, 2, 3 and 4 with a total of 12 are kept exactly as given.
   */
  @SerializedName("total_flaw_count")
  private Integer totalFlawCount = null;

  @SerializedName("verification_only")
  private Boolean verificationOnly = null;

  /**
   * Null until verifications, setVerifications or addVerificationsItem assigns it, so an unset
   * list and an empty list are distinct states.
   */
  @SerializedName("verifications")
  private List<ScanVerification> verifications = null;

  @SerializedName("created_on")
  private String createdOn = null;

  @SerializedName("last_modified_on")
  private String lastModifiedOn = null;

  @SerializedName("links")
  private List<Link> links = null;

  /**
   * Fluent form: assigns the field and returns this, so calls chain as new
   * DetailedScanOccurrence().scanId(a).org(b); the matching setter makes the same assignment but
   * returns void, in the JavaBean setter shape.
   */
  public DetailedScanOccurrence scanOccurrenceId(String scanOccurrenceId) {
    this.scanOccurrenceId = scanOccurrenceId;
    return this;
  }

  /**
   * Unique identifier and locator
   * @return scanOccurrenceId
   **/
  @ApiModelProperty("Unique identifier and locator")
  public String getScanOccurrenceId() {
    // Getters return the stored reference without copying, so a mutable nested object obtained
    // here can be changed in place and the change shows in this object's equals, hashCode and
    // toString.
    return scanOccurrenceId;
  }

  public void setScanOccurrenceId(String scanOccurrenceId) {
    this.scanOccurrenceId = scanOccurrenceId;
  }

  public DetailedScanOccurrence org(String org) {
    this.org = org;
    return this;
  }

  /**
   * Unique identifier of the account
   * @return org
   **/
  @ApiModelProperty("Unique identifier of the account")
  public String getOrg() {
    return org;
  }

  public void setOrg(String org) {
    this.org = org;
  }

  public DetailedScanOccurrence analysisId(String analysisId) {
    this.analysisId = analysisId;
    return this;
  }

  /**
   * Identifier of the Analysis containing the Scan the current Scan Occurrence is an instance of
   * @return analysisId
   **/
  @ApiModelProperty("Identifier of the Analysis containing the Scan the current Scan Occurrence is an instance of")
  public String getAnalysisId() {
    return analysisId;
  }

  public void setAnalysisId(String analysisId) {
    this.analysisId = analysisId;
  }

  public DetailedScanOccurrence analysisName(String analysisName) {
    this.analysisName = analysisName;
    return this;
  }

  /**
   * Name of the related Analysis
   * @return analysisName
   **/
  @ApiModelProperty("Name of the related Analysis")
  public String getAnalysisName() {
    return analysisName;
  }

  public void setAnalysisName(String analysisName) {
    this.analysisName = analysisName;
  }

  public DetailedScanOccurrence analysisOccurrenceId(String analysisOccurrenceId) {
    this.analysisOccurrenceId = analysisOccurrenceId;
    return this;
  }

  /**
   * Identifer of the analysis occurence this Scan Occurrence is part of
   * @return analysisOccurrenceId
   **/
  @ApiModelProperty("Identifer of the analysis occurence this Scan Occurrence is part of")
  public String getAnalysisOccurrenceId() {
    return analysisOccurrenceId;
  }

  public void setAnalysisOccurrenceId(String analysisOccurrenceId) {
    this.analysisOccurrenceId = analysisOccurrenceId;
  }

  /**
   * No range check is made here; a negative or null count is stored as given.
   */
  public DetailedScanOccurrence countOfFailedVerifications(Integer countOfFailedVerifications) {
    this.countOfFailedVerifications = countOfFailedVerifications;
    return this;
  }

  /**
   * Count of failed verifications
   * @return countOfFailedVerifications
   **/
  @ApiModelProperty("Count of failed verifications")
  public Integer getCountOfFailedVerifications() {
    return countOfFailedVerifications;
  }

  public void setCountOfFailedVerifications(Integer countOfFailedVerifications) {
    this.countOfFailedVerifications = countOfFailedVerifications;
  }

  public DetailedScanOccurrence countOfHighSevFlaws(Integer countOfHighSevFlaws) {
    this.countOfHighSevFlaws = countOfHighSevFlaws;
    return this;
  }

  /**
   * Count of high severity flaws
   * @return countOfHighSevFlaws
   **/
  @ApiModelProperty("Count of high severity flaws")
  public Integer getCountOfHighSevFlaws() {
    return countOfHighSevFlaws;
  }

  public void setCountOfHighSevFlaws(Integer countOfHighSevFlaws) {
    this.countOfHighSevFlaws = countOfHighSevFlaws;
  }

  public DetailedScanOccurrence countOfLowSevFlaws(Integer countOfLowSevFlaws) {
    this.countOfLowSevFlaws = countOfLowSevFlaws;
    return this;
  }

  /**
   * Count of low severity flaws
   * @return countOfLowSevFlaws
   **/
  @ApiModelProperty("Count of low severity flaws")
  public Integer getCountOfLowSevFlaws() {
    return countOfLowSevFlaws;
  }

  public void setCountOfLowSevFlaws(Integer countOfLowSevFlaws) {
    this.countOfLowSevFlaws = countOfLowSevFlaws;
  }

  public DetailedScanOccurrence countOfMediumSevFlaws(Integer countOfMediumSevFlaws) {
    this.countOfMediumSevFlaws = countOfMediumSevFlaws;
    return this;
  }

  /**
   * Count of medium severity flaws
   * @return countOfMediumSevFlaws
   **/
  @ApiModelProperty("Count of medium severity flaws")
  public Integer getCountOfMediumSevFlaws() {
    return countOfMediumSevFlaws;
  }

  public void setCountOfMediumSevFlaws(Integer countOfMediumSevFlaws) {
    this.countOfMediumSevFlaws = countOfMediumSevFlaws;
  }

  public DetailedScanOccurrence countOfVeryHighSevFlaws(Integer countOfVeryHighSevFlaws) {
    this.countOfVeryHighSevFlaws = countOfVeryHighSevFlaws;
    return this;
  }

  /**
   * Count of very high severity flaws
   * @return countOfVeryHighSevFlaws
   **/
  @ApiModelProperty("Count of very high severity flaws")
  public Integer getCountOfVeryHighSevFlaws() {
    return countOfVeryHighSevFlaws;
  }

  public void setCountOfVeryHighSevFlaws(Integer countOfVeryHighSevFlaws) {
    this.countOfVeryHighSevFlaws = countOfVeryHighSevFlaws;
  }

  public DetailedScanOccurrence duration(String duration) {
    this.duration = duration;
    return this;
  }

  /**
   * The duration of the scan occurence. If null - means the occurrence is still not done
   * @return duration
   **/
  @ApiModelProperty("The duration of the scan occurence. If null - means the occurrence is still not done")
  public String getDuration() {
    return duration;
  }

  public void setDuration(String duration) {
    this.duration = duration;
  }

  public DetailedScanOccurrence expectedPublishDate(String expectedPublishDate) {
    this.expectedPublishDate = expectedPublishDate;
    return this;
  }

  /**
   * Date the occurrence is expected to be published. In ISO-8601 format.
   * @return expectedPublishDate
   **/
  @ApiModelProperty("Date the occurrence is expected to be published. In ISO-8601 format.")
  public String getExpectedPublishDate() {
    return expectedPublishDate;
  }

  public void setExpectedPublishDate(String expectedPublishDate) {
    this.expectedPublishDate = expectedPublishDate;
  }

  public DetailedScanOccurrence hasCustomConfiguration(Boolean hasCustomConfiguration) {
    this.hasCustomConfiguration = hasCustomConfiguration;
    return this;
  }

  /**
   * If true, has custom scan configuration. Custom scan configuration - which can only be specified by internal operators - creates a complete override of the configuration of the scan.  
   * @return hasCustomConfiguration
   **/
  @ApiModelProperty("If true, has custom scan configuration. Custom scan configuration - which can only be specified by internal operators - creates a complete override of the configuration of the scan.  ")
  public Boolean isHasCustomConfiguration() {
    // Returns the boxed Boolean, which may be null; using it directly in a condition unboxes it
    // and throws NullPointerException when the key was not sent.
    return hasCustomConfiguration;
  }

  public void setHasCustomConfiguration(Boolean hasCustomConfiguration) {
    this.hasCustomConfiguration = hasCustomConfiguration;
  }

  public DetailedScanOccurrence internalScanConfiguration(InternalScanConfiguration internalScanConfiguration) {
    this.internalScanConfiguration = internalScanConfiguration;
    return this;
  }

  /**
   * Internal scan configuration data, if the Scan is configured as an internal scan
   * @return internalScanConfiguration
   **/
  @ApiModelProperty("Internal scan configuration data, if the Scan is configured as an internal scan")
  public InternalScanConfiguration getInternalScanConfiguration() {
    return internalScanConfiguration;
  }

  public void setInternalScanConfiguration(InternalScanConfiguration internalScanConfiguration) {
    this.internalScanConfiguration = internalScanConfiguration;
  }

  public DetailedScanOccurrence extendedStatus(ExtendedStatusEnum extendedStatus) {
    this.extendedStatus = extendedStatus;
    return this;
  }

  /**
   * Additional status information available for this occurrence.
   * @return extendedStatus
   **/
  @ApiModelProperty("Additional status information available for this occurrence.")
  public ExtendedStatusEnum getExtendedStatus() {
    return extendedStatus;
  }

  public void setExtendedStatus(ExtendedStatusEnum extendedStatus) {
    this.extendedStatus = extendedStatus;
  }

  public DetailedScanOccurrence linkedPlatformAppId(String linkedPlatformAppId) {
    this.linkedPlatformAppId = linkedPlatformAppId;
    return this;
  }

  /**
   * Identifer of the platform application linked to the scan
   * @return linkedPlatformAppId
   **/
  @ApiModelProperty("Identifer of the platform application linked to the scan")
  public String getLinkedPlatformAppId() {
    return linkedPlatformAppId;
  }

  public void setLinkedPlatformAppId(String linkedPlatformAppId) {
    this.linkedPlatformAppId = linkedPlatformAppId;
  }

  public DetailedScanOccurrence linkedPlatformAppName(String linkedPlatformAppName) {
    this.linkedPlatformAppName = linkedPlatformAppName;
    return this;
  }

  /**
   * Name of the platform application linked to the scan
   * @return linkedPlatformAppName
   **/
  @ApiModelProperty("Name of the platform application linked to the scan")
  public String getLinkedPlatformAppName() {
    return linkedPlatformAppName;
  }

  public void setLinkedPlatformAppName(String linkedPlatformAppName) {
    this.linkedPlatformAppName = linkedPlatformAppName;
  }

  public DetailedScanOccurrence linkedPlatformAppUuid(String linkedPlatformAppUuid) {
    this.linkedPlatformAppUuid = linkedPlatformAppUuid;
    return this;
  }

  /**
   * Uuid of the platform application linked to the scan
   * @return linkedPlatformAppUuid
   **/
  @ApiModelProperty("Uuid of the platform application linked to the scan")
  public String getLinkedPlatformAppUuid() {
    return linkedPlatformAppUuid;
  }

  public void setLinkedPlatformAppUuid(String linkedPlatformAppUuid) {
    this.linkedPlatformAppUuid = linkedPlatformAppUuid;
  }

  public DetailedScanOccurrence linkedAppInfo(LinkedAppInfo linkedAppInfo) {
    this.linkedAppInfo = linkedAppInfo;
    return this;
  }

  /**
   * Additional Application information including result import status.
   * @return linkedAppInfo
   **/
  @ApiModelProperty("Additional Application information including result import status.")
  public LinkedAppInfo getLinkedAppInfo() {
    return linkedAppInfo;
  }

  public void setLinkedAppInfo(LinkedAppInfo linkedAppInfo) {
    this.linkedAppInfo = linkedAppInfo;
  }

  public DetailedScanOccurrence resultImportStatus(ResultImportStatusEnum resultImportStatus) {
    this.resultImportStatus = resultImportStatus;
    return this;
  }

  /**
   * The status of the import task, if this occurrence results should be sent to an Application - e.g. in case the Scan is linked
   * @return resultImportStatus
   **/
  @ApiModelProperty("The status of the import task, if this occurrence results should be sent to an Application - e.g. in case the Scan is linked")
  public ResultImportStatusEnum getResultImportStatus() {
    return resultImportStatus;
  }

  public void setResultImportStatus(ResultImportStatusEnum resultImportStatus) {
    this.resultImportStatus = resultImportStatus;
  }

  public DetailedScanOccurrence scanContactInfo(ContactInformation scanContactInfo) {
    this.scanContactInfo = scanContactInfo;
    return this;
  }

  /**
   * Contact information for the scan
   * @return scanContactInfo
   **/
  @ApiModelProperty("Contact information for the scan")
  public ContactInformation getScanContactInfo() {
    return scanContactInfo;
  }

  public void setScanContactInfo(ContactInformation scanContactInfo) {
    this.scanContactInfo = scanContactInfo;
  }

  public DetailedScanOccurrence scanId(String scanId) {
    this.scanId = scanId;
    return this;
  }

  /**
   * Identifier of the scan this occurrence is based on
   * @return scanId
   **/
  @ApiModelProperty("Identifier of the scan this occurrence is based on")
  public String getScanId() {
    return scanId;
  }

  public void setScanId(String scanId) {
    this.scanId = scanId;
  }

  public DetailedScanOccurrence scanLocked(Boolean scanLocked) {
    this.scanLocked = scanLocked;
    return this;
  }

  /**
   * If true the scan of this scan occurrence is locked by the internal users and can be editted and resubmitted only by them
   * @return scanLocked
   **/
  @ApiModelProperty("If true the scan of this scan occurrence is locked by the internal users and can be editted and resubmitted only by them")
  public Boolean isScanLocked() {
    // Same three-state Boolean as the other is-getters: null must be handled before using the
    // value as a plain boolean.
    return scanLocked;
  }

  public void setScanLocked(Boolean scanLocked) {
    this.scanLocked = scanLocked;
  }

  public DetailedScanOccurrence scanLockedOn(String scanLockedOn) {
    this.scanLockedOn = scanLockedOn;
    return this;
  }

  /**
   * Time the scan of this scan occurrence was locked
   * @return scanLockedOn
   **/
  @ApiModelProperty("Time the scan of this scan occurrence was locked")
  public String getScanLockedOn() {
    return scanLockedOn;
  }

  public void setScanLockedOn(String scanLockedOn) {
    this.scanLockedOn = scanLockedOn;
  }

  public DetailedScanOccurrence scanOptionalInfo(ApplicationInformation scanOptionalInfo) {
    this.scanOptionalInfo = scanOptionalInfo;
    return this;
  }

  /**
   * Optional scan information
   * @return scanOptionalInfo
   **/
  @ApiModelProperty("Optional scan information")
  public ApplicationInformation getScanOptionalInfo() {
    return scanOptionalInfo;
  }

  public void setScanOptionalInfo(ApplicationInformation scanOptionalInfo) {
    this.scanOptionalInfo = scanOptionalInfo;
  }

  public DetailedScanOccurrence scheduledStartDate(String scheduledStartDate) {
    this.scheduledStartDate = scheduledStartDate;
    return this;
  }

  /**
   * Date and time in ISO-8601 the occurrence is scheduled to start
   * @return scheduledStartDate
   **/
  @ApiModelProperty("Date and time in ISO-8601 the occurrence is scheduled to start")
  public String getScheduledStartDate() {
    return scheduledStartDate;
  }

  public void setScheduledStartDate(String scheduledStartDate) {
    this.scheduledStartDate = scheduledStartDate;
  }

  public DetailedScanOccurrence scheduledEndDate(String scheduledEndDate) {
    this.scheduledEndDate = scheduledEndDate;
    return this;
  }

  /**
   * Date and time in ISO-8601 the occurrence is scheduled to end
   * @return scheduledEndDate
   **/
  @ApiModelProperty("Date and time in ISO-8601 the occurrence is scheduled to end")
  public String getScheduledEndDate() {
    return scheduledEndDate;
  }

  public void setScheduledEndDate(String scheduledEndDate) {
    this.scheduledEndDate = scheduledEndDate;
  }

  public DetailedScanOccurrence startDate(String startDate) {
    this.startDate = startDate;
    return this;
  }

  /**
   * Actual start date and time, in ISO-8601 format
   * @return startDate
   **/
  @ApiModelProperty("Actual start date and time, in ISO-8601 format")
  public String getStartDate() {
    return startDate;
  }

  public void setStartDate(String startDate) {
    this.startDate = startDate;
  }

  public DetailedScanOccurrence endDate(String endDate) {
    this.endDate = endDate;
    return this;
  }

  /**
   * Actual end date and time, in ISO-8601 format
   * @return endDate
   **/
  @ApiModelProperty("Actual end date and time, in ISO-8601 format")
  public String getEndDate() {
    return endDate;
  }

  public void setEndDate(String endDate) {
    this.endDate = endDate;
  }

  public DetailedScanOccurrence status(ScanOccurrenceStatus status) {
    this.status = status;
    return this;
  }

  /**
   * Status of the scan occurrence. Cannot be null or empty
   * @return status
   **/
  @ApiModelProperty("Status of the scan occurrence. Cannot be null or empty")
  public ScanOccurrenceStatus getStatus() {
    // Returns whatever was last stored, which can be null despite the text of its annotation.
    return status;
  }

  public void setStatus(ScanOccurrenceStatus status) {
    this.status = status;
  }

  public DetailedScanOccurrence summary(ScanOccurrenceRuntimeSummary summary) {
    this.summary = summary;
    return this;
  }

  /**
   * A summary of the current scan occurrence results
   * @return summary
   **/
  @ApiModelProperty("A summary of the current scan occurrence results")
  public ScanOccurrenceRuntimeSummary getSummary() {
    return summary;
  }

  public void setSummary(ScanOccurrenceRuntimeSummary summary) {
    this.summary = summary;
  }

  public DetailedScanOccurrence targetUrl(String targetUrl) {
    this.targetUrl = targetUrl;
    return this;
  }

  /**
   * Target URL of the scan occurrence
   * @return targetUrl
   **/
  @ApiModelProperty("Target URL of the scan occurrence")
  public String getTargetUrl() {
    return targetUrl;
  }

  public void setTargetUrl(String targetUrl) {
    this.targetUrl = targetUrl;
  }

  public DetailedScanOccurrence totalFlawCount(Integer totalFlawCount) {
    this.totalFlawCount = totalFlawCount;
    return this;
  }

  /**
   * Total count of flaws
   * @return totalFlawCount
   **/
  @ApiModelProperty("Total count of flaws")
  public Integer getTotalFlawCount() {
    return totalFlawCount;
  }

  public void setTotalFlawCount(Integer totalFlawCount) {
    this.totalFlawCount = totalFlawCount;
  }

  public DetailedScanOccurrence verificationOnly(Boolean verificationOnly) {
    this.verificationOnly = verificationOnly;
    return this;
  }

  /**
   * If true, this is a verification-only or prescan occurrence
   * @return verificationOnly
   **/
  @ApiModelProperty("If true, this is a verification-only or prescan occurrence")
  public Boolean isVerificationOnly() {
    // Boxed result; null means the flag was not sent, which is different from false.
    return verificationOnly;
  }

  public void setVerificationOnly(Boolean verificationOnly) {
    this.verificationOnly = verificationOnly;
  }

  /**
   * Keeps the caller's list by reference, so a later addVerificationsItem appends into that same
   * list and the caller sees the new item; passing an unmodifiable list makes such an add throw
   * UnsupportedOperationException.
   */
  public DetailedScanOccurrence verifications(List<ScanVerification> verifications) {
    this.verifications = verifications;
    return this;
  }

  /**
   * Creates an ArrayList only when the field is still null, then appends; items are not checked,
   * so null entries and duplicates are stored, and the list keeps insertion order.
   */
  public DetailedScanOccurrence addVerificationsItem(ScanVerification verificationsItem) {
    if (this.verifications == null) {
      this.verifications = new ArrayList<ScanVerification>();
    }
    this.verifications.add(verificationsItem);
    return this;
  }

  /**
   * List of verifications done on the scan
   * @return verifications
   **/
  @ApiModelProperty("List of verifications done on the scan")
  public List<ScanVerification> getVerifications() {
    // May return null when nothing was set; otherwise the live list is returned, so adding to it
    // changes this object.
    return verifications;
  }

  public void setVerifications(List<ScanVerification> verifications) {
    // Replaces the whole list reference; any list set earlier is dropped from this object, not
    // cleared.
    this.verifications = verifications;
  }

  public DetailedScanOccurrence createdOn(String createdOn) {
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

  public DetailedScanOccurrence lastModifiedOn(String lastModifiedOn) {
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

  public DetailedScanOccurrence links(List<Link> links) {
    this.links = links;
    return this;
  }

  /**
   * Same lazy creation as addVerificationsItem: an ArrayList is made on the first call when links
   * is null, and each call appends one entry, null or duplicate included.
   */
  public DetailedScanOccurrence addLinksItem(Link linksItem) {
    if (this.links == null) {
      this.links = new ArrayList<Link>();
    }
    this.links.add(linksItem);
    return this;
  }

  /**
   * Get links
   * @return links
   **/
  @ApiModelProperty("")
  public List<Link> getLinks() {
    // Null until a list is set or an item added; the returned list is the stored one, not a copy.
    return links;
  }

  public void setLinks(List<Link> links) {
    this.links = links;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    // Identity shortcut: the same instance is always equal to itself without comparing fields.
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
    // DetailedScanOccurrence even with identical field values, which keeps equality symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DetailedScanOccurrence detailedScanOccurrence = (DetailedScanOccurrence) o;
    // Objects.equals treats two nulls as equal and null against non-null as unequal; the list
    // fields use List.equals, so element order matters and an empty list is not equal to a null
    // one.
    return Objects.equals(this.scanOccurrenceId, detailedScanOccurrence.scanOccurrenceId) &&
        Objects.equals(this.org, detailedScanOccurrence.org) &&
        Objects.equals(this.analysisId, detailedScanOccurrence.analysisId) &&
        Objects.equals(this.analysisName, detailedScanOccurrence.analysisName) &&
        Objects.equals(this.analysisOccurrenceId, detailedScanOccurrence.analysisOccurrenceId) &&
        Objects.equals(this.countOfFailedVerifications, detailedScanOccurrence.countOfFailedVerifications) &&
        Objects.equals(this.countOfHighSevFlaws, detailedScanOccurrence.countOfHighSevFlaws) &&
        Objects.equals(this.countOfLowSevFlaws, detailedScanOccurrence.countOfLowSevFlaws) &&
        Objects.equals(this.countOfMediumSevFlaws, detailedScanOccurrence.countOfMediumSevFlaws) &&
        Objects.equals(this.countOfVeryHighSevFlaws, detailedScanOccurrence.countOfVeryHighSevFlaws) &&
        Objects.equals(this.duration, detailedScanOccurrence.duration) &&
        Objects.equals(this.expectedPublishDate, detailedScanOccurrence.expectedPublishDate) &&
        Objects.equals(this.hasCustomConfiguration, detailedScanOccurrence.hasCustomConfiguration) &&
        Objects.equals(this.internalScanConfiguration, detailedScanOccurrence.internalScanConfiguration) &&
        Objects.equals(this.extendedStatus, detailedScanOccurrence.extendedStatus) &&
        Objects.equals(this.linkedPlatformAppId, detailedScanOccurrence.linkedPlatformAppId) &&
        Objects.equals(this.linkedPlatformAppName, detailedScanOccurrence.linkedPlatformAppName) &&
        Objects.equals(this.linkedPlatformAppUuid, detailedScanOccurrence.linkedPlatformAppUuid) &&
        Objects.equals(this.linkedAppInfo, detailedScanOccurrence.linkedAppInfo) &&
        Objects.equals(this.resultImportStatus, detailedScanOccurrence.resultImportStatus) &&
        Objects.equals(this.scanContactInfo, detailedScanOccurrence.scanContactInfo) &&
        Objects.equals(this.scanId, detailedScanOccurrence.scanId) &&
        Objects.equals(this.scanLocked, detailedScanOccurrence.scanLocked) &&
        Objects.equals(this.scanLockedOn, detailedScanOccurrence.scanLockedOn) &&
        Objects.equals(this.scanOptionalInfo, detailedScanOccurrence.scanOptionalInfo) &&
        Objects.equals(this.scheduledStartDate, detailedScanOccurrence.scheduledStartDate) &&
        Objects.equals(this.scheduledEndDate, detailedScanOccurrence.scheduledEndDate) &&
        Objects.equals(this.startDate, detailedScanOccurrence.startDate) &&
        Objects.equals(this.endDate, detailedScanOccurrence.endDate) &&
        Objects.equals(this.status, detailedScanOccurrence.status) &&
        Objects.equals(this.summary, detailedScanOccurrence.summary) &&
        Objects.equals(this.targetUrl, detailedScanOccurrence.targetUrl) &&
        Objects.equals(this.totalFlawCount, detailedScanOccurrence.totalFlawCount) &&
        Objects.equals(this.verificationOnly, detailedScanOccurrence.verificationOnly) &&
        Objects.equals(this.verifications, detailedScanOccurrence.verifications) &&
        Objects.equals(this.createdOn, detailedScanOccurrence.createdOn) &&
        Objects.equals(this.lastModifiedOn, detailedScanOccurrence.lastModifiedOn) &&
        Objects.equals(this.links, detailedScanOccurrence.links);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that equals compares, so equal objects get equal hash codes; changing
    // a field after using the object as a HashMap key or HashSet element changes its hash and the
    // entry can no longer be found by lookup.
    return Objects.hash(scanOccurrenceId, org, analysisId, analysisName, analysisOccurrenceId, countOfFailedVerifications, countOfHighSevFlaws, countOfLowSevFlaws, countOfMediumSevFlaws, countOfVeryHighSevFlaws, duration, expectedPublishDate, hasCustomConfiguration, internalScanConfiguration, extendedStatus, linkedPlatformAppId, linkedPlatformAppName, linkedPlatformAppUuid, linkedAppInfo, resultImportStatus, scanContactInfo, scanId, scanLocked, scanLockedOn, scanOptionalInfo, scheduledStartDate, scheduledEndDate, startDate, endDate, status, summary, targetUrl, totalFlawCount, verificationOnly, verifications, createdOn, lastModifiedOn, links);
  }

  @Override
  public String toString() {
    // Builds a multi-line description with one "name: value" line per field, indented four spaces
    // inside the braces.
    StringBuilder sb = new StringBuilder();
    sb.append("class DetailedScanOccurrence {\n");
    
    // Each value goes through toIndentedString so nulls print as "null" and multi-line nested text
    // stays indented under this object.
    sb.append("    scanOccurrenceId: ").append(toIndentedString(scanOccurrenceId)).append("\n");
    sb.append("    org: ").append(toIndentedString(org)).append("\n");
    sb.append("    analysisId: ").append(toIndentedString(analysisId)).append("\n");
    sb.append("    analysisName: ").append(toIndentedString(analysisName)).append("\n");
    sb.append("    analysisOccurrenceId: ").append(toIndentedString(analysisOccurrenceId)).append("\n");
    sb.append("    countOfFailedVerifications: ").append(toIndentedString(countOfFailedVerifications)).append("\n");
    sb.append("    countOfHighSevFlaws: ").append(toIndentedString(countOfHighSevFlaws)).append("\n");
    sb.append("    countOfLowSevFlaws: ").append(toIndentedString(countOfLowSevFlaws)).append("\n");
    sb.append("    countOfMediumSevFlaws: ").append(toIndentedString(countOfMediumSevFlaws)).append("\n");
    sb.append("    countOfVeryHighSevFlaws: ").append(toIndentedString(countOfVeryHighSevFlaws)).append("\n");
    sb.append("    duration: ").append(toIndentedString(duration)).append("\n");
    sb.append("    expectedPublishDate: ").append(toIndentedString(expectedPublishDate)).append("\n");
    sb.append("    hasCustomConfiguration: ").append(toIndentedString(hasCustomConfiguration)).append("\n");
    sb.append("    internalScanConfiguration: ").append(toIndentedString(internalScanConfiguration)).append("\n");
    sb.append("    extendedStatus: ").append(toIndentedString(extendedStatus)).append("\n");
    sb.append("    linkedPlatformAppId: ").append(toIndentedString(linkedPlatformAppId)).append("\n");
    sb.append("    linkedPlatformAppName: ").append(toIndentedString(linkedPlatformAppName)).append("\n");
    sb.append("    linkedPlatformAppUuid: ").append(toIndentedString(linkedPlatformAppUuid)).append("\n");
    sb.append("    linkedAppInfo: ").append(toIndentedString(linkedAppInfo)).append("\n");
    sb.append("    resultImportStatus: ").append(toIndentedString(resultImportStatus)).append("\n");
    sb.append("    scanContactInfo: ").append(toIndentedString(scanContactInfo)).append("\n");
    sb.append("    scanId: ").append(toIndentedString(scanId)).append("\n");
    sb.append("    scanLocked: ").append(toIndentedString(scanLocked)).append("\n");
    sb.append("    scanLockedOn: ").append(toIndentedString(scanLockedOn)).append("\n");
    sb.append("    scanOptionalInfo: ").append(toIndentedString(scanOptionalInfo)).append("\n");
    sb.append("    scheduledStartDate: ").append(toIndentedString(scheduledStartDate)).append("\n");
    sb.append("    scheduledEndDate: ").append(toIndentedString(scheduledEndDate)).append("\n");
    sb.append("    startDate: ").append(toIndentedString(startDate)).append("\n");
    sb.append("    endDate: ").append(toIndentedString(endDate)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    summary: ").append(toIndentedString(summary)).append("\n");
    sb.append("    targetUrl: ").append(toIndentedString(targetUrl)).append("\n");
    sb.append("    totalFlawCount: ").append(toIndentedString(totalFlawCount)).append("\n");
    sb.append("    verificationOnly: ").append(toIndentedString(verificationOnly)).append("\n");
    // Lists print through their own toString, giving bracketed text such as "[a, b]", with any
    // line breaks inside elements indented by toIndentedString.
    sb.append("    verifications: ").append(toIndentedString(verifications)).append("\n");
    sb.append("    createdOn: ").append(toIndentedString(createdOn)).append("\n");
    sb.append("    lastModifiedOn: ").append(toIndentedString(lastModifiedOn)).append("\n");
    sb.append("    links: ").append(toIndentedString(links)).append("\n");
    // The closing brace is appended without a trailing newline, so an enclosing object's
    // toIndentedString indents only the lines inside.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Returns the text "null" without calling toString, which would throw on a null reference.
    if (o == null) {
      return "null";
    }
    // Every line break in the value's text gains four spaces after it, while the first line is
    // left alone because it follows the field name; for example "A\nB" becomes "A\n    B", pushing
    // nested lines one level deeper than this object's field names.
    return o.toString().replace("\n", "\n    ");
  }

}
