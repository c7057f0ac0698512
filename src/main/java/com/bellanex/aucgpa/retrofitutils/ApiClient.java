package com.bellanex.aucgpa.retrofitutils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit instance every ApiInterface call goes through, and the one place that reads the server setting.
 */
public class ApiClient {

    /**
     * JVM system property: when set (e.g. http://127.0.0.1:8080), every server address of the app keeps its
     * path but takes this scheme, host and port.
     */
    public static final String SERVER_PROPERTY = "aucgpa.server";

    private static Retrofit retrofit = null;

    public static Retrofit getApiClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(server("https://api.example/android/aucgpa/auadmin2.0/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Returns url with its scheme, host and port replaced by the server setting, or url itself when the
     * setting is unset.
     */
    public static String server(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        int pathStart = url.indexOf('/', url.indexOf("://") + 3);
        return server.replaceAll("/+$", "") + url.substring(pathStart);
    }
}
