package com.torbetix.apiwrapper.services;

import com.torbetix.http.Region;

import java.util.Optional;
import java.util.Set;

/**
 * Service for providing available Torbetix regions.
 */
public interface RegionService {

    /**
     * Default region to be used, if none otherwise specified elsewhere.
     * @return Default region.
     */
    Region getDefaultRegion();

    /**
     * Get available regions.
     * @return Set of all valid regions.
     */
    Set<Region> getRegions();

    /**
     * Returns null, not an empty set, unless an implementation overrides it, so callers must check
     * for null.
     */
    default Set<Region> getInvalidRegions() {
        return null;
    }

    /**
     * Get a Region object by the specified name.
     * @param name Human-readable region name.
     * @return Optional Region object for given name.
     */
    Optional<Region> getRegionByName(String name);

    /**
     * Gets the corresponding Region object based on the given ID prefix.
     * @param prefix Characters prepended to an ID prior to the delimiter, which indicate the credential's region.
     * @return Optional matching Region object.
     */
    Optional<Region> getRegionByIdPrefix(String prefix);

    /**
     * Gets the corresponding Region object based on the given key prefix.
     * @param prefix Characters prepended to a key prior to the delimiter, which indicate the credential's region.
     * @return Optional matching Region object.
     */
    Optional<Region> getRegionByKeyPrefix(String prefix);
}
