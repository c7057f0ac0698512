/*
 * Holds the server root and fetch endpoint, server script file names, JSON keys for subject,
 * semester, regulation and department records, and ad unit identifiers. It also has a helper that
 * form-encodes text as UTF-8 before it is sent. The script names such as FEEDBACK and FETCH_SUB
 * are bare file names with no host.
 */
package com.bellanex.aucgpa.thiruvalluvar;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class Config {
    public static final String DATA_URL = "https://app-server.example/android/tucgpa/fetch_dept.php";
    public static final String ROOT_LINK = "https://app-server.example/android/tucgpa/";

    public static final String TAG_SUBCODE = "sub_code";
    public static final String TAG_SUBNAME = "sub_name";
    public static final String TAG_CREDITS = "credits";
    public static final String TAG_TOTAL_MARKS = "total";
    public static final String TAG_RESULT = "result";
    public static final String TAG_PART = "part";
    public static final String TAG_SEMESTER = "semester";
    public static final String TAG_REGULATION = "regulation";
    public static final String TAG_DEPNAME = "dept_name";
    /**
     * Same key string as TAG_RESULT, so the top-level array key and the per-subject result field
     * share one name.
     */
    public static final String JSON_ARRAY = "result";
    public static final String FEEDBACK = "feedback.php";
    public static final String TAG_LINK = "link";
    public static final String SYLLABUS = "syllabus.php";
    public static final String CHECK_UPDATE = "checkupdate.php";
    public static final String TAG_VERSION = "version";
    public static final String Banner_AU = "YOUR_BANNER_AU_AD_UNIT_ID";
    public static final String Interstitial = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static final String Reward = "YOUR_REWARD_AD_UNIT_ID";
    public static final String Banner_AU_SEM = "YOUR_BANNER_AU_SEM_AD_UNIT_ID";

    public static final String FETCH_REG = "fetch_regulation.php";
    public static final String FETCH_SUB = "fetch_sub.php";
    public static final String FETCH_SEM = "fetch_semester.php";

    /**
     * Uses URLEncoder form encoding: spaces become "+" and reserved characters become percent
     * escapes, e.g. "A & B" becomes "A+%26+B". UTF-8 is a charset every Java platform must
     * support, so the checked exception is not expected to occur.
     */
    public static String encodeValue(String value) {
        try {
            return URLEncoder.encode(value, StandardCharsets.UTF_8.toString());
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getCause());
        }
    }

}
