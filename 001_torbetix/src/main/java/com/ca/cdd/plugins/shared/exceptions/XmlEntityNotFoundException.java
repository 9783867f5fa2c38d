package com.ca.cdd.plugins.shared.exceptions;

/**
 * Checked exception raised when an XPath expression matches nothing in a response.
 */
public class XmlEntityNotFoundException extends Exception {

    public XmlEntityNotFoundException(String message) {
        super(message);
    }
}
