/*
 * JAX-RS resource that lists applications for a dynamic-value field by passing the JSON body and
 * the filter and max_results query parameters straight to the dynamic-values service.
 */
package com.ca.cdd.plugins.torbetix.controllers;

import com.ca.cdd.plugins.torbetix.Constants;
import com.ca.cdd.plugins.torbetix.services.DynamicValuesService;
import com.ca.cdd.plugins.torbetix.services.impl.DynamicValuesServiceImpl;
import com.ca.rp.plugins.dto.model.DynamicValuesInput;
import com.ca.rp.plugins.dto.model.DynamicValuesOutput;

import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path(value = "dynamic-values")
public class DynamicValuesController {

    private DynamicValuesService dynamicValuesService = new DynamicValuesServiceImpl();

    @POST
    @Path(value = "/applications")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public DynamicValuesOutput getApplications(DynamicValuesInput dynamicValuesInput,
                                               @DefaultValue("") @QueryParam(value = Constants.FILTER_KEY) String filter,
                                               @QueryParam(value = Constants.MAX_RESULTS) int maxResult) {

        // A request without filter passes the empty string. A request without max_results passes
        // 0, because the parameter is a primitive int with no default, and the service decides
        // what 0 means.
        return dynamicValuesService.getApplications(dynamicValuesInput, filter, maxResult);
    }

}
