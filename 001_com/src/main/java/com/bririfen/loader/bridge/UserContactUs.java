/*
 * Opens the mail app with the support address and subject filled in, and reports whether one could
 * take it.
 */
package com.bririfen.loader.bridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class UserContactUs {
    /**
     * Opens a mail to the app's support; false when no mail app can take it.
     */
    public static boolean contact(Activity activity) {
        // SENDTO with a mailto URI keeps the choice to mail apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@tvapp.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "AOS TV");
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
