/*
 * Holds the runtime statistics of one scan job as a mutable object that Gson maps to and from JSON
 * through the snake_case keys in the SerializedName annotations. Every field is a boxed type that
 * starts as null, so a key missing from the JSON leaves its field null rather than zero or false.
 * Each field has a fluent setter that returns this, a getter and a void setter, and all three
 * touch the same field, so the last write wins. equals, hashCode and toString each read all
 * nineteen fields in the same declared order.
 */
package com.torbetix.apiwrapper.dynamicanalysis.model.api;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * No constructor is declared, so only the implicit no-argument one exists; every field starts null
 * until a setter or Gson's reflective field assignment fills it.
 */
public class ScanRuntimeSummary   {
  /**
   * Null here and in the other fields means the value was not supplied, which callers must tell
   * apart from an empty string or a zero count.
   */
  @SerializedName("build_version")
  private String buildVersion = null;

  /**
   * Long is used rather than long, so counters can be absent; callers that unbox into a primitive
   * get a NullPointerException when the field is null.
   */
  @SerializedName("bytes_received")
  private Long bytesReceived = null;

  @SerializedName("bytes_sent")
  private Long bytesSent = null;

  /**
   * This is a Boolean rather than a boolean, so isCompleted can return null when the key was
   * absent. The false default in the annotation is only an example value and is never assigned
   * here.
   */
  @SerializedName("completed")
  private Boolean completed = null;

  @SerializedName("dropped_events")
  private Long droppedEvents = null;

  /**
   * Nothing here derives this value from start and end or checks it against them; it holds
   * whatever was set or deserialized.
   */
  @SerializedName("duration")
  private Long duration = null;

  /**
   * Kept as raw text with no parsing, so equals compares timestamps textually; two strings for the
   * same instant written with different offsets are unequal.
   */
  @SerializedName("end")
  private String end = null;

  @SerializedName("exit_status")
  private String exitStatus = null;

  @SerializedName("free_disk")
  private Long freeDisk = null;

  /**
   * jobId is a plain string like the other fields, and nothing here makes it required or unique.
   */
  @SerializedName("job_id")
  private String jobId = null;

  @SerializedName("links_audited")
  private Long linksAudited = null;

  @SerializedName("links_crawled")
  private Long linksCrawled = null;

  @SerializedName("login_failures")
  private Long loginFailures = null;

  @SerializedName("login_successes")
  private Long loginSuccesses = null;

  @SerializedName("network_errors")
  private Long networkErrors = null;

  @SerializedName("port_shutdowns")
  private Long portShutdowns = null;

  @SerializedName("requests")
  private Long requests = null;

  @SerializedName("responses")
  private Long responses = null;

  @SerializedName("start")
  private String start = null;

  /**
   * Returns this so calls chain, e.g. new ScanRuntimeSummary().jobId("j1").bytesSent(10L) leaves
   * both fields set on one object.
   */
  public ScanRuntimeSummary buildVersion(String buildVersion) {
    this.buildVersion = buildVersion;
    return this;
  }

   /**
   * The version of the scanner running the job, nullable
   * @return buildVersion
  **/
  @ApiModelProperty(value = "The version of the scanner running the job, nullable")
  public String getBuildVersion() {
    return buildVersion;
  }

  /**
   * The void form of the same assignment gives the class bean-style setters alongside the fluent
   * ones; both replace the field outright.
   */
  public void setBuildVersion(String buildVersion) {
    this.buildVersion = buildVersion;
  }

  public ScanRuntimeSummary bytesReceived(Long bytesReceived) {
    this.bytesReceived = bytesReceived;
    return this;
  }

   /**
   * The number of bytes received, nullable
   * @return bytesReceived
  **/
  @ApiModelProperty(value = "The number of bytes received, nullable")
  public Long getBytesReceived() {
    return bytesReceived;
  }

  public void setBytesReceived(Long bytesReceived) {
    this.bytesReceived = bytesReceived;
  }

  public ScanRuntimeSummary bytesSent(Long bytesSent) {
    this.bytesSent = bytesSent;
    return this;
  }

   /**
   * The number of bytes sent, nullable
   * @return bytesSent
  **/
  @ApiModelProperty(value = "The number of bytes sent, nullable")
  public Long getBytesSent() {
    return bytesSent;
  }

  public void setBytesSent(Long bytesSent) {
    this.bytesSent = bytesSent;
  }

  public ScanRuntimeSummary completed(Boolean completed) {
    this.completed = completed;
    return this;
  }

   /**
   * Is the job completed, defaults false
   * @return completed
  **/
  @ApiModelProperty(example = "false", value = "Is the job completed, defaults false")
  public Boolean isCompleted() {
    // The getter uses the is prefix although the type is the Boolean wrapper, so it returns null
    // when no value was set.
    return completed;
  }

  public void setCompleted(Boolean completed) {
    this.completed = completed;
  }

  public ScanRuntimeSummary droppedEvents(Long droppedEvents) {
    this.droppedEvents = droppedEvents;
    return this;
  }

   /**
   * The number of dropped events, nullable
   * @return droppedEvents
  **/
  @ApiModelProperty(value = "The number of dropped events, nullable")
  public Long getDroppedEvents() {
    return droppedEvents;
  }

  public void setDroppedEvents(Long droppedEvents) {
    this.droppedEvents = droppedEvents;
  }

  public ScanRuntimeSummary duration(Long duration) {
    this.duration = duration;
    return this;
  }

   /**
   * The runtime of the job, millis, nullable
   * @return duration
  **/
  @ApiModelProperty(value = "The runtime of the job, millis, nullable")
  public Long getDuration() {
    return duration;
  }

  /**
   * Any Long is accepted, including null or negative values; no range check is applied.
   */
  public void setDuration(Long duration) {
    this.duration = duration;
  }

  public ScanRuntimeSummary end(String end) {
    this.end = end;
    return this;
  }

   /**
   * The end time of the job, ISO-8601 date time, nullable
   * @return end
  **/
  @ApiModelProperty(value = "The end time of the job, ISO-8601 date time, nullable")
  public String getEnd() {
    return end;
  }

  public void setEnd(String end) {
    this.end = end;
  }

  public ScanRuntimeSummary exitStatus(String exitStatus) {
    this.exitStatus = exitStatus;
    return this;
  }

   /**
   * The exit status of the job, nullable, nullable
   * @return exitStatus
  **/
  @ApiModelProperty(value = "The exit status of the job, nullable, nullable")
  public String getExitStatus() {
    return exitStatus;
  }

  public void setExitStatus(String exitStatus) {
    this.exitStatus = exitStatus;
  }

  public ScanRuntimeSummary freeDisk(Long freeDisk) {
    this.freeDisk = freeDisk;
    return this;
  }

   /**
   * The free disk space on the machine running the job, nullable
   * @return freeDisk
  **/
  @ApiModelProperty(value = "The free disk space on the machine running the job, nullable")
  public Long getFreeDisk() {
    return freeDisk;
  }

  public void setFreeDisk(Long freeDisk) {
    this.freeDisk = freeDisk;
  }

  /**
   * The argument is stored by reference; a String is immutable, so later changes by the caller
   * cannot alter it.
   */
  public ScanRuntimeSummary jobId(String jobId) {
    this.jobId = jobId;
    return this;
  }

   /**
   * Job identifer for the running scan
   * @return jobId
  **/
  @ApiModelProperty(value = "Job identifer for the running scan")
  public String getJobId() {
    return jobId;
  }

  public void setJobId(String jobId) {
    this.jobId = jobId;
  }

  public ScanRuntimeSummary linksAudited(Long linksAudited) {
    this.linksAudited = linksAudited;
    return this;
  }

   /**
   * The number of links auditted, nullable
   * @return linksAudited
  **/
  @ApiModelProperty(value = "The number of links auditted, nullable")
  public Long getLinksAudited() {
    return linksAudited;
  }

  public void setLinksAudited(Long linksAudited) {
    this.linksAudited = linksAudited;
  }

  public ScanRuntimeSummary linksCrawled(Long linksCrawled) {
    this.linksCrawled = linksCrawled;
    return this;
  }

   /**
   * The number of links crawled, nullable
   * @return linksCrawled
  **/
  @ApiModelProperty(value = "The number of links crawled, nullable")
  public Long getLinksCrawled() {
    return linksCrawled;
  }

  public void setLinksCrawled(Long linksCrawled) {
    this.linksCrawled = linksCrawled;
  }

  public ScanRuntimeSummary loginFailures(Long loginFailures) {
    this.loginFailures = loginFailures;
    return this;
  }

   /**
   * JThe number of failed logins, nullable
   * @return loginFailures
  **/
  @ApiModelProperty(value = "JThe number of failed logins, nullable")
  public Long getLoginFailures() {
    return loginFailures;
  }

  public void setLoginFailures(Long loginFailures) {
    this.loginFailures = loginFailures;
  }

  public ScanRuntimeSummary loginSuccesses(Long loginSuccesses) {
    this.loginSuccesses = loginSuccesses;
    return this;
  }

   /**
   * The number of successful logins, nullable
   * @return loginSuccesses
  **/
  @ApiModelProperty(value = "The number of successful logins, nullable")
  public Long getLoginSuccesses() {
    return loginSuccesses;
  }

  public void setLoginSuccesses(Long loginSuccesses) {
    this.loginSuccesses = loginSuccesses;
  }

  public ScanRuntimeSummary networkErrors(Long networkErrors) {
    this.networkErrors = networkErrors;
    return this;
  }

   /**
   * The number of network errors encountered, nullable
   * @return networkErrors
  **/
  @ApiModelProperty(value = "The number of network errors encountered, nullable")
  public Long getNetworkErrors() {
    return networkErrors;
  }

  public void setNetworkErrors(Long networkErrors) {
    this.networkErrors = networkErrors;
  }

  public ScanRuntimeSummary portShutdowns(Long portShutdowns) {
    this.portShutdowns = portShutdowns;
    return this;
  }

   /**
   * The number of network errors encountered, nullable
   * @return portShutdowns
  **/
  @ApiModelProperty(value = "The number of network errors encountered, nullable")
  public Long getPortShutdowns() {
    return portShutdowns;
  }

  public void setPortShutdowns(Long portShutdowns) {
    this.portShutdowns = portShutdowns;
  }

  public ScanRuntimeSummary requests(Long requests) {
    this.requests = requests;
    return this;
  }

   /**
   * The number of requests, nullable
   * @return requests
  **/
  @ApiModelProperty(value = "The number of requests, nullable")
  public Long getRequests() {
    return requests;
  }

  public void setRequests(Long requests) {
    this.requests = requests;
  }

  public ScanRuntimeSummary responses(Long responses) {
    this.responses = responses;
    return this;
  }

   /**
   * The number of responses received, nullable
   * @return responses
  **/
  @ApiModelProperty(value = "The number of responses received, nullable")
  public Long getResponses() {
    return responses;
  }

  public void setResponses(Long responses) {
    this.responses = responses;
  }

  /**
   * Like end, the start time is stored as given, so a malformed date string is accepted here and
   * passes through equals and toString unchanged.
   */
  public ScanRuntimeSummary start(String start) {
    this.start = start;
    return this;
  }

   /**
   * The start time of the job, ISO-8601 date time, nullable
   * @return start
  **/
  @ApiModelProperty(value = "The start time of the job, ISO-8601 date time, nullable")
  public String getStart() {
    return start;
  }

  public void setStart(String start) {
    this.start = start;
  }


  /**
   * A new field must be added here, in hashCode and in toString together, or equal objects could
   * print differently or hash apart.
   */
  @Override
  public boolean equals(Object o) {
    // Same reference returns true at once without comparing any fields.
    if (this == o) {
      return true;
    }
    // Comparing exact runtime classes instead of using instanceof makes a subclass instance never
    // equal to a plain one, which keeps equality symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ScanRuntimeSummary scanRuntimeSummary = (ScanRuntimeSummary) o;
    // Objects.equals treats two nulls as equal and a null against a value as unequal. The chained
    // && stops at the first field that differs, so an unset jobId on one side and "j1" on the
    // other returns false before later fields are read.
    return Objects.equals(this.buildVersion, scanRuntimeSummary.buildVersion) &&
        Objects.equals(this.bytesReceived, scanRuntimeSummary.bytesReceived) &&
        Objects.equals(this.bytesSent, scanRuntimeSummary.bytesSent) &&
        Objects.equals(this.completed, scanRuntimeSummary.completed) &&
        Objects.equals(this.droppedEvents, scanRuntimeSummary.droppedEvents) &&
        Objects.equals(this.duration, scanRuntimeSummary.duration) &&
        Objects.equals(this.end, scanRuntimeSummary.end) &&
        Objects.equals(this.exitStatus, scanRuntimeSummary.exitStatus) &&
        Objects.equals(this.freeDisk, scanRuntimeSummary.freeDisk) &&
        Objects.equals(this.jobId, scanRuntimeSummary.jobId) &&
        Objects.equals(this.linksAudited, scanRuntimeSummary.linksAudited) &&
        Objects.equals(this.linksCrawled, scanRuntimeSummary.linksCrawled) &&
        Objects.equals(this.loginFailures, scanRuntimeSummary.loginFailures) &&
        Objects.equals(this.loginSuccesses, scanRuntimeSummary.loginSuccesses) &&
        Objects.equals(this.networkErrors, scanRuntimeSummary.networkErrors) &&
        Objects.equals(this.portShutdowns, scanRuntimeSummary.portShutdowns) &&
        Objects.equals(this.requests, scanRuntimeSummary.requests) &&
        Objects.equals(this.responses, scanRuntimeSummary.responses) &&
        Objects.equals(this.start, scanRuntimeSummary.start);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that equals compares, so equal objects get equal hash codes; a null
    // field contributes 0. Every setter changes the result, so an instance changed while stored as
    // a HashMap key or HashSet element can no longer be found.
    return Objects.hash(buildVersion, bytesReceived, bytesSent, completed, droppedEvents, duration, end, exitStatus, freeDisk, jobId, linksAudited, linksCrawled, loginFailures, loginSuccesses, networkErrors, portShutdowns, requests, responses, start);
  }

  @Override
  public String toString() {
    // Builds one line per field between the class header and a closing brace, using the Java field
    // names, not the JSON keys.
    StringBuilder sb = new StringBuilder();
    sb.append("class ScanRuntimeSummary {\n");
    
    // Every value goes through toIndentedString, so null fields print as the word null and
    // multi-line values stay indented under their label.
    sb.append("    buildVersion: ").append(toIndentedString(buildVersion)).append("\n");
    sb.append("    bytesReceived: ").append(toIndentedString(bytesReceived)).append("\n");
    sb.append("    bytesSent: ").append(toIndentedString(bytesSent)).append("\n");
    sb.append("    completed: ").append(toIndentedString(completed)).append("\n");
    sb.append("    droppedEvents: ").append(toIndentedString(droppedEvents)).append("\n");
    sb.append("    duration: ").append(toIndentedString(duration)).append("\n");
    sb.append("    end: ").append(toIndentedString(end)).append("\n");
    sb.append("    exitStatus: ").append(toIndentedString(exitStatus)).append("\n");
    sb.append("    freeDisk: ").append(toIndentedString(freeDisk)).append("\n");
    sb.append("    jobId: ").append(toIndentedString(jobId)).append("\n");
    sb.append("    linksAudited: ").append(toIndentedString(linksAudited)).append("\n");
    sb.append("    linksCrawled: ").append(toIndentedString(linksCrawled)).append("\n");
    sb.append("    loginFailures: ").append(toIndentedString(loginFailures)).append("\n");
    sb.append("    loginSuccesses: ").append(toIndentedString(loginSuccesses)).append("\n");
    sb.append("    networkErrors: ").append(toIndentedString(networkErrors)).append("\n");
    sb.append("    portShutdowns: ").append(toIndentedString(portShutdowns)).append("\n");
    sb.append("    requests: ").append(toIndentedString(requests)).append("\n");
    sb.append("    responses: ").append(toIndentedString(responses)).append("\n");
    // start is the last field appended, matching its position in equals and hashCode.
    sb.append("    start: ").append(toIndentedString(start)).append("\n");
    // The closing brace has no trailing newline, so an enclosing object's toIndentedString appends
    // its own newline after it.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Returning the literal text null avoids calling toString on a null reference, which would
    // throw.
    if (o == null) {
      return "null";
    }
    // Each newline gains four trailing spaces, so "a\nb" becomes "a\n    b"; every line after the
    // first lines up under its field label while the first line keeps no extra indent.
    return o.toString().replace("\n", "\n    ");
  }

}
