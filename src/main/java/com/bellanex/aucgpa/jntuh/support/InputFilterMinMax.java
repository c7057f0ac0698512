/*
 * Caps what can be typed into a text field at a maximum integer. For each edit it builds the text
 * the field would hold afterwards and parses it. If the value is within max, the edit is kept;
 * otherwise it is dropped and an optional toast is shown.
 */
package com.bellanex.aucgpa.jntuh.support;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

public class InputFilterMinMax implements InputFilter {


    private int max;
    /**
     * Stays null when the int constructor is used.
     */
    private Context context;

    public InputFilterMinMax(int max) {
        this.max = max;
    }

    /**
     * Integer.parseInt throws NumberFormatException here if max is not a decimal integer.
     */
    public InputFilterMinMax(Context applicationContext, String max){
        this.max = Integer.parseInt(max);
        context = applicationContext;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Splices the insertion into the current text: for dest "12" with dstart = dend = 1
            // and source "9", the result is "1" + "9" + "2" = "192".
            String inserted_text = source.subSequence(start, end).toString();
            String previous_text = dest.toString().substring(0, dstart);
            String now_all_text = previous_text+inserted_text;
            String following_text = dest.toString().substring(dend, dest.toString().length());
            now_all_text = now_all_text+following_text;

            // Text that is not a number, or that overflows int, throws NumberFormatException and
            // falls through to the rejection below. With max 100, "45" passes but "450" is
            // dropped.
            int input = Integer.parseInt(now_all_text);
            if(input <= max)
                return null;
            // A filter made without a context drops the edit without a toast.
            if(context != null)
                Toast.makeText(context, "Maximum score is "+max, Toast.LENGTH_SHORT).show();
        } catch (NumberFormatException nfe) { }
        // An empty string replaces the inserted text with nothing. For a pure deletion the source
        // is already empty, so clearing the field still goes through even though "" does not
        // parse.
        return "";
    }


}
