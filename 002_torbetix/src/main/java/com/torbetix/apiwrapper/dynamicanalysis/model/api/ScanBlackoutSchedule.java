/*
 * Describes periods within a normal scan schedule when scanning should not run, as a Gson-mapped
 * model of days, start and end times, and a blackout type. Days and times are kept as free strings
 * (a comma separated day list and HH:MM times) with no parsing or checking here, so whatever text
 * is set is serialized as is. The nested BlackoutTypeEnum has its own TypeAdapter that writes each
 * constant as its string value and reads it back through fromValue. Equality, hashing and printing
 * cover all four fields.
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
import java.util.Objects;

/**
 * Represents the schedule for blackout - i.e periods within normal schedule when no scanning should take place.
 */
@ApiModel(description = "Represents the schedule for blackout - i.e periods within normal schedule when no scanning should take place.")

public class ScanBlackoutSchedule {
  /**
   * One string, not a list, e.g. "TUESDAY, THURSDAY"; splitting it and trimming the space after
   * each comma is left to whoever reads it.
   */
  @SerializedName("blackout_days")
  private String blackoutDays = null;

  /**
   * Start and end are independent strings; nothing here checks that start precedes end or that
   * either follows HH:MM.
   */
  @SerializedName("blackout_end_time")
  private String blackoutEndTime = null;

  @SerializedName("blackout_start_time")
  private String blackoutStartTime = null;

  /**
   * Indicates the blackout window schedule type
   */
  @JsonAdapter(BlackoutTypeEnum.Adapter.class)
  public enum BlackoutTypeEnum {
    /**
     * Four window kinds; the stored strings, not the constant names, appear in JSON.
     */
    THESE_HOURS("THESE_HOURS"),

    THESE_DAYS("THESE_DAYS"),

    WEEKDAYS("WEEKDAYS"),

    WEEKEND("WEEKEND");

    private String value;

    BlackoutTypeEnum(String value) {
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
     * Case-sensitive match against the stored strings; "WEEKEND" yields WEEKEND, while "weekend"
     * or null yields null.
     */
    public static BlackoutTypeEnum fromValue(String text) {
      for (BlackoutTypeEnum b : BlackoutTypeEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }

    public static class Adapter extends TypeAdapter<BlackoutTypeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final BlackoutTypeEnum enumeration) throws IOException {
        // e.g. THESE_HOURS is written as the JSON string "THESE_HOURS".
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public BlackoutTypeEnum read(final JsonReader jsonReader) throws IOException {
        // An unknown type string leaves blackoutType null instead of failing the whole parse.
        String value = jsonReader.nextString();
        return BlackoutTypeEnum.fromValue(String.valueOf(value));
      }
    }
  }

  /**
   * JSON key blackout_type.
   */
  @SerializedName("blackout_type")
  private BlackoutTypeEnum blackoutType = null;

  public ScanBlackoutSchedule() {
  }

  /**
   * Returns this so a schedule builds in one expression, e.g. new
   * ScanBlackoutSchedule().blackoutType(BlackoutTypeEnum.THESE_DAYS).blackoutDays("TUESDAY,
   * THURSDAY").
   */
  public ScanBlackoutSchedule blackoutDays(String blackoutDays) {
    this.blackoutDays = blackoutDays;
    return this;
  }

   /**
   * Indicates the days of blackout period - a comma separated list of days
   * @return blackoutDays
  **/
  @ApiModelProperty(example = "TUESDAY, THURSDAY", value = "Indicates the days of blackout period - a comma separated list of days")
  public String getBlackoutDays() {
    return blackoutDays;
  }

  public void setBlackoutDays(String blackoutDays) {
    this.blackoutDays = blackoutDays;
  }

  public ScanBlackoutSchedule blackoutEndTime(String blackoutEndTime) {
    this.blackoutEndTime = blackoutEndTime;
    return this;
  }

   /**
   * Indicates the end time of a blackout period in HH:MM format
   * @return blackoutEndTime
  **/
  @ApiModelProperty("Indicates the end time of a blackout period in HH:MM format")
  public String getBlackoutEndTime() {
    return blackoutEndTime;
  }

  public void setBlackoutEndTime(String blackoutEndTime) {
    this.blackoutEndTime = blackoutEndTime;
  }

  public ScanBlackoutSchedule blackoutStartTime(String blackoutStartTime) {
    this.blackoutStartTime = blackoutStartTime;
    return this;
  }

   /**
   * Indicates the start time of a blackout period in HH:MM format
   * @return blackoutStartTime
  **/
  @ApiModelProperty("Indicates the start time of a blackout period in HH:MM format")
  public String getBlackoutStartTime() {
    return blackoutStartTime;
  }

  public void setBlackoutStartTime(String blackoutStartTime) {
    this.blackoutStartTime = blackoutStartTime;
  }

  public ScanBlackoutSchedule blackoutType(BlackoutTypeEnum blackoutType) {
    this.blackoutType = blackoutType;
    return this;
  }

   /**
   * Indicates the blackout window schedule type
   * @return blackoutType
  **/
  @ApiModelProperty("Indicates the blackout window schedule type")
  public BlackoutTypeEnum getBlackoutType() {
    return blackoutType;
  }

  public void setBlackoutType(BlackoutTypeEnum blackoutType) {
    this.blackoutType = blackoutType;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass keeps subclass instances unequal to this class even with matching fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ScanBlackoutSchedule scanBlackoutSchedule = (ScanBlackoutSchedule) o;
    // All four fields must match, and strings compare exactly, so "TUESDAY,THURSDAY" and "TUESDAY,
    // THURSDAY" are different schedules.
    return Objects.equals(this.blackoutDays, scanBlackoutSchedule.blackoutDays) &&
        Objects.equals(this.blackoutEndTime, scanBlackoutSchedule.blackoutEndTime) &&
        Objects.equals(this.blackoutStartTime, scanBlackoutSchedule.blackoutStartTime) &&
        Objects.equals(this.blackoutType, scanBlackoutSchedule.blackoutType);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields equals compares, so equal schedules share a hash code.
    return Objects.hash(blackoutDays, blackoutEndTime, blackoutStartTime, blackoutType);
  }


  @Override
  public String toString() {

    StringBuilder sb = new StringBuilder();
    sb.append("class ScanBlackoutSchedule {\n");

    sb.append("    blackoutDays: ").append(toIndentedString(blackoutDays)).append("\n");
    sb.append("    blackoutEndTime: ").append(toIndentedString(blackoutEndTime)).append("\n");
    sb.append("    blackoutStartTime: ").append(toIndentedString(blackoutStartTime)).append("\n");
    // The enum prints its stored string; a null type prints as null.
    sb.append("    blackoutType: ").append(toIndentedString(blackoutType)).append("\n");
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
    // Continuation lines of a multi-line value get four spaces, so they sit under their field
    // label.
    return o.toString().replace("\n", "\n    ");
  }

}
