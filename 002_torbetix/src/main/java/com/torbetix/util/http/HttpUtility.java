package com.torbetix.util.http;

/**
 * Provides utility methods for making HTTP requests.
 */
public final class HttpUtility {

   /**
    * Returns the queryString paramValue as it is; no encoding is applied.
    *
    * @param urlParam The value.
    * @return The unchanged value.
    */
   public static String urlEncode(String urlParam) {
      // The same reference is returned, so null input yields null rather than an exception.
      return urlParam;
   }

   /**
    * Private constructor prevents instantiation of this class.
    */
   private HttpUtility() {

   }
}
