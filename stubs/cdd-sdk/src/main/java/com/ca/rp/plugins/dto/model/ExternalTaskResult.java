/*
 * Stand-in for the release-automation server's plug-in SDK (its data transfer objects), which
 * cannot be had here: only the members that the plug-in calls, plus what JSON binding needs.
 */
package com.ca.rp.plugins.dto.model;

import java.util.Map;

/**
 * The answer to one call of a task. A running task is called again after delayTillNextPoll
 * milliseconds with the execution context it handed back.
 */
public class ExternalTaskResult {

    public static final String RUNNING = "RUNNING";
    public static final String FINISHED = "FINISHED";
    public static final String FAILED = "FAILED";
    public static final String STOPPED = "STOPPED";

    private String status;
    private String result;
    private String detailedStatus;
    private Float progress;
    private Long delayTillNextPoll;
    private Map<String, String> executionContext;

    public ExternalTaskResult() {
    }

    private ExternalTaskResult(String status, String result, String detailedStatus, Float progress, Long delayTillNextPoll,
                               Map<String, String> executionContext) {
        this.status = status;
        this.result = result;
        this.detailedStatus = detailedStatus;
        this.progress = progress;
        this.delayTillNextPoll = delayTillNextPoll;
        this.executionContext = executionContext;
    }

    public static ExternalTaskResult createResponseForRunning(String result, String detailedStatus, float progress,
                                                             long delayTillNextPoll, Map<String, String> executionContext) {
        return new ExternalTaskResult(RUNNING, result, detailedStatus, progress, delayTillNextPoll, executionContext);
    }

    public static ExternalTaskResult createResponseForFinished(String result, String detailedStatus) {
        return new ExternalTaskResult(FINISHED, result, detailedStatus, 100f, null, null);
    }

    public static ExternalTaskResult createResponseForFailure(String result, String detailedStatus) {
        return createResponseForFailure(result, detailedStatus, null);
    }

    public static ExternalTaskResult createResponseForFailure(String result, String detailedStatus, Map<String, String> executionContext) {
        return new ExternalTaskResult(FAILED, result, detailedStatus, null, null, executionContext);
    }

    public static ExternalTaskResult createResponseForStopped(float progress, String result, String detailedStatus,
                                                             Map<String, String> executionContext) {
        return new ExternalTaskResult(STOPPED, result, detailedStatus, progress, null, executionContext);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getDetailedStatus() {
        return detailedStatus;
    }

    public void setDetailedStatus(String detailedStatus) {
        this.detailedStatus = detailedStatus;
    }

    public Float getProgress() {
        return progress;
    }

    public void setProgress(Float progress) {
        this.progress = progress;
    }

    public Long getDelayTillNextPoll() {
        return delayTillNextPoll;
    }

    public void setDelayTillNextPoll(Long delayTillNextPoll) {
        this.delayTillNextPoll = delayTillNextPoll;
    }

    public Map<String, String> getExecutionContext() {
        return executionContext;
    }

    public void setExecutionContext(Map<String, String> executionContext) {
        this.executionContext = executionContext;
    }
}
