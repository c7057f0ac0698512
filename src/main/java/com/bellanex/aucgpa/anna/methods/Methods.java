/*
 * Offers two static helpers: one checks that the device reports a connected network, and one turns
 * a semester grade into a congratulation message.
 */
package com.bellanex.aucgpa.anna.methods;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Methods {

    /**
     * Returns false when there is no active network, because getActiveNetworkInfo then yields
     * null.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Only exactly 10.0 gets its own text. Every other grade reads "Yeah! You got <grade> credits
     * in this Semester", so 8.5 gives "Yeah! You got 8.5 credits in this Semester"; only the 7 to
     * 8 range adds a period.
     */
    public static String result_show(double grade){
        if (grade == 10.0){
            return "10 \n Woooowwww! You got Full credits in this Semester";
        } else if (grade >= 9.0){
            return "Yeah! You got "
                    + grade + " credits in this Semester";
        }
        else if(grade >= 8.0){
            return "Yeah! You got "
                    + grade + " credits in this Semester";
        }else if(grade >= 7.0){
            return "Yeah! You got "
                    + grade + " credits in this Semester.";
        }else {
            return "Yeah! You got "
                    + grade + " credits in this Semester";
        }
    }
}
