/*
 * Builds the settings screen in code. One checkbox shows the flag stored through NetworkUtils and
 * writes the flag back every time it is toggled.
 */
package com.selravik.aostv.tv.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.network.NetworkUtils;

/**
 * The app's one setting: check the network before a channel opens.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Settings");
        CheckBox checkNetwork = new CheckBox(this);
        checkNetwork.setText("Check network before playing");
        // The initial state is set before the listener is attached, so loading the stored value
        // does not trigger a write.
        checkNetwork.setChecked(NetworkUtils.shouldCheckConnection(this));
        checkNetwork.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // Each change is saved at once; nothing is written when the screen closes.
                NetworkUtils.setCheckConnection(SettingsActivity.this, checked);
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        layout.addView(checkNetwork);
        setContentView(layout);
    }
}
