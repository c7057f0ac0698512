/*
 * Robolectric tests of the cloud account screens against the local server. They cover
 * registration, OTP verification, login, account state, password reset, the cloud hub and the
 * profile. Each test builds activities with start, fills fields with type, and checks toasts,
 * started intents, the AppConfig preferences and the user's row in the server's users table.
 * Accounts come from Cloud, so each test works with its own mail. Login taps go through logIn,
 * which advances the main looper by the button's one-second delay.
 */
package com.bellanex.aucgpa.cloud;

import static com.bellanex.aucgpa.cloud.Cloud.awaitStarted;
import static com.bellanex.aucgpa.cloud.Cloud.server;
import static com.bellanex.aucgpa.Views.find;
import static com.bellanex.aucgpa.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bellanex.aucgpa.MenuActivity;
import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.TestServer;
import com.bellanex.aucgpa.apputils.AppConfig;
import com.bellanex.aucgpa.cloud.activities.ChatActivity;
import com.bellanex.aucgpa.cloud.activities.ChatWithAdminActivity;
import com.bellanex.aucgpa.cloud.activities.CloudMainActivity;
import com.bellanex.aucgpa.cloud.activities.DownloadManagerActivity;
import com.bellanex.aucgpa.cloud.activities.FileManagementActivity;
import com.bellanex.aucgpa.cloud.activities.ForgotPasswordActivity;
import com.bellanex.aucgpa.cloud.activities.LoginActivity;
import com.bellanex.aucgpa.cloud.activities.ProfileActivity;
import com.bellanex.aucgpa.cloud.activities.RegisterActivity;
import com.bellanex.aucgpa.cloud.activities.VerificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CloudAccountTest {

    /**
     * Reads the same preferences that LoginActivity and Cloud.loggedIn write.
     */
    private final AppConfig config = new AppConfig(RuntimeEnvironment.getApplication());

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    private static Map<String, String> user(String mail) {
        // Returns null when the mail has no row, so a following get() fails the test with a
        // NullPointerException.
        return server().table("users").stream().filter(u -> u.get("umail").equals(mail)).findFirst().orElse(null);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void awaitToast(String text) {
        // Toasts that follow a server reply arrive later, so this polls instead of asserting once.
        TestServer.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the login button and lets its one-second delay pass. */
    private static void logIn(LoginActivity login) {
        login.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void signUpRegistersAndOpensVerificationWithTheMail() {
        // Starts the local server before any screen sends a request.
        server();
        LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class));
        login.findViewById(R.id.sign_up).performClick();
        // The register screen is built from the intent the sign-up tap started.
        RegisterActivity register = start(RegisterActivity.class, shadowOf(login).getNextStartedActivity());

        // nanoTime keeps the mail unused across runs against the same server.
        String mail = "new." + System.nanoTime() + "@example.com";
        type(register, R.id.uname, "Asha");
        type(register, R.id.umail, mail);
        type(register, R.id.password, "secret1");
        register.findViewById(R.id.register).performClick();

        Intent verify = awaitStarted(register);
        assertEquals(VerificationActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals(mail, verify.getStringExtra("umail"));
        assertEquals("Asha", user(mail).get("uname"));
        // A new account stays unverified ("0") until its OTP is entered.
        assertEquals("0", user(mail).get("verified"));

        // The same mail again: the server's reason, and the screen stays.
        RegisterActivity again = start(RegisterActivity.class, intent(RegisterActivity.class));
        type(again, R.id.uname, "Asha");
        type(again, R.id.umail, mail);
        type(again, R.id.password, "secret1");
        again.findViewById(R.id.register).performClick();
        // The second registration with the same mail is refused with the server's reason.
        awaitToast("This Mail-Id is already registered");
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void verificationResendsTheCodeAndAcceptsOnlyTheMailedOne() {
        // The account is left unverified, so the login screen can send it to verification.
        Cloud account = Cloud.account(false);
        LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class));
        type(login, R.id.umail, account.mail);
        login.findViewById(R.id.verify_account).performClick();
        VerificationActivity verification = start(VerificationActivity.class, awaitStarted(login));
        assertEquals("We sent OTP to your email address " + account.mail,
                ((TextView) verification.findViewById(R.id.hint)).getText().toString());

        verification.findViewById(R.id.resend).performClick();
        awaitToast("OTP sent to " + account.mail);
        String otp = server().lastOtp(account.mail);

        // The wrong code differs from the right one in the first digit only. A leading 9 becomes
        // 1, and any other leading digit becomes 9: 4821 gives 9821, and 9821 gives 1821.
        String wrong = (otp.charAt(0) == '9' ? "1" : "9") + otp.substring(1);
        int[] digits = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4};
        // Each digit goes into its own field. The code is checked once all four are filled.
        for (int i = 0; i < 4; i++) {
            type(verification, digits[i], wrong.substring(i, i + 1));
        }
        awaitToast("Incorrect OTP");
        assertNull(shadowOf(verification).getNextStartedActivity());

        // Overwriting the fields with the mailed code leads to the login screen and closes
        // verification.
        for (int i = 0; i < 4; i++) {
            type(verification, digits[i], otp.substring(i, i + 1));
        }
        Intent next = awaitStarted(verification);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(verification.isFinishing());
        // The server now marks the account verified ("1").
        assertEquals("1", user(account.mail).get("verified"));
    }

    @Test
    public void loginChecksTheFieldsShowsTheServersReasonAndOpensTheNamedScreen() {
        Cloud account = Cloud.account(true);
        // The "activity" extra names the screen to open after a successful login.
        LoginActivity login = start(LoginActivity.class,
                intent(LoginActivity.class).putExtra("activity", "CloudMainActivity"));

        // The field checks run in this order: missing mail, then missing password, then malformed
        // mail. They are local, so their toasts are asserted without waiting.
        logIn(login);
        assertEquals("Required Mail-Id", ShadowToast.getTextOfLatestToast());
        type(login, R.id.umail, account.mail);
        logIn(login);
        assertEquals("Required Password", ShadowToast.getTextOfLatestToast());
        type(login, R.id.umail, "not-a-mail");
        type(login, R.id.password, "wrong");
        logIn(login);
        // The toast text ends with a space.
        assertEquals("Invalid Mail-Id ", ShadowToast.getTextOfLatestToast());

        type(login, R.id.umail, account.mail);
        logIn(login);
        // A wrong password is shown as text on the screen rather than as a toast, and nothing is
        // stored as logged in.
        TestServer.await(() -> texts(login.getWindow().getDecorView()).contains("Incorrect password"));
        assertFalse(config.isUserLogin());

        type(login, R.id.password, Cloud.PASSWORD);
        logIn(login);
        assertEquals(CloudMainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
        assertTrue(config.isUserLogin());
        assertEquals(account.mail, config.getUmailofUser());
        assertEquals(account.name, config.getNameofUser());

        // Logged in, without a named screen: the menu.
        LoginActivity plain = start(LoginActivity.class, intent(LoginActivity.class));
        assertEquals(MenuActivity.class.getName(), shadowOf(plain).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginKeepsTheAccountStateSoTheDeletionNoticeShows() {
        Cloud account = Cloud.account(true);
        // Puts the account into state "2" on the server before logging in. ChatActivity then
        // refuses to open for it.
        Cloud.call(Cloud.api().performChangeAccountStatus("7", "2", account.mail, Cloud.PASSWORD));
        LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class).putExtra("activity", "ChatActivity"));
        type(login, R.id.umail, account.mail);
        type(login, R.id.password, Cloud.PASSWORD);
        logIn(login);

        // The chat screen is built from the intent the login started, so it reads the state the
        // login stored.
        ChatActivity chat = start(ChatActivity.class, awaitStarted(login));
        assertEquals("Your account is under deleting process. You cannot able to open Chat page.",
                ShadowToast.getTextOfLatestToast());
        assertEquals(MenuActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        assertTrue(chat.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithTheMailedCode() {
        Cloud account = Cloud.account(true);
        LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class));
        type(login, R.id.umail, account.mail);
        // The reset tap carries the mail typed in the login screen.
        login.findViewById(R.id.reset).performClick();
        Intent reset = awaitStarted(login);
        assertEquals(ForgotPasswordActivity.class.getName(), reset.getComponent().getClassName());

        ForgotPasswordActivity forgot = start(ForgotPasswordActivity.class, reset);
        // The reset screen asks the server for a code when it opens.
        awaitToast("OTP sent to " + account.mail);
        String otp = server().lastOtp(account.mail);
        TextView notice = forgot.findViewById(R.id.textView_noti);
        // Any four digits that differ from the code in the first digit: "1234" when the code
        // starts with 9, otherwise "9876".
        type(forgot, R.id.pinView, otp.charAt(0) == '9' ? "1234" : "9876");
        TestServer.await(() -> notice.getText().toString().equals("X Incorrect OTP"));
        type(forgot, R.id.pinView, otp);
        TestServer.await(() -> notice.getText().toString().equals("Verified"));

        type(forgot, R.id.password1, "newpass1");
        type(forgot, R.id.password2, "newpass2");
        forgot.findViewById(R.id.button).performClick();
        // The mismatch is caught before any request, so the toast is asserted at once.
        assertEquals("Password is not same", ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.password2, "newpass1");
        forgot.findViewById(R.id.button).performClick();
        assertEquals(LoginActivity.class.getName(), awaitStarted(forgot).getComponent().getClassName());
        // The users row holds the new password exactly as it was typed.
        assertEquals("newpass1", user(account.mail).get("password"));
    }

    @Test
    public void hubSendsToLoginFirstThenOpensEachPart() {
        // Opened while logged out, the hub sends the user to login, naming itself in the
        // "activity" extra, and finishes.
        CloudMainActivity out = start(CloudMainActivity.class, intent(CloudMainActivity.class));
        Intent toLogin = shadowOf(out).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals("CloudMainActivity", toLogin.getStringExtra("activity"));
        assertTrue(out.isFinishing());

        // Writes the login preferences, so the next hub stays open.
        Cloud.loggedIn();
        CloudMainActivity hub = start(CloudMainActivity.class, intent(CloudMainActivity.class));
        // Each button and the screen it opens share an index.
        int[] buttons = {R.id.my_files, R.id.public_chat, R.id.chat_with_admin, R.id.profile, R.id.downloads};
        Class<?>[] opens = {FileManagementActivity.class, ChatActivity.class, ChatWithAdminActivity.class,
                ProfileActivity.class, DownloadManagerActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            hub.findViewById(buttons[i]).performClick();
            assertEquals(opens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void profileUpdatesAboutAsksForAndCancelsDeletionAndLogsOut() {
        Cloud account = Cloud.loggedIn();
        ProfileActivity profile = start(ProfileActivity.class, intent(ProfileActivity.class));
        // Views.texts joins the texts with "|". The profile starts with the name, the mail and the
        // about text "Hey there!".
        assertTrue(texts(profile.findViewById(android.R.id.content)).startsWith(account.name + "|" + account.mail + "|Hey there!|"));

        type(profile, R.id.about, "Maths & chess");
        profile.findViewById(R.id.update_about).performClick();
        TestServer.await(() -> "Maths & chess".equals(config.getAboutofUser()));
        // The server row keeps the about text form-encoded: spaces become "+" and "&" becomes
        // "%26".
        assertEquals("Maths+%26+chess", user(account.mail).get("about"));

        Button state = profile.findViewById(R.id.account);
        // A wrong password leaves the stored state "Unkown", spelled as the app stores it. The
        // first correct answer sets "2", and the second sets it back to "1".
        String[] passwords = {"wrong", Cloud.PASSWORD, Cloud.PASSWORD};
        String[] expected = {"Unkown", "2", "1"};
        for (int i = 0; i < passwords.length; i++) {
            ShadowToast.reset(); // each answer shows its own toast, the last two the same text
            state.performClick();
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            find(confirm.getWindow().getDecorView(), EditText.class).setText(passwords[i]);
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            awaitToast(i == 0 ? "Incorrect password" : "Account status updated");
            assertEquals(expected[i], config.getUserAccountStates());
        }
        assertEquals("1", user(account.mail).get("account"));
        // With the state back at "1", the button offers deletion again.
        assertEquals("Delete my account", state.getText().toString());

        // Logging out clears the login flag and opens the menu.
        profile.findViewById(R.id.logout).performClick();
        assertFalse(config.isUserLogin());
        assertEquals(MenuActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }
}
