/*
 * Keeps a repeating loop that, every 5 seconds, asks MemoryBooster to kill background apps, while
 * an ongoing notification opens MainActivity or sends a Stop action. Each start command reposts
 * the notification first, then either handles Stop or begins the loop if it is not already
 * running. The boosting flag is shared between onStartCommand, onDestroy and the posted Runnable,
 * and clearing it ends the chain.
 */
package com.dramerix.gamebooster.pro.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.dramerix.gamebooster.free.R;
import com.dramerix.gamebooster.free.activity.MainActivity;

import booster.app.MemoryBooster;

public class MyService extends Service {
    /**
     * The Runnable checks this flag before each pass and reposts itself only while it is true.
     */
    boolean boosting = false;
    /**
     * Set on the notification's Stop intent and matched against incoming intents, so the two must
     * stay equal.
     */
    String stopAction = "stopSelfService";

    /**
     * The same ID posts and cancels the notification, so the Stop path removes the one that is
     * shown.
     */
    int notificationId = 22;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // executed when service is destroyed
    @Override
    public void onDestroy() {
        boosting = false;
        Log.d("BoostService", "Service stopped");
        super.onDestroy();
    }

    // executed when service is started
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        NotificationManager notificationManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "WGBNC");
        mBuilder.setContentTitle(getString(R.string.app_name));
        mBuilder.setOngoing(true);
        mBuilder.setContentText("Auto Boost is running in background");
        mBuilder.setSmallIcon(R.drawable.ic_info_notification);
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.build();

        // on stop action
        Intent stopSelf = new Intent(this, MyService.class);
        stopSelf.setAction(this.stopAction);
        PendingIntent pStopSelf = PendingIntent.getService(this, 0, stopSelf, 0);
        mBuilder.addAction(R.drawable.ic_stop, "Stop", pStopSelf);

        // show notification
        notificationManager.notify(notificationId, mBuilder.build());

        // a sticky restart delivers a null intent
        if (intent != null && this.stopAction.equals(intent.getAction())) {
            // cancel notification
            notificationManager.cancel(notificationId);

            // kill the service
            stopSelf();
            // Not sticky, so the system does not restart a service that was asked to stop.
            return Service.START_NOT_STICKY;
        }
        // already boosting: a further start adds no second chain
        if (boosting) {
            return Service.START_STICKY;
        }

        Log.d("BoostService", "Service started");
        boosting = true;
        // A Handler made with no Looper argument binds to the calling thread's looper, here the
        // main thread, so each boost pass runs on that thread.
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {
                if (boosting) {
                    Log.d("BoostService", "Boosted");
                    MemoryBooster boost = new MemoryBooster(MyService.this);
                    boost.killBackgroundApps();
                    // Reposts this same Runnable after 5000 ms, giving one pass every 5 seconds
                    // until onDestroy clears boosting.
                    handler.postDelayed(this, 5000);
                }
            }
        });
        return Service.START_STICKY;
    }
}
