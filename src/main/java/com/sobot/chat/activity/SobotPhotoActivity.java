/*
 * Shows one chat picture full screen. A url starting with "http" is downloaded into the app's
 * cache directory through DownloadUtils with a listener holding this activity. displayImage
 * decodes a local file into the view and keeps its path in imagePath, where the long-press
 * listener can reach it.
 */
package com.sobot.chat.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.sobot.chat.utils.DownloadUtils;
import com.sobot.chat.widget.PhotoPopupWindow;
import com.torbetro.hushi.R;

import java.io.File;

/** Full-screen picture of a chat message: a remote one (a GIF too) is downloaded first; long press offers saving. */
public class SobotPhotoActivity extends Activity {
    private static final String TAG = "SobotPhotoActivity";
    String imagePath;
    PhotoPopupWindow popupWindow;
    ImageView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sobot_photo_act);
        photoView = (ImageView) findViewById(R.id.sobot_photo_view);
        findViewById(R.id.sobot_photo_root).setOnClickListener(new PhotoCloseClickListener(this));
        photoView.setOnLongClickListener(new PhotoLongClickListener(this));
        String url = getIntent().getStringExtra("imageUrl");
        if (url != null && url.startsWith("http")) {
            // The cache name joins the url's hash code in hex with its last path segment, so a
            // hash of 255 and "a.gif" give "sobot_ff_a.gif" and the same url always maps to the
            // same file.
            File target = new File(getCacheDir(), "sobot_" + Integer.toHexString(url.hashCode()) + "_" + Uri.parse(url).getLastPathSegment());
            DownloadUtils.download(url, target, new PhotoDownloadListener(this));
        }
    }

    void displayImage(String localPath) {
        imagePath = localPath;
        // decodeFile returns null for a file it cannot decode, which leaves the view empty.
        photoView.setImageBitmap(BitmapFactory.decodeFile(localPath));
    }
}
