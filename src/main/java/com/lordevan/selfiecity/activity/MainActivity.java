/*
 * Shows the activity_main layout and starts ActivityCamera when the open_camera button is tapped.
 * It keeps no state of its own.
 */
package com.lordevan.selfiecity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lordevan.selfiecity.R;
import com.lordevan.selfiecity.camera.ActivityCamera;

/**
 * The app's start: one button that opens the camera.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.open_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new ActivityCamera on top of this one, and MainActivity stays
                // on the back stack beneath it.
                startActivity(new Intent(MainActivity.this, ActivityCamera.class));
            }
        });
    }
}
