/*
 * Holds one scan target URL together with its directory scope and its protocol choice, mapped to
 * JSON by Gson through the snake_case names in SerializedName. The nested enum carries its own
 * Gson adapter, which writes each constant's string value and reads one back through fromValue, so
 * an unknown string becomes null instead of throwing. Fields start null and are set either through
 * fluent methods that return the same object for chaining or through plain setters. equals,
 * hashCode and toString all cover the same three fields.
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
 * Representation of an URL for the purpose of scanning. Contains additional details on how the scan should handle the URL
 */
@ApiModel(description = "Representation of an URL for the purpose of scanning. Contains additional details on how the scan should handle the URL")
public class ScanURL {

    /**
     * Directories to restrict scope during scanning. Default is DIRECTORY AND SUBDIRECTORY
     */
    @JsonAdapter(DirectoryRestrictionTypeEnum.Adapter.class)
    public enum DirectoryRestrictionTypeEnum {
	/**
	 * Each constant's wire string matches its own name, so fromValue and Enum.valueOf accept the
	 * same text for this enum.
	 */
	DIRECTORY_AND_SUBDIRECTORY ("DIRECTORY_AND_SUBDIRECTORY"), FOLDER_ONLY ("FOLDER_ONLY"),
	FILE ("FILE"), NONE ("NONE");

	private String value;

	DirectoryRestrictionTypeEnum(String value) {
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
	 * Linear, case-sensitive search over the four constants: "FILE" gives FILE, while "file" or
	 * null gives null rather than an exception.
	 */
	public static DirectoryRestrictionTypeEnum fromValue(String text) {
	    for (DirectoryRestrictionTypeEnum b : DirectoryRestrictionTypeEnum.values()) {
		if (String.valueOf(b.value).equals(text)) {
		    return b;
		}
	    }
	    return null;
	}

	public static class Adapter extends TypeAdapter<DirectoryRestrictionTypeEnum> {
	    @Override
	    public void write(final JsonWriter jsonWriter, final DirectoryRestrictionTypeEnum enumeration) throws IOException {
		jsonWriter.value(enumeration.getValue());
	    }

	    @Override
	    public DirectoryRestrictionTypeEnum read(final JsonReader jsonReader) throws IOException {
		// Text with no matching constant makes read return null, so a field holding an
		// unrecognized value deserializes as null.
		String value = jsonReader.nextString();
		return DirectoryRestrictionTypeEnum.fromValue(String.valueOf(value));
	    }
	}
    }

    @SerializedName("directory_restriction_type")
    private DirectoryRestrictionTypeEnum directoryRestrictionType = null;

    @SerializedName("http_and_https")
    private Boolean httpAndHttps = null;

    @SerializedName("url")
    private String url = null;

    /**
     * Fluent form of the setter that returns this, so calls chain, as in new
     * ScanURL().url(u).httpAndHttps(true).
     */
    public ScanURL directoryRestrictionType(DirectoryRestrictionTypeEnum directoryRestrictionType) {
	this.directoryRestrictionType = directoryRestrictionType;
	return this;
    }

    /**
     * Directories to restrict scope during scanning. Default is DIRECTORY AND SUBDIRECTORY
     * @return directoryRestrictionType
     **/
    @ApiModelProperty(example = "DIRECTORY_AND_SUBDIRECTORY", value = "Directories to restrict scope during scanning. Default is DIRECTORY AND SUBDIRECTORY")
    public DirectoryRestrictionTypeEnum getDirectoryRestrictionType() {
	return directoryRestrictionType;
    }

    public void setDirectoryRestrictionType(DirectoryRestrictionTypeEnum directoryRestrictionType) {
	this.directoryRestrictionType = directoryRestrictionType;
    }

    public ScanURL httpAndHttps(Boolean httpAndHttps) {
	this.httpAndHttps = httpAndHttps;
	return this;
    }

    /**
     * If true - both HTTP and HTTPS protocols apply even if the base url is only one of those. Default is true.
     * @return httpAndHttps
     **/
    @ApiModelProperty(example = "true", value = "If true - both HTTP and HTTPS protocols apply even if the base url is only one of those. Default is true.")
    public Boolean isHttpAndHttps() {
	return httpAndHttps;
    }

    public void setHttpAndHttps(Boolean httpAndHttps) {
	this.httpAndHttps = httpAndHttps;
    }

    public ScanURL url(String url) {
	this.url = url;
	return this;
    }

    /**
     * Base URL, must be valid
     * @return url
     **/
    @ApiModelProperty("Base URL, must be valid")
    public String getUrl() {
	return url;
    }

    public void setUrl(String url) {
	this.url = url;
    }

    @Override
    public boolean equals(java.lang.Object o) {
	if (this == o) {
	    return true;
	}
	// getClass is compared rather than instanceof, so an instance of a subclass never equals a
	// plain ScanURL, even when all three fields match.
	if (o == null || getClass() != o.getClass()) {
	    return false;
	}
	ScanURL scanURL = (ScanURL) o;
	return Objects.equals(this.directoryRestrictionType, scanURL.directoryRestrictionType)
		&& Objects.equals(this.httpAndHttps, scanURL.httpAndHttps)
		&& Objects.equals(this.url, scanURL.url);
    }

    @Override
    public int hashCode() {
	// Hashes the same three fields that equals compares, so equal objects get equal hash codes, as
	// hash-based collections require.
	return Objects.hash(directoryRestrictionType, httpAndHttps, url);
    }

    @Override
    public String toString() {
	StringBuilder sb = new StringBuilder();
	sb.append("class ScanURL {\n");

	sb.append("    directoryRestrictionType: ").append(toIndentedString(directoryRestrictionType)).append("\n");
	sb.append("    httpAndHttps: ").append(toIndentedString(httpAndHttps)).append("\n");
	sb.append("    url: ").append(toIndentedString(url)).append("\n");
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
	// Indents every line after the first by four spaces so that a multi-line value nests under its
	// label; for example "a\nb" becomes "a\n    b".
	return o.toString().replace("\n", "\n    ");
    }
}
