/*
 * Binds the syllabus_feed layout's LinearLayout root, its dept TextView and its download Button to
 * final fields. Both inflate overloads end in bind, which fetches dept and then download by id and
 * throws a NullPointerException naming the first absent one.
 */
package com.bellanex.aucgpa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellanex.aucgpa.R;

public final class SyllabusFeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dept;

  @NonNull
  public final Button download;

  private SyllabusFeedBinding(@NonNull LinearLayout rootView, @NonNull TextView dept,
      @NonNull Button download) {
    this.rootView = rootView;
    this.dept = dept;
    this.download = download;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyllabusFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, since addView is called on it; parent is
   * used during inflation only to build LayoutParams.
   */
  @NonNull
  public static SyllabusFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.syllabus_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyllabusFeedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dept;
      TextView dept = ViewBindings.findChildViewById(rootView, id);
      if (dept == null) {
        break missingId;
      }

      id = R.id.download;
      Button download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout throws ClassCastException here, even after both
      // children were found.
      return new SyllabusFeedBinding((LinearLayout) rootView, dept, download);
    }
    // Only a break reaches this line; with download absent, id is R.id.download and the message
    // ends in id/download.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
