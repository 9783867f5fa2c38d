/*
 * Tests Credentials.create. Plain id and key give the global region, and region-prefixed ones are
 * stripped to the same id, key and region. Malformed input must throw IllegalArgumentException
 * carrying one of three message constants. The last test checks that Region equality ignores the
 * case of the name.
 */
package com.torbetix.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

/**
 * The credential format and region checks of Credentials.create.
 */
public class CredentialsTest {

    /**
     * Both constants are 32 lowercase hex characters, the length the format checks accept.
     */
    private static final String ID = "0123456789abcdef0123456789abcdef";
    private static final String KEY = "00112233445566778899aabbccddeeff";

    private static void assertRejected(String id, String key, String message) {
        try {
            Credentials.create(id, key);
            // fail throws an AssertionError, which the catch below does not intercept, so a call
            // that is accepted fails the test.
            fail("accepted " + id + " / " + key);
        } catch (IllegalArgumentException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void acceptsPlainAndRegionPrefixedCredentials() {
        Credentials plain = Credentials.create(ID, KEY);
        assertEquals(ID, plain.getId());
        assertEquals(KEY, plain.getKey());
        assertEquals("global", plain.getRegion().getName());

        // The id takes the vera01gi- prefix and the key takes vera01gs-. Both are stripped.
        Credentials prefixed = Credentials.create("vera01gi-" + ID, "vera01gs-" + KEY);
        assertEquals(ID, prefixed.getId());
        assertEquals(KEY, prefixed.getKey());
        assertEquals(plain.getRegion(), prefixed.getRegion());
    }

    @Test
    public void rejectsBadFormatAndPrefixes() {
        // An empty id fails the basic check before any prefix or format check.
        assertRejected("", KEY, Credentials.INVALID_CREDS_MESSAGE);
        assertRejected("nowhere-" + ID, KEY, Credentials.INVALID_PREFIX_MESSAGE);
        // The id's prefix placed on the key is rejected, just like an unknown prefix.
        assertRejected(ID, "vera01gi-" + KEY, Credentials.INVALID_PREFIX_MESSAGE);
        // Inputs of 31 characters, and a 34-character key starting with non-hex zz, fail on
        // format.
        assertRejected(ID.substring(1), KEY, Credentials.INVALID_FORMAT_MESSAGE);
        assertRejected(ID, KEY.substring(1), Credentials.INVALID_FORMAT_MESSAGE);
        assertRejected(ID, "zz" + KEY, Credentials.INVALID_FORMAT_MESSAGE);
    }

    @Test
    public void regionNamesInAnyCaseAreOneRegion() {
        Region region = Credentials.create(ID, KEY).getRegion();
        Region upper = new Region("GLOBAL", "vera01gi", "vera01gs", region.getXmlApiHost(), region.getRestApiHost(), true);
        // The set can hold a single element only if equals and hashCode treat GLOBAL and the
        // lowercase name alike.
        assertEquals(1, new HashSet<>(Arrays.asList(region, upper)).size());
    }
}
