/*
 * Clicks each of the main screen's three buttons and checks what follows: a boost kills the
 * installed apps and shows the freed share, auto boost starts MyService, and settings opens
 * SettingsActivity. KillRecorder replaces ActivityManager so kills are recorded rather than
 * performed.
 */
package com.dramerix.gamebooster.free.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.TextView;

import com.dramerix.gamebooster.free.R;
import com.dramerix.gamebooster.free.service.MyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import booster.app.KillRecorder;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = KillRecorder.class)
public class MainActivityTest {
    @Test
    public void buttonsBoostStartAutoBoostAndOpenSettings() {
        // The activity must be created first, because its context is used to install the fake
        // apps.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        KillRecorder.install(activity, "com.example.game", false);
        KillRecorder.install(activity, "com.example.tool", false);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.availMem = 40;
        memoryInfo.totalMem = 100;
        // Memory info is fixed at 40 available of 100 total, so it reads the same before and after
        // the boost and the toast reports 0% freed.
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        // Cleared after installation so only kills from the button click are counted.
        KillRecorder.killed.clear();

        activity.findViewById(R.id.btn_boost).performClick();
        // Both installed user apps are killed, in install order, and the app's own package is not
        // among them.
        assertEquals(Arrays.asList("com.example.game", "com.example.tool"), KillRecorder.killed);
        TextView toastText = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals("0% of memory freed", toastText.getText().toString());

        activity.findViewById(R.id.btn_auto_boost).performClick();
        // The service is only requested; the test checks the started intent's component, not that
        // the service ran.
        assertEquals(MyService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

        activity.findViewById(R.id.btn_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
