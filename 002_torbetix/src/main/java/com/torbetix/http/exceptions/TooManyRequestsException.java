/*
 * Carries the details of a 429 response as an unchecked exception: the status code, the seconds to
 * wait and the requested URL. WebRequestHandlerImpl.getResponse builds it with the four-argument
 * constructor. Constructors without these values leave responseCode and remainingTime at 0 and url
 * null.
 */
package com.torbetix.http.exceptions;

/**
 * A run-time error used to indicate that the account has a maximum request limit and the user has reached that limit.
 * 
 */
public class TooManyRequestsException extends RuntimeException {
    
    private int responseCode;
    private int remainingTime;
    private String url;
    
    public TooManyRequestsException() {
    }
    
    public TooManyRequestsException(Throwable cause) {
        super(cause);
    }
    
    public TooManyRequestsException(String message, Throwable cause) {
        super(message, cause);
    }
    
    public TooManyRequestsException(String message, int responseCode, int remainingTime, String url){
        super(message);
        this.responseCode = responseCode;
        this.remainingTime = remainingTime;
        this.url=url;
    }
    
    public TooManyRequestsException(String message, Throwable cause, boolean enableSuppression,
            boolean writableStackTrace, int responseCode, int remainingTime, String url) {
        super(message, cause, enableSuppression, writableStackTrace);
        this.responseCode = responseCode;
        this.remainingTime = remainingTime;
        this.url=url;
    }
    
    public String getUrl() {
        return url;
    }
    
    public int getResponseCode() {
        return responseCode;
    }
    
    /**
     * Seconds taken from Retry-After, or -1 when getResponse could not read it as an integer.
     */
    public int getRemainingTime() {
        return remainingTime;
    }
}
