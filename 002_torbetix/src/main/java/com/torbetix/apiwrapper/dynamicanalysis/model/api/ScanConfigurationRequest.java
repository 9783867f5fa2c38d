package com.torbetix.apiwrapper.dynamicanalysis.model.api;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Representation of an scan configuration request. Each application
 * can have a number of configurations of which one can be default.
 * The configurations are reusable set of application scan configurations.
 * Configurations can be copied from another. Not all properties of a configuration need to be defined.
 * If not defined, it is copied from the source configuration
 */
@ApiModel(description = "Representation of an scan configuration request. Each application can have a number of configurations of which one can be default. The configurations are reusable set of application scan configurations. Configurations can be copied from another. Not all properties of a configuration need to be defined. If not defined, it is copied from the source configuration")
public class ScanConfigurationRequest   {
	
	/**
	 * Additional allowed hosts for the scan with rules
	 */
	@SerializedName("allowed_hosts")
	private List<ScanURL> allowedHosts = null;

	/**
	 * Authentication for a scan
	 */
	@SerializedName("auth_configuration")
	private AuthenticationConfiguration authConfiguration = null;
	
	/**
	 * Crawl configuration for a scan
	 */
	@SerializedName("crawl_configuration")
	private CrawlConfiguration crawlConfiguration = null;
	
	/**
	 * Scan setting for a scan
	 */
	@SerializedName("scan_setting")
	private ScanSetting scanSetting = null;
	
	/**
	 * The target url for a scan with rules
	 */
	@SerializedName("target_url")
	private ScanURL targetUrl = null;
	
	/**
	 * Additional allowed hosts for the scan with rules
	 * @param allowedHosts - List of target urls
	 * @return ScanConfigurationRequest
	 */
	public ScanConfigurationRequest allowedHosts(List<ScanURL> allowedHosts) {
		// Stores the caller's list itself, not a copy. Later changes to that list show up in this
		// request, and items added through addAllowedHostsItem land in the caller's list.
		this.allowedHosts = allowedHosts;
		return this;
	}
	
	/**
	 * Appends one host and creates the list on first use, so a request can be built item by item
	 * without calling allowedHosts first. No check is made for null or duplicate items.
	 */
	public ScanConfigurationRequest addAllowedHostsItem(ScanURL allowedHostsItem) {
		if (this.allowedHosts == null) {
			this.allowedHosts = new ArrayList<ScanURL>();
		}
		// If the list came from allowedHosts or setAllowedHosts and cannot be modified, this add
		// throws UnsupportedOperationException.
		this.allowedHosts.add(allowedHostsItem);
		return this;
	}

	/**
	 	Additional allowed hosts for the scan with rules
	 	@return List of ScanURL
	 */
	@ApiModelProperty(value = "Additional allowed hosts for the scan with rules")
	public List<ScanURL> getAllowedHosts() {
		// Returns the held list itself. It is null until a list is set or an item is added.
		return allowedHosts;
	}
	public void setAllowedHosts(List<ScanURL> allowedHosts) {
		this.allowedHosts = allowedHosts;
	}
	
	/**
	 	Authentication configuration for the scan
	 	@param authConfiguration - The AuthenticationConfiguration for a scan
	 	@return ScanConfigurationRequest
	 */
	public ScanConfigurationRequest authConfiguration(AuthenticationConfiguration authConfiguration) {
		this.authConfiguration = authConfiguration;
		return this;
	}

	/**
	  	Authentication configuration for the scan
		@return AuthenticationConfiguration
	*/
	@ApiModelProperty(value = "Authentication configuration for the scan")
	public AuthenticationConfiguration getAuthConfiguration() {
		return authConfiguration;
	}
	public void setAuthConfiguration(AuthenticationConfiguration authConfiguration) {
		this.authConfiguration = authConfiguration;
	}
	
	/**
	 	Crawl configuration for the scan
	 	@param crawlConfiguration - The crawl configuration for a scan
	 	@return ScanConfigurationRequest
	 */
	public ScanConfigurationRequest crawlConfiguration(CrawlConfiguration crawlConfiguration) {
		this.crawlConfiguration = crawlConfiguration;
		return this;
	}

	/**
	 	Crawl configuration for the scan
		@return CrawlConfiguration
	 */
	@ApiModelProperty(value = "Crawl configuration for the scan")
	public CrawlConfiguration getCrawlConfiguration() {
		return crawlConfiguration;
	}
	public void setCrawlConfiguration(CrawlConfiguration crawlConfiguration) {
		this.crawlConfiguration = crawlConfiguration;
	}

	/**
	    Scan setting. Not mandatory. If present, not everything needs to be specified.
	    @param scanSetting - The scan setting for a scan
	    @return ScanConfigurationRequest
	 */
	public ScanConfigurationRequest scanSetting(ScanSetting scanSetting) {
		this.scanSetting = scanSetting;
		return this;
	}

	/**
	 Scan setting. Not mandatory. If present, not everything needs to be specified.
	 @return ScanSetting
	 */
	@ApiModelProperty(value = "Scan setting. Not mandatory. If present, not everything needs to be specified.")
	public ScanSetting getScanSetting() {
		return scanSetting;
	}
	
	public void setScanSetting(ScanSetting scanSetting) {
		this.scanSetting = scanSetting;
	}

	/**
	 	Target URL for the scan with rules
	 	@param targetUrl - The ScanURL target for a scan
	 	@return ScanConfigurationRequest
	 */
	public ScanConfigurationRequest targetUrl(ScanURL targetUrl) {
		this.targetUrl = targetUrl;
		return this;
	}

  /**
   * Target URL for the scan with rules
   * @return ScanURL
   **/
  @ApiModelProperty(value = "Target URL for the scan with rules")
  public ScanURL getTargetUrl() {
    return targetUrl;
  }

  public void setTargetUrl(ScanURL targetUrl) {
    this.targetUrl = targetUrl;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so a subclass instance is never equal to a plain
    // ScanConfigurationRequest.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ScanConfigurationRequest scanConfigurationRequest = (ScanConfigurationRequest) o;
    // A null field matches only null, so an empty allowedHosts list and an absent one count as
    // different. Lists compare element by element, in order.
    return Objects.equals(this.allowedHosts, scanConfigurationRequest.allowedHosts) &&
        Objects.equals(this.authConfiguration, scanConfigurationRequest.authConfiguration) &&
        Objects.equals(this.crawlConfiguration, scanConfigurationRequest.crawlConfiguration) &&
        Objects.equals(this.scanSetting, scanConfigurationRequest.scanSetting) &&
        Objects.equals(this.targetUrl, scanConfigurationRequest.targetUrl);
  }

  @Override
  public int hashCode() {
    // Built from the same five fields as equals, so keep both in step. Changing allowedHosts after
    // putting the request in a hash-based set or map changes this value.
    return Objects.hash(allowedHosts, authConfiguration, crawlConfiguration, scanSetting, targetUrl);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ScanConfigurationRequest {\n");
    
    sb.append("    allowedHosts: ").append(toIndentedString(allowedHosts)).append("\n");
    sb.append("    authConfiguration: ").append(toIndentedString(authConfiguration)).append("\n");
    sb.append("    crawlConfiguration: ").append(toIndentedString(crawlConfiguration)).append("\n");
    sb.append("    scanSetting: ").append(toIndentedString(scanSetting)).append("\n");
    sb.append("    targetUrl: ").append(toIndentedString(targetUrl)).append("\n");
    sb.append("}");
    return sb.toString();
  }
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as "null" instead of failing on toString.
    if (o == null) {
      return "null";
    }
    // Every line of a nested value's text gets four more spaces so it nests under its label. For
    // example, "a {\n  b\n}" becomes "a {\n      b\n    }".
    return o.toString().replace("\n", "\n    ");
  }
}
