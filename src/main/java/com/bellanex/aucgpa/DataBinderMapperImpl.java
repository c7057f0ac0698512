/*
 * Resolves the app's data-binding layouts in both directions for the binding runtime.
 * getDataBinder turns a layout resource id and its inflated root into the matching binding class,
 * after checkTag confirms the root came from that layout. getLayoutId turns a root tag back into
 * the resource id. Both switches list the same four layouts and tags, so a layout added to one
 * belongs in the other as well. Merge-rooted layouts get no binding.
 */
package com.bellanex.aucgpa;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bellanex.aucgpa.databinding.ActivityChatBindingImpl;
import com.bellanex.aucgpa.databinding.ActivityFileManagementBindingImpl;
import com.bellanex.aucgpa.databinding.ActivityLoginBindingImpl;
import com.bellanex.aucgpa.databinding.ActivityVerificationBindingImpl;

/**
 * Maps each data-binding layout to its binding class. The root of such a layout carries the tag
 * "layout/NAME_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An id outside the four layouts returns null instead of throwing, which leaves the caller
        // free to try another mapper.
        switch (layoutId) {
            case R.layout.activity_chat:
                return new ActivityChatBindingImpl(component, checkTag(view, "activity_chat"));
            case R.layout.activity_file_management:
                return new ActivityFileManagementBindingImpl(component, checkTag(view, "activity_file_management"));
            case R.layout.activity_login:
                return new ActivityLoginBindingImpl(component, checkTag(view, "activity_login"));
            case R.layout.activity_verification:
                return new ActivityVerificationBindingImpl(component, checkTag(view, "activity_verification"));
            default:
                return null;
        }
    }

    /**
     * A missing tag throws RuntimeException and a different tag throws IllegalArgumentException.
     * Either way, a view inflated from another layout never reaches a binding constructor.
     */
    private static View checkTag(View view, String layout) {
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (!("layout/" + layout + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + layout + " is invalid. Received: " + tag);
        }
        return view;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No data-binding layout has a merge root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag is switched as the empty string, because switching on a null String throws
        // NullPointerException. The empty string matches no case and yields 0, the same result as
        // an unknown tag.
        switch (tag == null ? "" : tag) {
            case "layout/activity_chat_0":
                return R.layout.activity_chat;
            case "layout/activity_file_management_0":
                return R.layout.activity_file_management;
            case "layout/activity_login_0":
                return R.layout.activity_login;
            case "layout/activity_verification_0":
                return R.layout.activity_verification;
            default:
                return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        // The layouts declare no variables, so BR holds only _all.
        return id == 0 ? "_all" : null;
    }
}
