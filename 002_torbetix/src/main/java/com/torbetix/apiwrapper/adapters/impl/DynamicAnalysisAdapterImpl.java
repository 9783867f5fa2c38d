/*
 * Resolves each API by the name of a constant in the nested URI enum to a path template and a set
 * of allowed query parameter names. validateQueryParameters and getURI look up that name for the
 * GET and PUT helpers in BaseAdapterImpl. Each public method puts its IDs into a placeholder map,
 * sends the request, and turns the JSON response into a model through a Gson TypeToken.
 */
package com.torbetix.apiwrapper.adapters.impl;

import com.google.gson.reflect.TypeToken;
import com.torbetix.apiwrapper.adapters.DynamicAnalysisAdapter;
import com.torbetix.apiwrapper.dynamicanalysis.model.api.AnalysisOccurrence;
import com.torbetix.apiwrapper.dynamicanalysis.model.api.AnalysisRequest;
import com.torbetix.apiwrapper.dynamicanalysis.model.api.PagedAnalysisSummary;
import com.torbetix.apiwrapper.dynamicanalysis.model.api.PagedDetailedScanOccurrence;
import com.torbetix.apiwrapper.exceptions.ApiException;
import com.torbetix.util.lang.StringUtility;

import java.lang.reflect.Type;
import java.net.Proxy;
import java.net.URL;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implementing adapter of the Dynamic Analysis API of the Torbetix One Web Application Scanning.
 */
public class DynamicAnalysisAdapterImpl extends BaseOneWASAdapterImpl implements DynamicAnalysisAdapter {
    
    /**
     * Each constant holds a path template, the names of its {placeholders} without braces, and the
     * query parameter names it accepts.
     */
    private static enum URI {
        
        ANALYSES_GET                    ("/analyses"
                                         , null
                                         , Arrays.asList("org", "page", "size", "sort", "name", "status")),
        /**
         * updateRequest never calls validateQueryParameters, so this parameter list is not checked
         * on the PUT path.
         */
        ANALYSES_UPDATE                 ("/analyses/{analysis_id}"
                                         , Arrays.asList("analysis_id")
                                         , Arrays.asList("org", "page", "size", "sort", "name", "status")),
        ANALYSIS_OCCURRENCE_LATEST      ("/analysis_occurrences/{analysis_occurrence_id}"
                                         , Arrays.asList("analysis_occurrence_id")
                                         , Arrays.asList("verification_only")),
        SCAN_OCCURRENCES                ("/analysis_occurrences/{analysis_occurrence_id}/scan_occurrences"
                                         , Arrays.asList("analysis_occurrence_id")
                                         , Arrays.asList("page", "size", "sort", "scan_name", "linked_platform_app_name", "scan_locked"));
        
        private final String uri;
        
        private final Set<String> arguments;
        private final Set<String> allowedParams;
        
        private URI(String uri, List<String> args, List<String> params) {
            this.uri = uri;
            // A null list becomes an empty set, so allows and replaceURIArguments never see null.
            this.arguments = null == args ? new HashSet<String>() : new HashSet<String>(args);
            this.allowedParams = null == params ? new HashSet<String>() : new HashSet<String>(params);
        }
        
        public String getURI() {
            return uri;
        }
        
        /**
         * Every given name must be listed, and an empty collection passes. For ANALYSES_GET,
         * {"page","size"} passes and {"page","foo"} fails.
         */
        public boolean allows(Collection<String> params) {
            return allowedParams.containsAll(params);
        }
        
        /**
         * Replaces each known placeholder with its value, so {"analysis_id":"abc"} turns
         * "/analyses/{analysis_id}" into "/analyses/abc". Extra keys are ignored, and a missing or
         * empty value leaves the placeholder in the path.
         */
        public String replaceURIArguments(Map<String, String> args) {
            if (null == args || args.isEmpty()) {
                return getURI();
            }
            
            String result = getURI();
            
            for (String arg : arguments) {
                if (StringUtility.isNullOrEmpty(arg)) {
                    continue;
                }
                
                String key = "{" + arg + "}";
                String value = args.get(arg);
                
                if (StringUtility.isNullOrEmpty(value)) {
                    continue;
                }
                
                result = result.replace(key, value);
            }
            
            return result;
        }
        
        @Override
        public String toString() {
            return uri;
        }
        
        /**
         * Does a case-insensitive linear scan of the constant names and returns null for an
         * unknown name. For example, "analyses_get" matches ANALYSES_GET.
         */
        public static URI fromName(String name) {
            if (StringUtility.isNullOrEmpty(name)) {
                return null;
            }
            
            URI result = null;
            
            for (URI v : values()) {
                if (v.name().equalsIgnoreCase(name)) {
                    result = v;
                    break;
                }
            }
            
            return result;
        }
        
    }
    
    public DynamicAnalysisAdapterImpl(URL base, String id, String key, Proxy proxy) {
        super(base, id, key, proxy);
    }
    
    /**
     * Throws on an empty ID and returns false for an unknown one, which makes getRequest throw
     * IllegalArgumentException. A null or empty parameter map always passes.
     */
    @Override
    protected boolean validateQueryParameters(String uriID, Map<String, String> params) {
        if (StringUtility.isNullOrEmpty(uriID)) {
            throw new IllegalArgumentException("Invalid URI ID.");
        }
        
        URI uri = URI.fromName(uriID);
        
        if (StringUtility.isNullOrEmpty(uriID) || null == uri) {
            return false;
        }
        else if (null != params && params.size() != 0) {
            return uri.allows(params.keySet());
        }
        
        return true;
    }
    
    /**
     * An empty or unknown ID gives "", so the caller would append nothing to the base URL.
     */
    @Override
    protected String getURI(String uriID, Map<String, String> arguments) {
        String result = "";
        
        if (StringUtility.isNullOrEmpty(uriID)) {
            return result;
        }
        
        final URI uri = URI.fromName(uriID);
        
        if (null == uri) {
            return result;
        }
        
        return null == arguments || arguments.isEmpty() ? uri.getURI() : uri.replaceURIArguments(arguments);
    }
    
    @Override
    public PagedAnalysisSummary getAnalysisSummary(Map<String, String> queryParams) throws ApiException {
        // The two-argument getRequest passes an empty argument map, so the template is used as it
        // stands.
        final String resp = getRequest(URI.ANALYSES_GET.name(), queryParams);
        final Type type = new TypeToken<PagedAnalysisSummary>(){}.getType();
        return getJSON().deserialize(resp, type);
    }
    
    @Override
    public void updateAnalysis(String analysisId, AnalysisRequest analysisJson, Map<String, String> queryParams) throws ApiException {
        // The ID must pass validateGUID before any request is sent. The body is serialized to
        // JSON, and the PUT response body is discarded.
        if (!StringUtility.validateGUID(analysisId) || null == analysisJson) {
            throw new IllegalArgumentException("Cannot update an Analysis with the given arguments: [" + analysisId + ", " + analysisJson + "]");
        }
        
        final Map<String, String> args = new HashMap<>();
        args.put("analysis_id", analysisId);
        updateRequest(URI.ANALYSES_UPDATE.name(), args, getJSON().serialize(analysisJson), queryParams);
    }
    
    @Override
    public AnalysisOccurrence getLatestAnalysisOccurrence(String analysisId, Map<String, String> queryParams) throws ApiException {
        // No GUID check is made here, so a null or empty ID leaves {analysis_occurrence_id} in the
        // path.
        final Map<String, String> args = new HashMap<>();
        args.put("analysis_occurrence_id", analysisId);
        final String resp = getRequest(URI.ANALYSIS_OCCURRENCE_LATEST.name(), args, queryParams);
        final Type type = new TypeToken<AnalysisOccurrence>(){}.getType();
        return getJSON().deserialize(resp, type);
    }
    
    @Override
    public PagedDetailedScanOccurrence getScanOccurrences(String occurrenceId, Map<String, String> queryParams) throws ApiException {
        // The GUID check runs before the URL is built, so a bad ID never reaches the network.
        if (!StringUtility.validateGUID(occurrenceId)) {
            throw new IllegalArgumentException("Cannot get Scan Occurrences with the given argument: [" + occurrenceId + "]");
        }
        
        final Map<String, String> args = new HashMap<>();
        args.put("analysis_occurrence_id", occurrenceId);
        final String resp = getRequest(URI.SCAN_OCCURRENCES.name(), args, queryParams);
        final Type type = new TypeToken<PagedDetailedScanOccurrence>(){}.getType();
        return getJSON().deserialize(resp, type);
    }
    
}
