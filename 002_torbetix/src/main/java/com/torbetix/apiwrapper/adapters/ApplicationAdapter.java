/*
 * Contract for listing and updating applications, with request details carried as string maps.
 */
package com.torbetix.apiwrapper.adapters;

import com.torbetix.apiwrapper.application.model.api.ApplicationProfile;
import com.torbetix.apiwrapper.application.model.api.PagedResourceOfApplication;
import com.torbetix.apiwrapper.exceptions.ApiException;
import com.torbetix.apiwrapper.exceptions.InvocationException;

import java.util.Map;

public interface ApplicationAdapter {

	PagedResourceOfApplication getApplications(Map<String, String> queryParams) throws ApiException, InvocationException;

	/**
	 * Returns nothing, so callers learn of a failed update only through the declared exceptions.
	 */
	void updateApplication(Map<String, String> updateApplicationParams, ApplicationProfile profile, Map<String, String> headerParams) throws ApiException, InvocationException;
}
