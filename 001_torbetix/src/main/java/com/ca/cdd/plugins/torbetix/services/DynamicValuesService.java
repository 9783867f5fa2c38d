/*
 * Contract for listing applications as dynamic values, narrowed by a text filter and a result
 * limit.
 */
package com.ca.cdd.plugins.torbetix.services;

import com.ca.rp.plugins.dto.model.DynamicValuesInput;
import com.ca.rp.plugins.dto.model.DynamicValuesOutput;

public interface DynamicValuesService {

    DynamicValuesOutput getApplications(DynamicValuesInput dynamicValuesInput, String filter, int maxResult);

}
