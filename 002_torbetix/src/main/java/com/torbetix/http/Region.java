/*
 * Holds one named service region: its alphanumeric name, two credential prefixes, and the XML and
 * REST API host names, all fixed once built. The public constructor rejects bad input with
 * IllegalArgumentException. isValid rechecks only the name and hosts, so it is the check for
 * instances not made through that constructor. Two regions are equal when their names match
 * ignoring case, and hashCode lowercases the name to agree with that.
 */
package com.torbetix.http;

import java.util.Locale;

import com.google.gson.annotations.Expose;
import com.torbetix.util.lang.StringUtility;

public class Region {
	@Expose
	private final String name;
	
	@Expose
	private final String idPrefix;
	
	@Expose
	private final String keyPrefix;
	
	@Expose
	private final String xmlApiHost;
	
	@Expose
	private final String restApiHost;
	
	@Expose(serialize=false)
	private final boolean isDefault;
	
	/**
	 * Leaves the name and prefixes empty and both hosts null, so an instance made here fails
	 * isValid.
	 */
	private Region() {
		this.name = "";
		this.idPrefix = "";
		this.keyPrefix = "";
		this.xmlApiHost = null;
		this.restApiHost = null;
		this.isDefault = false;
	}
	
	public Region(String name, String idPrefix, String keyPrefix, String xmlApiHost, String restApiHost, boolean isDefault) {
		if (!isNameValid(name)) {
			throw new IllegalArgumentException("Region name must be a alphanumeric string.");
		}
		if (!isCredentialsPrefixValid(idPrefix) || !isCredentialsPrefixValid(keyPrefix)) {
			throw new IllegalArgumentException("Credentials prefix cannot be empty.");
		}
		if (!isApiHostNameValid(xmlApiHost) || !isApiHostNameValid(restApiHost)) {
			throw new IllegalArgumentException("The given API host(s) is invalid.");
		}
		
		this.name = name;
		this.idPrefix = idPrefix;
		this.keyPrefix = keyPrefix;
		this.xmlApiHost = xmlApiHost;
		this.restApiHost = restApiHost;
		this.isDefault = isDefault;
	}

	public String getName() {
		return this.name;
	}
	
	public String getIdPrefix() {
		return this.idPrefix;
	}
	
	public String getKeyPrefix() {
		return this.keyPrefix;
	}
	
	public String getXmlApiHost() {
		return this.xmlApiHost;
	}

	public String getRestApiHost() {
		return this.restApiHost;
	}

	public boolean isDefault() {
		return this.isDefault;
	}
	
	public boolean isValid() {
		return isNameValid(this.name) && isApiHostNameValid(this.xmlApiHost) && isApiHostNameValid(this.restApiHost);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Lowercasing with Locale.ROOT keeps the hash the same for names that equals treats as
		// equal, so "EU" and "eu" both give 31 + "eu".hashCode().
		result = prime * result + name.toLowerCase(Locale.ROOT).hashCode();
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Region other = (Region) obj;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equalsIgnoreCase(other.name))
			return false;
		return true;
	}

	private static boolean isNameValid(String name) {
		// \p{Alnum} means ASCII letters and digits, one or more: "eu1" passes, while "eu-1", ""
		// and null fail.
		return ((null != name) && name.matches("\\p{Alnum}+"));
	}
	
	private static boolean isCredentialsPrefixValid(String prefix) {
		return ! StringUtility.isNullOrEmpty(prefix);
	}
	
	private static boolean isApiHostNameValid(String hostName) {
		return StringUtility.isValidApiHostName(hostName);
	}
}
