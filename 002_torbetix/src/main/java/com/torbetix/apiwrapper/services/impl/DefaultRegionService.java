/*
 * Provides the service regions, read once at class load from the classpath resource
 * torbetix.regions.json, with a built-in global region so a default always exists. initRegions
 * parses the JSON with Gson into the nested Regions holder and moves regions whose isValid is
 * false into a separate set. It adds the global region when no valid region is flagged default, so
 * a missing resource leaves just the global region. The lookups by name, ID prefix and key prefix
 * compare case-insensitively and return the first match from an unordered set.
 */
package com.torbetix.apiwrapper.services.impl;

import com.google.gson.Gson;
import com.torbetix.apiwrapper.services.RegionService;
import com.torbetix.http.Region;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class DefaultRegionService implements RegionService {

    private static final String GLOBAL_NAME = "global";
    private static final String GLOBAL_ID_PREFIX = "vera01gi";
    private static final String GLOBAL_KEY_PREFIX = "vera01gs";
    private static final String GLOBAL_XML_API_HOST = "analysiscenter.torbetix.com";
    private static final String GLOBAL_REST_API_HOST = "api.torbetix.com";

    /**
     * Built once when the class loads and shared by every instance; the set getters return its
     * sets directly rather than copies.
     */
    private static final Regions regions = initRegions();

    @Override
    public Set<Region> getRegions() {
        return regions.getRegions();
    }

    @Override
    public Region getDefaultRegion() {
        // Builds a fresh global region only if no region in the shared set is flagged default.
        return regions
                .getDefaultRegion()
                .orElse(new Region(GLOBAL_NAME,
                        GLOBAL_ID_PREFIX,
                        GLOBAL_KEY_PREFIX,
                        GLOBAL_XML_API_HOST,
                        GLOBAL_REST_API_HOST,
                        true));
    }

    @Override
    public Optional<Region> getRegionByName(String name) {
        return regions.getRegionByName(name);
    }

    @Override
    public Optional<Region> getRegionByIdPrefix(String prefix) {
        return regions.getRegionByIdPrefix(prefix);
    }

    @Override
    public Optional<Region> getRegionByKeyPrefix(String prefix) {
        return regions.getRegionByKeyPrefix(prefix);
    }

    @Override
    public Set<Region> getInvalidRegions() {
        return regions.getInvalidRegions();
    }

    private static Regions initRegions() {
        Regions result;
        try {
            // Gson fills the private fields regions and invalidRegions by their names.
            // validateRegions then replaces both sets based on each region's isValid.
            result = new Gson().fromJson(getRegionJson(), Regions.class);
            result.validateRegions();
        } catch (IOException e) {
            result = new Regions();
        }
        // A file whose only default region is invalid ends with that region in invalidRegions and
        // the global region as the default.
        if (!result.getDefaultRegion().isPresent()) {
            result.addRegion(new Region(GLOBAL_NAME,
                    GLOBAL_ID_PREFIX,
                    GLOBAL_KEY_PREFIX,
                    GLOBAL_XML_API_HOST,
                    GLOBAL_REST_API_HOST,
                    true));
        }
        return result;
    }

    private static String getRegionJson() throws IOException {

        String json = "";
        ClassLoader loader = DefaultRegionService.class.getClassLoader();
        InputStream regionsJSONStream = loader.getResourceAsStream("torbetix.regions.json");
        // Turning a missing resource into an IOException routes it to the fallback in initRegions.
        if (null == regionsJSONStream) {
            throw new IOException("torbetix.regions.json is not on the classpath.");
        }
        try (InputStreamReader regionJSONStreamReader = new InputStreamReader(regionsJSONStream);
             BufferedReader regionJSONReader = new BufferedReader(regionJSONStreamReader)) {
            // Lines are rejoined with the platform separator; the line breaks do not change how
            // the JSON parses.
            json = regionJSONReader.lines().collect(Collectors.joining(System.lineSeparator()));
        } finally {
            if (null != regionsJSONStream) {
                regionsJSONStream.close();
            }
        }
        return json;
    }

    private static class Regions {

        /**
         * Holds only valid regions after validateRegions. The field names must match the JSON keys
         * that Gson reads.
         */
        private Set<Region> regions = new HashSet<>();
        private Set<Region> invalidRegions = new HashSet<>();

        private void addRegion(Region region) {
            if (null != region) {
                regions.add(region);
            }
        }

        private Set<Region> getRegions() {
            return regions;
        }

        private Set<Region> getInvalidRegions() {
            return invalidRegions;
        }

        /**
         * findFirst over a HashSet stream picks an arbitrary match when several regions are
         * flagged default.
         */
        private Optional<Region> getDefaultRegion() {
            return regions
                    .stream()
                    .filter(Region::isDefault)
                    .findFirst();
        }

        /**
         * A null name matches nothing, since equalsIgnoreCase returns false for null; the prefix
         * lookups below behave the same way.
         */
        private Optional<Region> getRegionByName(String name) {
            return regions
                    .stream()
                    .filter(r -> r.getName().equalsIgnoreCase(name))
                    .findFirst();
        }

        private Optional<Region> getRegionByIdPrefix(String prefix) {
            return regions
                    .stream()
                    .filter(r -> r.getIdPrefix().equalsIgnoreCase(prefix))
                    .findFirst();
        }

        private Optional<Region> getRegionByKeyPrefix(String prefix) {
            return regions
                    .stream()
                    .filter(r -> r.getKeyPrefix().equalsIgnoreCase(prefix))
                    .findFirst();
        }

        private void validateRegions() {
            // The invalid set is taken from the original set before regions is rebuilt, so each
            // region ends in exactly one of the two sets.
            invalidRegions = regions.stream().filter(r -> !r.isValid()).collect(Collectors.toSet());
            regions = regions.stream().filter(Region::isValid).collect(Collectors.toSet());
        }

    }

}
