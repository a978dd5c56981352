package com.selravik.aostv.Service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.bririfen.loader.bridge.InitService;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.selravik.aostv.R;
import com.selravik.aostv.tv.activity.SpalshActivity;

/**
 * Posts each incoming Firebase message as a notification and, on create, subscribes
 * FirebaseMessaging to a topic chosen by platform level.
 */
public class NotificationService extends FirebaseMessagingService {
    private void showNotification(String title , String message){
        Intent intent=new Intent(this, SpalshActivity.class);
        // Tapping opens the splash screen. CLEAR_TOP drops activities above an existing instance
        // of it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent.
        PendingIntent pendingIntent=PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        Uri uri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_logo)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setVibrate(new long[] { 500, 500, 500, 500, 500 })
                .setLights(Color.BLUE, 1, 1)
                .setSound(uri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new message replace the previous notification instead of
        // stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        remoteMessage.getData();

        // The first value becomes the title and the second becomes the text. A data-only message
        // has no notification part and shows nothing.
        if (remoteMessage.getNotification() != null) {
            showNotification(remoteMessage.getNotification().getTitle(),remoteMessage.getNotification().getBody());
        }

        InitService.initService(this,"boot");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Task<Void> task;
        // Level 19 and below use "aos_tv_19", later levels use "aos_tv". The outcome is only
        // logged.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT ) {
            task = FirebaseMessaging
                    .getInstance()
                    .subscribeToTopic("aos_tv_19");

            task.addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    Log.e("FIREBASE",task.isSuccessful()+"");

                }
            });
        }else{
            task = FirebaseMessaging
                    .getInstance()
                    .subscribeToTopic("aos_tv");

            task.addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    Log.e("FIREBASE",task.isSuccessful()+"");

                }
            });
        }
    }
}
