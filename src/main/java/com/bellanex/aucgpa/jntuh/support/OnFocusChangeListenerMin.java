/*
 * Listens for focus changes on a field. When the field loses focus and holds text, it parses that
 * text with Integer.valueOf.
 */
package com.bellanex.aucgpa.jntuh.support;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

public class OnFocusChangeListenerMin implements View.OnFocusChangeListener {

    private int min;
    public OnFocusChangeListenerMin(int min) {
        this.min = min;
    }

    /**
     * Integer.parseInt throws here if min is not a decimal integer.
     */
    public OnFocusChangeListenerMin(String min){
        this.min = Integer.parseInt(min);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(!hasFocus)
        {
            // The cast requires the listener to be attached to an EditText. Non-numeric text makes
            // valueOf throw NumberFormatException, which is not caught here.
            String text = ((EditText)view).getText().toString();
            if(!TextUtils.isEmpty(text)){
                Integer.valueOf(text);
            }
        }
    }
}
