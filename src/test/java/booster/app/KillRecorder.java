package booster.app;

import android.app.ActivityManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.List;

/** Records every package whose background processes are killed. */
@Implements(ActivityManager.class)
public class KillRecorder extends ShadowActivityManager {
    public static final List<String> killed = new ArrayList<>();

    @Implementation
    @Override
    protected void killBackgroundProcesses(String packageName) {
        killed.add(packageName);
    }

    /** Installs an app with a launcher entry; system apps carry ApplicationInfo.FLAG_SYSTEM. */
    public static void install(android.content.Context context, String packageName, boolean system) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = system ? android.content.pm.ApplicationInfo.FLAG_SYSTEM : 0;
        org.robolectric.Shadows.shadowOf(context.getPackageManager()).installPackage(info);
        android.content.Intent launch = new android.content.Intent(android.content.Intent.ACTION_MAIN)
                .addCategory(android.content.Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        android.content.pm.ResolveInfo resolve = new android.content.pm.ResolveInfo();
        resolve.activityInfo = new android.content.pm.ActivityInfo();
        resolve.activityInfo.packageName = packageName;
        resolve.activityInfo.name = packageName + ".Main";
        org.robolectric.Shadows.shadowOf(context.getPackageManager()).addResolveInfoForIntent(launch, resolve);
    }
}
