/*
 * JAX-RS resource that routes a dynamic-scan task to the scan service's execute or stop method
 * according to its action query parameter.
 */
package com.ca.cdd.plugins.torbetix.controllers;

import com.ca.cdd.plugins.torbetix.services.DynamicScanService;
import com.ca.cdd.plugins.torbetix.services.impl.DynamicScanServiceImpl;
import com.ca.rp.plugins.dto.model.ExternalTaskInputs;
import com.ca.rp.plugins.dto.model.ExternalTaskResult;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path(value = "run-dynamic-scan")
public class RunDynamicScanController {

    private DynamicScanService dynamicScanService = new DynamicScanServiceImpl();

    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public ExternalTaskResult execute(@QueryParam("action") String action, ExternalTaskInputs taskInputs) {
        // The match ignores case, so action=EXECUTE or action=Stop also dispatch.
        if ("execute".equalsIgnoreCase(action)) {
            return dynamicScanService.execute(taskInputs);
        } else if ("stop".equalsIgnoreCase(action)) {
            return dynamicScanService.stop(taskInputs);
        }

        // Reached for any other action, including a missing one. With no action the message reads
        // "null is not supported for this API as action parameter", and the failure carries the
        // caller's execution context back.
        String detailedMessage = String.format("%s is not supported for this API as %s parameter", action, "action");
        return ExternalTaskResult.createResponseForFailure("Unknown Action", detailedMessage,
                taskInputs.getExecutionContext());
    }

}
