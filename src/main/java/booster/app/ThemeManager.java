/*
 * Keeps the app theme as a lowercase key under "theme" in the default SharedPreferences.
 * setThemeByName turns a display label into a key. applyTheme commits the key and recreates the
 * attached activity, and getThemeResId reads the key back as a style id, defaulting to "dark".
 * attach must be called first, because getThemeResId and applyTheme read the stored context and
 * activity fields. showToast uses its own context argument to show a short toast built from the
 * custom_toast layout.
 */
package booster.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerix.gamebooster.free.R;

public class ThemeManager {
    private Context context;
    private Activity activity;

    /**
     * An absent key reads as "dark". Any stored value outside the listed keys returns 0, which is
     * never a valid resource id.
     */
    public int getThemeResId() {
        switch (PreferenceManager.getDefaultSharedPreferences(context).getString("theme", "dark")) {
            case "dark":
                return R.style.AppTheme_DARK;
            case "red":
                return R.style.AppTheme_RED;
            case "pink":
                return R.style.AppTheme_PINK;
            case "purple":
                return R.style.AppTheme_PURPLE;
            case "indigo":
                return R.style.AppTheme_INDIGO;
            case "blue":
                return R.style.AppTheme_BLUE;
            case "cyan":
                return R.style.AppTheme_CYAN;
            case "lightblue":
                return R.style.AppTheme_LIGHTBLUE;
            case "teal":
                return R.style.AppTheme_TEAL;
            case "green":
                return R.style.AppTheme_GREEN;
            case "lightgreen":
                return R.style.AppTheme_LIGHTGREEN;
            case "lime":
                return R.style.AppTheme_LIME;
            case "amber":
                return R.style.AppTheme_AMBER;
            case "yellow":
                return R.style.AppTheme_YELLOW;
            case "orange":
                return R.style.AppTheme_ORANGE;
            case "deeporange":
                return R.style.AppTheme_DEEPORANGE;
            case "brown":
                return R.style.AppTheme_BROWN;
            case "gray":
                return R.style.AppTheme_GRAY;
            case "bluegray":
                return R.style.AppTheme_BLUEGRAY;
            case "deeppurple":
                return R.style.AppTheme_DEEPPURPLE;
            default:
                return 0;
        }
    }

    /**
     * Stores the references used later by getThemeResId and applyTheme; calling those first fails
     * on the null fields.
     */
    public void attach(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * The key is committed before recreate, so the new activity instance reads the updated value
     * in getThemeResId.
     */
    private void applyTheme(String themeId) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putString("theme", themeId);
        edit.commit();
        activity.recreate();
    }

    /**
     * Labels must match exactly, including case; "Light BLue" has to arrive with that spelling to
     * select lightblue. A label that matches no case writes nothing and does not recreate the
     * activity.
     */
    public void setThemeByName(String themeName) {
        switch (themeName) {
            case "Red":
                applyTheme("red");
                break;
            case "Pink":
                applyTheme("pink");
                break;
            case "Purple":
                applyTheme("purple");
                break;
            case "Indigo":
                applyTheme("indigo");
                break;
            case "Blue":
                applyTheme("blue");
                break;
            case "Cyan":
                applyTheme("cyan");
                break;
            case "Light BLue":
                applyTheme("lightblue");
                break;
            case "Teal":
                applyTheme("teal");
                break;
            case "Green":
                applyTheme("green");
                break;
            case "Light Green":
                applyTheme("lightgreen");
                break;
            case "Lime":
                applyTheme("lime");
                break;
            case "Amber":
                applyTheme("amber");
                break;
            case "Yellow":
                applyTheme("yellow");
                break;
            case "Orange":
                applyTheme("orange");
                break;
            case "Deep Orange":
                applyTheme("deeporange");
                break;
            case "Brown":
                applyTheme("brown");
                break;
            case "Gray":
                applyTheme("gray");
                break;
            case "Blue Gray":
                applyTheme("bluegray");
                break;
            case "Deep Purple":
                applyTheme("deeppurple");
                break;
            case "Dark":
                applyTheme("dark");
                break;
        }
    }

    /**
     * Same effect as choosing "Dark": writes "dark" and recreates the activity.
     */
    public void resetTheme() {
        applyTheme("dark");
    }

    public void showToast(Context context, String message) {
        // Inflated with a null parent, so the root layout params of custom_toast are not applied.
        View toastView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_toast, null);

        Toast toast = new Toast(context);

        ((TextView) toastView.findViewById(R.id.toast_text)).setText(message);
        toast.setView(toastView);
        // Anchored bottom-center, 100 pixels up from the bottom edge.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 100);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
