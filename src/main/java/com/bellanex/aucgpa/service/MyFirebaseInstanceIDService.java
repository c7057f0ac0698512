/*
 * Sends a refreshed Firebase Cloud Messaging token to the app server. onNewToken passes the new
 * token to registerToken, which posts it as a form field named Token in a blocking OkHttp call.
 * Any IOException from that call is printed and dropped, so the callback still returns normally.
 */
package com.bellanex.aucgpa.service;

import com.bellanex.aucgpa.retrofitutils.ApiClient;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String refreshedToken) {
        super.onNewToken(refreshedToken);
        try {
            registerToken(refreshedToken);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A new OkHttpClient is built on every call. The target address is passed through
     * ApiClient.server before it is set on the request, and a non-2xx reply raises no exception
     * here.
     */
    private void registerToken(String refreshedToken) throws IOException {
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody requestBody = new FormBody.Builder()
                .add("Token", refreshedToken)
                .build();
        Request request = new Request.Builder()
                .url(ApiClient.server("https://app-server.example/android/testing1/register.php"))
                .post(requestBody)
                .build();
        // The call blocks until the server answers; the response is closed unread.
        okHttpClient.newCall(request).execute().close();
    }
}
