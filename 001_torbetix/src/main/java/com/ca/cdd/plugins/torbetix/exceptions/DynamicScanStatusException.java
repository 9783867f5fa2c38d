/*
 * Checked exception that only passes its message to Exception.
 */
package com.ca.cdd.plugins.torbetix.exceptions;

public class DynamicScanStatusException extends Exception {

    public DynamicScanStatusException(String message) {
        super(message);
    }
}
