package com.ca.cdd.plugins.torbetix.controllers;

import javax.ws.rs.ApplicationPath;
import javax.ws.rs.core.Application;

/**
 * Every JAX-RS resource of this plugin is served under the /api prefix.
 */
@ApplicationPath(value = "/api")
public class ApplicationConfig extends Application {

}
