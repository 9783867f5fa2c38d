package com.torbetix.apiwrapper.dynamicanalysis.model.api;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A summary of the current state of a Scan Occurrence
 */
@ApiModel(description = "A summary of the current state of a Scan Occurrence")
public class ScanOccurrenceRuntimeSummary   {
	
	/**
	 * The number of bytes received, nullable
	 */
	@SerializedName("bytes_received")
	private Long bytesReceived = null;
	
	/**
	 * The number of bytes sent, nullable
	 */
	@SerializedName("bytes_sent")
	private Long bytesSent = null;
	
	/**
	 * Returns true, if the scan occurrence is completed
	 */
	@SerializedName("completed")
	private Boolean completed = null;

	/**
	 * The runtime of the job, in milliseconds since UTC, nullable
	 */
	@SerializedName("duration")
	private Long duration = null;

	/**
	 * The end time of the job, ISO-8601 date time, nullable
	 */
	@SerializedName("end")
	private String end = null;

	/**
	 * The exit status of the job, nullable
	 */
	@SerializedName("exit_status")
	private String exitStatus = null;

	/**
	 * The number of links auditted, nullable
	 */
	@SerializedName("links_audited")
	private Long linksAudited = null;

	/**
	 * The number of links crawled, nullable
	 */
	@SerializedName("links_crawled")
	private Long linksCrawled = null;
	
	/**
	 * The total number of failed logins, nullable
	 */
	@SerializedName("login_failures")
	private Long loginFailures = null;
	
	/**
	 * The total number of successful logins, nullable
	 */
	@SerializedName("login_successes")
	private Long loginSuccesses = null;
	
	/**
	 * The total number of network errors encountered, nullable
	 */
	@SerializedName("network_errors")
	private Long networkErrors = null;
	
	/**
	 * The number of port shutdowns encountered, nullable
	 */
	@SerializedName("port_shutdowns")
	private Long portShutdowns = null;
	
	/**
	 * The total number of requests, nullable
	 */
	@SerializedName("requests")
	private Long requests = null;
	
	/**
	 * The total number of responses received, nullable
	 */
	@SerializedName("responses")
	private Long responses = null;
	
	/**
	 * The start time of the job, ISO-8601 date time, nullable
	 */
	@SerializedName("start")
	private String start = null;
  
	/**
	 * Every counter is a boxed Long, so a value the service did not send stays null and is told
	 * apart from a real 0. Nothing here checks that counts are non-negative.
	 */
	public ScanOccurrenceRuntimeSummary bytesReceived(Long bytesReceived) {
		this.bytesReceived = bytesReceived;
		return this;
	}

	/**
	 	The number of bytes received, nullable
	 	@return bytesReceived
	 */
	@ApiModelProperty(value = "The number of bytes received, nullable")
	public Long getBytesReceived() {
		return bytesReceived;
	}

	/**
	 * Does the same assignment as the fluent bytesReceived. The two forms differ only in that the
	 * fluent one returns this for chaining.
	 */
	public void setBytesReceived(Long bytesReceived) {
		this.bytesReceived = bytesReceived;
	}
	
	/**
	 	The number of bytes sent, nullable
	 	@param bytesSent - The number of bytes sent, nullable
	 	@return ScanOccurrenceRuntimeSummary
	 */
	public ScanOccurrenceRuntimeSummary bytesSent(Long bytesSent) {
		this.bytesSent = bytesSent;
		return this;
	}

	/**
	 	The number of bytes sent, nullable
	 	@return bytesSent
	 */
	@ApiModelProperty(value = "The number of bytes sent, nullable")
	public Long getBytesSent() {
		return bytesSent;
	}

	public void setBytesSent(Long bytesSent) {
		this.bytesSent = bytesSent;
	}

	/**
	 	Returns true, if the scan occurrence is completed
	 	@param completed - Returns true, if the scan occurrence is completed
	 	@return ScanOccurrenceRuntimeSummary
	 */
	public ScanOccurrenceRuntimeSummary completed(Boolean completed) {
		// Has three states: TRUE, FALSE, and null when the field was not reported.
		this.completed = completed;
		return this;
	}

	/**
	 	Returns true, if the scan occurrence is completed
	 	@return completed
	 */
	@ApiModelProperty(example = "false", value = "Returns true, if the scan occurrence is completed")
	public Boolean isCompleted() {
		// Returns a Boolean, not a boolean, so "if (summary.isCompleted())" throws
		// NullPointerException when completed is null. Boolean.TRUE.equals(summary.isCompleted())
		// treats null as not completed.
		return completed;
	}

	public void setCompleted(Boolean completed) {
		this.completed = completed;
	}
	
	/**
	 	The runtime of the job, in milliseconds since UTC, nullable
	 	@param duration - The runtime of the job, in milliseconds since UTC, nullable
	 	@return ScanOccurrenceRuntimeSummary
	 */
	public ScanOccurrenceRuntimeSummary duration(Long duration) {
		// Stored as given. Nothing here relates it to start and end or checks its sign.
		this.duration = duration;
		return this;
	}

	/**
	 	The runtime of the job, in milliseconds since UTC, nullable
	 	@return duration
	 */
	@ApiModelProperty(value = "The runtime of the job, in milliseconds since UTC, nullable")
	public Long getDuration() {
		// Unboxing the result into a long throws NullPointerException when duration is null. The
		// same holds for every Long getter in this class.
		return duration;
	}

	public void setDuration(Long duration) {
		this.duration = duration;
	}
  
	/**
	 * Kept as raw text. Nothing here parses it, checks that it is ISO-8601, or checks that it is
	 * not before start.
	 */
	public ScanOccurrenceRuntimeSummary end(String end) {
		this.end = end;
		return this;
	}

	/**
	 	The end time of the job, ISO-8601 date time, nullable
	 	@return end
	 */
	@ApiModelProperty(value = "The end time of the job, ISO-8601 date time, nullable")
	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}
	
	/**
	 	The exit status of the job, nullable
	 	@param exitStatus - The exit status of the job, nullable
	 	@return ScanOccurrenceRuntimeSummary
	 */
	public ScanOccurrenceRuntimeSummary exitStatus(String exitStatus) {
		// Free text. No set of allowed values is enforced here.
		this.exitStatus = exitStatus;
		return this;
	}

	/**
	   The exit status of the job, nullable
	   @return exitStatus
	   */
	@ApiModelProperty(value = "The exit status of the job, nullable")
	public String getExitStatus() {
		return exitStatus;
	}

	public void setExitStatus(String exitStatus) {
		this.exitStatus = exitStatus;
	}
	
	/**
	 	The number of links auditted, nullable
		@param linksAudited - The number of links auditted, nullable
		@return ScanOccurrenceRuntimeSummary
	 */
	public ScanOccurrenceRuntimeSummary linksAudited(Long linksAudited) {
		this.linksAudited = linksAudited;
		return this;
	}

	/**
	 	The number of links auditted, nullable
	 	@return linksAudited
	 */
	@ApiModelProperty(value = "The number of links auditted, nullable")
	public Long getLinksAudited() {
		return linksAudited;
	}

	public void setLinksAudited(Long linksAudited) {
		this.linksAudited = linksAudited;
	}
	
	/**
	 	The number of links crawled, nullable
	 	@param linksCrawled - The number of links crawled, nullable
	 	@return ScanOccurrenceRuntimeSummary
	 */
	public ScanOccurrenceRuntimeSummary linksCrawled(Long linksCrawled) {
		// Nothing ties linksCrawled to linksAudited. Either may be set without the other.
		this.linksCrawled = linksCrawled;
		return this;
	}

	/**
	 	The number of links crawled, nullable
	 	@return linksCrawled
	 */
	@ApiModelProperty(value = "The number of links crawled, nullable")
	public Long getLinksCrawled() {
		return linksCrawled;
	}

	public void setLinksCrawled(Long linksCrawled) {
		this.linksCrawled = linksCrawled;
	}
 
	/**
	 	The total number of failed logins, nullable
	 	@param loginFailures - The total number of failed logins, nullable
	 	@return ScanOccurrenceRuntimeSummary
	 */
	public ScanOccurrenceRuntimeSummary loginFailures(Long loginFailures) {
		// Failures and successes are kept separately, and no total is stored.
		this.loginFailures = loginFailures;
		return this;
	}

	/**
	 	The total number of failed logins, nullable
	 	@return loginFailures
	 */
	@ApiModelProperty(value = "The total number of failed logins, nullable")
	public Long getLoginFailures() {
		return loginFailures;
	}

	public void setLoginFailures(Long loginFailures) {
		this.loginFailures = loginFailures;
	}
	
	/**
	 	The total number of successful logins, nullable
	 	@param loginSuccesses - The total number of successful logins, nullable
	 	@return ScanOccurrenceRuntimeSummary
	 */
	public ScanOccurrenceRuntimeSummary loginSuccesses(Long loginSuccesses) {
		this.loginSuccesses = loginSuccesses;
		return this;
	}

	/**
	 	The total number of successful logins, nullable
	 	@return loginSuccesses
	 */
	@ApiModelProperty(value = "The total number of successful logins, nullable")
	public Long getLoginSuccesses() {
		return loginSuccesses;
	}

	public void setLoginSuccesses(Long loginSuccesses) {
		this.loginSuccesses = loginSuccesses;
	}
	
	/**
	 	The total number of network errors encountered, nullable
	 	@param networkErrors - The total number of network errors encountered, nullable
	 	@return ScanOccurrenceRuntimeSummary
	 */
	public ScanOccurrenceRuntimeSummary networkErrors(Long networkErrors) {
		this.networkErrors = networkErrors;
		return this;
	}

	/**
	 	The total number of network errors encountered, nullable
	 	@return networkErrors
	 */
	@ApiModelProperty(value = "The total number of network errors encountered, nullable")
	public Long getNetworkErrors() {
		return networkErrors;
	}

	public void setNetworkErrors(Long networkErrors) {
		this.networkErrors = networkErrors;
	}
	
	/**
	 	The number of port shutdowns encountered, nullable
	 	@param portShutdowns - The number of port shutdowns encountered, nullable
	 	@return ScanOccurrenceRuntimeSummary
	 */
	public ScanOccurrenceRuntimeSummary portShutdowns(Long portShutdowns) {
		this.portShutdowns = portShutdowns;
		return this;
	}

	/**
	 	The number of port shutdowns encountered, nullable
	 	@return portShutdowns
	 */
	@ApiModelProperty(value = "The number of port shutdowns encountered, nullable")
	public Long getPortShutdowns() {
		return portShutdowns;
	}

	public void setPortShutdowns(Long portShutdowns) {
		this.portShutdowns = portShutdowns;
	}
	
	/**
	 	The total number of requests, nullable
	 	@param requests - The total number of requests, nullable
	 	@return ScanOccurrenceRuntimeSummary
	 */
	public ScanOccurrenceRuntimeSummary requests(Long requests) {
		this.requests = requests;
		return this;
	}

	/**
	 	The total number of requests, nullable
	 	@return requests
	 */
	@ApiModelProperty(value = "The total number of requests, nullable")
	public Long getRequests() {
		return requests;
	}

	public void setRequests(Long requests) {
		this.requests = requests;
	}
	
	/**
	 	The total number of responses received, nullable
	 	@param responses - The total number of responses received, nullable
	 	@return ScanOccurrenceRuntimeSummary
	 */
	public ScanOccurrenceRuntimeSummary responses(Long responses) {
		// Nothing ties responses to requests. The two counts may differ.
		this.responses = responses;
		return this;
	}

	/**
	 	The total number of responses received, nullable
	 	@return responses
	 */
	@ApiModelProperty(value = "The total number of responses received, nullable")
	public Long getResponses() {
		return responses;
	}

	public void setResponses(Long responses) {
		this.responses = responses;
	}
	
	/**
	   The start time of the job, ISO-8601 date time, nullable
	   @param start - The start time of the job, ISO-8601 date time, nullable
	   @return ScanOccurrenceRuntimeSummary
	 */
	public ScanOccurrenceRuntimeSummary start(String start) {
		// Plain string with no parsing. It is null when absent.
		this.start = start;
		return this;
	}

	/**
	   The start time of the job, ISO-8601 date time, nullable
	   @return start
	 */
	@ApiModelProperty(value = "The start time of the job, ISO-8601 date time, nullable")
	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass, so instances of a subclass never compare equal to this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ScanOccurrenceRuntimeSummary scanOccurrenceRuntimeSummary = (ScanOccurrenceRuntimeSummary) o;
    // Compares all fifteen fields. A summary with a counter left null is not equal to one with
    // that counter set to 0.
    return Objects.equals(this.bytesReceived, scanOccurrenceRuntimeSummary.bytesReceived) &&
        Objects.equals(this.bytesSent, scanOccurrenceRuntimeSummary.bytesSent) &&
        Objects.equals(this.completed, scanOccurrenceRuntimeSummary.completed) &&
        Objects.equals(this.duration, scanOccurrenceRuntimeSummary.duration) &&
        Objects.equals(this.end, scanOccurrenceRuntimeSummary.end) &&
        Objects.equals(this.exitStatus, scanOccurrenceRuntimeSummary.exitStatus) &&
        Objects.equals(this.linksAudited, scanOccurrenceRuntimeSummary.linksAudited) &&
        Objects.equals(this.linksCrawled, scanOccurrenceRuntimeSummary.linksCrawled) &&
        Objects.equals(this.loginFailures, scanOccurrenceRuntimeSummary.loginFailures) &&
        Objects.equals(this.loginSuccesses, scanOccurrenceRuntimeSummary.loginSuccesses) &&
        Objects.equals(this.networkErrors, scanOccurrenceRuntimeSummary.networkErrors) &&
        Objects.equals(this.portShutdowns, scanOccurrenceRuntimeSummary.portShutdowns) &&
        Objects.equals(this.requests, scanOccurrenceRuntimeSummary.requests) &&
        Objects.equals(this.responses, scanOccurrenceRuntimeSummary.responses) &&
        Objects.equals(this.start, scanOccurrenceRuntimeSummary.start);
  }

  @Override
  public int hashCode() {
    // Keep the field lists of equals and hashCode identical. A field used here but not in equals
    // would let equal objects hash apart.
    return Objects.hash(bytesReceived, bytesSent, completed, duration, end, exitStatus, linksAudited, linksCrawled, loginFailures, loginSuccesses, networkErrors, portShutdowns, requests, responses, start);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Output has one "name: value" line per field, indented four spaces, for example "
    // requests: 12".
    sb.append("class ScanOccurrenceRuntimeSummary {\n");
    
    sb.append("    bytesReceived: ").append(toIndentedString(bytesReceived)).append("\n");
    sb.append("    bytesSent: ").append(toIndentedString(bytesSent)).append("\n");
    sb.append("    completed: ").append(toIndentedString(completed)).append("\n");
    sb.append("    duration: ").append(toIndentedString(duration)).append("\n");
    sb.append("    end: ").append(toIndentedString(end)).append("\n");
    sb.append("    exitStatus: ").append(toIndentedString(exitStatus)).append("\n");
    sb.append("    linksAudited: ").append(toIndentedString(linksAudited)).append("\n");
    sb.append("    linksCrawled: ").append(toIndentedString(linksCrawled)).append("\n");
    sb.append("    loginFailures: ").append(toIndentedString(loginFailures)).append("\n");
    sb.append("    loginSuccesses: ").append(toIndentedString(loginSuccesses)).append("\n");
    sb.append("    networkErrors: ").append(toIndentedString(networkErrors)).append("\n");
    sb.append("    portShutdowns: ").append(toIndentedString(portShutdowns)).append("\n");
    sb.append("    requests: ").append(toIndentedString(requests)).append("\n");
    sb.append("    responses: ").append(toIndentedString(responses)).append("\n");
    sb.append("    start: ").append(toIndentedString(start)).append("\n");
    sb.append("}");
    return sb.toString();
  }


  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // The fields are Long, Boolean and String, so only a String holding a newline, such as
    // exitStatus, gets extra indentation here.
    return o.toString().replace("\n", "\n    ");
  }
}
