/*
 * Robolectric tests for the settings and plans screens: a colour choice other than Indigo opens
 * PurchaseActivity and snaps back to Indigo, the dark switch rewrites the stored theme and
 * recreates the screen, and each plan row tap or the subscribe button asks the store for the
 * matching product. The store is swapped for RecordingStore, which records the requests and
 * whether each ended unpaid.
 */
package com.dramerix.gamebooster.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerix.gamebooster.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import billing.BillingManager;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndPlansTest {
    /**
     * Same default preferences the screens read and write, so tests can seed values and check what
     * was saved.
     */
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void otherColoursOpenThePlansAndResetToIndigo() {
        // An instance left behind (opened before, or recreated by the "dark" default) must hear no more changes
        Activity earlier = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.content_settings);
        // The dark switch must exist in the fragment for the later tests to toggle it through
        // preferences.
        assertNotNull(fragment.findPreference("dark"));
        ListPreference color = fragment.findPreference("color");

        color.setValue("Red");
        // The preference change is handled on the main looper, so it is run before checking the
        // started activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PurchaseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After opening the plans, the stored colour is put back to Indigo, so an unpaid choice
        // does not stick.
        assertEquals("Indigo", preferences.getString("color", null));

        // Back goes to MainActivity and ends this screen rather than just popping it.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void darkSwitchRecreatesWithTheDarkThemeAndOffWithIndigo() {
        // Starts from a non-dark theme so the switch has to change something.
        preferences.edit().putString("theme", "teal").putString("color", "Indigo").commit();
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();

        preferences.edit().putBoolean("dark", true).commit();
        shadowOf(Looper.getMainLooper()).idle();
        // Turning dark on stores the theme name "dark" and the recreated screen uses
        // AppTheme_DARK.
        assertEquals("dark", preferences.getString("theme", null));
        assertEquals(R.style.AppTheme_DARK, controller.get().getThemeResId());

        preferences.edit().putBoolean("dark", false).commit();
        shadowOf(Looper.getMainLooper()).idle();
        // Turning it off stores "indigo", following the colour preference, and the screen uses
        // that theme's style.
        assertEquals("indigo", preferences.getString("theme", null));
        assertEquals(0x7f12001c, controller.get().getThemeResId());
    }

    @Test
    public void plansAreListedAndEachTapAsksTheStoreWhichAnswersUnpaid() {
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        RecordingStore store = new RecordingStore(activity);
        // Replaced after setup, so only requests from the taps below are recorded.
        activity.billingClient = store;
        RecyclerView plans = activity.findViewById(R.id.plans_recycler_view);
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) plans.getLayoutManager()).getOrientation());
        // Three rows are laid out side by side.
        assertEquals(3, plans.getChildCount());

        List<String> shown = new ArrayList<>();
        for (int i = 0; i < plans.getChildCount(); i++) {
            View row = plans.getChildAt(i);
            shown.add(((TextView) row.findViewById(R.id.plan_name)).getText() + " " + ((TextView) row.findViewById(R.id.plan_price)).getText());
            // Each row is read and then tapped, so the requests come in row order.
            tap(plans, row);
        }
        assertEquals(Arrays.asList("Monthly $0,99", "Yearly $8,49", "Lifetime $14,99"), shown);
        activity.subscribeBtn(null);
        // Monthly and yearly rows subscribe, the lifetime row purchases, and the subscribe button
        // asks for the monthly plan again.
        assertEquals(Arrays.asList("subscribe monthly_plan", "subscribe yearly_plan", "purchase lifetime_plan", "subscribe monthly_plan"), store.asked);
        // All four requests ended unpaid.
        assertEquals(4, store.unpaid);

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    /**
     * Sends a down and an up 10 ms apart at the row's centre, short enough for the gesture
     * detector to count a single tap rather than a long press.
     */
    private static void tap(RecyclerView recyclerView, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Records what the plans screen asks of the store stand-in, which answers as before. */
    static class RecordingStore extends BillingManager {
        final List<String> asked = new ArrayList<>();
        int unpaid;

        RecordingStore(PurchaseActivity activity) {
            // The activity serves both as the screen that buys and as the listener of the store's
            // answers.
            super(activity, "key", activity);
        }

        @Override
        public void subscribe(Activity activity, String productId) {
            asked.add("subscribe " + productId);
            super.subscribe(activity, productId);
            // Checked after super returns, so it counts a request as unpaid when the product is
            // still not owned once the call is done.
            unpaid += isSubscribed(productId) ? 0 : 1;
        }

        @Override
        public void purchase(Activity activity, String productId) {
            asked.add("purchase " + productId);
            super.purchase(activity, productId);
            // Same count for one-off purchases, using isPurchased instead of isSubscribed.
            unpaid += isPurchased(productId) ? 0 : 1;
        }
    }
}
