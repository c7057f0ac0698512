/*
 * Holds the server base address, the PHP script names, the JSON keys and the ad unit ids as shared
 * constants, plus one helper that URL-encodes a string as UTF-8 before it is sent to the server.
 */
package com.bellanex.aucgpa.jntuh;

import com.bellanex.aucgpa.jntuh.activities.JntuhMainActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Everything related to the API calls from the server;
 *
 */

public class Config {

    public static final String ROOT_LINK ="https://app-server.example/android/tucgpa/";

    /**
     * DATA_URL is the only endpoint already joined to ROOT_LINK; the FETCH_*, SYLLABUS,
     * CHECK_UPDATE and FEEDBACK constants hold only a script file name.
     */
    public static final String DATA_URL = ROOT_LINK+"fetch_dept.php";

    public static final String FETCH_REG = "fetch_regulation.php";
    public static final String FETCH_SEM = "fetch_semester.php";
    public static final String FETCH_SUB = "fetch_sub.php";
    public static final String SYLLABUS = "syllabus.php";
    public static final String CHECK_UPDATE = "checkupdate.php";
    public static final String FEEDBACK = "feedback.php";

    public static final String TAG_DEPNAME = "dept_name";
    public static final String TAG_REGULATION = "regulation";
    public static final String TAG_SEMESTER = "semester";
    public static final String TAG_SUBCODE = "sub_code";
    public static final String TAG_SUBNAME = "sub_name";
    public static final String TAG_CREDITS = "credits";
    public static final String TAG_PART = "part";
    public static final String TAG_TOTAL_MARKS = "total";
    public static final String TAG_LINK = "link";
    public static final String TAG_VERSION ="version";
    /**
     * JSON_ARRAY and TAG_RESULT both hold "result", so either constant reads the same key of a
     * response.
     */
    public static final String JSON_ARRAY = "result";

    // Id to identify the server response
    public static final String TAG_RESULT = "result";

    //Admobs id
    public static final String Interstitial ="YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static final String Banner_AU="YOUR_BANNER_AU_AD_UNIT_ID";
    public static final String Banner_AU_SEM="YOUR_BANNER_AU_SEM_AD_UNIT_ID";
    public static final String Reward = "YOUR_REWARD_AD_UNIT_ID";

    public Config(JntuhMainActivity activity) {}

    //to make special characters accepted by php
    public static String encodeValue(String value) {
        try {
            // Uses form encoding: for example "a b&c" becomes "a+b%26c", with the space turned
            // into '+' and '&' escaped so it cannot split the parameter.
            return URLEncoder.encode(value, StandardCharsets.UTF_8.toString());
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException(ex.getCause());
        }
    }

}
