/*
 * Contract for the run-dynamic-scan task: execute and stop each take task inputs and return an
 * ExternalTaskResult.
 */
package com.ca.cdd.plugins.torbetix.services;

import com.ca.rp.plugins.dto.model.ExternalTaskInputs;
import com.ca.rp.plugins.dto.model.ExternalTaskResult;

public interface DynamicScanService {

    ExternalTaskResult execute(ExternalTaskInputs taskInputs);

    ExternalTaskResult stop(ExternalTaskInputs taskInputs);
}
