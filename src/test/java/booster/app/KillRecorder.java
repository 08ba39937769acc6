/*
 * Robolectric shadow of ActivityManager that records kill requests instead of acting on them, plus
 * a helper that installs fake apps complete with a launcher entry. Tests install packages, clear
 * the shared list, act, and then compare the list.
 */
package booster.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.List;

/** Records every package whose background processes are killed. */
@Implements(ActivityManager.class)
public class KillRecorder extends ShadowActivityManager {
    /**
     * Static because the shadow instance is created by Robolectric and the tests cannot reach it;
     * callers must clear it before each check.
     */
    public static final List<String> killed = new ArrayList<>();

    @Implementation
    @Override
    protected void killBackgroundProcesses(String packageName) {
        // Each call is appended in order, duplicates included, so tests can compare exact
        // sequences and counts.
        killed.add(packageName);
    }

    /** Installs an app with a launcher entry; system apps carry ApplicationInfo.FLAG_SYSTEM. */
    public static void install(Context context, String packageName, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Only FLAG_SYSTEM is set or left clear; code that checks that flag sees system and user
        // apps this way.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(context.getPackageManager()).installPackage(info);
        Intent launch = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = packageName;
        resolve.activityInfo.name = packageName + ".Main";
        // Registers an answer for the MAIN/LAUNCHER query on this package, which is what makes the
        // package launchable and lets launch intents resolve.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(launch, resolve);
    }
}
