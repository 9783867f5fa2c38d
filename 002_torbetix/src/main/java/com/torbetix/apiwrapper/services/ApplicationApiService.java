/*
 * Declares application operations: filtered listing, lookup by application name, queries by a Unix
 * epoch time that return ApplicationInfo sets, and a repository URL update for an application
 * GUID. Every method may throw ApiException or InvocationException.
 */
package com.torbetix.apiwrapper.services;

import com.torbetix.apiwrapper.application.model.api.Application;
import com.torbetix.apiwrapper.application.model.client.ApplicationInfo;
import com.torbetix.apiwrapper.exceptions.ApiException;
import com.torbetix.apiwrapper.exceptions.InvocationException;

import java.util.List;
import java.util.Set;

public interface ApplicationApiService {

    /**
     * All three filters and the size are passed as Strings, so a numeric size must be formatted by
     * the caller.
     */
    List<Application> getApplications(String nameContains, String policyNameContains, String partialOrgInfoMultiParam, String size)
            throws ApiException, InvocationException;

    Application getApplicationsByAppName(String appName)
            throws ApiException, InvocationException;

    /**
     * The epoch is a String, and the result is a Set rather than a List.
     */
    Set<ApplicationInfo> getApplicationsModifiedAfter(String unixEpoch)
            throws ApiException, InvocationException;

    Set<ApplicationInfo> getApplicationsPolicyComplianceCheckedAfter(String unixEpoch)
            throws ApiException, InvocationException;

    void updateRepoURL(String appGuid, Application app)
            throws ApiException, InvocationException;
}
