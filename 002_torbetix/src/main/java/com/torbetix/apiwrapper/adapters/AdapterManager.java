/*
 * Static factory that gives out adapter interfaces backed by fixed concrete classes, so callers
 * depend only on the interfaces. Each method builds a new object on every call and passes the
 * credentials, the proxy and, where given, the user agent straight to that class's constructor.
 */
package com.torbetix.apiwrapper.adapters;

import com.torbetix.apiwrapper.adapters.impl.ApplicationAdapterImpl;
import com.torbetix.apiwrapper.adapters.impl.DefaultArtifactAdapter;
import com.torbetix.apiwrapper.adapters.impl.DefaultDynamicAnalysisAdapter;
import com.torbetix.apiwrapper.adapters.impl.IdentityAdapterImpl;
import com.torbetix.apiwrapper.utils.UserAgent;
import com.torbetix.http.Credentials;

import java.net.Proxy;

public class AdapterManager {
	/**
	 * The private constructor stops instantiation, so all use goes through the static methods.
	 */
	private AdapterManager(){}
	
	/**
	 * Each pair of overloads differs only in whether a UserAgent is passed on. Nothing is cached,
	 * so two calls give two separate adapters.
	 */
	public static final DynamicAnalysisAdapter createDynamicAnalysisAdapter(Credentials creds, Proxy proxy){
		return new DefaultDynamicAnalysisAdapter(creds,proxy);
	}
	
	public static final DynamicAnalysisAdapter createDynamicAnalysisAdapter(Credentials creds, Proxy proxy, UserAgent userAgent){
		return new DefaultDynamicAnalysisAdapter(creds,proxy,userAgent);
	}
	
	public static final IdentityAdapter createIdentityAdapter(Credentials creds, Proxy proxy){
		return new IdentityAdapterImpl(creds,proxy);
	}
	
	public static final IdentityAdapter createIdentityAdapter(Credentials creds, Proxy proxy, UserAgent userAgent){
		return new IdentityAdapterImpl(creds,proxy,userAgent);
	}
	
	public static final ArtifactAdapter createArtifactAdapter(Credentials creds, Proxy proxy){
		return new DefaultArtifactAdapter(creds, proxy);
	}
	
	public static final ArtifactAdapter createArtifactAdapter(Credentials creds, Proxy proxy, UserAgent userAgent){
		return new DefaultArtifactAdapter(creds, proxy, userAgent);
	}

	public static ApplicationAdapter createApplicationAdapter(Credentials creds, Proxy proxy){
		return new ApplicationAdapterImpl(creds, proxy);
	}

	public static final ApplicationAdapter createApplicationAdapter(Credentials creds, Proxy proxy, UserAgent userAgent){
		return new ApplicationAdapterImpl(creds, proxy, userAgent);
	}
}
