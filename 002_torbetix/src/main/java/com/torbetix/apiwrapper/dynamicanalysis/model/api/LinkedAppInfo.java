/*
 * Holds three string fields describing a linked application (an analysis unit identifier, an app
 * version identifier and a result import request status) as a Gson-mapped model with fluent and
 * plain setters, getters, and value-based equals, hashCode and toString. Each @SerializedName ties
 * a field to its snake_case JSON key, so renaming a Java field leaves the JSON format unchanged.
 */
package com.torbetix.apiwrapper.dynamicanalysis.model.api;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Detailed representation of a linked application.
 */
@ApiModel(description = "Detailed representation of a linked application.")

public class LinkedAppInfo {
  /**
   * Fields start null, so a value never set stays null in equals, hashCode and toString.
   */
  @SerializedName("analysis_unit_id")
  private String analysisUnitId = null;

  @SerializedName("app_ver_id")
  private String appVerId = null;

  @SerializedName("result_import_request_status")
  private String resultImportRequestStatus = null;

  public LinkedAppInfo() {
  }

  /**
   * Sets the field and returns this so calls chain, e.g. new
   * LinkedAppInfo().analysisUnitId("a").appVerId("b").
   */
  public LinkedAppInfo analysisUnitId(String analysisUnitId) {
    this.analysisUnitId = analysisUnitId;
    return this;
  }

   /**
   * Identifier for analysis unit
   * @return analysisUnitId
  **/
  @ApiModelProperty("Identifier for analysis unit")
  public String getAnalysisUnitId() {
    return analysisUnitId;
  }

  public void setAnalysisUnitId(String analysisUnitId) {
    this.analysisUnitId = analysisUnitId;
  }

  public LinkedAppInfo appVerId(String appVerId) {
    this.appVerId = appVerId;
    return this;
  }

   /**
   * Identifier for App ver
   * @return appVerId
  **/
  @ApiModelProperty("Identifier for App ver")
  public String getAppVerId() {
    return appVerId;
  }

  public void setAppVerId(String appVerId) {
    this.appVerId = appVerId;
  }

  public LinkedAppInfo resultImportRequestStatus(String resultImportRequestStatus) {
    this.resultImportRequestStatus = resultImportRequestStatus;
    return this;
  }

   /**
   * Status of the result import request
   * @return resultImportRequestStatus
  **/
  @ApiModelProperty("Status of the result import request")
  public String getResultImportRequestStatus() {
    return resultImportRequestStatus;
  }

  public void setResultImportRequestStatus(String resultImportRequestStatus) {
    this.resultImportRequestStatus = resultImportRequestStatus;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass means a subclass instance is never equal to a LinkedAppInfo, even with
    // identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    LinkedAppInfo linkedAppInfo = (LinkedAppInfo) o;
    // Objects.equals counts two null fields as equal, so two freshly built instances compare
    // equal.
    return Objects.equals(this.analysisUnitId, linkedAppInfo.analysisUnitId) &&
        Objects.equals(this.appVerId, linkedAppInfo.appVerId) &&
        Objects.equals(this.resultImportRequestStatus, linkedAppInfo.resultImportRequestStatus);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields equals compares, keeping equal objects at equal hash codes.
    return Objects.hash(analysisUnitId, appVerId, resultImportRequestStatus);
  }


  @Override
  public String toString() {

    StringBuilder sb = new StringBuilder();
    sb.append("class LinkedAppInfo {\n");

    // A null field prints as the text null through toIndentedString.
    sb.append("    analysisUnitId: ").append(toIndentedString(analysisUnitId)).append("\n");
    sb.append("    appVerId: ").append(toIndentedString(appVerId)).append("\n");
    sb.append("    resultImportRequestStatus: ").append(toIndentedString(resultImportRequestStatus)).append("\n");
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
    // Indents continuation lines by four spaces, so "x\ny" becomes "x\n    y" under its label.
    return o.toString().replace("\n", "\n    ");
  }

}
