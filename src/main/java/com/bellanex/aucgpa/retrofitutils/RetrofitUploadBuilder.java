/*
 * Builds one shared Retrofit instance on first use, with Gson conversion and 60-second connect and
 * read timeouts, and returns it on every call. The base URL is passed through ApiClient.server.
 */
package com.bellanex.aucgpa.retrofitutils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUploadBuilder {

    private static Retrofit retrofit = null;
    public static Retrofit getClient() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();
        // The null check means the first call's configuration is kept for the life of the process.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(ApiClient.server("https://api.example/android/aucgpa/auadmin2.0/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
        return retrofit;
    }
}
