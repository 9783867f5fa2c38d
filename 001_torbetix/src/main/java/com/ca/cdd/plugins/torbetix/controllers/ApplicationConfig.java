/*
 * Registers the connectivity, dynamic-values and run-dynamic-scan resource classes with JAX-RS, so
 * their paths are served under /api.
 */
package com.ca.cdd.plugins.torbetix.controllers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.ApplicationPath;
import javax.ws.rs.core.Application;

@ApplicationPath(value = "/api")
public class ApplicationConfig extends Application {

    @Override
    public Set<Class<?>> getClasses() {
        return new HashSet<>(Arrays.asList(ConnectivityController.class, DynamicValuesController.class,
                RunDynamicScanController.class));
    }
}
