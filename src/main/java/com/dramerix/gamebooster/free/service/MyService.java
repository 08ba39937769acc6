/*
 * Started service that keeps an ongoing notification and, while running, calls
 * MemoryBooster.killBackgroundApps every 5 seconds. Each start reposts the notification with a
 * Stop action, which sends this service an intent carrying the stop action; that intent cancels
 * the notification and stops the service. The isRunning flag keeps a single repeating runnable on
 * the Handler, and onDestroy clears it, which ends the chain at its next tick.
 */
package com.dramerix.gamebooster.free.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.dramerix.gamebooster.free.R;
import com.dramerix.gamebooster.free.activity.MainActivity;

import booster.app.MemoryBooster;

public class MyService extends Service {

    boolean isRunning = false;
    String actionStopSelf = "stopSelfService";
    /**
     * A fixed id makes each notify replace the same notification and lets cancel remove it.
     */
    int notificationId = 22;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        Log.d("BoostService", "Service stopped");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, notificationIntent, 0);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "WGBNC");

        mBuilder.setContentTitle(getString(R.string.sticky_title))
                .setOngoing(true)
                .setContentText("Auto Boost is running in background")
                .setSmallIcon(R.drawable.ic_body)
                .setContentIntent(pendingIntent)
                .build();

        Intent intentStopSelf = new Intent(this, MyService.class);
        intentStopSelf.setAction(actionStopSelf);
        // Request code 0 with no flags; the action string is what lets onStartCommand recognise
        // the stop request.
        PendingIntent pendingIntentStopSelf = PendingIntent.getService(this, 0, intentStopSelf, 0);
        mBuilder.addAction(R.drawable.ic_clear_black_24dp, "Stop", pendingIntentStopSelf);


        // The notification is posted before the stop check, so a stop intent posts it once more
        // and then cancels it at once.
        mNotificationManager.notify(notificationId, mBuilder.build());




        // A null intent, as delivered when the system restarts a sticky service, counts as a
        // normal start.
        if (intent != null && actionStopSelf.equals(intent.getAction())){
            mNotificationManager.cancel(notificationId);
            this.stopSelf();
            return START_NOT_STICKY;
        }
        // isRunning belongs to this instance and is cleared in onDestroy, so a restarted service
        // starts a new chain.
        if (isRunning) {
            // Already boosting: a further start adds no second chain
            return START_STICKY;
        }

        Log.d("BoostService", "Service started");
        isRunning = true;
        // A Handler created without a looper binds to the current thread's looper, here the main
        // thread, so every boost runs on the main thread.
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Boosts again every 5 seconds while the service is running
                if (isRunning) {
                    Log.d("BoostService", "Boosted");
                    MemoryBooster helper = new MemoryBooster(MyService.this);
                    helper.killBackgroundApps();
                    // The runnable reschedules itself; once isRunning is false, the next run does
                    // nothing and stops rescheduling.
                    handler.postDelayed(this, 5000);
                }
            }
        });
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again with a null intent.
        return START_STICKY;
    }
}
