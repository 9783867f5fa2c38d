package com.torbetix.http;

import com.torbetix.http.events.PreMakeRequestEventArgs;
import com.torbetix.http.events.PreMakeRequestListener;
import com.torbetix.http.events.UploadFileCompletedEventArgs;
import com.torbetix.http.events.UploadFileCompletedListener;
import com.torbetix.http.events.UploadProgressChangedEventArgs;
import com.torbetix.http.events.UploadProgressChangedListener;
import com.torbetix.http.proxy.ProxyData;
import com.torbetix.parser.util.XmlUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * HTTP client that sends every request as a POST, either form-encoded or as an octet-stream file
 * upload. The static settings below are shared by all instances.
 */
public class WebClient
{
	/**
	 * Loaded from the "retries" property. A value outside byte range, such as "200", fails to
	 * parse, and the default of 0 is kept.
	 */
	public static byte numberOfRetriesOn401 = 0;

    public static boolean useStreamingMode   = true;

    public static boolean verbose 	            = false;

    /**
     * The number of milliseconds to wait before retrying to read the response.
     */
    private final static int RETRY_TIMEOUT_MS = 2000;

    /**
     * The number of milliseconds to wait for a response before time out. 0 means no timeout.
     */
    private final static int DEFAULT_READ_RESPONSE_TIMEOUT_MSECS = 330000;

	/**
	 * Query parameters placed in the URL are encoded as ISO-8859-1, while form bodies are encoded
	 * as UTF-8.
	 */
	private final static String RequestURLQueryStringEncoding = "ISO-8859-1";
	private final static String RequestBodyQueryStringEncoding = "UTF-8";

	private final static String ResponseBodyEncoding = "UTF-8";
	
	/**
	 * Resolved once, on first use, and shared by every WebClient instance.
	 */
	private static Class<?> webRequestHandlerType = null;

 	private List<PreMakeRequestListener> preMakeRequestListeners;
 	private List<UploadProgressChangedListener> uploadProgressChangedListeners;
 	private List<UploadFileCompletedListener> uploadFileCompletedListeners;

    static {
    	
		// Any failure reading the config resource is swallowed, so class loading never fails. Each
		// property is parsed in its own try, so one bad value only leaves that one default in
		// place.
		try
        {
			ClassLoader loader = WebClient.class.getClassLoader();
            if(loader != null)
            {
            	InputStream is = loader.getResourceAsStream("TorbetixJavaAPI.jar.config");
                if(is != null)
                {
                	try
                	{
                		Properties properties = new Properties();
                		properties.load(is);
                		
	                	try
	                	{
	                		verbose = Boolean.parseBoolean(properties.getProperty("verbose", String.valueOf(verbose)));
	    				}
	    				catch(Throwable ignoreThrowable){}
	                	
	                	try
	                	{
	                		numberOfRetriesOn401 = Byte.parseByte(properties.getProperty("retries", String.valueOf(numberOfRetriesOn401)));
	    				}
	    				catch(Throwable ignoreThrowable){}

	                	try
	                	{
	                		useStreamingMode = Boolean.parseBoolean(properties.getProperty("lfmode", String.valueOf(useStreamingMode)));
	    				}
	    				catch(Throwable ignoreThrowable){}

                	}
	                finally
	                {
	                	is.close();
	                }
                }
            }
        }
        catch(Throwable ignoreThrowable){}
    }

    public ProxyData proxyData;

    public String baseAddress;

	public Map<String, String> headers = new HashMap<String, String>();

	public Map<String, Object> queryString = new HashMap<String, Object>();

	/**
	 * Static, so one transaction ID tags the User-Agent of requests from all instances and
	 * threads.
	 */
	public static String transactionId = null;
	
	/**
	 * Static and shared across instances. A value of 0 or less disables retries entirely.
	 */
	public static int maxRetryCount = 0;

	public PrintStream outputWriter = System.out;

    /**
     * Download an array of bytes from a web server based on the HTTP address.
     * @param uriString The HTTP address for where the array of bytes reside.
     * @return An array of bytes.
     * @throws IOException
     */
    public final byte[] downloadData(String uriString) throws IOException
    {
    	return makeRequest(uriString, null);
    }

    /**
     * Download a UTF-8 String from a web server based on the HTTP address.
     * @param uriString The HTTP address for where the Unicode String resides.
     * @return A UTF-8 String.
     * @throws IOException
     */
    public final String downloadString(String uriString) throws IOException
    {
        // The body is decoded as UTF-8 before it is passed to XmlUtils.
        return XmlUtils.getDecodedXmlResponse(new String(makeRequest(uriString, null), ResponseBodyEncoding), true);
    }

    /**
     * Upload the contents of a file to a web server based on the HTTP address.
     * @param uriString The HTTP address where the file will be uploaded.
     * @param filePath The file name with absolute path to upload.
     * @return The contents of the response.
     * @throws IOException
     */
    public final String uploadFile(String uriString, String filePath) throws IOException
    {
        // A null path gives a null file, which makes makeRequest send a form-encoded request
        // instead of an upload.
        File binaryData = filePath != null ? new File(filePath) : null;

        return XmlUtils.getDecodedXmlResponse(new String(makeRequest(uriString, binaryData), ResponseBodyEncoding),true);
    }

    /**
     * Asynchronously upload the contents of a file to a web server based on the HTTP address.
     * @param uriString The HTTP address where the file will be uploaded.
     * @param filePath The file name with absolute path to upload.
     * @param userState The user data will be passed to the listener's OnUploadFileCompleted event handler.
     */
    public final void uploadFileAsync(final String uriString, final String filePath, final Object userState)
    {
        // Starts a new thread per call. Every Throwable is caught there and handed to the
        // completion listeners, so nothing reaches the caller.
        Thread thread = new Thread(new Runnable()
        {
			@Override
			public void run()
			{
	            String result = null;

	            Throwable error = null;

	            try
	            {
	            	result = uploadFile(uriString, filePath);
	            }
	            catch(Throwable e)
	            {
	                error = e;
	            }

	            onUploadFileCompleted(error, userState, result);
			}
        });
        
        thread.start();
    }

    protected byte[] makeRequest(String uriString, File binaryFile) throws IOException
    {
    	// For uploads the parameters travel in the URL, with a filename added; form requests carry
    	// them in the body instead.
    	Map<String, Object> urlQueryString = binaryFile != null ? getURLQueryStringForFileUpload(queryString, binaryFile) : null;

		// Uploads aimed at uploadfile.do are always redirected to uploadlargefile.do.
		uriString = uriString != null && uriString.endsWith("uploadfile.do") ? uriString.replace("uploadfile.do", "uploadlargefile.do") : uriString;

    	URL url = buildURL(baseAddress, uriString, urlQueryString, RequestURLQueryStringEncoding);

        // Worked example with maxRetryCount 3 and repeated 502 responses: the initial attempt is
        // followed by retries #1 to #3, four requests in total. The loop then ends when retryCount
        // reaches 4.
        int    retryCount    = 1 ;
        byte[] response      = null;
        boolean   isRetryRequired = false;
        boolean   isRetryEnabled = false;
        
        if(getMaxRetryCount() > 0) {
            isRetryEnabled = true;
        }

        WebRequestHandler requestHandler = null;

        try
        {
            do
            {
            	onPreMakeRequest(url.getHost(), url.getPath(), urlQueryStringMapToString(urlQueryString), "POST");
            	
            	// A new handler is built for each attempt, so headers, timeouts and User-Agent are
            	// applied again every time; the previous attempt's handler is released first.
            	if(requestHandler != null)
            		requestHandler.releaseResources();
            	requestHandler = newWebRequestHandler(url, proxyData);
            	
            	requestHandler.addHeaders(headers);
            	
            	requestHandler.setOutputStream(outputWriter);
            	
                if(isRetryRequired)
                {
                	requestHandler.errorWriteLine("Do retry #"+retryCount+" out of " +getMaxRetryCount()+ " attempts for URL: " + url);
                    ++retryCount;
                }
                
                if(binaryFile != null)
                {
                    // Checked before each attempt; a missing file throws at once and is never
                    // retried.
                    if(!binaryFile.exists())
                    {
                        throw new IOException(String.format("File %s does not exist", binaryFile.getAbsolutePath()));
                    }

                    requestHandler.makeOctetStreamPostRequest(binaryFile, useStreamingMode, new UploadProgressChangedListener() {    
						@Override
						public void uploadProgressChanged(UploadProgressChangedEventArgs e)
						{
							onUploadProgressChanged(e.getProgressPercentage(), e.getBytesSent(), e.getTotalBytesToSend(), e.getIsSignificant());
						}
                    });
                }
                else
                {
                	requestHandler.makeFormUrlEncodedPostRequest(getURLEncodedQueryString(queryString, false, RequestBodyQueryStringEncoding), RequestBodyQueryStringEncoding);
                }
                
                try
                {
                	int responseStatusCode = requestHandler.getResponseCode();
                	
                    requestHandler.debugWriteLine("Server returned HTTP response code: " + responseStatusCode);
                    
    	            if (isRetryEnabled)
    	            {
    	                // Only these statuses trigger a retry. Any other status, including other
    	                // errors, ends the loop and its response is returned.
    	                if (responseStatusCode == requestHandler.getUnauthorizedResponseCodeConstant() || responseStatusCode == 502 || responseStatusCode == 504 || responseStatusCode == 524)
    	                {
    	                    isRetryRequired = true;
    	                }
    	                else
    	                {
    	                	requestHandler.debugWriteLine("Retry is not required");

    	                	isRetryRequired = false;
    	                }
    	            }
                }
                catch(SocketTimeoutException ie)
                {
                	// With retries disabled the timeout is only logged, and the code falls through
                	// to getResponse on the same handler.
                	requestHandler.errorWriteLine("HTTP response timeout: No response received by the server");
                	
                	if (isRetryEnabled)
    	            {
                		isRetryRequired = true;
                	}
                }
            }
            while(isRetryRequired && retryCount <= getMaxRetryCount() && waitBeforeRetry());

            // Only the last attempt's response is returned.
            response = requestHandler.getResponse();
      }
      finally
      {
    	  // Runs on success and on exception, for the handler of the last attempt.
    	  if(requestHandler != null)
    		  requestHandler.releaseResources();
      }

      return response;
    }

	private static Map<String, Object> getURLQueryStringForFileUpload(Map<String, Object> queryString, File binaryFile)
	{
        // Works on a copy, so adding "filename" never changes the instance's own queryString.
        Map<String, Object> queryStringForFileUpload = queryString != null ? new HashMap<String, Object>(queryString) : new HashMap<String, Object>();

        Object saveAsParamValue = queryStringForFileUpload.containsKey("save_as") ? queryStringForFileUpload.get("save_as") : null;

        // A String save_as value wins as the filename; otherwise the file's own name is used. For
        // example, save_as "app.zip" gives filename=app.zip.
        queryStringForFileUpload.put("filename", saveAsParamValue instanceof String ? (String)saveAsParamValue : binaryFile.getName());

		return queryStringForFileUpload;
	}

	private static URL buildURL(String baseAddress, String endPointPath, Map<String, Object> queryString, String encoding) throws IOException
	{
		String endPointPathWithQueryString = queryString != null ? (endPointPath + getURLEncodedQueryString(queryString, true, encoding)) : endPointPath;

        // Without a base address the endpoint must be an absolute URL. With one, the endpoint is
        // resolved relative to the base.
        return baseAddress != null && !("".equals(baseAddress)) ? (new URL(new URL(baseAddress), endPointPathWithQueryString)) : (new URL(endPointPathWithQueryString));
	}

	public static void setTransactionId(String id){
		transactionId = id;
	}
	
    public static String getTransactionId(){
    	return transactionId;
    }
    
    public static void setMaxRetryCount(int count) {
    	maxRetryCount = count;
    }
    
    public static int getMaxRetryCount() {
    	return maxRetryCount;
    }

	private static WebRequestHandler newWebRequestHandler(URL url, ProxyData proxyData) throws IOException
	{
		WebRequestHandler requestHandler = newWebRequestHandler();

		requestHandler.init(url, proxyData);

		// A connect timeout of 0 waits forever. Reads time out after 330000 ms, which is 5.5
		// minutes.
		requestHandler.setConnectTimeout( 0 ); // no connect timeout
		requestHandler.setReadTimeout( DEFAULT_READ_RESPONSE_TIMEOUT_MSECS );  

		String myTraceId = getTransactionId();
		String userAgentStr="";
		if(myTraceId!=null){
			// A transaction ID is appended as " {trans-id:<id>}" after the default User-Agent
			// value.
			userAgentStr = requestHandler.getDefaultUserAgentHeaderValue()+ " {trans-id:"+myTraceId+"}";
		}else{
			userAgentStr = requestHandler.getDefaultUserAgentHeaderValue();
		}
		requestHandler.addUserAgentHeader(userAgentStr);
		
		requestHandler.setVerboseMode(verbose);

		return requestHandler;
	}

	@SuppressWarnings("unchecked")
	private static WebRequestHandler newWebRequestHandler() throws IOException
	{
		
		// If no handler type is set yet, look for a known plugin handler class on the classpath,
		// falling back to WebRequestHandlerImpl. Then instantiate the chosen type; if that fails,
		// fall back to a new WebRequestHandlerImpl.
		
		if(webRequestHandlerType == null)
		{
			// Probed in this order, and the first class that loads and implements
			// WebRequestHandler is cached. Load failures are ignored.
			String[] classNames = {
					"com.torbetix.eclipse.plugin.api.ACWebRequestHandler",
					"com.torbetix.intellij.plugin.api.ACWebRequestHandler",
					"com.torbetix.jenkins.plugin.api.ACWebRequestHandler",                                          
					"com.torbetix.jira.plugin.api.ACWebRequestHandler",                                          
					"com.torbetix.jira.plugin.server.api.ACWebRequestHandler",
					"com.torbetix.hpalm.plugin.api.ACWebRequestHandler",
					"com.ca.torbetix.agilecentral.api.ACWebRequestHandler",
					"com.ca.torbetix.teamcityplugin.agent.ACWebRequestHandler"};
			
			for(String className : classNames)
			{
				try
				{
					Class<?> type = Class.forName(className);

					if(type != null && WebRequestHandler.class.isAssignableFrom(type))
					{
						webRequestHandlerType = type;

						// Recurses only once, because the type is now set and the probe is
						// skipped.
						return newWebRequestHandler();
					}
				}
				catch(Throwable ignoreThrowable){}
			}
			
			//at this point nothing else worked, so assume WebRequestHandlerImpl
			webRequestHandlerType = WebRequestHandlerImpl.class;
		}
		
		try
		{
			// Requires an accessible no-argument constructor. On any failure a
			// WebRequestHandlerImpl is returned, but the cached type stays unchanged.
			return ((Class<WebRequestHandler>)webRequestHandlerType).newInstance();
		}
		catch(Throwable t)
		{
			//if instantiation fails, just return a new WebRequestHandlerImpl
			return new WebRequestHandlerImpl();
		}
	}

	/**
	 * Pairs with a null key or value are skipped, and "?" goes only before the first pair when
	 * requested. Order follows HashMap iteration. Example: {a=1, b="x y"} gives "?a=1&b=x+y". Keys
	 * are not encoded.
	 */
	private static String getURLEncodedQueryString(Map<String, Object> queryString, boolean includeURLQueryStringSeparator, String encoding)
	{
		String urlQueryString = "" ;

		if(queryString != null && queryString.size() > 0)
		{
			StringBuilder builder = new StringBuilder();

			for(Map.Entry<String, Object> pair : queryString.entrySet())
			{
				if(pair != null)
				{
					String key = pair.getKey();

					Object value = pair.getValue();

					if(key != null && value != null)
					{
						builder.append(builder.length() == 0 ? (includeURLQueryStringSeparator ? "?" : "") : "&");

						builder.append(key + "=" + urlEncode(value.toString(), encoding));
					}
				}
			}

			urlQueryString = builder.toString();
		}

		return urlQueryString;
	}

	private static String urlEncode(String urlParam, String encoding)
	{
		String encodedUrlParam = "" ;

		try
		{
			// If the encoding is unsupported, the exception is swallowed and the value becomes an
			// empty string.
			encodedUrlParam = URLEncoder.encode(urlParam, encoding);
		}
		catch(Exception e)
		{
		}

		return encodedUrlParam;
	}

	private static String newMultiPartBoundaryString()
	{
        StringBuilder builder = new StringBuilder();

        SecureRandom rand = new SecureRandom();

        for(int x = 0; x < 5; x++)
        {
            builder.append(Long.toString(rand.nextLong(), 36));
        }

        return builder.toString();
	}

    /**
     * Returns true after the wait, so it can serve as the final condition of the retry loop. An
     * interruption keeps the thread's interrupt flag and returns false, which ends the retries.
     */
    private static boolean waitBeforeRetry()
    {
        try
        {
            Thread.sleep(RETRY_TIMEOUT_MS);
        }
        catch(InterruptedException interruptedException)
        {
            Thread.currentThread().interrupt();
            return false;
        }

        return true;
    }

	/**
	 * The list is created lazily on the first add, and null listeners are ignored. Duplicates are
	 * kept, and remove drops one occurrence at a time.
	 */
	public final void addPreMakeRequestListener(PreMakeRequestListener listener)
	{
		if(listener != null)
		{
			if(preMakeRequestListeners == null)
			{
				preMakeRequestListeners = new CopyOnWriteArrayList<PreMakeRequestListener>();
			}

			preMakeRequestListeners.add(listener);
		}
	}

	public final void removePreMakeRequestListener(PreMakeRequestListener listener)
	{
		if(listener != null)
		{
			if(preMakeRequestListeners != null)
			{
				preMakeRequestListeners.remove(listener);
			}
		}
	}

	protected final void onPreMakeRequest(String hostName, String uriString, String urlQueryParams, String httpMethod)
	{
		if(preMakeRequestListeners != null)
		{
			for(PreMakeRequestListener listener : preMakeRequestListeners)
			{
				if(listener != null)
				{
					// Each listener gets its own event object.
					listener.preMakeRequest(new PreMakeRequestEventArgs(hostName, uriString, urlQueryParams, httpMethod));
				}
			}
		}
	}

	public final void addUploadProgressChangedListener(UploadProgressChangedListener listener)
	{
		if(listener != null)
		{
			if(uploadProgressChangedListeners == null)
			{
				uploadProgressChangedListeners = new CopyOnWriteArrayList<UploadProgressChangedListener>();
			}

			uploadProgressChangedListeners.add(listener);
		}
	}

	public final void removeUploadProgressChangedListener(UploadProgressChangedListener listener)
	{
		if(listener != null)
		{
			if(uploadProgressChangedListeners != null)
			{
				uploadProgressChangedListeners.remove(listener);
			}
		}
	}

	protected final void onUploadProgressChanged(int progressPercentage, long bytesSent, long totalBytesToSend, boolean isSignificant)
	{
		if(uploadProgressChangedListeners != null)
		{
			for(UploadProgressChangedListener listener : uploadProgressChangedListeners)
			{
				if(listener != null)
				{
					listener.uploadProgressChanged(new UploadProgressChangedEventArgs(progressPercentage, bytesSent, totalBytesToSend, isSignificant));
				}
			}
		}
	}

	public final void addUploadFileCompletedListener(UploadFileCompletedListener listener)
	{
		if(listener != null)
		{
			if(uploadFileCompletedListeners == null)
			{
				uploadFileCompletedListeners = new CopyOnWriteArrayList<UploadFileCompletedListener>();
			}

			uploadFileCompletedListeners.add(listener);
		}
	}

	public final void removeUploadFileCompletedListener(UploadFileCompletedListener listener)
	{
		if(listener != null)
		{
			if(uploadFileCompletedListeners != null)
			{
				uploadFileCompletedListeners.remove(listener);
			}
		}
	}

	/**
	 * For async uploads this runs on the upload thread, not on the caller's thread.
	 */
	private void onUploadFileCompleted(Throwable error, Object userState, String result)
	{
		if(uploadFileCompletedListeners != null)
		{
			for(UploadFileCompletedListener listener : uploadFileCompletedListeners)
			{
				if(listener != null)
				{
					listener.uploadFileCompleted(new UploadFileCompletedEventArgs(error, userState, result));
				}
			}
		}
	}
	
	/**
	 * Takes an object of name/value pairs for the query string parameters and returns a string representation of the query string,
	 * starting with '?', with values URL-encoded as UTF-8.
	 * If the value of any of the named entries is set to null, that name/value pair will not be included in the generated query string.
	 * @param urlQueryStringMap - name/value pairs for each query string name/value parameter.
	 * @return - A string representation of the query parameters, or null if there are none.
	 * @throws UnsupportedEncodingException 
	 */
	private String urlQueryStringMapToString(Map<String, Object> urlQueryStringMap) throws UnsupportedEncodingException {

		if (urlQueryStringMap == null) {
			return null;
		}

		StringBuilder sb = new StringBuilder();

		sb.append('?');

		Iterator<String> iterator = urlQueryStringMap.keySet().iterator();

		while (iterator.hasNext()) {

			String key = iterator.next();
			Object value = urlQueryStringMap.get(key);

			if (value != null) {

				if (sb.length() > 1) {
					sb.append('&');
				}

				sb.append(key);
				sb.append('=');
				sb.append(URLEncoder.encode(value.toString(), StandardCharsets.UTF_8.toString()));
			}
		}

		// Only the "?" remains when every value was null, so null is returned in that case too.
		if (sb.length() == 1) {
			return null;
		}

		return sb.toString();
	}
    
    /**
     * Sets the handler type for all instances and skips the classpath probe. It takes effect on
     * the next request.
     */
    public static final void setWebRequestHandlerType(Class<? extends WebRequestHandler> handlerClass)
    {
        WebClient.webRequestHandlerType = handlerClass;
    }
}
