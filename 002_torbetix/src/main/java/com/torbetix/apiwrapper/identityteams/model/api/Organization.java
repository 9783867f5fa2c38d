/*
 * Holds an organization as carried in identity team JSON. Gson fills the four fields from the
 * snake_case keys named in @SerializedName, and the setters let callers build or alter one by
 * hand. equals, hashCode and toString all cover the same four fields, so two instances compare
 * equal exactly when every field does.
 */
package com.torbetix.apiwrapper.identityteams.model.api;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class Organization {

    @SerializedName("org_id")
    private String orgId;
    @SerializedName("org_legacy_id")
    private String orgLegacyId;
    @SerializedName("org_name")
    private String orgName;
    /**
     * The JSON key "_links" differs from the field name, so this annotation is what lets Gson fill
     * the field.
     */
    @SerializedName("_links")
    private Links links;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public Links getLinks() {
        return links;
    }

    public void setLinks(Links links) {
        this.links = links;
    }

    public String getOrgLegacyId() {
        return orgLegacyId;
    }

    public void setOrgLegacyId(String orgLegacyId) {
        this.orgLegacyId = orgLegacyId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an instance of a subclass never equals an Organization,
        // even with identical fields.
        if (o == null || getClass() != o.getClass()) return false;
        Organization that = (Organization) o;
        // Objects.equals treats two nulls as equal, and links is compared through its own equals.
        return Objects.equals(orgId, that.orgId) &&
                Objects.equals(orgLegacyId, that.orgLegacyId) &&
                Objects.equals(orgName, that.orgName) &&
                Objects.equals(links, that.links);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal objects get equal hashes.
        return Objects.hash(orgId, orgLegacyId, orgName, links);
    }

    @Override
    public String toString() {
        return "Organization{" +
                "orgId='" + orgId + '\'' +
                ", orgLegacyId='" + orgLegacyId + '\'' +
                ", orgName='" + orgName + '\'' +
                ", links=" + links +
                '}';
    }
}
