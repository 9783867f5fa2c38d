package com.torbetix.parser.enums;

/**
 * Enumerates the different error types that can be encountered during
 * parameter parsing.
 */
public enum ParsingIssueType {

    /**
     * There is a missing required parameter.
     */
    Required, 
    /**
     * There is an unknown parameter.
     */
    Unknown, 
    /**
     * There is a missing parameter for another parameter.
     */
    RequiredBy, 
    /**
     * A parameter that is specified is not required by the current parameter.
     */
    OptionalBy, 
    /**
     * An argument is not compatible with the required argument.
     */
    IncompatibleArgument,
    /**
     * A required argument is missing.
     */
    MissingArgument,
    /**
     * An invalid argument type is given.
     */
    InvalidArgument,
    /**
     * A file path or path attribute is invalid.
     */
    InvalidPath,
    /**
     * A parameter was given which contradicts another given parameter.
     */
    MutualExclusiveness,
    /**
     * A parameter was not given which is required by another given parameter.
     */
    MutualInclusiveness

}
