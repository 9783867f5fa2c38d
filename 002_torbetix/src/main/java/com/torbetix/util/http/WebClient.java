package com.torbetix.util.http;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Provides methods for downloading content from / uploading content to the specified URI.
 */
public class WebClient {

   //
   // Public Fields
   //

   /**
    * Defines the HTTP headers that will be included into the web request to the server.
    */
   public Map<String, String> headers     = new HashMap<>();

   /**
    * Defines the URL query string parameters for the web request to the server.
    */
   public Map<String, Object> queryString = new HashMap<>();

   /**
    * Provides a proxy object that will be used for making proxied web resource requests.
    */
   public Proxy               proxy;

   //
   // Private Fields
   //

   /**
    * This may represent an open http connection (e.g. HttpURLConnection).
    */
   private URLConnection connection;

   /**
    * Downloads the content from the specified URI.
    *
    * @param uriString The URI of the resource to download.
    * @return The content of the resource.
    * @throws IOException If the request fails.
    */
   public String downloadString(String uriString) throws IOException {
      URL uri = new URL(uriString);

      // Each call replaces the connection, so it must come before the response is consumed.
      this.setUpURLConnection(uri);

      return this.consumeResponse();
   }

   /**
    * Uploads the specified file to the specified URI.
    *
    * @param uriString The URI that accepts the upload request.
    * @param filePath  The path of the file to upload.
    * @return The content of the response.
    * @throws IOException If the request fails.
    */
   public String uploadFile(String uriString, String filePath) throws IOException {
      URL uri = new URL(uriString);

      this.setUpURLConnection(uri);

      // Runs after the connection is opened but before the post; it overwrites any "file" entry,
      // which then stays in queryString for later calls.
      this.addFile(filePath);

      return this.consumeResponse();
   }

   /**
    * Downloads the content from the specified URI.
    *
    * @param uriString The URI of the resource to download.
    * @return The content of the resource.
    * @throws IOException If the request fails.
    */
   public String downloadDataString(String uriString) throws IOException {
      // The built query starts with '?', so uriString must not already carry one.
      URL uri = new URL(uriString+this.getURLEncodedQueryString());

      this.setUpURLConnection(uri);

      return new String(this.consumeResponseBytes(), "UTF-8");
   }

   /**
    * Downloads the content from the specified URI.
    *
    * @param uriString The URI of the resource to download.
    * @return The content of the resource.
    * @throws IOException If the request fails.
    */
   public byte[] downloadData(String uriString) throws IOException {
      URL uri = new URL(uriString+this.getURLEncodedQueryString());

      this.setUpURLConnection(uri);

      return this.consumeResponseBytes();
   }

   /**
    * Set the proxy settings
    *
    * @param host     proxy host
    * @param port     proxy port
    * @param username proxy username
    * @param password proxy password
    */
   public void setProxy(final String host, final int port, final String username, final String password) {
      // InetSocketAddress resolves the host here; a port outside 0 to 65535 throws
      // IllegalArgumentException.
      proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
      if(username != null && password != null) {
         // Authenticator.setDefault is JVM-wide and replaces any earlier default; it stays
         // unchanged when either credential is null. Only proxy requests get the credentials.
         Authenticator.setDefault(new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
               return getRequestorType() == RequestorType.PROXY
                  ? new PasswordAuthentication(username, password.toCharArray()) : null;
            }
         });
      }

   }

   /**
    * Sets up the HTTP connection to later be used thoughout the web client.
    *
    * @param uri The URI of the server to establish a connection with.
    * @throws IOException If the connection cannot be opened.
    */
   protected void setUpURLConnection(URL uri) throws IOException {
      if(this.proxy != null) {
         this.connection = uri.openConnection(this.proxy);
      }
      else {
         this.connection = uri.openConnection();
      }

      // Setup any header parameters that will be used in the request.
      if (null != this.headers && this.headers.size() > 0) {
         Iterator                iterator = this.headers.entrySet().iterator();
         Map.Entry<String,String> pair;
         String                   key;
         String                   value;
         while (iterator.hasNext()) {
            pair = (Map.Entry<String,String>) iterator.next();
            key = pair.getKey();
            value = pair.getValue();

            if (null != key && null != value) {
               this.connection.setRequestProperty(key, value);
            }
         }   // :: End of while..
      }   // :: End of if..
   }

   /**
    * Adds the specified file to the request.
    *
    * @param filePath The path of the file to upload.
    */
   protected void addFile(String filePath) {
      if (null != this.queryString && null != filePath) {
         this.queryString.put("file", new File(filePath));
      }
   }

   /**
    * Converts the query string collection into its string form with every value encoded.
    *
    * @return The String representation of the query string paramName/paramValue pairs.
    */
   protected String getURLEncodedQueryString() {
      String urlQueryString = "";
      if (null != this.queryString && this.queryString.size() > 0) {
         StringBuilder builder = new StringBuilder();
         Iterator iterator = this.queryString.entrySet().iterator();
         Map.Entry<String,Object> pair;
         String key;
         String value;
         while (iterator.hasNext()) {
            pair = (Map.Entry<String,Object>) iterator.next();
            key = pair.getKey();
            // Keys are not encoded, and HashMap gives no fixed parameter order. A value that is no
            // String, such as the File that uploadFile leaves, is skipped.
            value = pair.getValue() instanceof String ? (String) pair.getValue() : null;

            if (null != key && null != value) {
               // {"a": "x y"} gives "?a=x+y"; a second pair adds "&k=v".
               builder.append(builder.length() == 0 ? '?' : '&');
               builder.append(key+"="+this.urlEncode(value));
            }
         }
         urlQueryString = builder.toString();
      }   // :: End if..

      return urlQueryString;
   }

   /**
    * Encodes a queryString paramValue into a URL-safe form for submission.
    *
    * @param urlParam The value to encode.
    * @return The encoded value.
    */
   protected String urlEncode(String urlParam) {
      String encoded = "";
      try { encoded = URLEncoder.encode(urlParam, "UTF-8"); } catch (Exception ex) { }
      return encoded;
   }

   /**
    * Gets the resulting content from the URI request.
    *
    * @return The resulting content.
    * @throws IOException If the request fails.
    */
   protected String consumeResponse() throws IOException {
      InputStream is = null;
      try {
         is = ClientHttpRequest.post(this.connection, this.queryString);
         return this.consumeResponse(is);
      }
      finally {
         // The null check covers a post that throws before the stream is assigned.
         if (is != null) {
            is.close();
         }
      }
   }

   /**
    * Reads the inputs stream into a string.
    *
    * @param is The stream containing the web request response.
    * @return A string holding the contents of the backing stream.
    * @throws IOException If reading the stream fails.
    */
   protected String consumeResponse(InputStream is) throws IOException {
      BufferedReader reader = null;
      try {
         reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
         StringBuilder content = new StringBuilder();
         String        current = null;
         while ((current = reader.readLine()) != null) {
            // Every line, including the last, ends in "\n", so "a\r\nb" becomes "a\nb\n" and an
            // empty body gives "".
            content.append(current + "\n");
         }
         return content.toString();
      }
      finally {
         if (null != reader) {
            reader.close();
         }
      }
   }

   /**
    * Gets the resulting content from the URI request.
    *
    * @return The resulting content.
    * @throws IOException If the request fails.
    */
   protected byte[] consumeResponseBytes() throws IOException {
      InputStream is = null;
      try {
         is = this.connection.getInputStream();
         return this.consumeResponseBytes(is);
      }
      finally {
         if (is != null) {
            is.close();
         }
      }
   }

   /**
    * Reads the inputs stream into a byte array.
    *
    * @param is The stream containing the web request response.
    * @return A byte array holding the contents of the backing stream.
    * @throws IOException If reading the stream fails.
    */
   protected byte[] consumeResponseBytes(InputStream is) throws IOException {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      byte[] bytes = new byte[16384];
      int x = 0;
      while ((x = is.read(bytes, 0, bytes.length)) != -1) {
         // Writes only the x bytes actually read; a 40000-byte body can arrive as 16384, 16384 and
         // 7232.
         stream.write(bytes, 0, x);
      }
      stream.flush();

      return stream.toByteArray();
   }

}
