/*
 * Stand-in for the release-automation server's plug-in SDK (its data transfer objects), which
 * cannot be had here: only the members that the plug-in calls, plus what JSON binding needs.
 */
package com.ca.rp.plugins.dto.model;

import java.util.Map;

public class DynamicValuesInput {

    private Map<String, String> endPointProperties;

    public Map<String, String> getEndPointProperties() {
        return endPointProperties;
    }

    public void setEndPointProperties(Map<String, String> endPointProperties) {
        this.endPointProperties = endPointProperties;
    }
}
