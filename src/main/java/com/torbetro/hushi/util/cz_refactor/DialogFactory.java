/*
 * Wraps AlertDialog.Builder with a fixed 提示 title and chainable setters. create() builds the
 * dialog, then posts show() to the main thread. ColorTipDialogBuilder works on the same builder
 * and only replaces the message with a coloured span.
 */
package com.torbetro.hushi.util.cz_refactor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.torbetro.hushi.activity.MApplication;

/**
 * 对话框. create() shows the dialog and returns it.
 */
public class DialogFactory {

    public static class TipDialogBuilder {
        /**
         * Package-visible so the subclass can set a styled message on the same builder.
         */
        final AlertDialog.Builder builder;

        public TipDialogBuilder(Context context) {
            builder = new AlertDialog.Builder(context).setTitle("提示");
        }

        public TipDialogBuilder message(String message) {
            builder.setMessage(message);
            return this;
        }

        /**
         * A null listener just closes the dialog.
         */
        public TipDialogBuilder negativeButton(String text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public TipDialogBuilder positiveButton(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        /**
         * Returns this unchanged; it is not needed before create().
         */
        public TipDialogBuilder build() {
            return this;
        }

        /**
         * The dialog shows once the caller's code has run, so a listener set on the returned
         * dialog (e.g. setOnShowListener) sees it show.
         */
        public Dialog create() {
            // builder.create() runs on the calling thread, and building a Dialog needs a thread
            // with a Looper.
            final AlertDialog dialog = builder.create();
            MApplication.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.show();
                }
            });
            return dialog;
        }
    }

    /**
     * A tip whose message shows one part in the accent colour.
     */
    public static class ColorTipDialogBuilder extends TipDialogBuilder {

        public ColorTipDialogBuilder(Context context) {
            super(context);
        }

        /**
         * Call this before the inherited setters, because those return TipDialogBuilder, which
         * lacks this overload.
         */
        public ColorTipDialogBuilder message(String fullText, String highlighted) {
            SpannableString text = new SpannableString(fullText);
            // Only the first occurrence is coloured. For example, "余额" in "账户余额不足" starts at 2 and
            // ends at 4. A part that is not found leaves the text plain.
            int start = fullText.indexOf(highlighted);
            if (start >= 0) {
                text.setSpan(new ForegroundColorSpan(0xFF1E88E5), start, start + highlighted.length(), 0);
            }
            builder.setMessage(text);
            return this;
        }
    }
}
