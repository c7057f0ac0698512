/*
 * Declares one multipart upload to uploadfile.php that sends a file part and a filename part.
 * IMAGEURL is an implicitly static constant holding the cloud folder URL.
 */
package com.bellanex.aucgpa.retrofitutils;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface PDFInterface {

    String IMAGEURL = "https://api.example/android/aucgpa/auadmin2.0/cloud/";

    @Multipart
    @POST("uploadfile.php")
    Call<String> uploadImage(@Part MultipartBody.Part file, @Part("filename") RequestBody name);

}
