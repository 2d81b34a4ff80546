/*
 * Displays the image file named by EditImageActivity.savedImagePath and sends that same file to a
 * chooser of other apps. The path is read once, in onCreate, so EditImageActivity must set it
 * before this screen starts. The share button reuses the path that was shown.
 */
package com.lordevan.selfiecity.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lordevan.selfiecity.R;

import java.io.File;

/**
 * Shows the image EditImageActivity has just saved and offers it to other apps.
 */
public class ShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Captured as final so the share listener sends exactly the file decoded for display, even
        // if the static field changes afterwards.
        final String path = EditImageActivity.savedImagePath;
        ((ImageView) findViewById(R.id.saved_image)).setImageBitmap(BitmapFactory.decodeFile(path));
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                // EXTRA_STREAM carries a file-scheme Uri built from the same path as the image
                // shown above.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                // The chooser lets the user pick the receiving app on every tap.
                startActivity(Intent.createChooser(share, "Share image"));
            }
        });
    }
}
