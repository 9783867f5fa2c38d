/*
 * JAX-RS resource at connectivity-test/connect that takes JSON, passes only the endpoint
 * properties of the input to the connectivity service, and returns that service's result as JSON.
 */
package com.ca.cdd.plugins.torbetix.controllers;

import com.ca.cdd.plugins.torbetix.services.ConnectivityService;
import com.ca.cdd.plugins.torbetix.services.impl.ConnectivityServiceImpl;
import com.ca.rp.plugins.dto.model.ConnectivityInput;
import com.ca.rp.plugins.dto.model.ConnectivityResult;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path(value = "connectivity-test")
public class ConnectivityController {

    /**
     * The service implementation has only static fields, so calls through it share no instance
     * state.
     */
    private ConnectivityService connectivityService = new ConnectivityServiceImpl();

    @POST
    @Path(value = "/connect")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public ConnectivityResult connect(ConnectivityInput connectivityInput) {
        return connectivityService.testConnectivity(connectivityInput.getEndPointProperties());
    }

}
