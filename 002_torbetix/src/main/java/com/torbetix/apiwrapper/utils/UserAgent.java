package com.torbetix.apiwrapper.utils;

import com.torbetix.parser.constants.Constants;
import com.torbetix.util.lang.StringUtility;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The <code>UserAgent</code> class is a wrapper used to create and append information to the default user-agent HTTP header.
 *
 */
public class UserAgent {
	private final static String DEFAULT_VALUE = "Unknown";
	private final static String DEFAULT_TITLE = "TorbetixJavaAPI";
	/**
	 * getJreVersion runs during static initialization and reads DEFAULT_VALUE and
	 * JRE_VERSION_REGEX_PATTERN, the latter declared further down. This works only because both
	 * are compile-time constant strings. Making either a computed value would leave it null at
	 * this point.
	 */
	private final static String JRE_VERSION = getJreVersion();
	/**
	 * Default header, e.g. "DEFAULT_TITLE/Unknown (Java/1.8.0_292)" with the title constant filled
	 * in.
	 */
	private final static String DEFAULT_AGENT_HEADER_FORMAT = "%s/%s (Java/%s)";
	/**
	 * Integration header, e.g. "Tool/2.1 (Build/7.0; Java/17)".
	 */
	private final static String INTG_AGENT_HEADER_FORMAT = "%s/%s (%s/%s; Java/%s)";
	// Allowed characters for the header value
	// Ex: value must start with a word character, followed by any number of allowed characters
	private final static String AGENT_HEADER_VALUE_REGEX_PATTERN = Constants.AGENT_HEADER_VALUE_REGEX_PATTERN;
	/**
	 * String.matches needs the whole value to fit. "17", "17.0.2" and "1.8.0_292" pass. "11.0.12"
	 * fails because only one digit is allowed after each dot, so "Unknown" is used instead.
	 */
	private final static String JRE_VERSION_REGEX_PATTERN = "^[1-9][0-9]?(\\.[0-9]\\.[0-9](_\\d{1,4}(-\\S{0,20})?)?)?";
		
	private String intgName = "Unknown";
	private String intgVersion = "Unknown";
	private String frameworkName = "Unknown";
	private String frameworkVersion = "Unknown";
	private String headerValue = "";  // Formatted value, e.g.: "Integration/Integration_Version (Framework_Name/Framework_Version; Java/Java_Version)"

	
	////// Constructors
	
	/**
	 * Class cosntructor to create a default header.
	 */
	public UserAgent() {
		// Create the wrapper default user agent
		initWrapperUserAgent();
	}

	/**
	 * Class constructor to create a header with the provided values.
	 * @param intgName Name of the integration (who's or what's using/calling the API).
	 * @param intgVersion Version of the integration using the wrapper
	 * @param frameworkName Name of the framework used to build the wrapper.
	 * @param frameworkVersion Version of the framework used to build the wrapper.
	 */
	public UserAgent(String intgName, String intgVersion, String frameworkName, String frameworkVersion) {

		// Integration name, version and framework name are all required values for an integration provided header.
		if(StringUtility.isNullOrEmpty(intgName) || StringUtility.isNullOrEmpty(intgVersion) || 
		   StringUtility.isNullOrEmpty(frameworkName)) {
			// frameworkVersion is the only optional value. A null or empty name, version or
			// framework name is rejected before any field is set.
			throw new IllegalArgumentException("Missing information for a valid user-agent header.");
		} else {

			this.intgName = intgName;
			this.intgVersion = intgVersion;
			this.frameworkName = frameworkName;
			if(!StringUtility.isNullOrEmpty(frameworkVersion)) {
				this.frameworkVersion = frameworkVersion;
			}

			// Create the value (String) used in the http header
			headerValue = String.format(INTG_AGENT_HEADER_FORMAT, intgName, intgVersion, frameworkName, this.frameworkVersion, UserAgent.JRE_VERSION);
			// The whole formatted header, Java part included, must fit the header pattern. A comma
			// or any other character outside the allowed set in any argument makes the constructor
			// throw.
			if(!headerValue.matches(AGENT_HEADER_VALUE_REGEX_PATTERN)) {
				throw new IllegalArgumentException("The user-agent header value does not meet the expected format.");
			}
		}
	}

	
	///// Getters
	
	/**
	 * Getter method for the integration name
	 * @return integration name or "Unknown"
	 */
	public String getIntegrationName() {
		return intgName;
	}

	/**
	 * Getter method for the integration version
	 * @return integration version or "Unknown"
	 */
	public String getIntegrationVersion() {
		return intgVersion;
	}
	
	/**
	 * Getter method for the framework name
	 * @return frameworkName
	 */
	public String getFrameworkName() {
		return frameworkName;
	}

	/**
	 * Getter method for the framework version
	 * @return frameworkVersion
	 */
	public String getFrameworkVersion() {
		return frameworkVersion;
	}
	
	/**
	 * Getter method for the complet header 
	 * @return complet user-agent HTTP Header
	 */
	public String getHeaderValue() {
		return headerValue;
	}
	
	
	////// Private Functions
	
	/**
	 * This method returns the system JRE version. If missing/unmatched (ie: invalid value),
	 * this method will return "Unknown".
	 * @return Environment Java version, or "Unknown"
	 */
	public static String getJreVersion() {
		String jreVersion;
		
		try {
			// Catching Throwable keeps a failure here, such as a SecurityException from reading
			// the property, from breaking static initialization of the class.
			String sysJreVersion = System.getProperty("java.version");
			if(StringUtility.isNullOrEmpty(sysJreVersion) || !sysJreVersion.matches(JRE_VERSION_REGEX_PATTERN)) {
				jreVersion = DEFAULT_VALUE;
			} else {
				jreVersion = sysJreVersion;
			}
		} catch(Throwable e) {
			jreVersion = DEFAULT_VALUE;
		}
		
		return jreVersion;
	}

	/**
	 * This method is used to determine the default contents of the user-agent
	 * HTTP Header used by the wrapper library (direct API calls).
	 */
	private void initWrapperUserAgent() {
		// Every branch below assigns result, so this empty value is never stored.
		String result = "";
		//read the version information from the classpath of this class (this is the Java API wrapper)
		try {
			//need the the class loader to get the resource
			ClassLoader loader = UserAgent.class.getClassLoader();

			// try-with-resources skips close on a null resource, so a missing version.properties
			// reaches the null branch without error.
			try (InputStream is = loader.getResourceAsStream("version.properties")) {
				// Set the default value incase we run into null or malformed values
				if (null == is) {
					intgName = DEFAULT_TITLE;
					intgVersion = DEFAULT_VALUE;
					result = String.format(DEFAULT_AGENT_HEADER_FORMAT, intgName, intgVersion, UserAgent.JRE_VERSION);
				} else {
					//read the local properties file
					Properties properties = new Properties();
					properties.load(is);
					//grab the title && version properties
					intgName = properties.getProperty("title");
					// An absent or empty "title" or "version" property falls back to the defaults
					// instead of failing.
					intgName = (!StringUtility.isNullOrEmpty(intgName)) ? intgName : DEFAULT_TITLE;
					intgVersion = properties.getProperty("version");
					intgVersion = (!StringUtility.isNullOrEmpty(intgVersion)) ? intgVersion : DEFAULT_VALUE;
					//format the user-agent HTTP Header value
					result = String.format(DEFAULT_AGENT_HEADER_FORMAT, intgName, intgVersion, UserAgent.JRE_VERSION);

					// If the resulting HTTP Header value is malformed, just default the value to basics
					// and don't try to send anything like user version information.
					if (!result.matches(AGENT_HEADER_VALUE_REGEX_PATTERN)) {
						// Only the header falls back here. intgName and intgVersion keep the
						// values read from the file, so the getters can differ from the header.
						result = String.format(DEFAULT_AGENT_HEADER_FORMAT, DEFAULT_TITLE, DEFAULT_VALUE, UserAgent.JRE_VERSION);
					}
				}
			} catch (IOException e) {
				//swallow the exception
				result = String.format(DEFAULT_AGENT_HEADER_FORMAT, DEFAULT_TITLE, DEFAULT_VALUE, UserAgent.JRE_VERSION);
			} 
		} catch (SecurityException se) {
			//swallow the exception
			result = String.format(DEFAULT_AGENT_HEADER_FORMAT, DEFAULT_TITLE, DEFAULT_VALUE, UserAgent.JRE_VERSION);
		}

		// Read errors and a SecurityException leave the default header, so the no-argument
		// constructor does not throw for these.
		headerValue = result;
	}
}
