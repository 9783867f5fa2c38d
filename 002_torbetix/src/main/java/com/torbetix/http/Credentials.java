package com.torbetix.http;

import com.torbetix.apiwrapper.services.CredentialsService;
import com.torbetix.apiwrapper.services.RegionService;
import com.torbetix.apiwrapper.services.ServiceManager;
import com.torbetix.util.lang.StringUtility;

import java.util.Optional;
import java.util.function.Function;

import javax.xml.bind.DatatypeConverter;

/**
 * 
 * Representation of the API Client Credentials
 * 
 */
public class Credentials {

    /**
     * Constant for the Invalid Prefix error message.
     */
    public static final String INVALID_PREFIX_MESSAGE = "The credentials contain invalid prefix.";

    /**
     * Constant for the Conflicting Prefix error message.
     */
    public static final String CONFLICTING_PREFIX_MESSAGE = "The credentials contain conflicting prefix.";

    /**
     * Constant for the Invalid Format error message.
     */
    public static final String INVALID_FORMAT_MESSAGE = "The credentials are not in the correct format.";

    /**
     * Constant for the Invalid Credentials error message.
     */
    public static final String INVALID_CREDS_MESSAGE = "The credentials are invalid.";

    private final String id;

    private final String key;

    private final Region region;

    /**
     * Creates {@code Credentials} from the specified API Credentials.
     * 
     * @param id
     * @param key
     * @return {@code Credentials}
     */
    public final static Credentials create(String id, String key) {
        return new Credentials(id, key);
    }

    /**
     * Parses the API ID and API Key. The Region is determined based on the prefix of the API ID and API Key.<br>
     * <br>
     * A regions with a <u>prefix</u> regional identifier section will be designated according to that prefix.<br>
     * A regions with <u>no prefix</u> will be designated as the default region.<br>
     * The encoded API credentials must not be null or empty.<br>
     * <br>
     * Valid API credentials example (default region): <br>
     * <code>vid-&lt;32 hex characters&gt;</code><br>
     * <code>vkey-&lt;hex characters&gt;</code>
     * <br>
     * Valid API credentials example (prefixed region): <br>
     * <code>vid-&lt;region&gt;-&lt;32 hex characters&gt;</code><br>
     * <code>vkey-&lt;region&gt;-&lt;hex characters&gt;</code>
     * 
     * @param id The API ID
     * @param key The API Key
     * @throws IllegalArgumentException if the region was not recognized.
     * @throws IllegalArgumentException if the format of the API ID or the API Key is invalid.
     */
    private Credentials(String id, String key) {
        // Null or empty input fails before any region lookup, with the same text as
        // INVALID_CREDS_MESSAGE.
        if (StringUtility.isNullOrEmpty(id) || StringUtility.isNullOrEmpty(key)) {
            throw new IllegalArgumentException("The credentials are invalid.");
        }

        final Optional<String> idPrefix = CredentialsService.getPrefix(id);
        final Optional<String> keyPrefix = CredentialsService.getPrefix(key);

        final RegionService regionSvc = ServiceManager.getRegionService();

        // Tries to get the region based on the API ID prefix
        final Optional<Region> idRegion = getRegion(idPrefix.orElse(null), regionSvc::getRegionByIdPrefix);
        // Tries to get the region based on the API Key prefix
        final Optional<Region> keyRegion = getRegion(keyPrefix.orElse(null), regionSvc::getRegionByKeyPrefix);

        // Verify region, and conflicting region
        if (!idRegion.isPresent() || !keyRegion.isPresent()) {
            throw new IllegalArgumentException(INVALID_PREFIX_MESSAGE);
        }

        // Optional equality compares the contained regions, so an unprefixed id (default region)
        // paired with a key whose prefix maps to another region is a conflict.
        if (!idRegion.equals(keyRegion)) {
            throw new IllegalArgumentException(CONFLICTING_PREFIX_MESSAGE);
        }

        // Region is assigned before the format check, but a failure below still throws, so no
        // half-built object is returned.
        this.region = idRegion.get();

        // Strip the prefix and its trailing "-" from the API ID and the API Key.
        String apiId;
        if (idPrefix.isPresent()) {
            // Drops the prefix plus one separator character; for a five-character prefix the value
            // starts at index 6.
            apiId = id.substring(idPrefix.get().length() + "-".length());
        } else {
            apiId = id;
        }
        String apiKey;
        if (keyPrefix.isPresent()) {
            apiKey = key.substring(keyPrefix.get().length() + "-".length());
        } else {
            apiKey = key;
        }

        // Verify that the id and signature are valid
        if (!isValidId(apiId) || !isValidHexBinary(apiKey)) {
            throw new IllegalArgumentException(INVALID_FORMAT_MESSAGE);
        }

        this.id = apiId;
        this.key = apiKey;
    }

    /**
     * Gets the API ID.
     * 
     * @return {@code String}
     */
    public String getId() {
        return id;
    }

    /**
     * Gets the API Key.
     * 
     * @return {@code String}
     */
    public String getKey() {
        return key;
    }

    /**
     * Returns the {@code Region} detected from the API Credentials.
     * 
     * @return {@code Region}
     */
    public Region getRegion() {
        return region;
    }

    /**
     * Helper method, used to get the region.
     * 
     * @param prefix
     * @param func
     * @return {@code Optional<Region>}
     */
    private static final Optional<Region> getRegion(final String prefix,
            final Function<String, Optional<Region>> func) {
        Optional<Region> result;

        if (StringUtility.isNullOrEmpty(prefix)) {
            // The default applies whenever the prefix is null or empty, whichever lookup function
            // was passed.
            result = Optional.of(ServiceManager.getRegionService().getDefaultRegion());
        } else {
            result = func.apply(prefix);
        }

        return result;
    }

    /**
     * Hidden constructor.
     */
    @SuppressWarnings("unused")
    private Credentials() {
        this.id = null;
        this.key = null;
        this.region = null;
    }

    /**
     * Local helper method to wrap the {@code DatatypeConverter} conversion from hex string to byte[].
     * 
     * @param hexBinaryString the {@code String} to convert to byte[].
     * @return {@code byte[]}
     */
    private static final byte[] fromHexBinary(String hexBinaryString) {
        return javax.xml.bind.DatatypeConverter.parseHexBinary(hexBinaryString);
    }

    /**
     * Checks whether the value is a valid hex-character-only string.
     * 
     * @param hexBinaryString
     * @return {@code boolean}
     */
    private boolean isValidHexBinary(String hexBinaryString) {
        // A null value is invalid.
        if ((hexBinaryString != null)) {
            try {
                byte[] bytes = fromHexBinary(hexBinaryString);
                // DatatypeConverter throws on odd-length strings and non-hex characters, so "abc"
                // or "zz" returns false here.
                return (bytes != null);
            } catch (Exception e) {
                // If anything goes wrong, it's always false.
                return false;
            }
        }
        return false;
    }

    /**
     * Checks whether the value is a valid API Id.
     * 
     * @param id
     * @return {@code boolean}
     */
    private boolean isValidId(String id) {
        // Cannot pass null; the id must be 32 characters long.
        if ((null == id) || (id.length() != 32)) {
            return false;
        }
        // The string must be hex-character-only string.
        return isValidHexBinary(id);
    }
}
