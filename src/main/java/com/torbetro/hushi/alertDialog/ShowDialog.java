/*
 * Builds and shows a MaterialDialog from the given title, text, buttons and positive callback.
 */
package com.torbetro.hushi.alertDialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

public class ShowDialog {

    /**
     * Shows a dialog with one button; negativeText, when not null, adds a second that only closes
     * it.
     */
    public static MaterialDialog createMaterialDialog(Context context, String title, String content, String positiveText,
                                                      MaterialDialog.SingleButtonCallback onPositive, String negativeText) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context).title(title).content(content)
                .positiveText(positiveText).onPositive(onPositive);
        // With a null negativeText only the positive button exists.
        if (negativeText != null) {
            builder.negativeText(negativeText);
        }
        // show displays the dialog and returns it, so the caller can dismiss it later.
        return builder.show();
    }
}
