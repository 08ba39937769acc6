/*
 * Robolectric tests for the background services of both app flavours: auto boost kills installed
 * apps at once and again every 5 s, shows a sticky notification with a Stop action, and stops
 * itself and its repeats when Stop arrives; the push message services log the current token.
 * KillRecorder records kills so they can be counted.
 */
package com.dramerix.gamebooster.free.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dramerix.gamebooster.free.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;

import booster.app.KillRecorder;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = KillRecorder.class)
public class ServicesTest {
    @Test
    public void freeAutoBoostRunsUntilStop() {
        autoBoostRunsUntilStop(MyService.class);
    }

    @Test
    public void proAutoBoostRunsUntilStop() {
        autoBoostRunsUntilStop(com.dramerix.gamebooster.pro.service.MyService.class);
    }

    /**
     * Shared by both flavours, so the free and pro services are held to the same behaviour.
     */
    private void autoBoostRunsUntilStop(Class<? extends Service> serviceClass) {
        Context context = RuntimeEnvironment.getApplication();
        KillRecorder.install(context, "com.example.game", false);
        KillRecorder.killed.clear();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // create and the first start run the lifecycle; the first boost happens once the main
        // looper is idled.
        ServiceController<? extends Service> controller = Robolectric.buildService(serviceClass).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("com.example.game"), KillRecorder.killed);
        // A second start while running keeps the one boost every 5 s
        controller.startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // One more kill after exactly 5 s shows the second start did not add a second repeating
        // boost.
        assertEquals(2, KillRecorder.killed.size());

        // The notification is looked up by its id 22; its tap opens MainActivity and its first
        // action is Stop.
        Notification notification = shadowOf(notificationManager).getNotification(22);
        assertEquals("Auto Boost is running in background", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        Notification.Action stop = notification.actions[0];
        assertEquals("Stop", stop.title.toString());
        Intent stopIntent = shadowOf(stop.actionIntent).getSavedIntent();

        // Delivering the Stop action's own intent as a new start removes the notification and
        // makes the service stop itself.
        controller.withIntent(stopIntent).startCommand(0, 3);
        assertNull(shadowOf(notificationManager).getNotification(22));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());

        controller.destroy();
        KillRecorder.killed.clear();
        // Ten seconds after destroy would cover two more rounds; an empty list shows the repeats
        // were cancelled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(KillRecorder.killed.isEmpty());
    }

    @Test
    public void pushMessagesLogTheInstallationToken() {
        Intent message = new Intent().putExtra("body", "hello");
        // Both flavours receive the same message through a plain start command.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        Robolectric.buildService(com.dramerix.gamebooster.pro.service.MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        long logged = ShadowLog.getLogsForTag("FirebaseMessaging").stream()
                .filter(log -> log.msg.equals("Refreshed token: " + com.google.firebase.iid.FirebaseInstanceId.getInstance().getToken()))
                .count();
        // One log line per service, each holding the current token.
        assertEquals(2, logged);
    }
}
