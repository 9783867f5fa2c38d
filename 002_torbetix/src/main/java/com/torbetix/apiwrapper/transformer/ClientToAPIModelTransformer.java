package com.torbetix.apiwrapper.transformer;

import com.google.gson.reflect.TypeToken;
import com.torbetix.apiwrapper.dynamicanalysis.model.api.AnalysisRequest;
import com.torbetix.apiwrapper.model.util.JSON;

import java.lang.reflect.Type;

/**
 * 
 * Transforms the Client Models to Dynamic Analysis API Models
 * 
 */
public class ClientToAPIModelTransformer {

    /**
     * Holds the template of the request to run a scheduled scan, with the duration attribute assigned.
     */
    private static final String SCHEUDLE_NOW_WITH_DURATION_TEMPLATE = "{\"schedule\": {\"now\" : true,"
            + "\"start_date\" : \"\"," + "\"duration\" : {" + "\"length\" : %d,"
            + "\"unit\" : \"HOUR\"}," + "\"schedule_status\": \"ACTIVE\"" + "}}";

    /**
     * Transform the parameter to AnalysisRequest object
     * 
     * @param duration
     * @return API Layer AnalysisRequest
     */
    public final static AnalysisRequest transform(int duration) {
        // Zero and negative durations are rejected before formatting; the template's unit is HOUR.
        if (duration <= 0) {
            throw new IllegalArgumentException("Invalid scan duration.");
        }

        Type returnType = new TypeToken<AnalysisRequest>() {
        }.getType();
        // The request is built as JSON text and then deserialized, so the template keys must match
        // the names AnalysisRequest reads.
        return new JSON().deserialize(createAnalysisRequestJSON(duration), returnType);
    }

    /**
     * Creates the scheduled scan request using the formatting template.
     * 
     * @param duration
     * @return Scheduled scan request
     */
    private static final String createAnalysisRequestJSON(int duration) {
        // %d prints the int plainly, so a duration of 8 yields "length" : 8.
        return String.format(SCHEUDLE_NOW_WITH_DURATION_TEMPLATE, duration);
    }

}
