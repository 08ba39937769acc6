/*
 * Robolectric tests for the graphics tool screen, working on real files under external storage:
 * apply rewrites the game's UserCustom.ini and UserSettings.ini and offers to launch the game,
 * configs export to .gfxtc files and import back, and restore and the quick buttons delete or
 * reset game data. Other tests cover the potato preset lock, choices kept across reopening, the
 * apply button hiding on scroll and the banner for plan owners. AsyncTasks run inline and the main
 * looper is idled by hand, so each step finishes before its assertions.
 */
package com.dramerix.gamebooster.pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.dramerix.gamebooster.free.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import billing.BillingManager;
import booster.app.KillRecorder;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = KillRecorder.class)
public class GraphicsToolTest {
    /**
     * The package the tool targets with the game version spinner's first entry.
     */
    private static final String GAME = "com.tencent.iglite";
    /**
     * Backup section kept at the end of UserCustom.ini: apply replaces its NULL with 0 and restore
     * writes it alone.
     */
    private static final String BACKUP = "[BackUp DeviceProfile]\n+CVars=r.UserQualitySetting=NULL\n";
    private final File data = new File(Environment.getExternalStorageDirectory(), "Android/data/" + GAME);
    /**
     * Folder holding the .ini files the tool edits.
     */
    private final File config = new File(data, "files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android");
    /**
     * Folder of .sav files the quick delete button works on.
     */
    private final File saves = new File(data, "files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames");
    private PUBGGFXToolActivity activity;

    @Before
    public void setUp() throws Exception {
        config.mkdirs();
        // Seeds an old custom section followed by the backup, so tests can tell whether the file
        // was rewritten.
        write(new File(config, "UserCustom.ini"), "[UserCustom DeviceProfile]\n+CVars=old\n" + BACKUP);
        // The screen is opened after the file exists, since it may read the game files when it
        // starts.
        activity = Robolectric.buildActivity(PUBGGFXToolActivity.class).setup().get();
        KillRecorder.install(activity, GAME, false);
        // Makes AsyncTask work run at once on the calling thread, so file changes are done when
        // the next line checks them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Runs work the screen posted while starting up.
        idle(0);
    }

    @After
    public void tearDown() throws Exception {
        // Ownership is static, so the banner test must not leave the monthly plan owned for later
        // tests.
        BillingManager.setOwned("monthly_plan", false);
        // The snackbar queue outlives the screen: a snackbar left in it holds back the next test's
        // snackbar, which the queue keeps only weakly, until a garbage collection loses it
        ReflectionHelpers.setStaticField(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null);
    }

    @Test
    public void applyWritesTheChosenSettingsAndLaunchesTheGame() throws Exception {
        // Index 2 of the FPS spinner comes out as r.PUBGDeviceFPSLow=30 in the checks below.
        spinner(R.id.sp_fps).setSelection(2);
        ((Switch) activity.findViewById(R.id.memory_boost)).setChecked(true);
        // Only the SoundQuality value should change; the Other section must come back untouched.
        write(new File(config, "UserSettings.ini"), "[SoundQuality]\n+CVars=SoundQualityType=0\n[Other]\n+CVars=x\n");
        KillRecorder.killed.clear();
        activity.findViewById(R.id.btn_apply).performClick();
        // Apply finishes its work within 5 s of posted delays.
        idle(5);

        String custom = read(new File(config, "UserCustom.ini"));
        assertTrue(custom.startsWith("[UserCustom DeviceProfile]\n+CVars=r.PUBGDeviceFPSLow=30\n"));
        assertTrue(custom.contains("+CVars=r.MobileContentScaleFactor=0.75\n"));
        assertTrue(custom.contains("+CVars=r.UserQualitySetting=0\n"));
        assertTrue(custom.contains("+CVars=r.PUBGLDR=0\n"));
        // The backup section is kept at the end, with NULL replaced by 0.
        assertTrue(custom.endsWith(BACKUP.replace("NULL", "0")));
        assertEquals("[SoundQuality]\n+CVars=SoundQualityType=1\n[Other]\n+CVars=x\n", read(new File(config, "UserSettings.ini")));
        // The memory boost switch makes apply kill the game's background processes as well.
        assertTrue(KillRecorder.killed.contains(GAME));

        // The snackbar's action launches the game.
        activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(GAME, shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void applyForAGameThatIsNotInstalledWritesNothing() throws Exception {
        // Index 2 of the game version spinner points at a package that is not installed.
        spinner(R.id.sp_game_version).setSelection(2);
        idle(0);
        activity.findViewById(R.id.btn_apply).performClick();
        idle(5);
        assertEquals(activity.getString(R.string.install), toastText());
        // Nothing is created for the missing game, and the installed game's file keeps its old
        // section.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Android/data/com.tencent.ig").exists());
        assertTrue(read(new File(config, "UserCustom.ini")).contains("+CVars=old"));
    }

    @Test
    public void exportedConfigsImportBackAndOtherFilesAreRefused() throws Exception {
        spinner(R.id.sp_resolution).setSelection(7);
        ((Switch) activity.findViewById(R.id.ff_sw_shadows)).setChecked(true);
        // An empty name exports nothing: no .gfxtc file appears.
        export("");
        assertEquals(0, Environment.getExternalStorageDirectory().list((dir, name) -> name.endsWith(".gfxtc")).length);
        export("mine");
        File exported = new File(Environment.getExternalStorageDirectory(), "mine.gfxtc");
        // The export is JSON, with the resolution index stored under "rsl".
        assertTrue(read(exported).contains("\"rsl\":7"));

        spinner(R.id.sp_resolution).setSelection(1);
        ((Switch) activity.findViewById(R.id.ff_sw_shadows)).setChecked(false);
        // Request code 3 is the import picker's result; the settings changed just before must snap
        // back to the exported ones.
        activity.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(exported)));
        assertEquals(7, spinner(R.id.sp_resolution).getSelectedItemPosition());
        assertTrue(((Switch) activity.findViewById(R.id.ff_sw_shadows)).isChecked());
        assertEquals(activity.getString(R.string.config_imported), toastText());

        // A file that is not a .gfxtc export is refused.
        activity.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(config, "UserCustom.ini"))));
        assertEquals(activity.getString(R.string.incorrect_file_type), toastText());

        // Cleared so the next check sees a new toast and not the one just shown with the same
        // text.
        ShadowToast.reset();
        // A content Uri that no provider answers yields no path and is refused the same way.
        activity.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://nowhere/document/1")));
        assertEquals(activity.getString(R.string.incorrect_file_type), toastText());
    }

    @Test
    public void restoreAndTheQuickSettingsButtonsWorkOnTheGameFiles() throws Exception {
        activity.findViewById(R.id.restore).performClick();
        // Restore leaves only the backup section in UserCustom.ini.
        assertEquals(BACKUP, read(new File(config, "UserCustom.ini")));

        saves.mkdirs();
        for (String name : new String[]{"Cached.sav", "Active.sav", "UIElemLayout_Slot.sav", "Other.sav"}) {
            write(new File(saves, name), "x");
        }
        confirm(R.id.fppqssdelete);
        // The quick delete removes three of the four files and keeps Other.sav.
        assertEquals(1, saves.list().length);
        // A later ad, here the apply button's, deletes nothing
        write(new File(saves, "Active.sav"), "x");
        activity.findViewById(R.id.btn_apply).performClick();
        idle(5);
        // Active.sav written again survives, so two files remain.
        assertEquals(2, saves.list().length);

        confirm(R.id.fppqssbtn);
        // The other quick button removes the game's whole data folder.
        assertFalse(data.exists());
    }

    @Test
    public void potatoGraphicsLocksThePresetsAndUnlockingGivesTheChoicesBack() {
        Switch shadows = activity.findViewById(R.id.ff_sw_shadows);
        Switch antiAliasing = activity.findViewById(R.id.sw_anti_aliasing);
        shadows.setChecked(true);
        // Turning shadows on enables the shadow quality choice.
        assertTrue(spinner(R.id.sp_shadow_quality).isEnabled());
        antiAliasing.setChecked(true);
        assertTrue(spinner(R.id.sp_msaa_level).isEnabled());
        // Turning anti-aliasing on enables the MSAA level and warns with a toast.
        assertEquals(activity.getString(R.string.msaa_alert), toastText());
        spinner(R.id.sp_resolution).setSelection(7);

        Switch potato = activity.findViewById(R.id.potato_graphics);
        potato.setChecked(true);
        // Potato mode forces resolution 0, FPS 4 and detail mode 1, locks those spinners, and
        // turns shadows off and locks them.
        assertEquals(0, spinner(R.id.sp_resolution).getSelectedItemPosition());
        assertEquals(4, spinner(R.id.sp_fps).getSelectedItemPosition());
        assertEquals(1, spinner(R.id.sp_detail_mode).getSelectedItemPosition());
        assertFalse(spinner(R.id.sp_resolution).isEnabled());
        assertFalse(shadows.isChecked() || shadows.isEnabled());

        potato.setChecked(false);
        // Unlocking gives back the resolution, shadows and anti-aliasing chosen before the lock.
        assertEquals(7, spinner(R.id.sp_resolution).getSelectedItemPosition());
        assertTrue(shadows.isChecked() && shadows.isEnabled() && antiAliasing.isChecked());
        shadows.setChecked(false);
        // With shadows off again, the distance choice is disabled.
        assertFalse(spinner(R.id.sp_shadow_distance).isEnabled());
    }

    @Test
    public void potatoGraphicsLockedWhenTheScreenOpensAgainStillGivesTheChoicesBack() {
        ((Switch) activity.findViewById(R.id.ff_sw_shadows)).setChecked(true);
        spinner(R.id.sp_resolution).setSelection(7);
        ((Switch) activity.findViewById(R.id.potato_graphics)).setChecked(true);
        // Lets the screen save its choices before a second instance opens.
        idle(0);
        PUBGGFXToolActivity reopened = Robolectric.buildActivity(PUBGGFXToolActivity.class).setup().get();
        idle(0);
        ((Switch) reopened.findViewById(R.id.potato_graphics)).setChecked(false);
        assertEquals(7, ((Spinner) reopened.findViewById(R.id.sp_resolution)).getSelectedItemPosition());
        assertTrue(((Switch) reopened.findViewById(R.id.ff_sw_shadows)).isChecked());
    }

    @Test
    public void choicesAreRestoredWhenTheScreenOpensAgain() {
        spinner(R.id.sp_resolution).setSelection(9);
        ((Switch) activity.findViewById(R.id.memory_boost)).setChecked(true);
        idle(0);
        PUBGGFXToolActivity reopened = Robolectric.buildActivity(PUBGGFXToolActivity.class).setup().get();
        // Spinner positions and switches are read back from what the first screen saved.
        assertEquals(9, ((Spinner) reopened.findViewById(R.id.sp_resolution)).getSelectedItemPosition());
        assertTrue(((Switch) reopened.findViewById(R.id.memory_boost)).isChecked());
        // The game version list has eight entries.
        assertEquals(8, ((Spinner) reopened.findViewById(R.id.sp_game_version)).getCount());
    }

    @Test
    public void scrollingHidesTheApplyButtonAndHomeCloses() {
        View apply = activity.findViewById(R.id.btn_apply);
        View scroll = activity.findViewById(R.id.pubg_scroll);
        scroll.scrollTo(0, 200);
        // Scroll listeners are invoked directly through the view tree observer, then the looper
        // runs for a second so the button can react.
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        idle(1);
        // Scrolling down hides the apply button, and returning to the top shows it again.
        assertTrue(apply.getVisibility() != View.VISIBLE);
        scroll.scrollTo(0, 0);
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        idle(1);
        assertEquals(View.VISIBLE, apply.getVisibility());

        // The home button closes the screen.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theBannerIsHiddenOnlyForOwners() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        // Ownership is set before the screen is built, since the banner is decided while it opens.
        BillingManager.setOwned("monthly_plan", true);
        PUBGGFXToolActivity owner = Robolectric.buildActivity(PUBGGFXToolActivity.class).setup().get();
        assertEquals(View.GONE, owner.findViewById(R.id.adView).getVisibility());
    }

    /**
     * Opens the export dialog from the menu, types the name into its text field and confirms.
     */
    private void export(String name) {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_export_config));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    /**
     * Presses a quick button, confirms its dialog, then waits for the delayed work.
     */
    private void confirm(int button) {
        activity.findViewById(button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click is delivered first; the button's 5 s wait starts from there
        idle(0);
        idle(5);
    }

    private Spinner spinner(int id) {
        return activity.findViewById(id);
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /**
     * Runs the main looper for the given simulated time, including any tasks due within it.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Whole-file read and write as UTF-8, the same encoding the tool uses.
     */
    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
