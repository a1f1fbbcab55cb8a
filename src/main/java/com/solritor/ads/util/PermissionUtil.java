/*
 * Requests at runtime whichever of three fixed storage and phone-state permissions the activity
 * lacks, and returns how many it requested.
 */
package com.solritor.ads.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Arrays;

public class PermissionUtil {
    private static String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Returns 0 when all three are already granted, and nothing is requested. Otherwise it
     * requests only the missing ones, with request code 1. For example, if only phone state is
     * missing, rpLength is 1 and a one-element array is requested.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static int checkPermission(Activity activity) {
        String[] requestPermission = new String[permissions.length];
        int rpLength = 0;
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermission[rpLength++] = permission;
            }
        }
        if (rpLength > 0) {
            activity.requestPermissions(Arrays.copyOf(requestPermission, rpLength), 1);
        }

        return rpLength;
    }
}
