/*
 * Stores the signed-in user's login flag, account state, mail, name, about text and profile
 * picture in one private SharedPreferences file, each under a key taken from string resources.
 * Every save opens an editor and applies it, and every string getter returns "Unkown" when its key
 * is absent. Static helpers URL-encode and URL-decode UTF-8 text and check email syntax. Two
 * instance methods probe connectivity, one through the platform connectivity service and one
 * through a host name lookup.
 */
package com.bellanex.aucgpa.apputils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Patterns;

import com.bellanex.aucgpa.R;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class AppConfig {

    private Context context;
    private SharedPreferences sharedPreferences;

    /**
     * The context is kept so that later calls can look up preference keys from resources.
     */
    public AppConfig(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(context.getString(R.string.pref_file_key), Context.MODE_PRIVATE);
    }

    public boolean isUserLogin(){
        return sharedPreferences.getBoolean(context.getString(R.string.pref_is_user_login), false);
    }

    /**
     * apply() updates the in-memory value at once and writes to disk in the background, so a
     * getter called right afterwards already sees the new flag.
     */
    public void updateUserLoginStatus(boolean isUserLogin){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(context.getString(R.string.pref_is_user_login), isUserLogin);
        editor.apply();
    }

    /**
     * ChatActivity treats the stored value "2" as an account under deletion and blocks the chat
     * screen for it.
     */
    public void saveUserAccountStatus(String status){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_user_account_state), status);
        editor.apply();
    }

    public void saveUmailofUser(String mailid){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_mail_of_user), mailid);
        editor.apply();
    }

    public void saveAboutofUser(String about){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_about_of_user), about);
        editor.apply();
    }

    public void saveNameofUser(String name){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.pref_name_of_user), name);
        editor.apply();
    }

    public void saveProfilePic(String name){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.profilepicofuser), name);
        editor.apply();
    }

    public String getProfilePicofUser(){
        return sharedPreferences.getString(context.getString(R.string.profilepicofuser), "Unkown");
    }

    public String getUserAccountStates(){
        return sharedPreferences.getString(context.getString(R.string.pref_user_account_state), "Unkown");
    }

    public String getUmailofUser(){
        return sharedPreferences.getString(context.getString(R.string.pref_mail_of_user), "Unkown");
    }

    /**
     * URL-decodes the stored text, matching values that were saved after unicodeEnCode. A missing
     * key decodes "Unkown" unchanged, and an encoding exception leaves the result null.
     */
    public String getAboutofUser(){
        String about = null;
        try {
            about = URLDecoder.decode(sharedPreferences.getString(context.getString(R.string.pref_about_of_user), "Unkown"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return about;
    }

    public String getNameofUser(){
        return sharedPreferences.getString(context.getString(R.string.pref_name_of_user), "Unkown");
    }

    /**
     * getActiveNetworkInfo is read twice, and a null first result short-circuits to false.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Resolves a fixed host name. Returns true once the lookup produces an address and false when
     * it throws, for example when no resolver is reachable or when the call runs on the main
     * thread, where Android refuses network work.
     */
    public boolean isInternetAvailable() {
        try {
            InetAddress ipAddr = InetAddress.getByName("google.com");
            return !ipAddr.equals("");

        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Null or empty input is rejected before the platform email pattern is applied.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Reverses unicodeEnCode: "a+b" becomes "a b" and "%2B" becomes "+". The method returns null
     * only if UTF-8 is reported as unsupported.
     */
    public static String unicodeDeCode(String body){
        String about = null;
        try {
            about = URLDecoder.decode(body, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return about;
    }

    /**
     * Form-encodes text so it can travel as a request field. "a b" becomes "a+b", and non-ASCII
     * characters become percent-encoded UTF-8 bytes.
     */
    public static String unicodeEnCode(String body){

        String result = null;
        try {
            result = URLEncoder.encode(body, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
}
