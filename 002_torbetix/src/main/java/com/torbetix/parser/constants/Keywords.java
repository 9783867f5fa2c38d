package com.torbetix.parser.constants;

/**
 * Keywords used by command line to identify
 * 
 */
public final class Keywords {

    /**
     * Indicates a short command
     */
    public static final String ShortSwitch = "-";

    /**
     * Indicates a long command
     */
    public static final String LongSwitch = "-";

    /**
     * Word indicating required option in usage text
     */
    public static final String RequiredWord = "<Required>";

    /**
     * Word indicating that the option is no longer supported
     */
    public static final String NotSupportedText = "<Not supported>";

    /**
     * Word indicating a help requeste
     */
    public static final String HelpWord = "help";

    /**
     * Text indicating an error occured
     */
    public static final String ErrorsLabel = "Parsing error(s):";

    /**
     * Informational notation
     */
    public static final String InfoLabel = "The following parameters are optional for the selected action:";

    /**
     * Label indicating the following are supported options
     */
    public static final String UsageLabel = "Usage:";

    /**
     * Label indicating the allowed enum values
     */
    public static final String EnumNamesText = "Must be one of the following:";

    /**
     * Generic message logged upon parsing errors.
     */
    public static final String ParserExceptionText = "Generic Parse Exception.";

    /**
     * Generic assertion message.
     */
    public static final String AssertFailedText = "Assert Failed.";

    /**
     * Generic error description label
     */
    public static final String ErrorDescriptionLabel = "* Code %s, %s";

    /**
     * Generic error description
     */
    public static final String ApiErrorDescription = "API error.";

    /**
     * Generic error description
     */
    public static final String InvalidArgInputDescription = "Invalid argument(s) found. ";

    /**
     * Generic error description
     */
    public static final String InvalidCSVInputDescription = "Invalid arguments(s) found in CSV file.";

    /**
     * Application In Progress Create Override
     */
    public static final String AppNotInStateMsg1 = "\r\n* A scan is in progress or has failed to complete successfully. ";
    /**
     * Meant to follow AppNotInStateMsg1, which ends in a space, to form one message.
     */
    public static final String AppNotInStateMsg2 = "Wait for the current scan to complete or delete the failed scan from the Torbetix Platform and try again.";
    /**
     * Holds a {0} placeholder in java.text.MessageFormat style that must be filled before
     * printing.
     */
    public static final String ScanInProgress = "* A scan is in progress or has failed to complete successfull. Please delete {0} from Platform or wai for it to complete then try again";


    /**
     * Word indicating a wrapperversion requeste
     */
    public static final String WrapperVersionText = "wrapperversion";

    /**
     * Collection of parsing issue text constants
     * 
     */
    public final class ParsingIssueText {

	/**
	 * Each text starts in lowercase with no subject, so it reads as a sentence only after the
	 * option name placed in front of it.
	 */
	public static final String Required = "is required.";
	public static final String RequiredBy = "is required for the selected action.";
	/**
	 * Empty, so an optionalBy issue adds no wording of its own after the option name.
	 */
	public static final String OptionalBy = "";
	public static final String Unknown = "is not a valid parameter.";
	public static final String IncompatibleArgument = "has an incompatible argument.";
	public static final String MissingArgument = "is missing an argument.";
	public static final String InvalidArgument = "has an invalid argument.";
	public static final String InvalidPath = "does not represent a valid path.";
	public static final String MutualExclusiveness = "is mutually exclusive.";
	/**
	 * Same wording as Required, so the two issues cannot be told apart by text alone.
	 */
	public static final String MutualInclusiveness = "is required.";
    }
}
