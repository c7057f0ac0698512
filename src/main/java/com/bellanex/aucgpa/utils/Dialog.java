package com.bellanex.aucgpa.utils;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.bellanex.aucgpa.databinding.LoadingBinding;

/**
 * A modal loading dialog showing the loading layout; each start that finds none showing opens a new one.
 */
public class Dialog {

    private final Activity activity;
    private AlertDialog dialog;

    public Dialog(Activity activity) {
        this.activity = activity;
    }

    public void startLoadingdialog() {
        if ((dialog == null || !dialog.isShowing()) && !activity.isFinishing()) {
            LoadingBinding binding = LoadingBinding.inflate(activity.getLayoutInflater());
            dialog = new AlertDialog.Builder(activity).setView(binding.getRoot()).setCancelable(false).show();
        }
    }

    public void dismissdialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
