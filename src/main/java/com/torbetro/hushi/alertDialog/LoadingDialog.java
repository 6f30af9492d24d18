/*
 * Keeps at most one progress dialog in static state with the context that showed it. Every show
 * first dismisses and clears the previous dialog. A dialog is shown only for a context that is not
 * a finishing activity. Dismissing skips the dialog call when the owning activity is destroyed,
 * but clears the state either way.
 */
package com.torbetro.hushi.alertDialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One shared loading dialog. Dismissing is safe at any time, twice or after its activity ended.
 */
public class LoadingDialog {
    /**
     * Static, so it holds on to its context until it is dismissed.
     */
    private static ProgressDialog progressDialog;
    private static Context owner;

    public static void showProgress(Context context) {
        showProgress(context, "加载中...");
    }

    public static void showProgress(Context context, String message, boolean... cancelable) {
        // Clears any earlier dialog first, so a second show replaces the first one instead of
        // stacking on it.
        dismissProgressDialog();
        // For a finishing activity nothing is shown, and the state stays cleared.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        owner = context;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        // Without the flag, or with false, the dialog cannot be cancelled with back or an outside
        // tap.
        progressDialog.setCancelable(cancelable.length > 0 && cancelable[0]);
        progressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            // A dialog whose activity is destroyed is not dismissed, but the references are still
            // dropped below.
            if (progressDialog.isShowing() && !(owner instanceof Activity && ((Activity) owner).isDestroyed())) {
                progressDialog.dismiss();
            }
            progressDialog = null;
            owner = null;
        }
    }
}
