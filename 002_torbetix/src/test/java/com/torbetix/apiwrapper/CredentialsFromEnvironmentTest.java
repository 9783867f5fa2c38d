package com.torbetix.apiwrapper;

import static org.junit.Assert.assertTrue;

import com.torbetix.apiwrapper.wrappers.UploadAPIWrapper;

import org.junit.Test;

/**
 * Run with TORBETIX_API_KEY_ID and TORBETIX_API_KEY_SECRET set (see the pom): they win over the
 * credentials file's default section, whose key the platform refuses.
 */
public class CredentialsFromEnvironmentTest {

    @Test
    public void environmentWinsOverTheDefaultSection() throws Exception {
        CredentialsProfileTest.writeCredentialsFile();
        UploadAPIWrapper upload = new UploadAPIWrapper();
        upload.setUpApiCredentials("");
        assertTrue(upload.getAppList().contains("<applist"));
    }
}
