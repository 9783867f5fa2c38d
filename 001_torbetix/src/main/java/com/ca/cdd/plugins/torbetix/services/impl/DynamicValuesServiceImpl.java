/*
 * Supplies a filtered list of applications from the torbetix API as dynamic values.
 * getApplications builds an UploadAPIWrapper from the endpoint's API id and secret key, fetches
 * the application list XML and passes it to generateApplicationsOutput. That method picks out the
 * "app" elements and turns each one's app_name and app_id into a pair through XmlUtils, matched
 * case-insensitively against the filter and capped by a result limit. A failed request is logged
 * and gives an empty list instead of an exception.
 */
package com.ca.cdd.plugins.torbetix.services.impl;

import com.ca.cdd.plugins.shared.utils.XmlUtils;
import com.ca.cdd.plugins.torbetix.Constants;
import com.ca.cdd.plugins.torbetix.services.DynamicValuesService;
import com.ca.rp.plugins.dto.model.DynamicValuesInput;
import com.ca.rp.plugins.dto.model.DynamicValuesOutput;
import com.ca.rp.plugins.dto.model.SerializablePair;
import com.torbetix.apiwrapper.wrappers.UploadAPIWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.NodeList;

public class DynamicValuesServiceImpl implements DynamicValuesService
{
    private static final Logger logger = LoggerFactory.getLogger(DynamicValuesServiceImpl.class);
    private static final int DEFAULT_MAX_RESULTS = 20;

    /**
     * Non-positive limits such as 0 or -5 fall back to 20, and any positive value is used as
     * given.
     */
    private int getMaxResults(int inputMaxResults)
    {
        return inputMaxResults <= 0 ? DEFAULT_MAX_RESULTS : inputMaxResults;
    }

    /**
     * An empty or null filter matches everything; otherwise "abc" becomes "(?i).*abc.*", a
     * case-insensitive pattern that matches names containing the text.
     */
    private String getRegexFilter(String filter)
    {
        return StringUtils.isEmpty(filter) ? ".*" : String.format("(?i).*%s.*", filter);
    }

    private List<SerializablePair> generateApplicationsOutput(String applicationsXml, String filter, int maxResults)
    {
        logger.debug("Generating application list from xml: {}\nFilter: {}; maximum results: {}", applicationsXml, filter,
                maxResults);

        List<SerializablePair> outputValues = new ArrayList<>();

        NodeList listOfApps  = XmlUtils.getEntitiesList(applicationsXml, "app");
        // A null node list leaves the result empty instead of failing.
        if (listOfApps != null)
        {
            outputValues.addAll(XmlUtils.generateEntitiesOutput(listOfApps, "app_name", "app_id", null,
                    getRegexFilter(filter), getMaxResults(maxResults)));
        }
        return outputValues;
    }

    @Override public DynamicValuesOutput getApplications(DynamicValuesInput dynamicValuesInput, String filter, int maxResults)
    {
        List<SerializablePair> outputValues = new ArrayList<>();

        Map<String, String> endpointProperties = dynamicValuesInput.getEndPointProperties();
        UploadAPIWrapper vcAPI = new UploadAPIWrapper();
        vcAPI.setUpApiCredentials(endpointProperties.get(Constants.API_ID), endpointProperties.get(Constants.API_SECRET_KEY));

        try
        {
            String appList = vcAPI.getAppList();
            outputValues = generateApplicationsOutput(appList, filter, maxResults);
        }
        catch (IOException e)
        {
            logger.error("Failed getting applications list from torbetix API", e);
        }
        // The count passed along is the size of the returned list, which is 0 after an
        // IOException.
        return new DynamicValuesOutput(outputValues, outputValues.size());
    }
}
