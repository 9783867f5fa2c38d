/*
 * Holds the api_credentials part of a JSON response in three Gson-mapped fields, with getters and
 * setters. Equality, hashing and the text form all use the same three fields, so two instances
 * read from the same JSON compare equal.
 */
package com.torbetix.apiwrapper.identityusers.model.api;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class ApiCredentials
{
    @SerializedName("api_id")
    private String apiId;
    /**
     * The expiry stays the raw string from JSON and is never parsed here, so equals compares text
     * exactly; the same instant written in two formats would not be equal.
     */
    @SerializedName("expiration_ts")
    private String expirationTs;
    @SerializedName("_links")
    private Links links;

    public String getApiId() {
        return apiId;
    }

    public void setApiId(String apiId) {
        this.apiId = apiId;
    }

    public String getExpirationTs() {
        return expirationTs;
    }

    public void setExpirationTs(String expirationTs) {
        this.expirationTs = expirationTs;
    }

    public Links getLinks() {
        return links;
    }

    public void setLinks(Links links) {
        this.links = links;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ApiCredentials that = (ApiCredentials) o;
        return Objects.equals(apiId, that.apiId) &&
                Objects.equals(expirationTs, that.expirationTs) &&
                Objects.equals(links, that.links);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(apiId, expirationTs, links);
    }

    @Override
    public String toString()
    {
        return "ApiCredentials{" +
                "apiId='" + apiId + '\'' +
                ", expirationTs='" + expirationTs + '\'' +
                ", links=" + links +
                '}';
    }
}
