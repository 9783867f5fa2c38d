/*
 * Stand-in for the release-automation server's plug-in SDK (its data transfer objects), which
 * cannot be had here: only the members that the plug-in calls, plus what JSON binding needs.
 */
package com.ca.rp.plugins.dto.model;

public class ConnectivityResult {

    private boolean success;
    private String errorMessage;

    public ConnectivityResult() {
    }

    public ConnectivityResult(boolean success, String errorMessage) {
        this.success = success;
        this.errorMessage = errorMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
