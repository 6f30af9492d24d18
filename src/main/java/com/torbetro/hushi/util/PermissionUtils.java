/*
 * Finds which permissions are still missing and shows a prompt before asking for them. The caller
 * supplies the next step as an IDoNextListener.
 */
package com.torbetro.hushi.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.torbetro.hushi.util.cz_refactor.DialogFactory;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * The permissions not granted yet.
     */
    public static List<String> getNotPassedPermissions(Context context, List<String> permissions) {
        // Keeps the input order; an empty input gives an empty list.
        List<String> notPassed = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                notPassed.add(permission);
            }
        }
        return notPassed;
    }

    /**
     * Says why the permissions are needed; agreeing goes on to doNext.
     */
    public static void showAgreePermissonDialog(Context context, final IDoNextListener listener) {
        // create() also shows the dialog. The message names storage whichever permissions the
        // caller passed.
        new DialogFactory.TipDialogBuilder(context)
                .message("需要您授予存储权限才能继续，是否授权？")
                .negativeButton("取消", null)
                .positiveButton("授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.doNext();
                    }
                }).create();
    }
}
