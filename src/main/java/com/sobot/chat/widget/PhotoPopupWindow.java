/*
 * Bottom sheet with two rows built in code: 保存图片 copies the local image file into a new file, and
 * 取消 only closes the sheet. Both rows use this window as their click listener, and onClick tells
 * them apart by comparing the view with saveButton. The caller supplies a readable file path and
 * the extension used to name the copy.
 */
package com.sobot.chat.widget;

import android.app.Activity;
import android.graphics.Color;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Bottom sheet of the photo viewer: 保存图片 copies the image into the app's pictures folder. */
public class PhotoPopupWindow extends PopupWindow implements View.OnClickListener {
    private static final String TAG = "PhotoPopupWindow";
    private final Activity activity;
    private final String imagePath;
    /**
     * The extension of the saved file, without a dot, as in "jpg".
     */
    private final String type;
    /**
     * Kept so onClick can tell the save row from the cancel row.
     */
    private final View saveButton;

    public PhotoPopupWindow(Activity activity, String imagePath, String type) {
        super(activity);
        this.activity = activity;
        this.imagePath = imagePath;
        this.type = type;
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        saveButton = item(box, "保存图片");
        item(box, "取消");
        setContentView(box);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the window receives input such as the back key while it is shown.
        setFocusable(true);
    }

    /**
     * Adds a full-width centred row to the box with this window as its click listener; the
     * paddings are raw pixels.
     */
    private View item(LinearLayout box, String text) {
        TextView item = new TextView(activity);
        item.setText(text);
        item.setTextSize(16);
        item.setGravity(Gravity.CENTER);
        item.setPadding(0, 36, 0, 36);
        item.setOnClickListener(this);
        box.addView(item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return item;
    }

    @Override
    public void onClick(View v) {
        // The sheet closes for either row before any saving starts.
        dismiss();
        if (v != saveButton) {
            return;
        }
        // App-specific external pictures folder; it is null when external storage is unavailable,
        // and then the internal files folder is used.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The current time in milliseconds names each copy, so saving twice makes two files.
        File out = new File(dir == null ? activity.getFilesDir() : dir, "sobot_" + System.currentTimeMillis() + "." + type);
        try {
            InputStream in = new FileInputStream(imagePath);
            OutputStream os = new FileOutputStream(out);
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at end of file.
            for (int n; (n = in.read(buf)) > 0; ) {
                os.write(buf, 0, n);
            }
            in.close();
            os.close();
            // The toast shows the full path of the copy.
            Toast.makeText(activity, "图片已保存到" + out.getPath(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            // Any failure to open, read or write a file ends here with a generic toast.
            Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
