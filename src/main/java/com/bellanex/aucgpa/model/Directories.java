package com.bellanex.aucgpa.model;

import com.google.gson.annotations.SerializedName;

/**
 * One file or folder of a user's cloud space (type "1" is a folder, else the file's extension), or the
 * outcome (result_code, reason) of an operation on one.
 */
public class Directories {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private String type;

    @SerializedName("publicid")
    private String publicid;

    @SerializedName("file_size")
    private String file_size;

    @SerializedName("url")
    private String url;

    @SerializedName("username")
    private String username;

    @SerializedName("result_code")
    private String result_code;

    @SerializedName("reason")
    private String reason;


    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getPublicid() {
        return publicid;
    }

    public String getFile_size() {
        return file_size;
    }

    public String getUrl() {
        return url;
    }

    public String getUsername() {
        return username;
    }

    public String getResult_code() {
        return result_code;
    }

    public String getReason() {
        return reason;
    }
}
