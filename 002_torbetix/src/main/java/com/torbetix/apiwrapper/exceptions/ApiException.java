package com.torbetix.apiwrapper.exceptions;

/**
 * Wraps the response code returned by a service, together with any content that came with
 * the error, so client code can handle API failures in one place.
 *
 * This is meant to encapsulate specific content as well.
 */
public class ApiException extends Exception {

    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 4819379927704502552L;

    /**
     * Response code int.
     */
    private final int responseCode;

    /**
     * Representation of the class (and primitive NULL validation).
     */
    private Class contentClass;

    /**
     * The actual content. Might be null.
     */
    private Object content;

    /**
     * Constructor without content.
     *
     * @param code The Response Code.
     * @param cause The original cause for this exception (null accepted).
     */
    public ApiException(int code, Throwable cause) {
        // No content is stored, so getContent() returns null and getMessage() falls back to the
        // message Throwable builds from the cause.
        this(code, null, cause);
    }

    /**
     * Constructor that accepts content but not cause.
     *
     * @param code The Response Code.
     * @param content Any object (null accepted).
     */
    public ApiException(int code, Object content) {
        // This constructor does not pass a cause to the superclass, so getCause() is null and
        // getMessage() is null unless the content is a String.
        this.responseCode = code;
        this.content = content;
        // The runtime class is recorded so getContent() can cast back to it; null content leaves
        // it null, which getContent() treats as "no content".
        this.contentClass = (null == content ? null : content.getClass());
    }

    /**
     * Full constructor.
     *
     * @param code The Response Code.
     * @param content Any object (null accepted).
     * @param cause The original cause for this exception (null accepted).
     */
    public ApiException(int code, Object content, Throwable cause) {
        super(cause);
        this.responseCode = code;
        this.content = content;
        this.contentClass = (null == content ? null : content.getClass());
    }

    /**
     * After transformations are performed, allowing for post-constructor records.
     *
     * @param content Once structured, this would be the actual content.
     */
    protected void setContent(Object content) {
        this.content = content;
        this.contentClass = (null == content ? null : content.getClass());
    }

    /**
     * Pass-through for the Response Code.
     *
     * @return responseCode.
     */
    public int getResponseCode() {
        return this.responseCode;
    }

    /**
     * Retrieves the content for this Exception.
     *
     * @param <T> The content type.
     * @return The content as T, or null when there is no content.
     * @throws ClassCastException when the supplied type does NOT match the underlying content.
     */
    public <T> T getContent() {
        if (null == this.contentClass) {
            return null;
        }
        // The cast here is against the content's own runtime class, so it always succeeds; a wrong
        // T only fails with ClassCastException at the caller's assignment.
        return (T) this.contentClass.cast(this.content);
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Throwable#getMessage()
     */
    @Override
    public String getMessage() {
        // Only exactly String content replaces the message. Since String is final, an identity
        // check is enough.
        if (this.contentClass == String.class) {
            return this.getContent();
        }
        return super.getMessage();
    }

}
