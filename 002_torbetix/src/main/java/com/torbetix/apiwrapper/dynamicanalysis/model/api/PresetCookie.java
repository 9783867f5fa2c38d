/*
 * Models a cookie to preset for scanning as a cookie string plus a type limited to SESSION, FUTURE
 * or FIXED, mapped to JSON by Gson. The nested enum carries its own TypeAdapter, so the type
 * travels as its plain string value and is turned back into a constant by fromValue. The outer
 * class adds chained and plain setters and value-based equality over both fields.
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
 * Representation of a preset cookie used for scanning
 */
@ApiModel(description = "Representation of a custom host for scanning")

public class PresetCookie {
  @SerializedName("cookie_string")
  private String cookieString = null;

  /**
   * Cookie type
   */
  @JsonAdapter(CookieTypeEnum.Adapter.class)
  public enum CookieTypeEnum {
    /**
     * The adapter writes and matches these stored strings rather than the constant names, so
     * changing a string changes the JSON.
     */
    SESSION("SESSION"),

    FUTURE("FUTURE"),

    FIXED("FIXED");

    private String value;

    CookieTypeEnum(String value) {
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
     * Linear, case-sensitive scan over values(); text that matches no constant, including null,
     * returns null rather than throwing, so "session" yields null.
     */
    public static CookieTypeEnum fromValue(String text) {
      for (CookieTypeEnum b : CookieTypeEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }

    public static class Adapter extends TypeAdapter<CookieTypeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final CookieTypeEnum enumeration) throws IOException {
        // Writes the stored string, e.g. FIXED becomes the JSON string "FIXED".
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public CookieTypeEnum read(final JsonReader jsonReader) throws IOException {
        // An unrecognized string becomes a null cookieType instead of failing the parse.
        String value = jsonReader.nextString();
        return CookieTypeEnum.fromValue(String.valueOf(value));
      }
    }
  }

  /**
   * Declared after the enum it uses; JSON key cookie_type.
   */
  @SerializedName("cookie_type")
  private CookieTypeEnum cookieType = null;

  public PresetCookie() {
  }

  public PresetCookie cookieString(String cookieString) {
    this.cookieString = cookieString;
    return this;
  }

   /**
   * Cookie string as it would appear in a request
   * @return cookieString
  **/
  @ApiModelProperty("Cookie string as it would appear in a request")
  public String getCookieString() {
    return cookieString;
  }

  public void setCookieString(String cookieString) {
    this.cookieString = cookieString;
  }

  public PresetCookie cookieType(CookieTypeEnum cookieType) {
    this.cookieType = cookieType;
    return this;
  }

   /**
   * Cookie type
   * @return cookieType
  **/
  @ApiModelProperty("Cookie type")
  public CookieTypeEnum getCookieType() {
    return cookieType;
  }

  public void setCookieType(CookieTypeEnum cookieType) {
    this.cookieType = cookieType;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PresetCookie presetCookie = (PresetCookie) o;
    // The enum field compares by identity through Objects.equals, and two nulls count as equal.
    return Objects.equals(this.cookieString, presetCookie.cookieString) &&
        Objects.equals(this.cookieType, presetCookie.cookieType);
  }

  @Override
  public int hashCode() {
    return Objects.hash(cookieString, cookieType);
  }


  @Override
  public String toString() {

    StringBuilder sb = new StringBuilder();
    sb.append("class PresetCookie {\n");

    sb.append("    cookieString: ").append(toIndentedString(cookieString)).append("\n");
    // The enum prints through its toString, which returns the stored string.
    sb.append("    cookieType: ").append(toIndentedString(cookieType)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }

}
