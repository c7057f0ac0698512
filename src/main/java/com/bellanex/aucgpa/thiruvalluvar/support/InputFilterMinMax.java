/*
 * Caps a numeric text field at an upper bound. Each edit is kept only if the field's resulting
 * text parses as an int no greater than max; otherwise the edit is dropped, and a short toast
 * names the limit when a Context was given.
 */
package com.bellanex.aucgpa.thiruvalluvar.support;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

public class InputFilterMinMax implements InputFilter {

    private int max;
    private Context context;

    public InputFilterMinMax (int max) {
        this.max = max;
    }

    public InputFilterMinMax(Context context, String max) {
        // Throws NumberFormatException if max is not an integer string.
        this.max = Integer.parseInt(max);
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try
        {
            // Build the value the field would hold after replacing the edited range
            String newVal = source.subSequence(start,end).toString();

            // Splices the typed text into the current text; dest "9" with "5" typed at position 1
            // gives "95".
            newVal = dest.toString().substring(0,dstart) + newVal + dest.toString().substring(dend,dest.toString().length());
            int input = Integer.parseInt(newVal);

            // With max 100, "95" passes, and returning null keeps the edit as typed.
            if (input <= max)
                return null;
            else if (context != null) {
                Toast.makeText(context, "Maximum score is " + max, Toast.LENGTH_SHORT).show();
            }

        } catch (NumberFormatException nfe) { }
        // An empty result drops the edit. Text that fails to parse, such as "-" or a number beyond
        // int range, is dropped here too.
        return "";
    }
}
