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
 * Represents the basic scan setting. Contains everything except URL specific details like target url,  authentications etc. ScanSetting can be specified at multiple contexts - Scan, Analysis, Account and System. The final ScanSetting of a Scan is determined by combining the aspects of ScanSetting from all different contexts. 
 */
@ApiModel(description = "Represents the basic scan setting. Contains everything except URL specific details like target url,  authentications etc. ScanSetting can be specified at multiple contexts - Scan, Analysis, Account and System. The final ScanSetting of a Scan is determined by combining the aspects of ScanSetting from all different contexts. ")
public class ScanSetting {

    /**
     * Every field starts null, which means not set in this object. With Gson's default settings,
     * null fields are left out of the JSON written.
     */
    @SerializedName("blacklist_configuration")
    private BlacklistConfiguration blacklistConfiguration = null;

    @SerializedName("advanced_mode")
    private Boolean advancedMode = null;

    @SerializedName("max_links")
    private Integer maxLinks = null;

    /**
     * Minimum scan priority. The Scan exits when all tasks have lower priority than this
     */
    @JsonAdapter(MinPriorityEnum.Adapter.class)
    public enum MinPriorityEnum {
	/**
	 * Each wire string equals its constant name, so name() and getValue() agree here. Keep them in
	 * step if a constant is added.
	 */
	VERY_HIGH ("VERY_HIGH"), HIGH ("HIGH"), MEDIUM ("MEDIUM"),
	LOW ("LOW"), VERY_LOW ("VERY_LOW");

	private String value;

	MinPriorityEnum(String value) {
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
	 * This is an exact, case-sensitive match on the wire string. Unknown or null text returns null
	 * instead of throwing, so a priority this enum does not list reads back as a null field.
	 */
	public static MinPriorityEnum fromValue(String text) {
	    for (MinPriorityEnum b : MinPriorityEnum.values()) {
		if (String.valueOf(b.value).equals(text)) {
		    return b;
		}
	    }
	    return null;
	}

	public static class Adapter extends TypeAdapter<MinPriorityEnum> {
	    @Override
	    public void write(final JsonWriter jsonWriter, final MinPriorityEnum enumeration) throws IOException {
		jsonWriter.value(enumeration.getValue());
	    }

	    @Override
	    public MinPriorityEnum read(final JsonReader jsonReader) throws IOException {
		// nextString() also accepts a JSON number token. Such a number matches no constant and
		// yields null.
		String value = jsonReader.nextString();
		return MinPriorityEnum.fromValue(String.valueOf(value));
	    }
	}
    }

    @SerializedName("min_priority")
    private MinPriorityEnum minPriority = null;

    @SerializedName("multi_threading")
    private Boolean multiThreading = null;

    /**
     * The value is in seconds, per the property description. Null leaves the timeout unset.
     */
    @SerializedName("response_timeout")
    private Integer responseTimeout = null;

    @SerializedName("user_agent")
    private UserAgent userAgent = null;

    @SerializedName("browser_version")
    private String browserVersion = null;

    /**
     * This is a fluent setter that returns this so calls can be chained, for example new
     * ScanSetting().maxLinks(5000).responseTimeout(90).
     */
    public ScanSetting blacklistConfiguration(BlacklistConfiguration blacklistConfiguration) {
	this.blacklistConfiguration = blacklistConfiguration;
	return this;
    }

    /**
     * Blacklist configuration for scan. Includes rules to avoid specific URLs during scan
     * @return blacklistConfiguration
     **/
    @ApiModelProperty("Blacklist configuration for scan. Includes rules to avoid specific URLs during scan")
    public BlacklistConfiguration getBlacklistConfiguration() {
	return blacklistConfiguration;
    }

    public void setBlacklistConfiguration(BlacklistConfiguration blacklistConfiguration) {
	this.blacklistConfiguration = blacklistConfiguration;
    }

    public ScanSetting advancedMode(Boolean advancedMode) {
	this.advancedMode = advancedMode;
	return this;
    }

    /**
     * True, if advanced mode is enabled
     * @return advancedMode
     **/
    @ApiModelProperty("True, if advanced mode is enabled")
    public Boolean isAdvancedMode() {
	// The Boolean is returned as stored, so it may be null, and unboxing it in a condition throws
	// NullPointerException.
	return advancedMode;
    }

    public void setAdvancedMode(Boolean advancedMode) {
	this.advancedMode = advancedMode;
    }

    public ScanSetting maxLinks(Integer maxLinks) {
	this.maxLinks = maxLinks;
	return this;
    }

    /**
     * Max links to crawl
     * @return maxLinks
     **/
    @ApiModelProperty(example = "5000", value = "Max links to crawl")
    public Integer getMaxLinks() {
	return maxLinks;
    }

    public void setMaxLinks(Integer maxLinks) {
	this.maxLinks = maxLinks;
    }

    public ScanSetting minPriority(MinPriorityEnum minPriority) {
	this.minPriority = minPriority;
	return this;
    }

    /**
     * Minimum scan priority. The Scan exits when all tasks have lower priority than this
     * @return minPriority
     **/
    @ApiModelProperty("Minimum scan priority. The Scan exits when all tasks have lower priority than this")
    public MinPriorityEnum getMinPriority() {
	return minPriority;
    }

    public void setMinPriority(MinPriorityEnum minPriority) {
	this.minPriority = minPriority;
    }

    public ScanSetting multiThreading(Boolean multiThreading) {
	this.multiThreading = multiThreading;
	return this;
    }

    /**
     * If true, multithreading is enabled during scanning. Results in more simultaneous requests during scan. Applies for non advanced-mode scans only
     * @return multiThreading
     **/
    @ApiModelProperty(example = "false", value = "If true, multithreading is enabled during scanning. Results in more simultaneous requests during scan. Applies for non advanced-mode scans only")
    public Boolean isMultiThreading() {
	// This may be null like isAdvancedMode, so check before unboxing.
	return multiThreading;
    }

    public void setMultiThreading(Boolean multiThreading) {
	this.multiThreading = multiThreading;
    }

    public ScanSetting responseTimeout(Integer responseTimeout) {
	this.responseTimeout = responseTimeout;
	return this;
    }

    /**
     * Response timeout in seconds to use when making requests during scanning
     * @return responseTimeout
     **/
    @ApiModelProperty(example = "90", value = "Response timeout in seconds to use when making requests during scanning")
    public Integer getResponseTimeout() {
	return responseTimeout;
    }

    public void setResponseTimeout(Integer responseTimeout) {
	this.responseTimeout = responseTimeout;
    }

    public ScanSetting userAgent(UserAgent userAgent) {
	this.userAgent = userAgent;
	return this;
    }

    /**
     * User agent header to use for scanning. This is the header string that will be attached to all requests made to target site
     * @return userAgent
     **/
    @ApiModelProperty("User agent header to use for scanning. This is the header string that will be attached to all requests made to target site")
    public UserAgent getUserAgent() {
	return userAgent;
    }

    public void setUserAgent(UserAgent userAgent) {
	this.userAgent = userAgent;
    }

    public ScanSetting browserVersion(String browserVersion) {
	this.browserVersion = browserVersion;
	return this;
    }

    /**
     * Type of browser to use during scanning.
     * @return browserVersion
     **/
    @ApiModelProperty("Type of browser to use during scanning.")
    public String getBrowserVersion() {
	return browserVersion;
    }

    public void setBrowserVersion(String browserVersion) {
	this.browserVersion = browserVersion;
    }

    @Override
    public boolean equals(java.lang.Object o) {
	if (this == o) {
	    return true;
	}
	if (o == null || getClass() != o.getClass()) {
	    return false;
	}
	ScanSetting scanSetting = (ScanSetting) o;
	// All eight fields are compared. The getClass() check means a subclass instance never equals a
	// ScanSetting. A new field must be added here and in hashCode so equal objects keep equal
	// hashes.
	return Objects.equals(this.blacklistConfiguration, scanSetting.blacklistConfiguration)
		&& Objects.equals(this.advancedMode, scanSetting.advancedMode)
		&& Objects.equals(this.maxLinks, scanSetting.maxLinks)
		&& Objects.equals(this.minPriority, scanSetting.minPriority)
		&& Objects.equals(this.multiThreading, scanSetting.multiThreading)
		&& Objects.equals(this.responseTimeout, scanSetting.responseTimeout)
		&& Objects.equals(this.userAgent, scanSetting.userAgent)
		&& Objects.equals(this.browserVersion, scanSetting.browserVersion);
    }

    @Override
    public int hashCode() {
	// This uses the same field set as equals.
	return Objects.hash(blacklistConfiguration, advancedMode, maxLinks, minPriority, multiThreading,
		responseTimeout, userAgent, browserVersion);
    }

    @Override
    public String toString() {
	StringBuilder sb = new StringBuilder();
	sb.append("class ScanSetting {\n");

	sb.append("    blacklistConfiguration: ").append(toIndentedString(blacklistConfiguration)).append("\n");
	sb.append("    advancedMode: ").append(toIndentedString(advancedMode)).append("\n");
	sb.append("    maxLinks: ").append(toIndentedString(maxLinks)).append("\n");
	sb.append("    minPriority: ").append(toIndentedString(minPriority)).append("\n");
	sb.append("    multiThreading: ").append(toIndentedString(multiThreading)).append("\n");
	sb.append("    responseTimeout: ").append(toIndentedString(responseTimeout)).append("\n");
	sb.append("    userAgent: ").append(toIndentedString(userAgent)).append("\n");
	sb.append("    browserVersion: ").append(toIndentedString(browserVersion)).append("\n");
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
	// Every line after the first is indented by four spaces so nested toString output lines up
	// under its field; for example "a\nb" becomes "a\n    b".
	return o.toString().replace("\n", "\n    ");
    }
}
