package com.torbetix.apiwrapper;

import com.torbetix.apiwrapper.services.ServiceManager;
import com.torbetix.http.Credentials;
import com.torbetix.http.WebClient;
import com.torbetix.http.events.PreMakeRequestEventArgs;
import com.torbetix.http.events.PreMakeRequestListener;
import com.torbetix.http.proxy.ProxyData;
import com.torbetix.http.util.HmacAuthHeaderGenerator;
import com.torbetix.parser.text.TextBuilder;
import com.torbetix.util.lang.StringUtility;

import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.UUID;

/**
 * Abstract base class for Torbetix API wrappers,
 * provides some functionality for setting up client session.
 */
public abstract class AbstractAPIWrapper {

	private static final String AUTHORIZATION_HEADER = "Authorization";
	private static final String XML_API_HOST_ENV_VAR = "TORBETIX_XML_API_HOST";
	private static final String BASE_ADDRESS_FORMAT = "https://%s/";
	/**
	 * Fixed once at class load from the environment variable or the default region, and used as
	 * every new wrapper's starting base address.
	 */
	public static final String BASE_ADDRESS;
	/**
	 * Non-null only when the environment variable is set; it then also overrides the region taken
	 * from credentials in setUpApiCredentials.
	 */
	public static String ENV_ADDRESS;

	private PreMakeRequestListener preMakeRequest;

	static {
		// `TORBETIX_XML_API_HOST` is an optional environment variable that overrides the region's XML API host.
		final String xmlApiHost = System.getenv(XML_API_HOST_ENV_VAR);
		// An empty value counts as unset, so the default region's XML API host is used.
		if (xmlApiHost == null || xmlApiHost.isEmpty()) {
			BASE_ADDRESS = String.format(BASE_ADDRESS_FORMAT, ServiceManager.getRegionService()
					.getDefaultRegion()
					.getXmlApiHost());
			ENV_ADDRESS = null;
		} else {
			BASE_ADDRESS = String.format(BASE_ADDRESS_FORMAT, xmlApiHost);
			// Kept apart from BASE_ADDRESS so setUpApiCredentials can tell an explicit override
			// from the default.
			ENV_ADDRESS = String.format(BASE_ADDRESS_FORMAT, xmlApiHost);
		}
	}

	/**
	 * Web client to call into the Torbetix REST API.
	 */
	protected WebClient webClient = new WebClient();

	/**
	 * Set up optional proxy data.
	 * @param proxy proxy data
	 */
	public void setUpProxy(Proxy proxy) {
		this.webClient.proxyData = new ProxyData(proxy, null, null);
	}

	/**
	 * Set up optional transaction ID.
	 * @param transactionId transaction ID
	 */
	public void setupTransactionId(UUID transactionId) {
		// A null ID leaves the current transaction ID as it is. The setter is called on the
		// WebClient class, not on this wrapper's client.
		if (transactionId != null) {
			WebClient.setTransactionId(transactionId.toString());
		}
	}

	/**
	 * Set up optional maximum retry count.
	 * @param maxRetryCount maximum retry count
	 */
	public void setupMaxRetryCount(int maxRetryCount) {
		// Set on the WebClient class, not on this wrapper's client.
		WebClient.setMaxRetryCount(maxRetryCount);
	}

	/**
	 * Set up optional proxy information.
	 * @param server proxy server
	 * @param port proxy port
	 */
	public void setUpProxy(String server, String port) {
		setUpProxy(server, port, null, null);
	}

	/**
	 * Set up optional proxy information.
	 * @param server proxy server
	 * @param port proxy port
	 * @param user proxy user
	 * @param password proxy password
	 */
	public void setUpProxy(String server, String port, String user, String password) {
		// A null or unparsable port ends up as 0 rather than failing.
		int p = 0;

		try {
			p = Integer.parseInt(port);
		} catch (Exception e) {
			//if string is not parsable or null, setting port to 0
		}

		// A null password stays null instead of becoming an empty char array.
		webClient.proxyData = new ProxyData(server, p, user, password != null ? password.toCharArray() : null);
	}

	/**
	 * Set up API credentials for authorization header.
	 * @param user user name
	 * @param pass password
	 */
	@Deprecated
	public void setUpCredentials(String user, String pass) {
		// Always throws; only API ID/key credentials are accepted.
		throw new UnsupportedOperationException(TextBuilder.getDeprecatedUserPassText());
	}

	/**
	 * Set up profile to use API credentials for authorization header.
	 * @param profile profile
	 */
	public void setUpApiCredentials(String profile) {
		Optional<Credentials> creds = null;

		// locate the credentials the user requested, if none is defined use the default profile
		if (!StringUtility.isNullOrEmpty(profile)) {
			creds = ServiceManager.getCredentialsService().getCredentials(profile);
		} else {
			creds = ServiceManager.getCredentialsService().getCredentials();
		}

		// if we found it setup the user credentials using newer method, otherwise throw an error
		if (creds.isPresent()) {
			this.setUpApiCredentials(creds.get());
		} else {
			// A null or empty profile is reported as "default".
			throw new NoSuchElementException(String.format("The profile '%s' does not exist.", StringUtility.isNullOrEmpty(profile) ? "default" : profile));
		}
	}

	
	/**
	 * Setup API credentials for authorization header.
	 * @param credentials (mandatory) credentials
	 */
	public void setUpApiCredentials(Credentials credentials) {
		if (null == credentials) {
			throw new IllegalArgumentException("Credentials is missing.");
		}

		// Drops the previous listener and header so repeated calls don't stack listeners that sign
		// with old credentials.
		clearCredentials();

		// if "special" API environment variable is not set then use region service data
		final String xmlApiHost;
		// The environment override wins over the credentials' region.
		if (null != ENV_ADDRESS) {
			xmlApiHost = ENV_ADDRESS;
		} else {
			xmlApiHost = String.format(BASE_ADDRESS_FORMAT, credentials.getRegion().getXmlApiHost());
		}
		webClient.baseAddress = xmlApiHost;

		// The header is rebuilt before every request, because the HMAC signature covers that
		// request's URL and HTTP method.
		preMakeRequest = new PreMakeRequestListener() {
			@Override
			public void preMakeRequest(final PreMakeRequestEventArgs e) {
				try {
					String scheme = "https";
					// The signed URL always uses https and port 443, whatever
					// webClient.baseAddress holds. Null query params add nothing.
					int port      = 443;
					URL url = new URL(String.format("%s://%s:%d%s%s", scheme, e.getHostName(), port,
								e.getUriString(), StringUtility.getEmptyIfNull(e.getUrlQueryParams())));
					String authorization = HmacAuthHeaderGenerator
							.getTorbetixAuthorizationHeader(credentials.getId(), credentials.getKey(), url, e.getHttpMethod());
					// Replaces the previous request's header on the shared headers map.
					webClient.headers.put(AUTHORIZATION_HEADER, authorization);
				} catch (MalformedURLException | InvalidKeyException | NoSuchAlgorithmException | IllegalStateException | UnsupportedEncodingException ex) {
					// Signing failures surface as an unchecked exception from inside the request.
					throw new RuntimeException("Unable to generate HMAC header due to invalid API credentials", ex);
				}

			}
		};

		webClient.addPreMakeRequestListener(preMakeRequest);
	}

	/**
	 * Set up API credentials for authorization header.
	 * @param apiId API ID
	 * @param apiKey API key
	 */
	@Deprecated
	public void setUpApiCredentials(String apiId, String apiKey) {
		this.setUpApiCredentials(Credentials.create(apiId, apiKey));
	}

	private void clearCredentials() {
		if(webClient.headers.containsKey(AUTHORIZATION_HEADER)) {
			webClient.headers.remove(AUTHORIZATION_HEADER);
		}
		if(preMakeRequest != null) {
			webClient.removePreMakeRequestListener(preMakeRequest);
			preMakeRequest = null;
		}
		// Left null only briefly; setUpApiCredentials sets it again right after this call.
		webClient.baseAddress = null;
	}

	/**
	 * Set up optional output stream.
	 * @param outputWriter output
	 */
	public void setOutputStream(PrintStream outputWriter) {
		webClient.outputWriter = outputWriter;
	}

	/**
	 * Constructor that sets base address.
	 */
	protected AbstractAPIWrapper() {
		
		// Credentials setup later replaces this with the override or the credentials' region host.
		this.webClient.baseAddress = BASE_ADDRESS;

	}
}
