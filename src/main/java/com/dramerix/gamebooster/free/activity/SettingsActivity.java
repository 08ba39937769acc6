/*
 * Hosts the preference screen and reacts to preference changes so that the color choice stays on
 * Indigo. onCreate registers this activity as a listener on the default shared preferences before
 * theming, then puts a SettingsFragment into the content container; onDestroy unregisters it
 * again. Choosing any color other than Indigo opens the purchase screen, writes Indigo back and
 * reloads the fragment. Both back and up start MainActivity.
 */
package com.dramerix.gamebooster.free.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceFragmentCompat;

import com.dramerix.gamebooster.free.R;

import booster.app.MemoryBooster;
import booster.app.ThemeManager;

public class SettingsActivity extends AppCompatActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final ThemeManager themeHelper = new ThemeManager();

    private void registerPreferenceListener () {
        PreferenceManager.getDefaultSharedPreferences(this)
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering happens before super.onCreate and is paired with the unregister call in
        // onDestroy, so each instance listens only while it exists.
        registerPreferenceListener();
        themeHelper.attach(this, this);
        setTheme(themeHelper.getThemeResId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        // replace swaps out whatever fragment is already in the container, so a recreated activity
        // shows a single settings fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_settings, new SettingsFragment()).commit();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        // A recreated screen leaves this instance behind, whose fragment manager is gone.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity; MainActivity is then started
        // explicitly, so back always leads there.
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Unlike back, up starts MainActivity without finishing this activity.
            startActivity(new Intent(this, MainActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPref, String key) {
        if (key.equals("color")) {
            // A missing key falls back to Indigo and is treated as allowed.
            if (!sharedPref.getString("color", "Indigo").equals("Indigo")) {
                // Other colors are not available here: open the purchase screen and reset the choice
                new MemoryBooster(this).openPurchase();
                // Writing Indigo fires this listener again with key color; that pass reads Indigo
                // and does nothing, so the reset does not loop.
                sharedPref.edit().putString("color", "Indigo").apply();
                // The fragment is rebuilt so that the visible preference shows the reset value
                // instead of the rejected color.
                getSupportFragmentManager().beginTransaction().replace(R.id.content_settings, new SettingsFragment()).commit();
            }
        } else if (key.equals("dark")) {
            // Turning dark on resets the theme; turning it off applies Indigo, but only if a color
            // has been stored.
            if (sharedPref.getBoolean("dark", false)) {
                themeHelper.resetTheme();
            } else if (sharedPref.contains("color")) {
                themeHelper.setThemeByName("Indigo");
                setTheme(themeHelper.getThemeResId());
            }
        } else{
            // Any other key forces color to Indigo; that write re-enters with key color, finds
            // Indigo and stops.
            sharedPref.edit().putString("color", "Indigo").apply();
        }
    }



    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // Inflates the preference hierarchy from R.xml.preferences, rooted at rootKey.
            setPreferencesFromResource(R.xml.preferences, rootKey);
        }
    }
}
