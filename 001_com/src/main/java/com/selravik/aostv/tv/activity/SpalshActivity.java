/*
 * Opening screen shown full-screen for two seconds. It starts the notification service at once,
 * then posts a delayed task that opens HomeActivity and closes this screen. The Handler is kept in
 * a field so that onDestroy can cancel that task. It also handles the result of the
 * draw-over-other-apps request code and starts the floating player service when that is granted.
 */
package com.selravik.aostv.tv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.selravik.aostv.R;
import com.selravik.aostv.Service.AosPlayerFloatingService;
import com.selravik.aostv.Service.NotificationService;

public class SpalshActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult matches against to recognise the draw-over-other-apps
     * result.
     */
    private static final int CODE_DRAW_OVER_OTHER_APP_PERMISSION = 2048;

    Intent notificationServiceIntent;
    Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because the window
        // rejects feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_spalsh);
        notificationServiceIntent = new Intent(this, NotificationService.class);
        startService(notificationServiceIntent);

        // A Handler created here posts to the main thread's looper, so the delayed task below runs
        // on the UI thread.
        handler = new Handler();
        // After 2000 ms HomeActivity opens and this screen finishes, so going back from the home
        // screen does not return here.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SpalshActivity.this, HomeActivity.class));
                finish();

               }
        }, 2000);


    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Leaving before the delay ends cancels the opening of HomeActivity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Either outcome, granted or not, finishes this screen; any other request code goes to the
        // default handling.
        if (requestCode == CODE_DRAW_OVER_OTHER_APP_PERMISSION) {

            //Check if the permission is granted or not.
            if (resultCode == RESULT_OK) {

                //If permission granted start floating widget service
                startService(new Intent(SpalshActivity.this, AosPlayerFloatingService.class));
            } else {
                //Permission is not available then display toast
                Toast.makeText(SpalshActivity.this,
                        "Draw over other app permission not available. Closing the application",
                        Toast.LENGTH_SHORT).show();
            }
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
