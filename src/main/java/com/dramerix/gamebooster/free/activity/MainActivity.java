/*
 * Main screen: applies the stored theme, registers the notification channel the services post to,
 * starts the license check and wires three buttons to an immediate memory boost, the auto-boost
 * service and the settings screen.
 */
package com.dramerix.gamebooster.free.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dramerix.gamebooster.free.R;
import com.dramerix.gamebooster.free.service.MyService;

import booster.app.LicenseVerifier;
import booster.app.MemoryBooster;
import booster.app.ThemeManager;

public class MainActivity extends AppCompatActivity {
    private final ThemeManager themeHelper = new ThemeManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be chosen before super.onCreate and setContentView; otherwise the
        // window and views are built with the manifest's theme.
        themeHelper.attach(this, this);
        setTheme(themeHelper.getThemeResId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Both MyService classes post to this channel; without it Android 8 and later show nothing.
        if (Build.VERSION.SDK_INT >= 26) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel("WGBNC", getString(R.string.sticky_title), NotificationManager.IMPORTANCE_LOW));
        }
        new LicenseVerifier().initLicense(this, this);

        // Each click builds a fresh MemoryBooster on this activity, so nothing carries over from
        // one boost to the next.
        findViewById(R.id.btn_boost).setOnClickListener(view -> new MemoryBooster(this).boostMemory());
        findViewById(R.id.btn_auto_boost).setOnClickListener(view -> startService(new Intent(this, MyService.class)));
        findViewById(R.id.btn_settings).setOnClickListener(view -> startActivity(new Intent(this, SettingsActivity.class)));
    }
}
