/*
 * Binds the syllabus_list layout, whose root is a RelativeLayout, to six final fields: a
 * LinearLayout, two ImageViews, two TextViews and a ProgressBar. Both inflate overloads inflate
 * detached, optionally add the root to a parent, and pass it to bind, which checks each child id
 * in a fixed order and throws a NullPointerException naming the first one absent. The private
 * constructor is reached only from bind, so every instance holds a full set of non-null views.
 */
package com.bellanex.aucgpa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellanex.aucgpa.R;

public final class SyllabusListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonAction;

  @NonNull
  public final ImageView iconDownload;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar progressIndeterminateCircular;

  @NonNull
  public final TextView tvStatus;

  private SyllabusListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonAction, @NonNull ImageView iconDownload,
      @NonNull ImageView image3, @NonNull TextView name,
      @NonNull ProgressBar progressIndeterminateCircular, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.iconDownload = iconDownload;
    this.image3 = image3;
    this.name = name;
    this.progressIndeterminateCircular = progressIndeterminateCircular;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyllabusListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise parent.addView is called on
   * null.
   */
  @NonNull
  public static SyllabusListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.syllabus_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyllabusListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run as button_action, icon_download, image3, name, progress_indeterminate_circular,
      // tv_status; if name and tv_status were both absent, only name is reported, since the search
      // stops at the first break.
      id = R.id.button_action;
      LinearLayout buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      id = R.id.icon_download;
      ImageView iconDownload = ViewBindings.findChildViewById(rootView, id);
      if (iconDownload == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progress_indeterminate_circular;
      ProgressBar progressIndeterminateCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressIndeterminateCircular == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Only the root is cast; unless it is a RelativeLayout this throws ClassCastException even
      // though every child was found.
      return new SyllabusListBinding((RelativeLayout) rootView, buttonAction, iconDownload, image3,
          name, progressIndeterminateCircular, tvStatus);
    }
    // Reached only by a break, with id still holding the value of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
