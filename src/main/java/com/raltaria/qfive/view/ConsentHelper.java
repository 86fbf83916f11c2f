package com.raltaria.qfive.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Asks for consent to the user agreement and privacy policy on the first launch.
 */
public class ConsentHelper {
    private static final String PREFS = "consent";
    private static final String KEY_AGREED = "agreed";

    public interface ConsentListener {
        void onAgree();

        void onDisagree();
    }

    /**
     * Shows the consent dialog and returns true unless the user agreed before; then it shows
     * nothing and returns false.
     */
    public static boolean showIfNeeded(Activity activity, ConsentListener listener) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_AGREED, false)) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("欢迎使用本应用！请您仔细阅读《用户协议》和《隐私政策》，同意后即可开始使用。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    prefs.edit().putBoolean(KEY_AGREED, true).apply();
                    listener.onAgree();
                })
                .setNegativeButton("不同意", (dialog, which) -> listener.onDisagree())
                .show();
        return true;
    }
}
