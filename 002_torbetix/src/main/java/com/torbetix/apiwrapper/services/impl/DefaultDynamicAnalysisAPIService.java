package com.torbetix.apiwrapper.services.impl;

import com.torbetix.apiwrapper.adapters.AdapterManager;
import com.torbetix.apiwrapper.adapters.DynamicAnalysisAdapter;
import com.torbetix.apiwrapper.dynamicanalysis.model.api.AnalysisOccurrence;
import com.torbetix.apiwrapper.dynamicanalysis.model.api.AnalysisSummary;
import com.torbetix.apiwrapper.dynamicanalysis.model.api.DetailedScanOccurrence;
import com.torbetix.apiwrapper.dynamicanalysis.model.api.EmbeddedErrorData;
import com.torbetix.apiwrapper.dynamicanalysis.model.api.PagedDetailedScanOccurrence;
import com.torbetix.apiwrapper.dynamicanalysis.model.client.AnalysisInfo;
import com.torbetix.apiwrapper.dynamicanalysis.model.client.AnalysisOccurrenceInfo;
import com.torbetix.apiwrapper.dynamicanalysis.model.client.ScanOccurrenceInfo;
import com.torbetix.apiwrapper.exceptions.ApiException;
import com.torbetix.apiwrapper.exceptions.InvalidMediaTypeException;
import com.torbetix.apiwrapper.exceptions.InvocationException;
import com.torbetix.apiwrapper.services.DynamicAnalysisAPIService;
import com.torbetix.apiwrapper.transformer.APIToClientModelTransformer;
import com.torbetix.apiwrapper.transformer.ClientToAPIModelTransformer;
import com.torbetix.apiwrapper.utils.UserAgent;
import com.torbetix.http.Credentials;
import com.torbetix.util.lang.StringUtility;

import java.net.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DefaultDynamicAnalysisAPIService implements DynamicAnalysisAPIService {

    private final DynamicAnalysisAdapter daAdapter;
    /**
     * Sent as the "method" query value when an analysis is resubmitted.
     */
    private static final String METHOD_TYPE_PATCH = "PATCH";

    public DefaultDynamicAnalysisAPIService(Credentials creds) {
        this(creds, Proxy.NO_PROXY);
    }

    public DefaultDynamicAnalysisAPIService(Credentials creds, Proxy proxy) {
        if (null == creds) {
            throw new IllegalArgumentException("Cannot initialize without credentials.");
        }
        daAdapter = AdapterManager.createDynamicAnalysisAdapter(creds, proxy);
    }

    public DefaultDynamicAnalysisAPIService(Credentials creds, Proxy proxy, UserAgent userAgent) {
        if (null == creds) {
            throw new IllegalArgumentException("Cannot initialize without credentials.");
        }
        daAdapter = AdapterManager.createDynamicAnalysisAdapter(creds, proxy, userAgent);
    }

    /**
     * Retrieve a Dynamic Analysis configuration.
     *
     * @param name of an analysis configuration.
     *             If the value is null or empty, this method will not perform any action and will return null.
     * @return AnalysisInfo object.
     * If no analysis with entered analysis name exists, this method will return null.
     * @throws ApiException        may be thrown based on the error returned from the API.
     * @throws InvocationException may be thrown if there is a network communication error.
     */
    @Override
    public AnalysisInfo getAnalysisByName(String name) throws ApiException, InvocationException {
        // Check for argument nullity / emptiness. Returning early if it is.
        if (StringUtility.isNullOrEmpty(name)) {
            return null;
        }

        // Setup query for adapter.
        Map<String, String> query = new HashMap<>();
        // The API filters by name, but the results are checked again below for exact,
        // case-sensitive equality.
        query.put("name", name);
        List<AnalysisSummary> summaries;
        AnalysisInfo result = null;
        try {
            summaries = daAdapter.getAnalysisSummary(query).getEmbedded().getAnalyses();
        } catch (ApiException ae) {
            // String content becomes the message. Any other content must be EmbeddedErrorData; it
            // is converted to the client model, and the original exception is kept as the cause.
            Object contentObject = ae.getContent();
            if (null != contentObject) {
                if (contentObject instanceof String) {
                    // Content is a plain string.
                    throw new ApiException(ae.getResponseCode(), contentObject.toString(), ae.getCause());
                } else {
                    // Content is structured error data.
                    EmbeddedErrorData content = (EmbeddedErrorData) ae.getContent();
                    throw new ApiException(ae.getResponseCode(), APIToClientModelTransformer.transform(content), ae);
                }
            } else {
                // With no content, only the response code and the original cause are kept.
                throw new ApiException(ae.getResponseCode(), ae.getCause());
            }
        }

        // Returns null for a null or empty list, and also when no summary matches the name
        // exactly.
        if (null == summaries || summaries.size() == 0) {
            return null;
        } else {
            // The last summary whose name matches exactly wins.
            for (AnalysisSummary summary : summaries) {
                if (summary.getName().equals(name)) {
                    try {
                        result = APIToClientModelTransformer.transform(summary);
                    } catch (IllegalArgumentException iae) {
                        // Transformation failures are rethrown unchecked, so callers do not get
                        // them as ApiException.
                        throw new RuntimeException("Error occurred when transforming Analysis Summary.", iae);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Resubmit an analysis configuration for the given duration.
     *
     * @param id of an analysis configuration.
     *           If the argument is null or empty, this method will not perform any action and throw an exception.
     * @throws IllegalArgumentException thrown when invalid arguments are passed to this method.
     * @throws ApiException        may be thrown based on the error returned from the API.
     * @throws InvocationException may be thrown if there is a network communication error.
     */
    @Override
    public void resubmitAnalysisById(String id, int duration) throws ApiException, InvocationException {
        // If invalid arguments are passed to this method, an IllegalArgumentException will be thrown.
        if (StringUtility.isNullOrEmpty(id) || duration <= 0) {
            // Duration must be at least 1. Zero or negative values are rejected before any request
            // is made.
            throw new IllegalArgumentException("Invalid argument for resubmission.");
        }

        Map<String, String> query = new HashMap<>();
        query.put("method", METHOD_TYPE_PATCH);

        try {
            // The duration is converted to the API model and sent with method=PATCH.
            daAdapter.updateAnalysis(id, ClientToAPIModelTransformer.transform(duration), query);
        } catch (InvalidMediaTypeException ae) {
            // Unlike the other methods, a media-type failure here is rethrown as a plain
            // ApiException carrying the raw content.
            throw new ApiException(ae.getResponseCode(), ae.getContent(), ae.getCause());
        } catch (ApiException ae) {
            // Same rewrap as in getAnalysisByName, except that missing content is passed on as a
            // null message.
            Object contentObject = ae.getContent();
            if (null != contentObject) {
                if (contentObject instanceof String) {
                    // Content is a plain string.
                    throw new ApiException(ae.getResponseCode(), contentObject.toString(), ae.getCause());
                } else {
                    // Content is structured error data.
                    EmbeddedErrorData content = (EmbeddedErrorData) ae.getContent();
                    throw new ApiException(ae.getResponseCode(), APIToClientModelTransformer.transform(content), ae);
                }
            } else {
                throw new ApiException(ae.getResponseCode(), null, ae.getCause());
            }
        }
    }

    /**
     * Get the latest analysis occurrence.
     *
     * @param id of an analysis configuration.
     *           If the argument is null or empty, this method will not perform any action and return null.
     * @return AnalysisOccurrenceInfo object.
     * If the adapter returns no occurrence, this method will return null.
     * @throws ApiException        may be thrown based on the error returned from the API.
     * @throws InvocationException may be thrown if there is a network communication error.
     */

    @Override
    public AnalysisOccurrenceInfo getLatestAnalysisOccurrence(String id) throws ApiException, InvocationException {
        // Check for argument nullity / emptiness. Returning early if it is.
        if (StringUtility.isNullOrEmpty(id)) {
            return null;
        }
        AnalysisOccurrence analysisOccurrence = null;
        AnalysisOccurrenceInfo result = null;
        Map<String, String> query = new HashMap<>();
        query.put("analysis_occurrence_id", id);

        try {
            // Only the id is sent; the second argument is null.
            analysisOccurrence = daAdapter.getLatestAnalysisOccurrence(id, null);
        } catch (InvalidMediaTypeException ae) {
            // Media-type failures keep their type, with the content turned into text.
            throw new InvalidMediaTypeException(ae.getResponseCode(), ae.getContent().toString(), ae.getCause());
        } catch (ApiException ae) {
            Object contentObject = ae.getContent();
            if (null != contentObject) {
                if (contentObject instanceof String) {
                    // Content is a plain string.
                    throw new ApiException(ae.getResponseCode(), contentObject.toString(), ae.getCause());
                } else {
                    // Content is structured error data.
                    EmbeddedErrorData content = (EmbeddedErrorData) ae.getContent();
                    throw new ApiException(ae.getResponseCode(), APIToClientModelTransformer.transform(content), ae);
                }
            } else {
                throw new ApiException(ae.getResponseCode(), null, ae.getCause());
            }
        }

        // If the adapter returns no occurrence, the result is null rather than an exception.
        if (null == analysisOccurrence) {
            return null;
        }

        result = APIToClientModelTransformer.transform(analysisOccurrence);
        return result;
    }


    /**
     * Get scan occurrences status details.
     *
     * @param id of an analysis configuration.
     *           If the argument is null or empty, this method will not perform any action and return null.
     * @return set of ScanOccurrenceInfo objects.
     * If the adapter returns no paged result, this method will return null.
     * @throws ApiException             may be thrown based on the error returned from the API.
     * @throws InvocationException      may be thrown if there is a network communication error.
     */

    @Override
    public Set<ScanOccurrenceInfo> getScanOccurrences(String id) throws ApiException, InvocationException {
        // Check for argument nullity / emptiness. Returning early if it is.
        if (StringUtility.isNullOrEmpty(id)) {
            return null;
        }
        PagedDetailedScanOccurrence pagedScanOccurrence = null;
        try {
            pagedScanOccurrence = daAdapter.getScanOccurrences(id, null);
        } catch (InvalidMediaTypeException ae) {
            // Media-type failures keep their type, with the content turned into text.
            throw new InvalidMediaTypeException(ae.getResponseCode(), ae.getContent().toString(), ae.getCause());
        } catch (ApiException ae) {
            Object contentObject = ae.getContent();
            if (null != contentObject) {
                if (contentObject instanceof String) {
                    // Content is a plain string.
                    throw new ApiException(ae.getResponseCode(), contentObject.toString(), ae.getCause());
                } else {
                    // Content is structured error data.
                    EmbeddedErrorData content = (EmbeddedErrorData) ae.getContent();
                    throw new ApiException(ae.getResponseCode(), APIToClientModelTransformer.transform(content),
                            ae);
                }
            } else {
                throw new ApiException(ae.getResponseCode(), null, ae.getCause());
            }
        }
        // A null page returns null. A page whose embedded list is null gives an empty set instead.
        if (null == pagedScanOccurrence) {
            return null;
        }

        List<DetailedScanOccurrence> detailedScanOccurrences =
                pagedScanOccurrence.getEmbedded().getScanOccurrences();
        // Equal ScanOccurrenceInfo values collapse into one entry.
        Set<ScanOccurrenceInfo> result = new HashSet<>();
        if (null != detailedScanOccurrences) {
            for (DetailedScanOccurrence thisOccurrence : detailedScanOccurrences) {
                result.add(APIToClientModelTransformer.transform(thisOccurrence));
            }
        }
        return result;
    }
}
