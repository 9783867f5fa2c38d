/*
 * Checks Torbetix credentials by validating the endpoint map and then making one app-list call
 * with them. testConnectivity starts from a successful result, and verifyInput or an exception
 * handler turns it into a failure with a message. Only the first failure found is reported, and no
 * call is made when an input check fails.
 */
package com.ca.cdd.plugins.torbetix.services.impl;

import com.ca.cdd.plugins.torbetix.Constants;
import com.ca.cdd.plugins.torbetix.services.ConnectivityService;
import com.ca.rp.plugins.dto.model.ConnectivityResult;
import com.torbetix.apiwrapper.wrappers.UploadAPIWrapper;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectivityServiceImpl implements ConnectivityService {

    private static final Logger logger = LoggerFactory.getLogger(ConnectivityServiceImpl.class);

    private static final String INVALID_INPUT_PREFIX = "Invalid Input";

    /**
     * Checks in order that the map is present, apiId is non-empty and apiSecretKey is non-empty,
     * then returns false after writing the first failure into result. StringUtils.isEmpty treats
     * null and "" as empty but not whitespace, so " " passes.
     */
    private boolean verifyInput(Map<String, String> endpointProperties, ConnectivityResult result) {
        if (endpointProperties == null) {
            result.setSuccess(false);
            result.setErrorMessage("Invalid Input: There are no endpoint properties.");
            return false;
        }

        String apiId = endpointProperties.get(Constants.API_ID);
        if (StringUtils.isEmpty(apiId)) {
            result.setSuccess(false);
            result.setErrorMessage("Invalid Input: apiId endpoint property is empty.");
            return false;
        }

        String apiSecretKey = endpointProperties.get(Constants.API_SECRET_KEY);
        if (StringUtils.isEmpty(apiSecretKey)) {
            result.setSuccess(false);
            result.setErrorMessage("Invalid Input: apiSecretKey endpoint property is empty.");
            return false;
        }
        return true;
    }

    @Override
    public ConnectivityResult testConnectivity(Map<String, String> endpointProperties) {
        ConnectivityResult result = new ConnectivityResult(true, null);

        if (verifyInput(endpointProperties, result)) {
            try {
                UploadAPIWrapper vcAPI = new UploadAPIWrapper();
                vcAPI.setUpApiCredentials(endpointProperties.get(Constants.API_ID), endpointProperties.get(Constants.API_SECRET_KEY));

                // make the API call
                String appList = vcAPI.getAppList();
                // The returned list is only logged at debug level; reaching this line is what
                // counts as success.
                logger.debug("Connectivity test successfully completed (appliat: {})", appList);
            } catch (IOException e) {
                result.setSuccess(false);
                result.setErrorMessage("Torbetix Connection: " + e.getLocalizedMessage());
            } catch (IllegalArgumentException e) {
                result.setSuccess(false);
                result.setErrorMessage(INVALID_INPUT_PREFIX + ": " + e.getLocalizedMessage());
            } catch (Exception e) {
                result.setSuccess(false);
                result.setErrorMessage("Unknown exception: " + e.getLocalizedMessage());
            }
        }

        return result;
    }

}
