package com.torbetix.apiwrapper.utils;

import com.torbetix.apiwrapper.services.ServiceManager;
import com.torbetix.http.Region;
import com.torbetix.parser.util.XmlUtils;

/**
 * The <code>PlatformLinkUtils</code> class contains methods useful for working with the URL of the Platform web site
 * (as opposed to the API).
 */
public class PlatformLinkUtils {
    /**
     * Filled in as the base address, then "auth/index.jsp", then the page tag after '#'. The base
     * address already ends with '/', so nothing is inserted between it and the page.
     */
    private static final String PAGE_PREFIX_FORMAT = "%s%s#%s"; // Base Website Address, Referrer page, Target page
    private static final String BASE_ADDRESS_FORMAT = "https://%s/"; // Region XmlApiHost
    
    /**
     * The pages in platform for which we support linking.
     */
    public enum TargetPages {
        /**
         * The application profile for the given application id
         */
        VIEW_HOME_APP_PROFILE("HomeAppProfile", ":%s:%s"), // AccountId, AppId
        /**
         * The detailed report for the given application id and build id.
         */
        VIEW_DETAILED_REPORT("ViewReportsDetailedReport", ":%s:%s:%s");  // AccountId, AppId, BuildId
        
        private final String suffixFormat;
        private final String tag;
        
        /**
         * Creates a targeted page with the given format
         * @param tag page tag placed after the '#' of the link
         * @param suffixFormat format of the id suffix appended to the link
         */
        private TargetPages(final String tag, final String suffixFormat) {
            this.suffixFormat = suffixFormat;
            this.tag = tag;
        }
        
        private String getFormattedSuffix(final long accountId, final long appId, final long buildId) {
            // All three ids are always passed. String.format ignores arguments the format does not
            // use, so VIEW_HOME_APP_PROFILE drops buildId. With accountId 12, appId 34 and buildId
            // 56 this gives ":12:34", or ":12:34:56" for VIEW_DETAILED_REPORT.
            return String.format(this.suffixFormat, accountId, appId, buildId);
        }
        
        private String getFormattedPrefix(final String baseWebsiteAddress) {
            return String.format(PAGE_PREFIX_FORMAT, baseWebsiteAddress, "auth/index.jsp", this.tag);
        }
    }
    
    /**
     * Returns the URL for the given page in Platform.
     * @param targetPage Which page in Platform to retrieve
     * @param buildInfoXml Response from getBuildInfo from which the page parameters are extracted
     * @param region The region for which to generate the URL. If null, the default region from ServiceManager is used
     * @return A URL to the targeted application account, application, and build in Platform.
     * @throws Exception if the arguments are invalid or the account ID or application ID cannot be parsed from
     * buildInfo
     */
    public static String getPlatformPageURL(final TargetPages targetPage, final String buildInfoXml,
        final Region region) throws Exception {
        final Region baseAddressRegion;
        // A null page or null XML skips to the IllegalArgumentException below. A null region alone
        // is allowed.
        if (null != targetPage && null != buildInfoXml) {
            // null == region => use default region
            if (null == region) {
                baseAddressRegion = ServiceManager.getRegionService().getDefaultRegion();
            } else {
                baseAddressRegion = region;
            }
            final String baseWebsiteAddress = String.format(BASE_ADDRESS_FORMAT, baseAddressRegion.getXmlApiHost());
            // The suffix follows the prefix directly, e.g.
            // ".../auth/index.jsp#HomeAppProfile:12:34". The ids are parsed from buildInfoXml on
            // every call, and any exception from XmlUtils reaches the caller unchanged.
            return (targetPage.getFormattedPrefix(baseWebsiteAddress)
                    + targetPage.getFormattedSuffix(XmlUtils.parseAccountId(buildInfoXml),
                        XmlUtils.parseAppId(buildInfoXml), XmlUtils.parseBuildId(buildInfoXml))
            );
        }
        
        throw new IllegalArgumentException("Cannot create a link with the given arguments");
    }
    
    /**
     * Not instantiable; every member is static.
     */
    private PlatformLinkUtils() {
        // utility class; do nothing
    }
}
