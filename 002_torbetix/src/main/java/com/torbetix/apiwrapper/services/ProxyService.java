/*
 * Declares a single lookup of an optional network proxy.
 */
package com.torbetix.apiwrapper.services;

import java.net.Proxy;
import java.util.Optional;

public interface ProxyService {
    Optional<Proxy> getProxy();
}
