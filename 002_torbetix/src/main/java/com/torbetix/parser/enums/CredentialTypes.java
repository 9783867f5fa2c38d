package com.torbetix.parser.enums;

/**
 * Contains the possible credential types the application can attempt to use.
 */
public enum CredentialTypes {

    /**
     * USER is declared first, so its ordinal is 0 and API's is 1; reordering the constants changes
     * both.
     */
    USER, API;

}
