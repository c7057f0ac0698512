/*
 * Listens for focus changes and is built with a minimum score. When its view loses focus, it reads
 * the view's text and parses it as an integer if the text is not empty.
 */
package com.bellanex.aucgpa.thiruvalluvar.support;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

public class OnFocusChangeListenerMin implements View.OnFocusChangeListener {

    private int min;

    public OnFocusChangeListenerMin(int min) {
        this.min = min;
    }

    public OnFocusChangeListenerMin(String min) {
        // Throws NumberFormatException if min is not an integer string.
        this.min = Integer.parseInt(min);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // The view must be an EditText, or this cast throws ClassCastException.
            EditText edittext = (EditText) v;
            String number = edittext.getText().toString();
            // Empty text is skipped, because parsing it would throw.
            if(!TextUtils.isEmpty(number)){
                Integer score = Integer.valueOf(number);
            }
        }
    }
}
