/*
 * Declares lookups that return Credentials wrapped in Optional, plus a static helper that extracts
 * the text before the first delimiter of an id or key.
 */
package com.torbetix.apiwrapper.services;

import com.torbetix.http.Credentials;

import java.util.Optional;

public interface CredentialsService {

    String PREFIX_DELIMITER = "-";

    Optional<Credentials> getCredentials();

    Optional<Credentials> getDefaultCredentials();

    Optional<Credentials> getCredentials(String idOrKey);

    /**
     * Returns the text before the first "-", so "eu-abc" gives "eu". It is empty for null or empty
     * input, for input with no "-", and for input starting with "-" such as "-abc".
     */
    static Optional<String> getPrefix(String idOrKey) {
        if (null == idOrKey || idOrKey.isEmpty()) {
            return Optional.empty();
        }

        String prefix = null;
        int delimiterIdx = idOrKey.indexOf(CredentialsService.PREFIX_DELIMITER);

        if (delimiterIdx > 0) {
            prefix = idOrKey.substring(0, delimiterIdx);
        }

        return Optional.ofNullable(prefix);
    }
}
