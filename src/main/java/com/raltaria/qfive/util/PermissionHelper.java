/*
 * Collects the requested permissions that are not yet held. If none are missing it runs the
 * callback at once; otherwise it starts one request under code 1025 and does not run the callback
 * here. All-files access is handled on its own: from Android 11 it is read from Environment and
 * asked for on a settings page, and before that it is treated as WRITE_EXTERNAL_STORAGE.
 */
package com.raltaria.qfive.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the callback when every permission is held; otherwise asks for the missing ones
 * (request code 1025, which BaseActivity and BaseFragment route back).
 */
public class PermissionHelper {
    private static final int REQUEST_CODE = 1025;
    private static final String MANAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    public interface PermissionCallback {
        void onGranted();
    }

    public static void request(Activity activity, PermissionCallback callback, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
        } else if (missing.contains(MANAGE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // All-files access is granted on a system page, not through the permission dialog.
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            // This branch asks only for all-files access; any other permissions missing in the
            // same call wait for a later request.
            activity.startActivityForResult(intent, REQUEST_CODE);
        } else {
            // MANAGE can only still be in the list below Android 11, since the branch above takes
            // it from then on; here it is swapped for the write permission.
            if (missing.remove(MANAGE)) {
                missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    private static boolean isGranted(Activity activity, String permission) {
        if (MANAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return Environment.isExternalStorageManager();
            }
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
