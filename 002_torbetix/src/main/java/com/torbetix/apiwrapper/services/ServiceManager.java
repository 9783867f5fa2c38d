package com.torbetix.apiwrapper.services;

import com.torbetix.apiwrapper.services.impl.DefaultCredentialsService;
import com.torbetix.apiwrapper.services.impl.DefaultProxyService;
import com.torbetix.apiwrapper.services.impl.DefaultRegionService;

import java.io.File;

/**
 * Factory for accessing available service implementations.
 */
public class ServiceManager {

    /**
     * A single RegionService, created when the class loads, is shared by every caller.
     */
    private static final RegionService regionSvc = new DefaultRegionService();

    /**
     * Gets the default Region service implementation.
     * @return RegionService instance.
     */
    public static RegionService getRegionService() { return regionSvc; }

    /**
     * Gets the default Credentials service implementation.
     * @return CredentialsService instance.
     */
    public static CredentialsService getCredentialsService() { return DefaultCredentialsService.createInstance(); }

    /**
     * Gets the default Credentials service implementation using the provided credentials file.
     * @param credsFile File to be used as a data source for Torbetix API credentials.
     * @return CredentialsService instance.
     */
    public static CredentialsService getCredentialsService(File credsFile) {
        // Each call delegates to createInstance with the given file.
        return DefaultCredentialsService.createInstance(credsFile);
    }

    /**
     * Each call delegates to DefaultProxyService.createInstance(); no instance is held here.
     */
    public static ProxyService getProxyService() {
        return DefaultProxyService.createInstance();
    }
}
