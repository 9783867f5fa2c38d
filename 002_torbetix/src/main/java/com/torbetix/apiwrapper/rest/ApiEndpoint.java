package com.torbetix.apiwrapper.rest;

import com.torbetix.util.lang.StringUtility;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Represents a Torbetix REST API endpoint, including the following:
 * <ul>
 *     <li>Base URI</li>
 *     <li>URI arguments</li>
 *     <li>Valid query parameters</li>
 * </ul>
 *
 */
public class ApiEndpoint {
    /**
     * Builder class for ApiEndpoint.
     */
    public static class Builder {
        private String uri;
        private Set<String> allowedParams;
        private Set<String> arguments;

        /**
         * Creates an instance based on the given API endpoint URI.
         * @param uri Base endpoint URI.
         */
        public Builder(String uri) {
            this.uri = uri;
        }

        /**
         * Establish URI arguments.
         * @param arguments Set of arguments on the base URI.
         * @return Builder instance.
         */
        public Builder withArguments(Set<String> arguments) {
            // The caller's set is copied, so later changes to it do not reach this builder; a null
            // set becomes empty.
            this.arguments = (null == arguments) ? new HashSet<>() : new HashSet<>(arguments);
            return this;
        }

        /**
         * Establish query parameters.
         * @param parameters Collection of valid, specified query parameters.
         * @return Builder instance.
         */
        public Builder allowsParameters(Set<String> parameters) {
            this.allowedParams = (null == parameters) ? new HashSet<>() : new HashSet<>(parameters);
            return this;
        }

        /**
         * Builds the ApiEndpoint instance.
         * @return ApiEndpoint instance, with optional null-safe properties defaulting to empty, if not otherwise specified.
         */
        public ApiEndpoint build() {
            ApiEndpoint endpoint = new ApiEndpoint();

            endpoint.uri = this.uri;
            // Each set is read-only, and an unset builder field becomes an empty set, so allows()
            // and allowsArguments() never see null.
            endpoint.arguments = (null != this.arguments) ? Collections.unmodifiableSet(this.arguments) : Collections.emptySet();
            endpoint.allowedParams = (null != this.allowedParams) ? Collections.unmodifiableSet(this.allowedParams) : Collections.emptySet();

            return endpoint;
        }
    }

    private String uri;
    private Set<String> allowedParams;
    private Set<String> arguments;

    /**
     * Determines validity of given parameter(s) for this endpoint.
     * @param param Parameters to be checked.
     * @return True if all parameters are allowed for endpoint, otherwise false.
     */
    public boolean allows(Collection<String> param) { return allowedParams.containsAll(param); }

    /**
     * Determines validity of given argument(s) for this endpoint.
     * @param param Arguments to be checked.
     * @return True if all arguments are allowed for endpoint, otherwise false.
     */
    public boolean allowsArguments(Collection<String> param) { return arguments.containsAll(param); }

    /**
     * Replaces each "{name}" placeholder for the declared arguments in the base URI. For example,
     * "/analyses/{id}" with {id=42} gives "/analyses/42". A null or empty name or value leaves its
     * placeholder unchanged.
     */
    private String replaceUriArguments(Map<String,String> args) {
        String result = getBaseUri();

        if (null != args && !args.isEmpty()) {
            // Only declared arguments are looked up, so map keys outside that set are never
            // substituted.
            for (String arg : arguments) {
                // Validate key.
                if (StringUtility.isNullOrEmpty(arg)) {
                    continue;
                }

                // Validate value.
                String key = "{" + arg + "}";
                String value = args.get(arg);

                if (StringUtility.isNullOrEmpty(value)) {
                    continue;
                }

                // Substitute valid key-value pair.
                result = result.replace(key, value);
            }
        }

        return result;
    }

    /**
     * Generates the URI for this endpoint, predicated on (optional) arguments and query parameters.
     * Validates that the given arguments/parameters are valid for this endpoint.
     * @param arguments Key-value pairs for valid URI arguments.
     * @param query Key-value pairs for valid URI query parameters.
     * @return Fully-qualified URI to be invoked.
     */
    public String generateUri(Map<String, String> arguments, Map<String, String> query) {
        // Validate query parameters and arguments.
        if ((null != query && !allows(query.keySet())) || (null != arguments && !allowsArguments(arguments.keySet()))) {
            // One undeclared key rejects the whole call. A null map skips its check, and an empty
            // map passes because containsAll of nothing is true.
            throw new IllegalArgumentException("Invalid arguments to invoke " + uri);
        }

        // Build URI.
        final StringBuilder resultBuilder = new StringBuilder(replaceUriArguments(arguments));

        // Add query parameters.
        if (null != query) {
            // The first kept pair gets '?' and later pairs get '&'. Pairs with an empty key or
            // value are dropped, so {a=1, b=""} gives "?a=1". Order follows the map's iteration
            // order.
            char separator = '?';

            for (Map.Entry<String, String> entry : query.entrySet()) {
                if (!StringUtility.isNullOrEmpty(entry.getKey()) && !StringUtility.isNullOrEmpty(entry.getValue())) {
                    resultBuilder.append(separator).append(entry.getKey()).append("=")
                            .append(StringUtility.isNullOrEmpty(entry.getValue()) ? "" : entry.getValue());
                    separator = '&';
                }
            }
        }

        return resultBuilder.toString();
    }

    /**
     * Instances come only from Builder.build().
     */
    private ApiEndpoint() {}

    /**
     * Gets the base URI specified for this endpoint.
     * @return String representation of the base URI.
     */
    public String getBaseUri() { return this.uri; }

    /**
     * Gets the expected list of URI arguments.
     * @return Set of String representing URI arguments.
     */
    public Set<String> getArguments() { return this.arguments; }

    /**
     * Gets the allowed list of URI query parameters.
     * @return Set of String representing query parameter keys.
     */
    public Set<String> getAllowedParameters() { return this.allowedParams; }
}
