/*
 * Wraps an application adapter built from credentials, an optional proxy and an optional user
 * agent, and turns its paged responses into plain lists and sets. The listing methods build a
 * query map and fetch pages one at a time until the server's reported page total is reached. They
 * then flatten each page's embedded applications into one list. The date-filter methods reuse that
 * listing and convert each application into a client-side info object, while the update method
 * sends an application's profile to the adapter. Adapter errors are rethrown as new exceptions
 * that carry the original response code.
 */
package com.torbetix.apiwrapper.services.impl;

import com.torbetix.apiwrapper.adapters.AdapterManager;
import com.torbetix.apiwrapper.adapters.ApplicationAdapter;
import com.torbetix.apiwrapper.application.model.api.Application;
import com.torbetix.apiwrapper.application.model.api.PagedResourceOfApplication;
import com.torbetix.apiwrapper.application.model.client.ApplicationInfo;
import com.torbetix.apiwrapper.exceptions.ApiException;
import com.torbetix.apiwrapper.exceptions.InvalidMediaTypeException;
import com.torbetix.apiwrapper.exceptions.InvocationException;
import com.torbetix.apiwrapper.services.ApplicationApiService;
import com.torbetix.apiwrapper.transformer.APIToClientModelTransformer;
import com.torbetix.apiwrapper.utils.UserAgent;
import com.torbetix.http.Credentials;
import com.torbetix.util.lang.StringUtility;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class interfaces with ApplicationApiService
 * 
 */
public class ApplicationApiServiceImpl implements ApplicationApiService {

    /**
     * Assigned once in the constructor and used for every remote call.
     */
    private final ApplicationAdapter applicationAdapter;

    /**
     * Connects directly, with no proxy.
     */
    public ApplicationApiServiceImpl(Credentials creds) {
        this(creds, Proxy.NO_PROXY);
    }

    public ApplicationApiServiceImpl(Credentials creds, Proxy proxy) {
        // Null credentials are rejected before any adapter is built.
        if (null == creds) {
            throw new IllegalArgumentException("Cannot initialize without credentials.");
        }
        this.applicationAdapter = AdapterManager.createApplicationAdapter(creds, proxy);
    }

	/**
	 * This is the extended version, which also takes a user agent.
	 */
	public ApplicationApiServiceImpl(Credentials creds, Proxy proxy, UserAgent userAgent) {
		if (null == creds) {
            throw new IllegalArgumentException("Cannot initialize without credentials.");
        }
		this.applicationAdapter = AdapterManager.createApplicationAdapter(creds, proxy, userAgent);
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Application> getApplications(String modifiedAfter, String policyComplianceCheckedAfter, String appId, String publishedScansOnly)
            throws ApiException, InvocationException {
        // Filters left null still go into the map as null values, so every request carries the
        // same four keys plus the page number.
        Map<String, String> query = new HashMap<>();
        query.put("modified_after", modifiedAfter);
        query.put("policy_compliance_checked_after", policyComplianceCheckedAfter);
        query.put("legacy_id", appId);
        query.put("published_scans_only", publishedScansOnly);
        
        List<PagedResourceOfApplication> pagedResourceOfApplications = new ArrayList<>();
        
        // pageCount starts at 1, so the do-while always asks for page 0, and after each page it
        // takes the server's total. Example: a total of 3 fetches pages 0, 1 and 2; a total of 0
        // still stops after one request, because 1 < 0 is false.
        int pageCount = 1;
        int pageNumber = 0;
        try {
            do {
            	// The same map is reused, so the page entry is overwritten on each pass.
            	query.put("page", String.valueOf(pageNumber));
            	
                PagedResourceOfApplication pagedResourceOfApplicationObj = applicationAdapter.getApplications(query);
                if (pagedResourceOfApplicationObj != null) {
                    pagedResourceOfApplications.add(pagedResourceOfApplicationObj);
                    // The total is read again from every page, so a total that changes between
                    // requests moves the point where the loop stops.
                    pageCount = pagedResourceOfApplicationObj.getPage().getTotalPages().intValue();
                    pageNumber++;
                } else {
                    // No page object ends the paging; the pages so far are kept.
                    break;
                }
            } while (pageNumber < pageCount);
        } catch (InvalidMediaTypeException ae) {
            // Rebuilt with the content as text and the original cause.
            throw new InvalidMediaTypeException(ae.getResponseCode(), ae.getContent().toString(), ae.getCause());
        } catch (ApiException ae) {
            // String content is passed on as the message, other content wraps the whole exception,
            // and missing content gives a null message with the original cause.
            Object contentObject = ae.getContent();
            if (null != contentObject) {
                if (contentObject instanceof String) {
                    throw new ApiException(ae.getResponseCode(), contentObject.toString(), ae.getCause());
                }
                throw new ApiException(ae.getResponseCode(), ae);
            } else {
                throw new ApiException(ae.getResponseCode(), null, ae.getCause());
            }
        }
        
        // Pages are flattened in the order they were requested.
        return getApplicationObjList(pagedResourceOfApplications);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Application getApplicationsByAppName(String name) throws ApiException, InvocationException {
    	// Only the name filter is sent; paging and error handling follow the same rules as
    	// getApplications.
    	Map<String, String> query = new HashMap<>();
    	query.put("name", name);
    	
    	List<PagedResourceOfApplication> pagedResourceOfApplications = new ArrayList<>();
        
        int pageCount = 1;
        int pageNumber = 0;
        try {
            do {
            	query.put("page", String.valueOf(pageNumber));
            	
                PagedResourceOfApplication pagedResourceOfApplicationObj = applicationAdapter.getApplications(query);
                if (pagedResourceOfApplicationObj != null) {
                    pagedResourceOfApplications.add(pagedResourceOfApplicationObj);
                    pageCount = pagedResourceOfApplicationObj.getPage().getTotalPages().intValue();
                    pageNumber++;
                } else {
                    // No page object ends the paging; the pages so far are kept.
                    break;
                }
            } while (pageNumber < pageCount);
        } catch (InvalidMediaTypeException ae) {
            throw new InvalidMediaTypeException(ae.getResponseCode(), ae.getContent().toString(), ae.getCause());
        } catch (ApiException ae) {
            Object contentObject = ae.getContent();
            if (null != contentObject) {
                if (contentObject instanceof String) {
                    throw new ApiException(ae.getResponseCode(), contentObject.toString(), ae.getCause());
                }
                throw new ApiException(ae.getResponseCode(), ae);
            } else {
                throw new ApiException(ae.getResponseCode(), null, ae.getCause());
            }
        }
        
        // Returns the first application of the first non-empty page, or null when nothing matches.
        List<Application> applications = getApplicationObjList(pagedResourceOfApplications);
        return applications.isEmpty() ? null : applications.get(0);
    }
    
    /**
     * {@inheritDoc}
     */
	@Override
	public Set<ApplicationInfo> getApplicationsModifiedAfter(String modifiedAfter)
			throws ApiException, InvocationException {
		// Null or empty input returns null rather than an empty set, so callers must check for
		// null.
		if (StringUtility.isNullOrEmpty(modifiedAfter)) {
			return null;
		}
		// Only the modification filter is set; the other three stay null.
		return transformToApplicationInfo(getApplications(modifiedAfter, null, null, null));
	}

    /**
     * {@inheritDoc}
     */
	@Override
	public Set<ApplicationInfo> getApplicationsPolicyComplianceCheckedAfter(
			String policyComplianceCheckedAfter) throws ApiException, InvocationException {
		if (StringUtility.isNullOrEmpty(policyComplianceCheckedAfter)) {
			return null;
		}
		// Same path as above, but it filters on the time of the policy compliance check.
		return transformToApplicationInfo(getApplications(null, policyComplianceCheckedAfter, null, null));
	}

	/**
	 * Sends only the application's profile, addressed by its GUID in the path arguments and with
	 * no query parameters; the adapter's result is discarded.
	 */
	@Override
	public void updateRepoURL(String appGUID, Application application)
			throws ApiException, InvocationException {
		Map<String, String> arg = new HashMap<>();
		arg.put("applications_id", appGUID);
		Map<String, String> query = Collections.emptyMap();
		try {
			applicationAdapter.updateApplication(arg, application.getProfile(), query);
		} catch (InvalidMediaTypeException ae) {
            throw new InvalidMediaTypeException(ae.getResponseCode(), ae.getContent().toString(), ae.getCause());
        } catch (ApiException ae) {
            // Here the exception's message, not its content, is what gets rethrown as text.
            Object contentObject = ae.getMessage();
            if (null != contentObject) {
                if (contentObject instanceof String) {
                    throw new ApiException(ae.getResponseCode(), contentObject.toString(), ae.getCause());
                }
                throw new ApiException(ae.getResponseCode(), ae);
            } else {
                throw new ApiException(ae.getResponseCode(), null, ae.getCause());
            }
        }
		
	}

	/**
	 * Collecting into a HashSet drops entries that ApplicationInfo equality treats as duplicates,
	 * and it loses the list order.
	 */
	private Set<ApplicationInfo> transformToApplicationInfo(List<Application> applicationList) {
		Set<ApplicationInfo> result = new HashSet<>();
		for (Application application : applicationList) {
			result.add(APIToClientModelTransformer.transform(application));
		}
		return result;
	}

	/**
	 * Skips null pages and pages without an embedded section, so an empty result means nothing
	 * matched rather than an error.
	 */
	private List<Application> getApplicationObjList(List<PagedResourceOfApplication> pagedResourceOfApplicationList) {
		List<Application> applicationObjList = new ArrayList<>();
		for (PagedResourceOfApplication pagedApplication : pagedResourceOfApplicationList) {
			if (pagedApplication != null && pagedApplication.getEmbedded() != null) {
				applicationObjList.addAll(pagedApplication.getEmbedded().getApplications());
			}
		}
		return applicationObjList;
	}
}
