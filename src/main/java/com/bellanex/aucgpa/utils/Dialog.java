package com.bellanex.aucgpa.utils;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.bellanex.aucgpa.databinding.LoadingBinding;

/**
 * A modal loading dialog showing the loading layout, made once per screen and shown again on each start.
 */
public class Dialog {

    private final Activity activity;
    private AlertDialog dialog;

    public Dialog(Activity activity) {
        this.activity = activity;
    }

    public void startLoadingdialog() {
        if (dialog == null) {
            LoadingBinding binding = LoadingBinding.inflate(activity.getLayoutInflater());
            dialog = new AlertDialog.Builder(activity).setView(binding.getRoot()).setCancelable(false).create();
        }
        if (!dialog.isShowing() && !activity.isFinishing()) {
            dialog.show();
        }
    }

    public void dismissdialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
