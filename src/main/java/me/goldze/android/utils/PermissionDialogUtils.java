/*
 * Forwards to DialogUtils.showPermissionsDialog, so both classes show the same dialog.
 */
package me.goldze.android.utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** The missing-permission dialog (see DialogUtils). */
public final class PermissionDialogUtils {
    private PermissionDialogUtils() {
    }

    public static AlertDialog showPermissionsDialog(Context context, String title, String message) {
        return DialogUtils.showPermissionsDialog(context, title, message);
    }
}
