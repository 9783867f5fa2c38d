package com.torbetix.apiwrapper.dynamicanalysis.model.api;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Representation of an application request. An application is an abstraction of a software component or components that can be the subject of a dynamic analysis if it has an interface exposed that supports access over the HTTP or HTTPS protocol.
 */
@ApiModel(description = "Representation of an application request. An application is an abstraction of a software component or components that can be the subject of a dynamic analysis if it has an interface exposed that supports access over the HTTP or HTTPS protocol.")

public class ApplicationRequest {
  @SerializedName("application_info")
  private ApplicationInformation applicationInfo = null;

  @SerializedName("contact_info")
  private ContactInformation contactInfo = null;

  /**
   * Left null, Gson writes no name key at all. An empty string would instead be sent as a value.
   */
  @SerializedName("name")
  private String name = null;

  @SerializedName("org_info")
  private OrgInformation orgInfo = null;

  public ApplicationRequest() {
  }

  public ApplicationRequest applicationInfo(ApplicationInformation applicationInfo) {
    this.applicationInfo = applicationInfo;
    return this;
  }

   /**
   * Application information
   * @return applicationInfo
  **/
  @ApiModelProperty("Application information")
  public ApplicationInformation getApplicationInfo() {
    return applicationInfo;
  }

  public void setApplicationInfo(ApplicationInformation applicationInfo) {
    this.applicationInfo = applicationInfo;
  }

  public ApplicationRequest contactInfo(ContactInformation contactInfo) {
    this.contactInfo = contactInfo;
    return this;
  }

   /**
   * Contact information for the application
   * @return contactInfo
  **/
  @ApiModelProperty("Contact information for the application")
  public ContactInformation getContactInfo() {
    return contactInfo;
  }

  public void setContactInfo(ContactInformation contactInfo) {
    this.contactInfo = contactInfo;
  }

  /**
   * No checks are made here; any string, including null, is stored.
   */
  public ApplicationRequest name(String name) {
    this.name = name;
    return this;
  }

   /**
   * Name of the application. If not specified defaults to the url of the default configuration
   * @return name
  **/
  @ApiModelProperty("Name of the application. If not specified defaults to the url of the default configuration")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public ApplicationRequest orgInfo(OrgInformation orgInfo) {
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

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The getClass comparison keeps subclasses from ever equalling this class, so equals stays
    // symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ApplicationRequest applicationRequest = (ApplicationRequest) o;
    return Objects.equals(this.applicationInfo, applicationRequest.applicationInfo) &&
        Objects.equals(this.contactInfo, applicationRequest.contactInfo) &&
        Objects.equals(this.name, applicationRequest.name) &&
        Objects.equals(this.orgInfo, applicationRequest.orgInfo);
  }

  @Override
  public int hashCode() {
    // Must use the same four fields as equals. All of them are mutable, so do not change them
    // while the object sits in a hash-based collection.
    return Objects.hash(applicationInfo, contactInfo, name, orgInfo);
  }


  @Override
  public String toString() {

    StringBuilder sb = new StringBuilder();
    sb.append("class ApplicationRequest {\n");

    sb.append("    applicationInfo: ").append(toIndentedString(applicationInfo)).append("\n");
    sb.append("    contactInfo: ").append(toIndentedString(contactInfo)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    orgInfo: ").append(toIndentedString(orgInfo)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Null prints as the word null. Newlines in nested output get four extra spaces, so a\nb
    // becomes a\n    b.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
