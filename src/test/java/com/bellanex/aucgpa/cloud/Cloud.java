/*
 * Test helpers for the cloud screens, built on the local server's API. account registers a fresh
 * user and, if asked, verifies it with the OTP the server recorded for that mail. loggedIn then
 * writes the preferences that mark this device as logged in. The instance methods act as that
 * user: folder and file create entries in the user's space through the same calls the screens
 * make. rows and awaitStarted read what a screen has laid out or started.
 */
package com.bellanex.aucgpa.cloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bellanex.aucgpa.TestServer;
import com.bellanex.aucgpa.apputils.AppConfig;
import com.bellanex.aucgpa.model.Directories;
import com.bellanex.aucgpa.model.FileUploadModel;
import com.bellanex.aucgpa.retrofitutils.ApiClient;
import com.bellanex.aucgpa.retrofitutils.ApiInterface;
import com.bellanex.aucgpa.retrofitutils.RetrofitUploadBuilder;
import com.bellanex.aucgpa.stubserver.LocalServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * Test set-up for the cloud screens: accounts on the local server, a login as LoginActivity keeps it, and
 * looks into what a screen shows.
 */
final class Cloud {
    static final String PASSWORD = "secret1";
    /**
     * Together with System.nanoTime, this counter keeps names and mails distinct between accounts
     * made in one run.
     */
    private static final AtomicInteger COUNT = new AtomicInteger();

    final String name;
    final String mail;

    private Cloud(String name, String mail) {
        this.name = name;
        this.mail = mail;
    }

    static LocalServer server() {
        return TestServer.get();
    }

    static ApiInterface api() {
        // The result of server() is dropped. The call makes sure TestServer.get() has run before
        // ApiClient builds the client.
        server();
        return ApiClient.getApiClient().create(ApiInterface.class);
    }

    static <T> T call(Call<T> call) {
        try {
            // Runs the call synchronously and returns only its body, which Retrofit leaves null
            // for an unsuccessful status. An IOException is rethrown unchecked, so callers need no
            // throws clause.
            return call.execute().body();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A registered account, its mail verified unless said otherwise. */
    static Cloud account(boolean verified) {
        int n = COUNT.incrementAndGet();
        // For n = 3 this gives "User3x" followed by the nano time, and "user3." followed by the
        // nano time and "@example.com".
        Cloud user = new Cloud("User" + n + "x" + System.nanoTime(), "user" + n + "." + System.nanoTime() + "@example.com");
        call(api().performUserRegister("2", user.name, user.mail, PASSWORD));
        if (verified) {
            // The code is the last OTP the server recorded for this mail.
            call(api().performVerifyOTP("4", user.mail, server().lastOtp(user.mail)));
        }
        return user;
    }

    /** A verified account, logged in on this device. */
    static Cloud loggedIn() {
        Cloud user = account(true);
        // Writes the same preferences the app reads for a logged-in user. The about text is copied
        // from the user's row, and get() throws if that row is missing.
        AppConfig config = new AppConfig(RuntimeEnvironment.getApplication());
        config.updateUserLoginStatus(true);
        config.saveUmailofUser(user.mail);
        config.saveNameofUser(user.name);
        config.saveAboutofUser(server().table("users").stream().filter(u -> u.get("umail").equals(user.mail))
                .findFirst().get().get("about"));
        return user;
    }

    /** Makes a folder in the user's cloud space and returns its id. */
    String folder(String folderName, String parent) {
        // Returns the id of the first entry in the reply's directory list.
        return call(api().performCreateDirectory("3", name, folderName, parent)).getDirectoriesList().get(0).getId();
    }

    /** Uploads a file into a folder, as the upload screen does, and returns its row. */
    Directories file(String fileName, byte[] content, String parent) {
        // Works in two steps. First the bytes go to the upload client as the part "sendimage".
        // Then a file row is created from the stored name, extension, real name and size the
        // upload returned.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), content);
        FileUploadModel upload = call(RetrofitUploadBuilder.getClient().create(ApiInterface.class)
                .performUploadAFile(MultipartBody.Part.createFormData("sendimage", fileName, body)));
        return call(api().performCreateFile("4", name, upload.getImage_name(), parent, upload.getExtention(),
                upload.getReal_name(), upload.getFile_size())).getDirectoriesList().get(0);
    }

    static Intent awaitStarted(Activity activity) {
        // peek waits without using up the intent, and the next line then takes it.
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The rows a list shows, after laying it out. */
    static List<View> rows(RecyclerView list) {
        // Measures and lays the list out at exactly 1080 by 4000 so that RecyclerView creates its
        // row views. Only the rows that fit in that height are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }
}
