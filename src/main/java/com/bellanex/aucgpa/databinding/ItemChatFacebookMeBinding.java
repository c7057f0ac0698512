/*
 * Gives typed access to the ten child views of one item layout whose top view is a RelativeLayout.
 * Both inflate overloads end in bind, and bind may also be called on a view inflated elsewhere.
 * bind looks up each view in field order and builds the object only if every lookup succeeds.
 * Otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.bellanex.aucgpa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellanex.aucgpa.R;

public final class ItemChatFacebookMeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Most fields come in pairs, such as lytParent and lytParent1 or textTime and textTime1. Each
     * member of a pair is a separate ID with its own required lookup, so one cannot stand in for
     * the other.
     */
    @NonNull
    public final LinearLayout lytParent;

    @NonNull
    public final LinearLayout lytParent1;

    @NonNull
    public final RelativeLayout lytRead;

    @NonNull
    public final RelativeLayout lytRead1;

    /**
     * me is found by lookup below the root, so it is a different view from the RelativeLayout that
     * getRoot returns.
     */
    @NonNull
    public final RelativeLayout me;

    @NonNull
    public final CardView sender;

    @NonNull
    public final TextView textContent;

    @NonNull
    public final TextView textContent1;

    @NonNull
    public final TextView textTime;

    @NonNull
    public final TextView textTime1;

    /**
     * Private, so instances come only from bind after all ten lookups have returned non-null
     * views.
     */
    private ItemChatFacebookMeBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout lytParent, @NonNull LinearLayout lytParent1,
            @NonNull RelativeLayout lytRead, @NonNull RelativeLayout lytRead1,
            @NonNull RelativeLayout me, @NonNull CardView sender, @NonNull TextView textContent,
            @NonNull TextView textContent1, @NonNull TextView textTime,
            @NonNull TextView textTime1) {
        this.rootView = rootView;
        this.lytParent = lytParent;
        this.lytParent1 = lytParent1;
        this.lytRead = lytRead;
        this.lytRead1 = lytRead1;
        this.me = me;
        this.sender = sender;
        this.textContent = textContent;
        this.textContent1 = textContent1;
        this.textTime = textTime;
        this.textTime1 = textTime1;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatFacebookMeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatFacebookMeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to shape the root's layout params; attaching is handled
        // separately below.
        View root = inflater.inflate(R.layout.item_chat_facebook_me, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent fails here at addView. The view is attached
            // before bind, so it stays attached even if bind then throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatFacebookMeBinding bind(@NonNull View rootView) {
        // Each lookup breaks out of the block when its view is missing; id then names the missing view.
        int id;
        // The order of the lookups decides which ID the error names. If both text_content and
        // text_time are missing, only text_content is reported.
        missingId: {
            id = R.id.lyt_parent;
            LinearLayout lytParent = ViewBindings.findChildViewById(rootView, id);
            if (lytParent == null) {
                break missingId;
            }

            id = R.id.lyt_parent1;
            LinearLayout lytParent1 = ViewBindings.findChildViewById(rootView, id);
            if (lytParent1 == null) {
                break missingId;
            }

            id = R.id.lyt_read;
            RelativeLayout lytRead = ViewBindings.findChildViewById(rootView, id);
            if (lytRead == null) {
                break missingId;
            }

            id = R.id.lyt_read1;
            RelativeLayout lytRead1 = ViewBindings.findChildViewById(rootView, id);
            if (lytRead1 == null) {
                break missingId;
            }

            id = R.id.me;
            RelativeLayout me = ViewBindings.findChildViewById(rootView, id);
            if (me == null) {
                break missingId;
            }

            id = R.id.sender;
            CardView sender = ViewBindings.findChildViewById(rootView, id);
            if (sender == null) {
                break missingId;
            }

            id = R.id.text_content;
            TextView textContent = ViewBindings.findChildViewById(rootView, id);
            if (textContent == null) {
                break missingId;
            }

            id = R.id.text_content1;
            TextView textContent1 = ViewBindings.findChildViewById(rootView, id);
            if (textContent1 == null) {
                break missingId;
            }

            id = R.id.text_time;
            TextView textTime = ViewBindings.findChildViewById(rootView, id);
            if (textTime == null) {
                break missingId;
            }

            id = R.id.text_time1;
            TextView textTime1 = ViewBindings.findChildViewById(rootView, id);
            if (textTime1 == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a RelativeLayout; any other type
            // throws ClassCastException here.
            return new ItemChatFacebookMeBinding((RelativeLayout) rootView, lytParent, lytParent1,
                    lytRead, lytRead1, me, sender, textContent, textContent1, textTime, textTime1);
        }
        // id keeps the value set just before the failed lookup, so the resource name it resolves
        // to is exactly the view that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
