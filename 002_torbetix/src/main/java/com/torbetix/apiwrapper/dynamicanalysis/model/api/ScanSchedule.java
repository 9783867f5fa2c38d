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
 * Gson-mapped schedule of a scan. The date fields are plain strings, and none of the rules in the
 * property descriptions is checked here: future dates, endDate later than startDate, and endDate
 * required when duration is zero or less. The setters store whatever they get, null included.
 */
@ApiModel(description = "Representation of a scan schedule")

public class ScanSchedule   {
  @SerializedName("duration")
  private ScanDuration duration = null;

  /**
   * Per its description this is filled only in responses, yet it counts in equals and hashCode. A
   * schedule read back with effective dates set therefore will not equal the one that was sent.
   * The same applies to effectiveStartDate.
   */
  @SerializedName("effective_end_date")
  private String effectiveEndDate = null;

  @SerializedName("effective_start_date")
  private String effectiveStartDate = null;

  @SerializedName("end_date")
  private String endDate = null;

  @SerializedName("now")
  private Boolean now = null;

  @SerializedName("scan_blackout_schedule")
  private ScanBlackoutSchedule scanBlackoutSchedule = null;

  @SerializedName("scan_recurrence_schedule")
  private ScanRecurrenceSchedule scanRecurrenceSchedule = null;

  /**
   * Indicates the status of the current schedule, whether active, completed or canceled
   */
  @JsonAdapter(ScheduleStatusEnum.Adapter.class)
  public enum ScheduleStatusEnum {
    /**
     * Each constant's string currently matches its name, but Adapter writes value, not name().
     * Renaming a constant is safe only while its string stays the same.
     */
    ACTIVE("ACTIVE"),
    
    CANCELED("CANCELED"),
    
    COMPLETED("COMPLETED");

    private String value;

    ScheduleStatusEnum(String value) {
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
     * Exact, case-sensitive match. "active", any unknown text and null all return null instead of
     * throwing.
     */
    public static ScheduleStatusEnum fromValue(String text) {
      for (ScheduleStatusEnum b : ScheduleStatusEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }

    public static class Adapter extends TypeAdapter<ScheduleStatusEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final ScheduleStatusEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public ScheduleStatusEnum read(final JsonReader jsonReader) throws IOException {
        // An unrecognised status string does not fail the parse; it leaves scheduleStatus null.
        // Callers must therefore handle null as well as the three constants.
        String value =  jsonReader.nextString();
        return ScheduleStatusEnum.fromValue(String.valueOf(value));
      }
    }
  }  @SerializedName("schedule_status")
  private ScheduleStatusEnum scheduleStatus = null;

  @SerializedName("start_date")
  private String startDate = null;

  public ScanSchedule duration(ScanDuration duration) {
    this.duration = duration;
    return this;
  }

   /**
   * Duration of the scan
   * @return duration
  **/
  @ApiModelProperty(value = "Duration of the scan")
  public ScanDuration getDuration() {
    return duration;
  }

  public void setDuration(ScanDuration duration) {
    this.duration = duration;
  }

  public ScanSchedule effectiveEndDate(String effectiveEndDate) {
    this.effectiveEndDate = effectiveEndDate;
    return this;
  }

   /**
   * Present only in response. Represents the effective end date in ISO-8601 format of the Scan as calculated from the schedule specified
   * @return effectiveEndDate
  **/
  @ApiModelProperty(value = "Present only in response. Represents the effective end date in ISO-8601 format of the Scan as calculated from the schedule specified")
  public String getEffectiveEndDate() {
    return effectiveEndDate;
  }

  public void setEffectiveEndDate(String effectiveEndDate) {
    this.effectiveEndDate = effectiveEndDate;
  }

  public ScanSchedule effectiveStartDate(String effectiveStartDate) {
    this.effectiveStartDate = effectiveStartDate;
    return this;
  }

   /**
   * Present only in response. Represents the effective start date in ISO-8601 format of the Scan as calculated from the schedule specified
   * @return effectiveStartDate
  **/
  @ApiModelProperty(value = "Present only in response. Represents the effective start date in ISO-8601 format of the Scan as calculated from the schedule specified")
  public String getEffectiveStartDate() {
    return effectiveStartDate;
  }

  public void setEffectiveStartDate(String effectiveStartDate) {
    this.effectiveStartDate = effectiveStartDate;
  }

  public ScanSchedule endDate(String endDate) {
    this.endDate = endDate;
    return this;
  }

   /**
   * If duration is zero or less, must be specified as a date and time in future and the value must be later than startDate. Must be in ISO-8601 format e.g. 2016-12-03T10:15+01:00. Seconds and milliseconds can be included but will be ignored.
   * @return endDate
  **/
  @ApiModelProperty(value = "If duration is zero or less, must be specified as a date and time in future and the value must be later than startDate. Must be in ISO-8601 format e.g. 2016-12-03T10:15+01:00. Seconds and milliseconds can be included but will be ignored.")
  public String getEndDate() {
    return endDate;
  }

  public void setEndDate(String endDate) {
    this.endDate = endDate;
  }

  public ScanSchedule now(Boolean now) {
    this.now = now;
    return this;
  }

   /**
   * Indicates if the scan should start as soon as possible
   * @return now
  **/
  @ApiModelProperty(value = "Indicates if the scan should start as soon as possible")
  public Boolean isNow() {
    // Returns the boxed flag. Null means the key was absent, and unboxing it into a boolean throws
    // NullPointerException.
    return now;
  }

  public void setNow(Boolean now) {
    this.now = now;
  }

  public ScanSchedule scanBlackoutSchedule(ScanBlackoutSchedule scanBlackoutSchedule) {
    this.scanBlackoutSchedule = scanBlackoutSchedule;
    return this;
  }

   /**
   * Scan blackout configuration to schedule auto pause and resume
   * @return scanBlackoutSchedule
  **/
  @ApiModelProperty(value = "Scan blackout configuration to schedule auto pause and resume")
  public ScanBlackoutSchedule getScanBlackoutSchedule() {
    return scanBlackoutSchedule;
  }

  public void setScanBlackoutSchedule(ScanBlackoutSchedule scanBlackoutSchedule) {
    this.scanBlackoutSchedule = scanBlackoutSchedule;
  }

  public ScanSchedule scanRecurrenceSchedule(ScanRecurrenceSchedule scanRecurrenceSchedule) {
    this.scanRecurrenceSchedule = scanRecurrenceSchedule;
    return this;
  }

   /**
   * Scan recurrence configuration to schedule batch scans on recurring basis.
   * @return scanRecurrenceSchedule
  **/
  @ApiModelProperty(value = "Scan recurrence configuration to schedule batch scans on recurring basis.")
  public ScanRecurrenceSchedule getScanRecurrenceSchedule() {
    return scanRecurrenceSchedule;
  }

  public void setScanRecurrenceSchedule(ScanRecurrenceSchedule scanRecurrenceSchedule) {
    this.scanRecurrenceSchedule = scanRecurrenceSchedule;
  }

  public ScanSchedule scheduleStatus(ScheduleStatusEnum scheduleStatus) {
    this.scheduleStatus = scheduleStatus;
    return this;
  }

   /**
   * Indicates the status of the current schedule, whether active, completed or canceled
   * @return scheduleStatus
  **/
  @ApiModelProperty(value = "Indicates the status of the current schedule, whether active, completed or canceled")
  public ScheduleStatusEnum getScheduleStatus() {
    return scheduleStatus;
  }

  public void setScheduleStatus(ScheduleStatusEnum scheduleStatus) {
    this.scheduleStatus = scheduleStatus;
  }

  public ScanSchedule startDate(String startDate) {
    this.startDate = startDate;
    return this;
  }

   /**
   * The date and time the scan should start. Must be in ISO-8601 format e.g. 2016-12-03T10:15+01:00. Seconds and milliseconds can be included but will be ignored. If now is set to true, this value is calcuated as the current time, unless already specified
   * @return startDate
  **/
  @ApiModelProperty(value = "The date and time the scan should start. Must be in ISO-8601 format e.g. 2016-12-03T10:15+01:00. Seconds and milliseconds can be included but will be ignored. If now is set to true, this value is calcuated as the current time, unless already specified")
  public String getStartDate() {
    return startDate;
  }

  public void setStartDate(String startDate) {
    this.startDate = startDate;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ScanSchedule scanSchedule = (ScanSchedule) o;
    // Nested duration, blackout and recurrence objects are compared through their own equals, so
    // this result is only as precise as theirs.
    return Objects.equals(this.duration, scanSchedule.duration) &&
        Objects.equals(this.effectiveEndDate, scanSchedule.effectiveEndDate) &&
        Objects.equals(this.effectiveStartDate, scanSchedule.effectiveStartDate) &&
        Objects.equals(this.endDate, scanSchedule.endDate) &&
        Objects.equals(this.now, scanSchedule.now) &&
        Objects.equals(this.scanBlackoutSchedule, scanSchedule.scanBlackoutSchedule) &&
        Objects.equals(this.scanRecurrenceSchedule, scanSchedule.scanRecurrenceSchedule) &&
        Objects.equals(this.scheduleStatus, scanSchedule.scheduleStatus) &&
        Objects.equals(this.startDate, scanSchedule.startDate);
  }

  @Override
  public int hashCode() {
    // Null fields hash as 0. Keep this list identical to the fields compared in equals, or equal
    // schedules can land in different hash buckets.
    return Objects.hash(duration, effectiveEndDate, effectiveStartDate, endDate, now, scanBlackoutSchedule, scanRecurrenceSchedule, scheduleStatus, startDate);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ScanSchedule {\n");
    
    sb.append("    duration: ").append(toIndentedString(duration)).append("\n");
    sb.append("    effectiveEndDate: ").append(toIndentedString(effectiveEndDate)).append("\n");
    sb.append("    effectiveStartDate: ").append(toIndentedString(effectiveStartDate)).append("\n");
    sb.append("    endDate: ").append(toIndentedString(endDate)).append("\n");
    sb.append("    now: ").append(toIndentedString(now)).append("\n");
    sb.append("    scanBlackoutSchedule: ").append(toIndentedString(scanBlackoutSchedule)).append("\n");
    sb.append("    scanRecurrenceSchedule: ").append(toIndentedString(scanRecurrenceSchedule)).append("\n");
    sb.append("    scheduleStatus: ").append(toIndentedString(scheduleStatus)).append("\n");
    sb.append("    startDate: ").append(toIndentedString(startDate)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Shifts each line of a nested object's multi-line output four spaces so it sits under its
    // field label, e.g. "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
