/*
 * Gson-mapped holder of an API credential's id and expiration timestamp, with plain getters and
 * setters.
 */
package com.torbetix.apiwrapper.identity.model.api;

import com.google.gson.annotations.SerializedName;

public class ApiCredentials {
	
	/**
	 * Kept as the JSON string from "expiration_ts"; no parsing happens here.
	 */
	@SerializedName("expiration_ts")
	private String expirationTimestamp = null;
	@SerializedName("api_id")
	private String apiId = null;
	
	
	public String getApiId() {
		return apiId;
	}
	public String getExpirationTimestamp() {
		return expirationTimestamp;
	}
	public void setApiId(String apiId) {
		this.apiId = apiId;
	}
	public void setExpirationTimestamp(String expirationTimestamp) {
		this.expirationTimestamp = expirationTimestamp;
	}
	
	


}
