/*
 * Robolectric tests for the booster helpers: which apps MemoryBooster kills, the launch-or-store
 * dialog, icon fallback, theme names, the refused licence check, the discarding error handler and
 * the Preconditions checks. KillRecorder stands in for ActivityManager, so every test reads kills
 * from its shared list after setUp has installed three launchable packages and cleared it.
 */
package booster.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.dramerix.gamebooster.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.error.ErrorHandler;
import playcore.bridge.Preconditions;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = KillRecorder.class)
public class BoosterTest {
    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so dialogs and toasts can
        // attach to it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        KillRecorder.install(activity, "com.example.game", false);
        KillRecorder.install(activity, "com.example.system", true);
        // Shares the app's package prefix, so the boost must spare it even once system apps are
        // allowed.
        KillRecorder.install(activity, "com.dramerix.gamebooster.free.addon", false);
        // The list is static and outlives each test, so it is emptied before anything runs.
        KillRecorder.killed.clear();
    }

    @Test
    public void killBackgroundAppsSparesOwnPackagesAndSystemAppsUnlessAllowed() {
        // With the preference unset, only the plain user app is killed: the system app and the
        // app's own packages stay.
        new MemoryBooster(activity).killBackgroundApps();
        assertEquals(Arrays.asList("com.example.game"), KillRecorder.killed);

        KillRecorder.killed.clear();
        // sab_checked in the "prefs" file lets the boost kill system apps too, while the app's own
        // packages stay exempt.
        activity.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("sab_checked", true).commit();
        new MemoryBooster(activity).killBackgroundApps();
        assertTrue(KillRecorder.killed.contains("com.example.system"));
        assertFalse(KillRecorder.killed.contains("com.dramerix.gamebooster.free.addon"));
        assertFalse(KillRecorder.killed.contains(activity.getPackageName()));
    }

    @Test
    public void launchDialogLaunchesAnInstalledGameOrOpensTheStore() {
        // isLaunchable is true only for a package with a launcher entry, which
        // KillRecorder.install adds.
        assertTrue(MemoryBooster.isLaunchable(activity, "com.example.game"));
        assertFalse(MemoryBooster.isLaunchable(activity, "com.example.missing"));

        new MemoryBooster(activity).showLaunchDialog("com.example.game");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Title and message are compared against string resources looked up by id.
        assertEquals(activity.getString(0x7f110bdd), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(0x7f110bdc), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's effect is posted, so the main looper must run before the started activity
        // can be seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.game", shadowOf(activity).getNextStartedActivity().getPackage());

        new MemoryBooster(activity).showLaunchDialog("com.example.missing");
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Launching a missing game starts nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // The same dialog's negative button opens the store page for the package instead.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().toString().startsWith("https://play.google.com/store/apps/details"));
    }

    @Test
    public void appIconFallsBackToTheBundledIconForUnknownNames() {
        Drawable icon = activity.getDrawable(R.mipmap.ic_launcher);
        shadowOf(activity.getPackageManager()).setApplicationIcon("com.example.game", icon);
        // A known package returns exactly the icon the package manager holds; an unknown one still
        // yields a non-null fallback.
        assertSame(icon, new AppIconProvider(activity).getAppIcon("com.example.game"));
        assertNotNull(new AppIconProvider(activity).getAppIcon("com.example.missing"));
    }

    @Test
    public void themesFollowTheStoredNameAndUnknownNamesChangeNothing() {
        ThemeManager themeManager = new ThemeManager();
        themeManager.attach(activity, activity);
        // The freshly attached manager reports the dark style, checked both by raw id and by
        // R.style.AppTheme_DARK.
        assertEquals(0x7f120014, themeManager.getThemeResId());
        assertEquals(R.style.AppTheme_DARK, themeManager.getThemeResId());

        themeManager.setThemeByName("Light BLue");
        // Names are stored lower-cased with spaces removed, so "Light BLue" is kept as
        // "lightblue".
        assertEquals("lightblue", PreferenceManager.getDefaultSharedPreferences(activity).getString("theme", null));
        assertEquals(0x7f12001d, themeManager.getThemeResId());
        themeManager.setThemeByName("Amber");
        assertEquals(0x7f12000e, themeManager.getThemeResId());
        themeManager.setThemeByName("Chartreuse");
        // An unrecognised name leaves the previous theme, here Amber's, in place.
        assertEquals(0x7f12000e, themeManager.getThemeResId());
        // Reset returns to the same id the manager started with.
        themeManager.resetTheme();
        assertEquals(0x7f120014, themeManager.getThemeResId());

        themeManager.showToast(activity, "Hello");
        // The toast uses a custom layout, so its text is read from toast_text rather than from the
        // toast itself.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals("Hello", text.getText().toString());
    }

    @Test
    public void licenceCheckIsRefused() {
        boolean[] denied = {false};
        // The overridden callback records that initLicense ended in a denial in this environment.
        new LicenseVerifier() {
            @Override
            public void onLicenseDenied() {
                denied[0] = true;
            }
        }.initLicense(activity, activity);
        assertTrue(denied[0]);
    }

    @Test
    public void errorHandlerDiscardsAndPreconditionsThrow() {
        // Passes only if handleError returns without throwing.
        new ErrorHandler().handleError(new RuntimeException("cause"), new IllegalStateException("exception"));

        // checkNotNull hands back its argument, so calls can be chained.
        assertEquals("value", Preconditions.checkNotNull("value", "unused"));
        Preconditions.checkState(true, null);
        try {
            Preconditions.checkNotNull(null, "missing");
            fail();
        } catch (NullPointerException e) {
            assertEquals("missing", e.getMessage());
        }
        try {
            Preconditions.checkState(false, null);
            fail();
        } catch (IllegalStateException e) {
            // A null message becomes the text "null" in the thrown exception.
            assertEquals("null", e.getMessage());
        }
    }
}
