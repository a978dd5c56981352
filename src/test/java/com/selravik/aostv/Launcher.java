/*
 * Builds the chosen screen from system properties, lets the main looper and background threads run
 * for three seconds, and follows each activity the current one starts. Then it measures and draws
 * the last screen's decor view at a fixed 1920x1080 into a bitmap and compresses it to PNG. The
 * server, the clock helpers, next and text all come from TestHost.
 */
package com.selravik.aostv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.selravik.aostv.tv.activity.SpalshActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: under Robolectric as the host, with the content server from TestHost,
 * launches SpalshActivity (or -Dscreen=CLASS with -Dextras=key=value,key=value, where ${server}/ is the
 * content server's own address), follows the screens it opens, then prints the text shown and writes
 * target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class Launcher extends TestHost {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent();
        // Each pair is split at its first '=', so values may themselves contain '='; pieces
        // without '=' are skipped, including the single empty piece when the extras property is
        // unset.
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (pair.contains("=")) intent.putExtra(pair.substring(0, pair.indexOf('=')),
                    pair.substring(pair.indexOf('=') + 1).replace("${server}/", server.url("/").toString()));
        }
        // The class is loaded by name and cast unchecked; a name that is not an Activity fails
        // when the activity is built.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(
                System.getProperty("screen", SpalshActivity.class.getName()));
        // setup drives the activity through create, start and resume and makes it visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Three seconds of looper time and real time give loads started during setup the chance to
        // post their results.
        idle(3000);
        // peek leaves the intent queued so next() can consume it; the loop ends at the first
        // screen that starts nothing.
        while (shadowOf(activity).peekNextStartedActivity() != null) {
            activity = next(activity);
            idle(3000);
        }

        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName() + "\n" + text(root));
        // The view is forced to 1920x1080 pixels whatever the configured window, so the PNG always
        // has this size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1920, 1080);
        Bitmap bitmap = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        // The target directory must already exist; try-with-resources closes the stream even when
        // compress throws.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + png.getAbsolutePath());
    }
}
