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
     * Maps the stored key to a style resource, and any unrecognised key yields 0. The keys must
     * match the ones setThemeByName writes. A missing preference falls back to "dark".
     */
    public int getThemeResId() {
        switch (PreferenceManager.getDefaultSharedPreferences(context).getString("theme", "dark")) {
            case "dark":
                return 2131886100;
            case "red":
                return 2131886117;
            case "pink":
                return 2131886114;
            case "purple":
                return 2131886115;
            case "indigo":
                return 2131886108;
            case "blue":
                return 2131886096;
            case "cyan":
                return 2131886099;
            case "lightblue":
                return 2131886109;
            case "teal":
                return 2131886118;
            case "green":
                return 2131886107;
            case "lightgreen":
                return 2131886110;
            case "lime":
                return 2131886111;
            case "amber":
                return 2131886094;
            case "yellow":
                return 2131886119;
            case "orange":
                return 2131886113;
            case "deeporange":
                return 2131886104;
            case "brown":
                return 2131886098;
            case "gray":
                return 2131886106;
            case "bluegray":
                return 2131886097;
            case "deeppurple":
                return 2131886105;
            default:
                return 0;
        }
    }

    /**
     * Must be called before any other method except showToast, because context and activity start
     * out null.
     */
    public void attach(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * commit is synchronous, so the new value is saved before recreate, when the recreated
     * activity reads it back through getThemeResId.
     */
    private void applyTheme(String themeId) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putString("theme", themeId);
        edit.commit();
        activity.recreate();
    }

    /**
     * Display names must match exactly, case included. An unlisted name changes nothing and does
     * not recreate the activity.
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

    public void resetTheme() {
        applyTheme("dark");
    }

    /**
     * Uses the context passed in, not the attached one, so it works without attach.
     */
    public void showToast(Context context, String message) {
        View inflate = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(2131493037, null);

        Toast toast = new Toast(context);

        ((TextView) inflate.findViewById(R.id.toast_text)).setText(message);
        toast.setView(inflate);
        // Horizontally centred, 100 px above the bottom edge.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 100);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
