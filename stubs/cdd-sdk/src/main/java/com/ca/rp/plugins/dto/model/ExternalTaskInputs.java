/*
 * Stand-in for the release-automation server's plug-in SDK (its data transfer objects), which
 * cannot be had here: only the members that the plug-in calls, plus what JSON binding needs.
 */
package com.ca.rp.plugins.dto.model;

import java.util.Map;

/**
 * What the server sends with each call of a task: the endpoint's and the task's properties, and
 * the execution context that the previous call of the same task handed back.
 */
public class ExternalTaskInputs {

    private Map<String, String> endPointProperties;
    private Map<String, String> taskProperties;
    private Map<String, String> executionContext;

    public Map<String, String> getEndPointProperties() {
        return endPointProperties;
    }

    public void setEndPointProperties(Map<String, String> endPointProperties) {
        this.endPointProperties = endPointProperties;
    }

    public Map<String, String> getTaskProperties() {
        return taskProperties;
    }

    public void setTaskProperties(Map<String, String> taskProperties) {
        this.taskProperties = taskProperties;
    }

    public Map<String, String> getExecutionContext() {
        return executionContext;
    }

    public void setExecutionContext(Map<String, String> executionContext) {
        this.executionContext = executionContext;
    }
}
