/*
 * Loads API key credentials from an INI file, by default the credentials file under .torbetix in
 * the user's home, and from two environment variables, then answers lookups by profile.
 * createInstance is the only way to build an instance. It parses the file into credentialsSections
 * or records the failure text in error, then reads the environment into env. getCredentials()
 * prefers the environment pair and otherwise falls back to the file's default section. A recorded
 * read error surfaces, as an InitializationException, only when the file is consulted.
 */
package com.torbetix.apiwrapper.services.impl;

import com.torbetix.apiwrapper.exceptions.InitializationException;
import com.torbetix.apiwrapper.services.CredentialsService;
import com.torbetix.http.Credentials;
import com.torbetix.util.lang.StringUtility;

import java.io.File;
import java.io.IOException;
import java.util.Optional;

import org.ini4j.Config;
import org.ini4j.Ini;
import org.ini4j.Profile;

public class DefaultCredentialsService implements CredentialsService {

    /**
     * Points to the "credentials" file in the ".torbetix" folder under the home directory of the
     * user running the JVM.
     */
    private static final String DEFAULT_CREDENTIALS_FILE_PATH = System.getProperty("user.home") + File.separator +
            ".torbetix" + File.separator + "credentials";
    private static final String ID_PROPERTY_NAME = "torbetix_api_key_id";
    private static final String KEY_PROPERTY_NAME = "torbetix_api_key_secret";
    private static final String DEFAULT_SECTION = "default";
    private static final String API_ID_ENV_VAR = "TORBETIX_API_KEY_ID";
    private static final String API_KEY_ENV_VAR = "TORBETIX_API_KEY_SECRET";
    /**
     * Holds the exception class name and message from a failed file read; it is set only on that
     * path, where credentialsSections stays null.
     */
    private String error = null;
    /**
     * The parsed file with lowercased section and option names; null when the file is absent or
     * could not be read.
     */
    private Ini credentialsSections = null;
    /**
     * Assigned in createInstance before the instance is returned, so getCredentials() can call
     * isPresent() on it.
     */
    private Optional<Credentials> env = null;

    @Override
    public Optional<Credentials> getCredentials() {
        // The environment credentials win whenever both variables formed valid credentials, even
        // if the file also has a default section.
        return env.isPresent() ? env : getDefaultCredentials();
    }

    @Override
    public Optional<Credentials> getDefaultCredentials() {
        return getCredentials(null);
    }

    @Override
    public Optional<Credentials> getCredentials(String profile) {

        // No parsed file means either the file was absent, which gives an empty result, or reading
        // it failed, which throws with the saved message.
        if (null == credentialsSections) {
            if (null != error) {
                throw new InitializationException("There was an error when reading the credentials file: [" + error + "]");
            } else {
                return Optional.ofNullable(null);
            }

        } else {
            Credentials result = null;
            if (StringUtility.isNullOrEmpty(profile)) {
                Profile.Section defaultSection = getDefaultSection(credentialsSections);
                if (null != defaultSection) {
                    result = Credentials.create(
                            defaultSection.get(ID_PROPERTY_NAME),
                            defaultSection.get(KEY_PROPERTY_NAME));
                }
            } else {
                // Lowercasing the lookup matches the lowercased section names loaded from the
                // file, so profile "Prod" finds section [prod].
                Profile.Section section = credentialsSections.get(profile.toLowerCase());
                if (null != section) {
                    result = Credentials.create(
                            section.get(ID_PROPERTY_NAME),
                            section.get(KEY_PROPERTY_NAME));
                }
            }
            return Optional.ofNullable(result);
        }
    }

    public static CredentialsService createInstance() {
        return createInstance(new File(DEFAULT_CREDENTIALS_FILE_PATH));
    }

    public static CredentialsService createInstance(File credFile) {
        DefaultCredentialsService svc = new DefaultCredentialsService();
        try {
            // A null file falls back to the default path. An invalid file or an IO failure is
            // stored in error instead of being thrown, so creation still returns an instance.
            svc.credentialsSections = initCredentialsFromFile((null == credFile) ? new File(DEFAULT_CREDENTIALS_FILE_PATH) : credFile);
        } catch (IllegalArgumentException | IOException e) {
            svc.error = e.getClass().getName() + ": " + e.getMessage();
        }
        svc.env = getCredentialsFromEnv();
        return svc;
    }

    private static final Optional<Credentials> getCredentialsFromEnv() {
        String id = System.getenv(API_ID_ENV_VAR);
        String key = System.getenv(API_KEY_ENV_VAR);
        Credentials result = null;
        try {
            result = Credentials.create(id, key);
        } catch (IllegalArgumentException e) {
            // We're ok with invalid credentials here, then an empty result will be returned.
        }
        return Optional.ofNullable(result);
    }

    private static final Ini initCredentialsFromFile(File credFile) throws IOException {
        // A missing file is not an error: returning null here later makes getCredentials return
        // empty.
        if (null != credFile && credFile.exists()) {
            // The file must be a regular, readable file named by an absolute path. A relative name
            // such as "creds" is rejected even when that file exists.
            if (credFile.isFile()
                    && credFile.isAbsolute()
                    && credFile.canRead()) {
                Config config = new Config();
                // Lowercasing both sections and options lets getCredentials match profile names
                // and the two key names case-insensitively.
                config.setLowerCaseSection(true);
                config.setLowerCaseOption(true);
                Ini creds = new Ini();
                creds.setConfig(config);
                creds.load(credFile);
                return creds;
            } else {
                throw new IllegalArgumentException("The credentials file [" + credFile.getPath() + "] is invalid.");
            }
        } else {
            return null;
        }

    }

    private static Profile.Section getDefaultSection(Ini credentials) {
        if (null == credentials || 0 == credentials.size()) {
            return null;
        } else {
            // A lone section is the default whatever it is called, for example a single [work].
            // With two or more sections, only one named default counts, and a missing default
            // gives null.
            return (credentials.size() == 1) ?
                    credentials.get(credentials.keySet().iterator().next()) :
                    credentials.get(DEFAULT_SECTION);
        }
    }

    /**
     * Private, so instances come only from createInstance, which fills all three fields.
     */
    private DefaultCredentialsService() {}
}
