/*
 * Looks up the launcher icon of an installed package through the package manager of the context
 * given to the constructor. If that package is not installed, it falls back to this app's own
 * launcher mipmap.
 */
package booster.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dramerix.gamebooster.free.R;

public class AppIconProvider {
    private final Context context;

    public AppIconProvider(Context context) {
        this.context = context;
    }

    public Drawable getAppIcon(String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return ContextCompat.getDrawable(context, R.mipmap.ic_launcher);
        }
    }
}
