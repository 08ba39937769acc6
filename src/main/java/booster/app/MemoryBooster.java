/*
 * Wraps ActivityManager and PackageManager calls around one Context. Memory figures come from a
 * fresh MemoryInfo on each call. killBackgroundApps and boostMemory walk every installed package
 * and ask the system to kill its background processes, sparing this app and, unless the
 * "sab_checked" preference is true, system apps. boostMemory also measures the change in the
 * available-memory percentage and reports it through ThemeManager's custom toast. Because
 * boostMemory casts the context to Activity, it must be one.
 */
package booster.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.dramerix.gamebooster.free.R;
import com.dramerix.gamebooster.free.activity.PurchaseActivity;

import java.util.List;

public class MemoryBooster {
    private final Context context;

    public MemoryBooster(Context context) {
        this.context = context;
    }

    /**
     * Values are in bytes and reflect the system at the moment of the call, since MemoryInfo is
     * refilled each time.
     */
    public long getAvailableMemory() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    public long getTotalMemory() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem;
    }

    public void killBackgroundApps() {
        // Unless "sab_checked" is set, system apps are left alone
        boolean sabChecked = context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("sab_checked", false);
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < installedPackages.size(); i++) {
            PackageInfo packageInfo = installedPackages.get(i);
            if (!sabChecked) {
                // The own-app test uses contains, not equals. Any package whose name includes this
                // app's package name is spared too: with this app as "a.b", "a.b.plugin" is
                // skipped as well.
                if (!packageInfo.packageName.contains(context.getPackageName()) && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    activityManager.killBackgroundProcesses(packageInfo.packageName);
                }
            } else if (!packageInfo.packageName.contains(context.getPackageName())) {
                activityManager.killBackgroundProcesses(packageInfo.packageName);
            }
        }
    }

    public void openPurchase() {
        context.startActivity(new Intent(context, PurchaseActivity.class));
    }

    public void showLaunchDialog(String packageName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.launch_dialog_title));
        builder.setMessage(context.getString(R.string.launch_dialog_message));
        builder.setCancelable(true);
        // Starts the package's launch intent. If the package has no launcher entry the intent is
        // null and the tap does nothing.
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (launchIntentForPackage != null) {
                    context.startActivity(launchIntentForPackage);
                }
            }
        });
        // Opens a fixed store listing with ACTION_VIEW and then cancels the dialog.
        builder.setNegativeButton("Download", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.companion"));
                context.startActivity(intent);
                dialogInterface.cancel();
            }
        });
        builder.create().show();
    }

    public void boostMemory() {
        boolean sabChecked = context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("sab_checked", false);
        // Baseline share of available memory before any kill. For example, 1.5 GB free of 4 GB
        // gives 37.5.
        float availableMemory = (((float) getAvailableMemory()) / ((float) getTotalMemory())) * 100.0f;
        String packageName = context.getPackageName();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
        // Stays 0 if no package passes the filter.
        int freedPercentage = 0;
        for (int i = 0; i < installedPackages.size(); i++) {
            PackageInfo packageInfo = installedPackages.get(i);
            if (!sabChecked) {
                if (!packageInfo.packageName.contains(packageName) && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    activityManager.killBackgroundProcesses(packageInfo.packageName);

                    // Re-measured after each kill and overwritten, so the final value is baseline
                    // minus the reading after the last kill. For example, baseline 37.5 and last
                    // reading 42.1 give round(-4.6) = -5.
                    freedPercentage = Math.round(availableMemory - ((((float) getAvailableMemory()) / ((float) getTotalMemory())) * 100.0f));
                }
            } else if (!packageInfo.packageName.contains(packageName)) {
                activityManager.killBackgroundProcesses(packageInfo.packageName);

                freedPercentage = Math.round(availableMemory - ((((float) getAvailableMemory()) / ((float) getTotalMemory())) * 100.0f));
            }
        }
        ThemeManager themeManager = new ThemeManager();
        // Throws ClassCastException unless the context passed to the constructor is an Activity.
        themeManager.attach(context, (Activity) context);
        // Puts the number in place of "%s" in boost_toast and then strips every "-". A difference
        // of -5 is therefore shown as 5, and any hyphen already in the resource text disappears
        // too.
        themeManager.showToast(context, context.getString(R.string.boost_toast).replace("%s", "" + freedPercentage).replace("-", ""));
    }

    /**
     * Static, so it needs no instance. Returns true exactly when the package has a launch intent.
     */
    public static boolean isLaunchable(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }
}
