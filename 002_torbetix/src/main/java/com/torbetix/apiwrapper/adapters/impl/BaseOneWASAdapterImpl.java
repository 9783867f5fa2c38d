/*
 * Supplies the JSON-specific parts that BaseAdapterImpl leaves abstract, namely the HMAC
 * authorization header, the fixed request content type and the set of accepted response media
 * types. getRequest and updateRequest call these hooks for each request they build. Subclasses
 * also get one shared JSON instance through getJSON for turning bodies into objects and back.
 */
package com.torbetix.apiwrapper.adapters.impl;

import com.torbetix.apiwrapper.model.util.JSON;
import com.torbetix.http.util.HmacAuthHeaderGenerator;
import com.torbetix.util.lang.StringUtility;

import java.io.UnsupportedEncodingException;
import java.net.Proxy;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Base adapter implementation for Torbetix One Web Application Scanning APIs.
 */
public abstract class BaseOneWASAdapterImpl extends BaseAdapterImpl {
    
    private static final String CONTENT_TYPE = "application/json";
    
    private static final String RESPONSE_MEDIA_TYPE_HAL_JSON = "application/hal+json";
    private static final String RESPONSE_MEDIA_TYPE_JSON = "application/json";
    
    /**
     * One set serves two uses: exact matches in isValidResponseMediaType, and the expected types
     * reported when a response fails that check.
     */
    private static final Set<String> VALID_RESPONSE_MEDIA_TYPES = new HashSet<String>(Arrays.asList(RESPONSE_MEDIA_TYPE_HAL_JSON,
                                                                                                    RESPONSE_MEDIA_TYPE_JSON));
    
    /**
     * Created once in the constructor and shared by every request this adapter makes.
     */
    private final JSON json;
    
    protected BaseOneWASAdapterImpl(URL base, String id, String key, Proxy proxy) {
        super(base, id, key, proxy);
        json = new JSON();
    }
    
    protected JSON getJSON() {
        return json;
    }
    
    @Override
    protected String getAuthorizationHeader(URL url, String method) {
        String header = "";
        
        try {
            // The header depends on the final URL and the method, so the base class rebuilds it
            // for each request after the query string has been added.
            header = HmacAuthHeaderGenerator.getTorbetixAuthorizationHeader(getId(), getKey(), url, method);
            return header;
        }
        catch (InvalidKeyException
               | NoSuchAlgorithmException
               | IllegalStateException
               | UnsupportedEncodingException
               | IllegalArgumentException e) {
            // Checked and argument errors are wrapped in an unchecked exception, and the base
            // request methods let it reach the caller.
            throw new RuntimeException("Unable to generate HMAC header due to invalid API credentials", e);
        }
    }
    
    @Override
    protected String getContentType() {
        return CONTENT_TYPE;
    }
    
    @Override
    protected Set<String> getResponseMediaType() {
        return VALID_RESPONSE_MEDIA_TYPES;
    }
    
    @Override
    protected boolean isValidResponseMediaType(String type) {
        // A missing content type is rejected, but the base class checks only when the body is
        // non-empty. Matching is case-sensitive, so "Application/JSON" is rejected.
        if (StringUtility.isNullOrEmpty(type)) {
            return false;
        }
        
        // A type matches bare, or with a parameter after ';', for example
        // "application/json;charset=UTF-8".
        return VALID_RESPONSE_MEDIA_TYPES.contains(type)
            || type.startsWith(RESPONSE_MEDIA_TYPE_HAL_JSON + ';')
            || type.startsWith(RESPONSE_MEDIA_TYPE_JSON + ';');
    }
    
}
