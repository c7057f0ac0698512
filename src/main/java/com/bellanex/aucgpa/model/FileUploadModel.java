/*
 * Holds the reply to a file upload read by Gson: name, extension, size, message and a Boolean
 * status. The fields are public, so they can be read directly as well as through the getters.
 */
package com.bellanex.aucgpa.model;

import com.google.gson.annotations.SerializedName;

public class FileUploadModel {

    /**
     * The JSON key must match "extention" exactly as written here, or the field stays null.
     */
    @SerializedName("extention")
    public String extention;
    /**
     * The size arrives as a string and must be parsed before any arithmetic.
     */
    @SerializedName("file_size")
    public String file_size;
    @SerializedName("image_name")
    public String image_name;
    @SerializedName("message")
    public String message;
    @SerializedName("real_name")
    public String real_name;
    /**
     * A boxed Boolean is null when the key is absent, so unboxing it, as in if (getStatus()), then
     * throws NullPointerException.
     */
    @SerializedName("status")
    public Boolean status;

    public String getExtention() {
        return extention;
    }

    public String getFile_size() {
        return file_size;
    }

    public String getImage_name() {
        return image_name;
    }

    public String getMessage() {
        return message;
    }

    public String getReal_name() {
        return real_name;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setExtention(String extention) {
        this.extention = extention;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }
}
