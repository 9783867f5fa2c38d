package com.torbetix.apiwrapper.adapters.impl;

import com.google.gson.reflect.TypeToken;
import com.torbetix.apiwrapper.adapters.ApplicationAdapter;
import com.torbetix.apiwrapper.application.model.api.ApplicationProfile;
import com.torbetix.apiwrapper.application.model.api.PagedResourceOfApplication;
import com.torbetix.apiwrapper.exceptions.ApiException;
import com.torbetix.apiwrapper.exceptions.InvocationException;
import com.torbetix.apiwrapper.rest.ApiEndpoint;
import com.torbetix.apiwrapper.utils.UserAgent;
import com.torbetix.http.Credentials;

import java.lang.reflect.Type;
import java.net.Proxy;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

/**
 * Defines the behaviour for interacting with the Torbetix Application API.
 * This is inheriting from the provided Base Adapter
 *
 */
public class ApplicationAdapterImpl extends BaseAdapter implements ApplicationAdapter {
	
	/**
	 * Only these query keys are declared as allowed for the application list call.
	 */
	private static final ApiEndpoint APPLICATIONS_GET = new ApiEndpoint.Builder("appsec/v1/applications")
			.allowsParameters(new HashSet<String>(Arrays.asList("modified_after", "policy_compliance_checked_after", "legacy_id",
					"published_scans_only", "name", "page", "team", "size"))).build();
	
	/**
	 * The {applications_id} placeholder is filled from the arguments map under the same key, which
	 * updateApplication requires to be present.
	 */
	private static final ApiEndpoint APPLICATION_UPDATE = new ApiEndpoint.Builder("appsec/v1/applications/{applications_id}")
			.withArguments(new HashSet<String>(Arrays.asList("applications_id"))).build();

	/**
	 * Constructs an object for interacting with the Application API, presuming that no proxy is used.
	 * 
	 * @param creds The Torbetix REST API credentials to use when interacting with the API.
	 */
	public ApplicationAdapterImpl(Credentials creds) {
		// Delegates with Proxy.NO_PROXY, so requests go out directly.
		this(creds, Proxy.NO_PROXY);
	}
	
	/**
	 * Constructs an object for interacting with the Application API, using the specified proxy.
	 * 
	 * @param creds The Torbetix REST API credentials to use when interacting with the API.
	 * @param proxy The proxy object to use for sending REST requests.
	 */
	public ApplicationAdapterImpl(Credentials creds, Proxy proxy) {
		super(creds, proxy);
	}
	
	/**
	 * Constructs an object for interacting with the Application API, using the specified proxy and User-Agent header.
	 * 
	 * @param creds The Torbetix REST API credentials to use when interacting with the API.
	 * @param proxy The proxy object to use for sending REST requests.
	 * @param userAgent The User-Agent header details to use for the requests sent with this ApplicationAdapter
	 */
	public ApplicationAdapterImpl(Credentials creds, Proxy proxy, UserAgent userAgent) {
		super(creds, proxy, userAgent);
	}
	
	@Override
	public PagedResourceOfApplication getApplications(Map<String, String> query) throws ApiException, InvocationException {
		// The list path has no placeholders, so no arguments map is passed.
		String response = getRequest(APPLICATIONS_GET, null, query);
		// The anonymous TypeToken subclass keeps the generic type available at runtime for
		// deserialization.
		Type returnType = new TypeToken<PagedResourceOfApplication>() {}.getType();
		return getJSON().deserialize(response, returnType);
	}
	
	@Override
	public void updateApplication(Map<String, String> arguments, ApplicationProfile profile, Map<String, String> query)
			throws ApiException, InvocationException {
		// A null arguments map fails here with a NullPointerException. A missing or null id is
		// rejected before any request is made.
		if (null == arguments.get("applications_id")) {
			throw new IllegalArgumentException(
					"Cannot update an Analysis with the given arguments: [" + arguments.get("applications_id") + "]");
		}

		// The serialized profile is wrapped under a "profile" key, giving {"profile": {...}}.
		String payload = "{\n" + "  \"profile\": " + this.getJSON().serialize(profile) + "}";
		updateRequest(APPLICATION_UPDATE, arguments, payload, query);

	}


}
