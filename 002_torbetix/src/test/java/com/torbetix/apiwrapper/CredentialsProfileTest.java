/*
 * Checks that UploadAPIWrapper takes credentials from a named profile of the credentials file in
 * user.home, falls back to the default section for an empty name, and rejects an absent profile.
 * writeCredentialsFile is shared with CredentialsFromEnvironmentTest and rewrites the file on each
 * call.
 */
package com.torbetix.apiwrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torbetix.apiwrapper.wrappers.UploadAPIWrapper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.NoSuchElementException;

import org.junit.Test;

/**
 * Credentials from a profile of the credentials file in the user's home (the tests' user.home).
 * The default section holds a key the platform refuses, the "ci" section the right one.
 */
public class CredentialsProfileTest {

    static final String ID = System.getProperty("platform.apiId");
    static final String KEY = System.getProperty("platform.apiKey");

    static void writeCredentialsFile() throws IOException {
        File file = new File(System.getProperty("user.home"), ".torbetix/credentials");
        file.getParentFile().mkdirs();
        String section = "[%s]\ntorbetix_api_key_id = %s\ntorbetix_api_key_secret = %s\n";
        // The second section is written as CI while the test asks for ci, so profile lookup must
        // ignore case; the default section gets a key the platform refuses.
        Files.write(file.toPath(), (String.format(section, "default", ID, "00112233") + String.format(section, "CI", ID, KEY))
                .getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void namedAndDefaultProfiles() throws Exception {
        writeCredentialsFile();
        UploadAPIWrapper upload = new UploadAPIWrapper();
        upload.setUpApiCredentials("ci");
        assertTrue(upload.getAppList().contains("<applist"));

        // An empty profile name selects the default section; setup succeeds, and the refused key
        // shows only as a 401 IOException on the first request.
        upload.setUpApiCredentials("");
        try {
            upload.getAppList();
            fail("the default section's key was accepted");
        } catch (IOException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("401"));
        }

        try {
            // An unknown profile fails at setup with NoSuchElementException, before any request is
            // made.
            upload.setUpApiCredentials("nowhere");
            fail("a missing profile was accepted");
        } catch (NoSuchElementException e) {
            assertEquals("The profile 'nowhere' does not exist.", e.getMessage());
        }
    }
}
