/*
 * Holds one app update record read by Gson: id, link, package name, version, feature text and a
 * force-update value. All six are raw JSON strings, and nothing here converts or checks them.
 */
package com.bellanex.aucgpa.model;

import com.google.gson.annotations.SerializedName;

public class NewUpdate {

    /**
     * Kept as the raw string from the JSON; nothing here turns it into a boolean.
     */
    @SerializedName("force_update")
    private String force_update;

    @SerializedName("id")
    private String id;

    @SerializedName("link")
    private String link;

    @SerializedName("new_feature")
    private String new_feature;

    @SerializedName("package_name")
    private String package_name;

    /**
     * A string version compares by characters, so "10".compareTo("9") is negative. Ordering
     * versions numerically needs parsing first.
     */
    @SerializedName("version")
    private String version;

    public String getForce_update() {
        return force_update;
    }

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getNew_feature() {
        return new_feature;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getVersion() {
        return version;
    }

    public void setForce_update(String force_update) {
        this.force_update = force_update;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setNew_feature(String new_feature) {
        this.new_feature = new_feature;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
