/*
 * Contract for checking endpoint credentials from a property map and returning a
 * ConnectivityResult.
 */
package com.ca.cdd.plugins.torbetix.services;

import com.ca.rp.plugins.dto.model.ConnectivityResult;

import java.util.Map;

public interface ConnectivityService {

    ConnectivityResult testConnectivity(Map<String, String> endpointProperties);
}
