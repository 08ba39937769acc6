/*
 * Lets the user choose the game's graphics, frame-rate and sound options and writes them into the
 * game's ini files under Android/data/<package>/files on external storage. onCreate builds the
 * spinners and switches, reloads the last choices from this activity's SharedPreferences, and only
 * then attaches listeners that store every later change under short keys. The apply button waits
 * five seconds, writes a UserCustom.ini template full of =NULL placeholders, and then fills each
 * placeholder through replaceConfigValue; sound goes to UserSettings.ini. Exported and imported
 * .gfxtc JSON files use the same short keys. The pendingAction field carries a quick-settings
 * request across an interstitial ad to its close callback.
 */
package com.dramerix.gamebooster.pro.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dramerix.gamebooster.free.R;
import com.dramerix.gamebooster.pro.util.BillingManager;
import com.dramerix.gamebooster.pro.util.BooleanCallback;
import com.dramerix.gamebooster.pro.util.ClearDataTask;
import com.dramerix.gamebooster.pro.util.UriPathHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import booster.app.BackupHelper;
import booster.app.MemoryBooster;
import booster.app.ThemeManager;

import files.FileAccessor;

/**
 * gamePackage, selectedVersion, pendingAction and the saved-state lists are shared by the
 * lifecycle callbacks, the view listeners, the delayed Handler posts and the ad listener. The
 * handlers created here are bound to the main looper, so the delayed apply and quick-settings work
 * runs on the same thread as the clicks that queued it.
 */
public class PUBGGFXToolActivity extends AppCompatActivity {


  /**
   * Root of external storage. Every game path is built as this root + /Android/data/ + gamePackage
   * + a fixed config or SaveGames path, so all reads and writes follow whichever package
   * gamePackage holds at that moment.
   */
  private final String storagePath = Environment.getExternalStorageDirectory().getPath();
  private final ThemeManager themeHelper = new ThemeManager();
  /**
   * Reused by every export. Each put overwrites the same key, so after an export the map holds
   * exactly 29 entries: config_version, 25 spinner positions and 4 switch states.
   */
  private final HashMap<String, Object> configMap = new HashMap<>();
  /**
   * Package of the chosen game edition. It is empty until the version spinner reports a selection
   * (Android also reports the first one after layout) or until apply recomputes it. The
   * quick-settings buttons and restoreConfig use it as it stands and do not recompute it.
   */
  private String gamePackage = "";
  private Spinner versionSpinner;
  private Spinner resolutionSpinner;
  private Spinner graphicsSpinner;
  private Spinner styleSpinner;
  private Spinner fpsSpinner;
  private Spinner shadowQualitySpinner;
  private Spinner shadowResolutionSpinner;
  private Spinner shadowDistanceSpinner;
  private Spinner msaaSpinner;
  private Spinner anisotropySpinner;
  private Spinner renderingQualitySpinner;
  private Spinner staticMeshDistanceSpinner;
  private Spinner foliageDistanceSpinner;
  private Spinner shadersSpinner;
  private Spinner particleEffectsSpinner;
  private Spinner lightEffectsSpinner;
  private Spinner detailModeSpinner;
  private Spinner sceneColorSpinner;
  private Spinner textureQualitySpinner;
  private Spinner graphicsApiSpinner;
  private Spinner gpuOptimizationSpinner;
  private Spinner fxaaSpinner;
  private Spinner effectsImproveSpinner;
  private Spinner soundQualitySpinner;
  private Switch shadowsSwitch;
  private Switch antiAliasingSwitch;
  private Switch potatoGraphicsSwitch;
  private Switch memoryBoostSwitch;
  /**
   * Created in onCreate and used only by apply, and only when the memory boost switch is on at
   * that moment.
   */
  private MemoryBooster memoryBooster;
  /**
   * Spinners that potato mode locks, in the order setupViews adds them: effects improve at index
   * 0, then resolution, graphics, style, FXAA, FPS, shadow quality, shadow resolution, shadow
   * distance, MSAA, anisotropy, rendering quality, static mesh, foliage, shaders, particles, light
   * effects, detail mode, scene color, texture quality, graphics API, GPU optimization, and sound
   * last, 23 in all. The version spinner is not in the list, so it stays usable while locked.
   */
  private ArrayList<Spinner> spinners = new ArrayList<>();
  /**
   * Holds only the shadows and anti-aliasing switches, in that order. The potato and memory boost
   * switches are left out, so potato mode can still be switched off while everything else is
   * locked.
   */
  private ArrayList<Switch> switches = new ArrayList<>();
  /**
   * Positions recorded when potato mode locks, read by the same index as spinners. They are
   * persisted as JSON under oldSpinnerStatus and reloaded by restorePreferences when the app
   * starts with potato mode on.
   */
  private ArrayList<Integer> savedSpinnerStates = new ArrayList<>();
  /**
   * Switch states recorded when potato mode locks, read by the same index as switches and
   * persisted under oldSwitchStatus.
   */
  private ArrayList<Boolean> savedSwitchStates = new ArrayList<>();
  /**
   * Work postponed until the interstitial closes. 0 means none, 1 means clear the game's data, and
   * 2 means delete the three SaveGames files. The quick-settings buttons set it only on the branch
   * where they call show(), so the close callback does the work that their else branch would
   * otherwise do at once.
   */
  private int pendingAction = 0;
  /**
   * Loaded once in onCreate and loaded again after every close, because a shown interstitial
   * cannot be shown a second time.
   */
  private InterstitialAd interstitialAd;
  /**
   * Its client is asked about monthly_plan, yearly_plan and lifetime_plan. Any one of them hides
   * the banner and skips every interstitial in this screen.
   */
  private final BillingManager billingManager = new BillingManager();
  /**
   * Static, so all instances of this screen share it. Every ini read and write here goes through
   * it together with fileAccessor.
   */
  private static final BackupHelper fileHelper = new BackupHelper();
  private static final FileAccessor fileAccessor = new FileAccessor();
  /**
   * Version spinner position taken when apply runs. Positions 0 and 1 get the plain-text CVar
   * lines, and every higher position gets the hex-string form of the same slots.
   */
  private int selectedVersion;

  /**
   * Handles only request code 3, which the import menu item uses for its ACTION_GET_CONTENT pick;
   * every other result goes no further than super. The picked Uri becomes a file path, the file is
   * read as JSON, and each known key moves one control.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    if (requestCode == 3 && resultCode == RESULT_OK) {
      // The Uri is resolved to a path only on KitKat and later. Below that, or when no path is
      // found, the File gets an empty name, fails the extension check below, and the user sees the
      // wrong-type toast.
      String path = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? UriPathHelper.getPath(this, intent.getData()) : null;
      File file = new File(path == null ? "" : path);
      // Only names ending in .gfxtc, the extension export writes, are parsed. The check is
      // case-sensitive, so a file ending in .GFXTC is refused.
      if (file.getName().endsWith(".gfxtc")) {
        // The lines are joined back with \n, so Gson receives the same JSON text. FileReader uses
        // the platform default charset, the same charset export's getBytes() uses.
        StringBuilder builder = new StringBuilder();
        try {
          BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
          while (true) {
            String readLine = bufferedReader.readLine();
            if (readLine == null) {
              break;
            }
            builder.append(readLine);
            builder.append('\n');
          }
          bufferedReader.close();
        } catch (IOException unused) {
          // a read error leaves whatever was read so far to be parsed
        }
        // When parsing into Map<String,Object>, Gson returns JSON numbers as Double and true/false
        // as Boolean. That is why each position below goes through ((Double) ...).intValue(). A
        // file that stores a position as text would fail these casts with ClassCastException.
        HashMap<String, Object> hashMap = new Gson().fromJson(builder.toString(),
            new TypeToken<HashMap<String, Object>>() {
            }.getType());
        // Gson returns null for empty input, such as a zero-length .gfxtc file. That case is
        // reported as a wrong file type instead of reaching the lookups below.
        if (hashMap == null) {
          themeHelper.showToast(this, getString(R.string.incorrect_file_type));
          return;
        }
        // Each key is optional; a missing key leaves its control unchanged, and config_version is
        // not read. Every setSelection or setChecked here also reaches the listeners from
        // setupListeners, so imported values end up in SharedPreferences. For example, {"fps":4.0}
        // selects FPS position 4 and stores fps=4.
        if (hashMap.containsKey("vers")) {
          versionSpinner.setSelection(((Double) hashMap.get("vers")).intValue());
        }
        if (hashMap.containsKey("gfx")) {
          graphicsSpinner.setSelection(((Double) hashMap.get("gfx")).intValue());
        }
        if (hashMap.containsKey("rsl")) {
          resolutionSpinner.setSelection(((Double) hashMap.get("rsl")).intValue());
        }
        if (hashMap.containsKey("stl")) {
          styleSpinner.setSelection(((Double) hashMap.get("stl")).intValue());
        }
        if (hashMap.containsKey("fps")) {
          fpsSpinner.setSelection(((Double) hashMap.get("fps")).intValue());
        }
        if (hashMap.containsKey("swa")) {
          // Setting a switch fires its change listener only when the state really changes. Turning
          // shadows off here therefore also disables the three shadow spinners and stores
          // aa=false.
          shadowsSwitch.setChecked((Boolean) hashMap.get("swa"));
        }
        if (hashMap.containsKey("ant")) {
          // Turning anti-aliasing on here also shows the MSAA alert toast, because the listener
          // shows it on every change to checked.
          antiAliasingSwitch.setChecked((Boolean) hashMap.get("ant"));
        }
        if (hashMap.containsKey("swq")) {
          shadowQualitySpinner.setSelection(((Double) hashMap.get("swq")).intValue());
        }
        if (hashMap.containsKey("swp")) {
          shadowResolutionSpinner.setSelection(((Double) hashMap.get("swp")).intValue());
        }
        if (hashMap.containsKey("swd")) {
          shadowDistanceSpinner.setSelection(((Double) hashMap.get("swd")).intValue());
        }
        if (hashMap.containsKey("msl")) {
          msaaSpinner.setSelection(((Double) hashMap.get("msl")).intValue());
        }
        if (hashMap.containsKey("ani")) {
          anisotropySpinner.setSelection(((Double) hashMap.get("ani")).intValue());
        }
        if (hashMap.containsKey("req")) {
          renderingQualitySpinner.setSelection(((Double) hashMap.get("req")).intValue());
        }
        if (hashMap.containsKey("mds")) {
          staticMeshDistanceSpinner.setSelection(((Double) hashMap.get("mds")).intValue());
        }
        if (hashMap.containsKey("fol")) {
          foliageDistanceSpinner.setSelection(((Double) hashMap.get("fol")).intValue());
        }
        if (hashMap.containsKey("sh")) {
          shadersSpinner.setSelection(((Double) hashMap.get("sh")).intValue());
        }
        if (hashMap.containsKey("par")) {
          particleEffectsSpinner.setSelection(((Double) hashMap.get("par")).intValue());
        }
        if (hashMap.containsKey("eff")) {
          lightEffectsSpinner.setSelection(((Double) hashMap.get("eff")).intValue());
        }
        if (hashMap.containsKey("dtl")) {
          detailModeSpinner.setSelection(((Double) hashMap.get("dtl")).intValue());
        }
        if (hashMap.containsKey("scr")) {
          sceneColorSpinner.setSelection(((Double) hashMap.get("scr")).intValue());
        }
        if (hashMap.containsKey("tex")) {
          textureQualitySpinner.setSelection(((Double) hashMap.get("tex")).intValue());
        }
        if (hashMap.containsKey("gra")) {
          graphicsApiSpinner.setSelection(((Double) hashMap.get("gra")).intValue());
        }
        if (hashMap.containsKey("gpu")) {
          gpuOptimizationSpinner.setSelection(((Double) hashMap.get("gpu")).intValue());
        }
        if (hashMap.containsKey("fxa")) {
          fxaaSpinner.setSelection(((Double) hashMap.get("fxa")).intValue());
        }
        if (hashMap.containsKey("sou")) {
          soundQualitySpinner.setSelection(((Double) hashMap.get("sou")).intValue());
        }
        if (hashMap.containsKey("efi")) {
          effectsImproveSpinner.setSelection(((Double) hashMap.get("efi")).intValue());
        }
        // ptt is applied after every spinner so that, when it switches potato mode on,
        // setSettingsLocked records the imported positions before overwriting them with the
        // preset. If potato mode is already on, setChecked(true) changes nothing and no lock runs.
        if (hashMap.containsKey("ptt")) {
          potatoGraphicsSwitch.setChecked((Boolean) hashMap.get("ptt"));
        }
        if (hashMap.containsKey("memb")) {
          memoryBoostSwitch.setChecked((Boolean) hashMap.get("memb"));
        }
        // The success toast appears even if the JSON held none of the known keys, because reaching
        // this point only requires a non-null map.
        themeHelper.showToast(this, getString(R.string.config_imported));
      } else {
        themeHelper.showToast(this, getString(R.string.incorrect_file_type));
      }
    }
  }

  /**
   * The theme is applied before super.onCreate and setContentView so the inflated views use it.
   * The setup steps run in a fixed order: setupViews creates the controls and their defaults,
   * restorePreferences puts stored choices back before any listener exists, and setupListeners
   * then starts saving changes. Ads and billing are set up last.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    themeHelper.attach(this, this);
    setTheme(themeHelper.getThemeResId());
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_gfxtool);
    Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setTitle("PUBG Mobile");
    memoryBooster = new MemoryBooster(this);
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    final TextView basicSettingsTextView = findViewById(R.id.tv_basic_settings);
    final TextView versionProTextView = findViewById(R.id.tv_version_pro);
    final TextView miscellaneousSettingsTextView = findViewById(R.id.tv_miscellaneous_settings);
    final TextView advancedSettingsTextView = findViewById(R.id.tv_advanced_settings);
    // One Typeface loaded from the app's assets is shared by the four section headings.
    final Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Maximum Impact.ttf");
    basicSettingsTextView.setTypeface(typeface);
    versionProTextView.setTypeface(typeface);
    miscellaneousSettingsTextView.setTypeface(typeface);
    advancedSettingsTextView.setTypeface(typeface);
    // setupViews must run first, because every later step reads the fields it assigns, and
    // restorePreferences depends on the spinners and switches lists being filled for potato mode.
    setupViews();
    // Restoring before setupListeners means the setChecked calls on switches fire no listener.
    // That is why restorePreferences sets the enabled state of the shadow and anti-aliasing
    // spinners itself.
    restorePreferences();
    setupScrollListener();
    setupListeners();
    setupApplyButton();
    // Starts the ads SDK before any banner or interstitial request; the completion callback does
    // nothing.
    MobileAds.initialize(this, initializationStatus -> {
    });
    final AdView adView = findViewById(R.id.adView);
    this.billingManager.init(this, this);
    // Any one of the three plans hides the banner; otherwise one banner request is made. The apply
    // and quick-settings paths repeat the same three checks before showing the interstitial.
    if (this.billingManager.client.isSubscribed("monthly_plan") || this.billingManager.client.isSubscribed("yearly_plan")
        || this.billingManager.client.isPurchased("lifetime_plan")) {
      adView.setVisibility(View.GONE);
    } else {
      adView.loadAd(new AdRequest.Builder().build());
    }
    // The interstitial is created and loaded once here. Its listener is attached before any show()
    // can happen, because every show() runs in a click handler after onCreate.
    interstitialAd = new InterstitialAd(this);
    interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    interstitialAd.loadAd(new AdRequest.Builder().build());
    interstitialAd.setAdListener(new AdListener() {
      @Override
      public void onAdClosed() {
        // Clears data for gamePackage as it is when the callback runs, once BooleanCallback
        // reports isAgree as true. pendingAction is reset only on that branch, so after a false
        // answer it stays 1 until an ad closes with an agreement.
        if (PUBGGFXToolActivity.this.pendingAction == 1) {
          new BooleanCallback(isAgree -> {
            if (isAgree) {
              new ClearDataTask().execute(gamePackage);
              Snackbar.make(PUBGGFXToolActivity.this.findViewById(R.id.adView),
                  R.string.tppfpp_unavailable, Snackbar.LENGTH_SHORT).show();
              pendingAction = 0;
            }
          });
        } else if (pendingAction == 2) {
          File cachedSave = new File(
              storagePath + "/Android/data/" + gamePackage + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames/Cached.sav");
          File activeSave = new File(
              storagePath + "/Android/data/" + gamePackage + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames/Active.sav");
          File layoutSave = new File(
              storagePath + "/Android/data/" + gamePackage + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames/UIElemLayout_Slot.sav");
          if (cachedSave.exists()) {
            cachedSave.delete();
          }
          if (activeSave.exists()) {
            activeSave.delete();
          }
          if (layoutSave.exists()) {
            layoutSave.delete();
          }
          Snackbar.make(PUBGGFXToolActivity.this.findViewById(R.id.adView),
              R.string.tppfpp_unavailable, Snackbar.LENGTH_SHORT).show();
          pendingAction = 0;
        }
        interstitialAd.loadAd(new AdRequest.Builder().build());
      }
    });
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflates the export and import entries; returning true makes the menu visible.
    getMenuInflater().inflate(R.menu.menu_gfxtool, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    switch (menuItem.getItemId()) {
      case R.id.menu_export_config:
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.export_config_toast);
        // The EditText is the dialog's entire content view, and its text becomes the file name
        // without the extension.
        final EditText editText = new EditText(this);
        editText.setHint(R.string.export_name);
        editText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        builder.setView(editText);
        builder.setPositiveButton(android.R.string.yes, (dialog, which) -> {
          // An empty name exports nothing and just closes the dialog. A name made only of spaces
          // is not empty and is used as typed.
          if (!editText.getText().toString().equals("")) {
            // Keys match the ones onActivityResult reads, with shadows as swa and anti-aliasing as
            // ant. Preferences store those two as aa and bb instead.
            configMap.put("config_version", 1);
            configMap.put("vers", versionSpinner.getSelectedItemPosition());
            configMap.put("rsl", resolutionSpinner.getSelectedItemPosition());
            configMap.put("gfx", graphicsSpinner.getSelectedItemPosition());
            configMap.put("stl", styleSpinner.getSelectedItemPosition());
            configMap.put("fps", fpsSpinner.getSelectedItemPosition());
            configMap.put("swa", shadowsSwitch.isChecked());
            configMap.put("ant", antiAliasingSwitch.isChecked());
            configMap.put("swq", shadowQualitySpinner.getSelectedItemPosition());
            configMap.put("swp", shadowResolutionSpinner.getSelectedItemPosition());
            configMap.put("swd", shadowDistanceSpinner.getSelectedItemPosition());
            configMap.put("msl", msaaSpinner.getSelectedItemPosition());
            configMap.put("ani", anisotropySpinner.getSelectedItemPosition());
            configMap.put("req", renderingQualitySpinner.getSelectedItemPosition());
            configMap.put("mds", staticMeshDistanceSpinner.getSelectedItemPosition());
            configMap.put("fol", foliageDistanceSpinner.getSelectedItemPosition());
            configMap.put("sh", shadersSpinner.getSelectedItemPosition());
            configMap.put("par", particleEffectsSpinner.getSelectedItemPosition());
            configMap.put("eff", lightEffectsSpinner.getSelectedItemPosition());
            configMap.put("dtl", detailModeSpinner.getSelectedItemPosition());
            configMap.put("scr", sceneColorSpinner.getSelectedItemPosition());
            configMap.put("tex", textureQualitySpinner.getSelectedItemPosition());
            configMap.put("gra", graphicsApiSpinner.getSelectedItemPosition());
            configMap.put("gpu", gpuOptimizationSpinner.getSelectedItemPosition());
            configMap.put("fxa", fxaaSpinner.getSelectedItemPosition());
            configMap.put("sou", soundQualitySpinner.getSelectedItemPosition());
            configMap.put("efi", effectsImproveSpinner.getSelectedItemPosition());
            configMap.put("ptt", potatoGraphicsSwitch.isChecked());
            configMap.put("memb", memoryBoostSwitch.isChecked());
            // Positions are Integers and switch states Booleans, so Gson writes plain numbers and
            // true/false. Import reads the numbers back as Double and casts them accordingly.
            String json = new Gson().toJson(configMap);
            // The file goes directly into the external storage root as <name>.gfxtc. The toast
            // below shows that same place as /sdcard.
            File configFile = new File(Environment.getExternalStorageDirectory() + "/"
                + editText.getText().toString() + ".gfxtc");
            // The toast appears only when the file is newly created. An existing file with the
            // same name is overwritten without notice by the FileOutputStream below, which
            // truncates it first.
            if (!configFile.exists()) {
              try {
                if (configFile.createNewFile()) {
                  Toast.makeText(this, getResources().getString(R.string.export_save)
                      + " /sdcard/" + editText.getText().toString() + ".gfxtc", Toast.LENGTH_SHORT).show();
                }
              } catch (IOException e) {
                e.printStackTrace();
              }
            }
            try {
              // Written with the platform default charset, matching the FileReader that import
              // uses. An IOException is only printed, so the user sees no message.
              FileOutputStream fileOutputStream = new FileOutputStream(configFile);
              fileOutputStream.write(json.getBytes());
              fileOutputStream.close();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        });
        builder.setNegativeButton(android.R.string.no, (dialog, which) -> dialog.cancel());
        builder.show();
        break;
      case R.id.menu_import_config:
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(intent, 3);
        break;
    }
    // Checked after the switch, because neither the export case nor the import case matches the
    // home id.
    if (menuItem.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(menuItem);
  }

  /**
   * A click shows a modal Loading dialog and, 5000 ms later, runs the whole apply on the main
   * thread. The steps are: ad gate, memory boost, package lookup, building the CVar fragments,
   * writing sound to UserSettings.ini, writing the UserCustom.ini template, and then filling its
   * placeholders one setting at a time.
   */
  private void setupApplyButton() {
    findViewById(R.id.btn_apply).setOnClickListener(new View.OnClickListener() {
      // Fragments kept in the anonymous listener for the length of one apply. fpsCVars and
      // ldrCVars are reset to empty at the start of each run; shaderCVars and stripCVars are set
      // by their own switch statements.
      private String ldrCVars;
      private String fpsCVars;
      private String stripCVars;
      private String shaderCVars;


      @Override
      public void onClick(final View v) {
        // Not cancelable, so the controls cannot be changed while the 5000 ms delay runs and the
        // apply reads them.
        final AlertDialog loadingDialog = new AlertDialog.Builder(PUBGGFXToolActivity.this).setMessage(
            "Loading...").setCancelable(false).create();
        loadingDialog.show();
        new Handler().postDelayed(() -> {
          loadingDialog.dismiss();
          // Billing is initialised again before each check, and the interstitial is shown only
          // when no plan is active and the ad is not still loading. pendingAction is not set here,
          // so closing this ad only reloads it.
          billingManager.init(PUBGGFXToolActivity.this, PUBGGFXToolActivity.this);
          if (!PUBGGFXToolActivity.this.billingManager.client.isSubscribed("monthly_plan")
              && !PUBGGFXToolActivity.this.billingManager.client.isSubscribed("yearly_plan")
              && !PUBGGFXToolActivity.this.billingManager.client.isPurchased("lifetime_plan")
              && !interstitialAd.isLoading()) {
            interstitialAd.show();
          }
          if (memoryBoostSwitch.isChecked()) {
            memoryBooster.boostMemory();
          }
          // The package is recomputed from the spinner instead of trusting gamePackage, using the
          // same position table as the version listener. A position outside 0–7 keeps the previous
          // package. Potato mode has no branch of its own here; its effect comes from the preset
          // positions setSettingsLocked put into the spinners.
          selectedVersion = versionSpinner.getSelectedItemPosition();
          switch (selectedVersion) {
            case 0:
              gamePackage = "com.tencent.iglite";
              break;
            case 1:
              gamePackage = "com.tencent.iglitece";
              break;
            case 2:
              gamePackage = "com.tencent.ig";
              break;
            case 3:
              gamePackage = "com.tencent.tmgp.pubgmhd";
              break;
            case 4:
              gamePackage = "com.pubg.krmobile";
              break;
            case 5:
              gamePackage = "com.tencent.igce";
              break;
            case 6:
              gamePackage = "com.vng.pubgmobile";
              break;
            case 7:
              gamePackage = "com.rekoo.pubgm";
              break;
          }
          fpsCVars = "";
          ldrCVars = "";
          // Graphics API position 0 adds no lines, while positions 1 and 2 each write a pair. For
          // versions 0 and 1, position 1 writes DisableVulkanSupport=0 with
          // DisableOpenGLES31Support=1, and position 2 writes the reverse. Later versions use the
          // hex forms of the same two slots.
          switch (graphicsApiSpinner.getSelectedItemPosition()) {
            case 0:
              shaderCVars = "";
              break;
            case 1:
              if (selectedVersion > 1) {
                shaderCVars = "+CVars=" + "0B5738171D0B16101D573D100A181B151C2F0C151218172A0C0909160B0D4449" + "\n+CVars=" + "0B5738171D0B16101D573D100A181B151C36091C173E353C2A4A482A0C0909160B0D4448" + "\n";
              } else {
                shaderCVars = "+CVars=r.Android.DisableVulkanSupport=0" + "\n+CVars=r.Android.DisableOpenGLES31Support=1" + "\n";
              }
              break;
            case 2:
              if (selectedVersion > 1) {
                shaderCVars = "+CVars=" + "0B5738171D0B16101D573D100A181B151C2F0C151218172A0C0909160B0D4448" + "\n+CVars=" + "0B5738171D0B16101D573D100A181B151C36091C173E353C2A4A482A0C0909160B0D4449" + "\n";
              } else {
                shaderCVars = "+CVars=r.Android.DisableVulkanSupport=1" + "\n+CVars=r.Android.DisableOpenGLES31Support=0" + "\n";
              }
              break;
          }
          // GPU optimization position 0 adds nothing. Positions 1, 2 and 3 each strip one GL
          // extension, and position 4 writes the lines of 1, 2 and 3 together, in that order.
          switch (gpuOptimizationSpinner.getSelectedItemPosition()) {
            case 0:
              stripCVars = "";
              break;
            case 1:
              if (selectedVersion > 1) {
                stripCVars = "+CVars=" + "0B5736091C173E35572A0D0B10093C010D1C170A1016170A443E35382B340A11181D1C0B1F0B18141C1B0C1F1F1C0B1F1C0D1A111D1C090D110A0D1C171A1015" + "\n";
              } else {
                stripCVars = "+CVars=r.OpenGL.StripExtensions=GL_ARM_shader_framebuffer_fetch_depth_stencil" + "\n";
              }
              break;
            case 2:
              if (selectedVersion > 1) {
                stripCVars = "+CVars=" + "0B5736091C173E35572A0D0B10093C010D1C170A1016170A443E35363C2A1D1C090D110D1C010D0C0B1C" + "\n";
              } else {
                stripCVars = "+CVars=r.OpenGL.StripExtensions=GL_OES_depth_texture" + "\n";
              }
              break;
            case 3:
              if (selectedVersion > 1) {
                stripCVars = "+CVars=" + "0B5736091C173E35572A0D0B10093C010D1C170A1016170A443E353C212D0A11181D1C0B1F0B18141C1B0C1F1F1C0B1F1C0D1A11" + "\n";
              } else {
                stripCVars = "+CVars=r.OpenGL.StripExtensions=GL_EXT_shader_framebuffer_fetch" + "\n";
              }
              break;
            case 4:
              if (selectedVersion > 1) {
                stripCVars = "+CVars=" + "0B5736091C173E35572A0D0B10093C010D1C170A1016170A443E35382B340A11181D1C0B1F0B18141C1B0C1F1F1C0B1F1C0D1A111D1C090D110A0D1C171A1015" + "\n"
                    + "+CVars=" + "0B5736091C173E35572A0D0B10093C010D1C170A1016170A443E35363C2A1D1C090D110D1C010D0C0B1C" + "\n"
                    + "+CVars=" + "0B5736091C173E35572A0D0B10093C010D1C170A1016170A443E353C212D0A11181D1C0B1F0B18141C1B0C1F1F1C0B1F1C0D1A11" + "\n";
              } else {
                stripCVars = "+CVars=r.OpenGL.StripExtensions=GL_ARM_shader_framebuffer_fetch_depth_stencil" + "\n" + "+CVars=r.OpenGL.StripExtensions=GL_OES_depth_texture" + "\n" + "+CVars=r.OpenGL.StripExtensions=GL_EXT_shader_framebuffer_fetch" + "\n";
              }
              break;
          }
          // Unlike the other settings, sound is written to UserSettings.ini at once through
          // writeSoundSettings, before any UserCustom.ini work. For versions 0 and 1, position p
          // writes SoundQualityType=p.
          switch (soundQualitySpinner.getSelectedItemPosition()) {
            case 0:
              if (selectedVersion > 1) {
                writeSoundSettings("+CVars=" + "2A160C171D280C1815100D002D00091C4449");
              } else {
                writeSoundSettings("+CVars=" + "SoundQualityType=0");
              }
              break;
            case 1:
              if (selectedVersion > 1) {
                writeSoundSettings("+CVars=" + "2A160C171D280C1815100D002D00091C4448");
              } else {
                writeSoundSettings("+CVars=" + "SoundQualityType=1");
              }
              break;
            case 2:
              if (selectedVersion > 1) {
                writeSoundSettings("+CVars=" + "i");
              } else {
                writeSoundSettings("+CVars=" + "SoundQualityType=2");
              }
              break;
          }
          // For versions 0 and 1, the FPS position sets the three device FPS caps and the FPS
          // level. Position 0 gives 20 and level 0, 1 gives 25 and 1, 2 gives 30 and 2, 3 gives 40
          // and 4, and 4 gives 60 and 6. Positions 5 and 6 write exactly the lines of position 4.
          switch (fpsSpinner.getSelectedItemPosition()) {
            case 0:
              if (selectedVersion > 1) {
                fpsCVars = "+CVars=" + "0B57292C3B3E3D1C0F101A1C3F292A35160E444B49" + "\n+CVars=" + "0B57292C3B3E3D1C0F101A1C3F292A34101D444B49" + "\n+CVars=" + "0B57292C3B3E3D1C0F101A1C3F292A31101E11444B49" + "\n+CVars=" + "0B57292C3B3E3D1C0F101A1C3F292A313D2B444B49" + "\n";
              } else {
                fpsCVars = "+CVars=r.PUBGDeviceFPSLow=20" + "\n+CVars=r.PUBGDeviceFPSMid=20" + "\n+CVars=r.PUBGDeviceFPSHigh=20" + "\n+CVars=r.PUBGDeviceFPSHDR=0" + "\n+CVars=r.DeviceFPSLevel=0" + "\n";
              }
              break;
            case 1:
              if (selectedVersion > 1) {
                fpsCVars = "+CVars=" + "0B57292C3B3E3D1C0F101A1C3F292A35160E444B4C" + "\n+CVars=" + "0B57292C3B3E3D1C0F101A1C3F292A34101D444B4C" + "\n+CVars=" + "0B57292C3B3E3D1C0F101A1C3F292A31101E11444B4C" + "\n+CVars=" + "0B57292C3B3E3D1C0F101A1C3F292A313D2B444B4C" + "\n";
              } else {
                fpsCVars = "+CVars=r.PUBGDeviceFPSLow=25" + "\n+CVars=r.PUBGDeviceFPSMid=25" + "\n+CVars=r.PUBGDeviceFPSHigh=25" + "\n+CVars=r.PUBGDeviceFPSHDR=0" + "\n+CVars=r.DeviceFPSLevel=1" + "\n";
              }
              break;
            case 2:
              if (selectedVersion > 1) {
                fpsCVars = "+CVars=" + "0B57292C3B3E3D1C0F101A1C3F292A35160E444A49" + "\n+CVars=" + "0B57292C3B3E3D1C0F101A1C3F292A34101D444A49" + "\n+CVars=" + "0B57292C3B3E3D1C0F101A1C3F292A31101E11444A49" + "\n+CVars=" + "0B57292C3B3E3D1C0F101A1C3F292A313D2B444A49" + "\n";
              } else {
                fpsCVars = "+CVars=r.PUBGDeviceFPSLow=30" + "\n+CVars=r.PUBGDeviceFPSMid=30" + "\n+CVars=r.PUBGDeviceFPSHigh=30" + "\n+CVars=r.PUBGDeviceFPSHDR=0" + "\n+CVars=r.DeviceFPSLevel=2" + "\n";
              }
              break;
            case 3:
              if (selectedVersion > 1) {
                fpsCVars = "+CVars=" + "0B57292C3B3E3D1C0F101A1C3F292A35160E444D49" + "\n+CVars=" + "0B57292C3B3E3D1C0F101A1C3F292A34101D444D49" + "\n+CVars=" + "0B57292C3B3E3D1C0F101A1C3F292A31101E11444D49" + "\n+CVars=" + "0B57292C3B3E3D1C0F101A1C3F292A313D2B444D49" + "\n";
              } else {
                fpsCVars = "+CVars=r.PUBGDeviceFPSLow=40" + "\n+CVars=r.PUBGDeviceFPSMid=40" + "\n+CVars=r.PUBGDeviceFPSHigh=40" + "\n+CVars=r.PUBGDeviceFPSHDR=0" + "\n+CVars=r.DeviceFPSLevel=4" + "\n";
              }
              break;
            case 4:
              if (selectedVersion > 1) {
                fpsCVars = "+CVars=" + "0B57292C3B3E3D1C0F101A1C3F292A35160E444F49" + "\n+CVars=" + "0B57292C3B3E3D1C0F101A1C3F292A34101D444F49" + "\n+CVars=" + "0B57292C3B3E3D1C0F101A1C3F292A31101E11444F49" + "\n+CVars=" + "0B57292C3B3E3D1C0F101A1C3F292A313D2B444F49" + "\n";
              } else {
                fpsCVars = "+CVars=r.PUBGDeviceFPSLow=60" + "\n+CVars=r.PUBGDeviceFPSMid=60" + "\n+CVars=r.PUBGDeviceFPSHigh=60" + "\n+CVars=r.PUBGDeviceFPSHDR=0" + "\n+CVars=r.DeviceFPSLevel=6" + "\n";
              }
              break;
            case 5:
              if (selectedVersion > 1) {
                fpsCVars = "+CVars=" + "0B57292C3B3E3D1C0F101A1C3F292A35160E444F49" + "\n+CVars=" + "0B57292C3B3E3D1C0F101A1C3F292A34101D444F49" + "\n+CVars=" + "0B57292C3B3E3D1C0F101A1C3F292A31101E11444F49" + "\n+CVars=" + "0B57292C3B3E3D1C0F101A1C3F292A313D2B444F49" + "\n";
              } else {
                fpsCVars = "+CVars=r.PUBGDeviceFPSLow=60" + "\n+CVars=r.PUBGDeviceFPSMid=60" + "\n+CVars=r.PUBGDeviceFPSHigh=60" + "\n+CVars=r.PUBGDeviceFPSHDR=0" + "\n+CVars=r.DeviceFPSLevel=6" + "\n";
              }
              break;
            case 6:
              if (selectedVersion > 1) {
                fpsCVars = "+CVars=" + "0B57292C3B3E3D1C0F101A1C3F292A35160E444F49" + "\n+CVars=" + "0B57292C3B3E3D1C0F101A1C3F292A34101D444F49" + "\n+CVars=" + "0B57292C3B3E3D1C0F101A1C3F292A31101E11444F49" + "\n+CVars=" + "0B57292C3B3E3D1C0F101A1C3F292A313D2B444F49" + "\n";
              } else {
                fpsCVars = "+CVars=r.PUBGDeviceFPSLow=60" + "\n+CVars=r.PUBGDeviceFPSMid=60" + "\n+CVars=r.PUBGDeviceFPSHigh=60" + "\n+CVars=r.PUBGDeviceFPSHDR=0" + "\n+CVars=r.DeviceFPSLevel=6" + "\n";
              }
              break;
          }
          // For versions 0 and 1, all four graphics positions give the same LDR line; only the hex
          // branch gives position 3 a different one. The graphics position also drives the quality
          // and HDR replacements further down.
          switch (graphicsSpinner.getSelectedItemPosition()) {
            case 0:
              if (selectedVersion > 1) {
                ldrCVars = "+CVars=" + "0B57292C3B3E353D2B4449" + "\n";
              } else {
                ldrCVars = "+CVars=r.PUBGLDR=0" + "\n";
              }
              break;
            case 1:
              if (selectedVersion > 1) {
                ldrCVars = "+CVars=" + "0B57292C3B3E353D2B4449" + "\n";
              } else {
                ldrCVars = "+CVars=r.PUBGLDR=0" + "\n";
              }
              break;
            case 2:
              if (selectedVersion > 1) {
                ldrCVars = "+CVars=" + "0B57292C3B3E353D2B4449" + "\n";
              } else {
                ldrCVars = "+CVars=r.PUBGLDR=0" + "\n";
              }
              break;
            case 3:
              if (selectedVersion > 1) {
                ldrCVars = "+CVars=" + "0B57292C3B3E353D2B4448" + "\n";
              } else {
                ldrCVars = "+CVars=r.PUBGLDR=0" + "\n";
              }
              break;
          }
          // The UserCustom.ini rewrite needs the package to be installed; otherwise only the
          // install toast appears. The replaceConfigValue calls below still run, but each repeats
          // the same check and returns without touching any file.
          if (isGameInstalled(gamePackage)) {
            Snackbar snackBar = Snackbar.make(v, R.string.applied, Snackbar.LENGTH_LONG);
            // The snackbar action launches the game. The launch intent is checked for null again,
            // because the package could be removed between the check and the tap.
            snackBar.setAction(android.R.string.yes, actionView -> {
              Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage(
                  gamePackage);
              if (launchIntentForPackage != null) {
                startActivity(launchIntentForPackage);
              }
            });
            snackBar.show();
            // The template is written first, and every replacement below depends on it, because
            // each replaceConfigValue call rewrites one NULL placeholder in this text. The content
            // is the DeviceProfile header, the fragments built above, fixed lines, a blank line,
            // and then what BackupHelper.extractDeviceProfile returns for the current file. Java
            // evaluates the arguments first, so that read happens before the write.
            if (selectedVersion > 1) {
              fileHelper.writeProfile(fileAccessor,
                  Environment.getExternalStorageDirectory().toString() + "/Android/data/" + gamePackage + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini",
                  "[UserCustom DeviceProfile]" + "\n" + shaderCVars + stripCVars + fpsCVars + "+CVars=" + "0B572C0A1C0B2A11181D160E2A0E100D1A1144372C3535" + "\n+CVars=" + "0B572C0A1C0B280C1815100D002A1C0D0D10171E44372C3535" + "\n+CVars=" + "0B572A11181D160E280C1815100D0044372C3535" + "\n" + "+CVars=" + "0B5734161B10151C3A16170D1C170D2A1A18151C3F181A0D160B44372C3535" + "\n" + ldrCVars + "+CVars=" + "0B5734161B10151C313D2B44372C3535" + "\n+CVars=" + "0B5734161B10151C572A1A1C171C3A1615160B3F160B14180D44372C3535" + "\n+CVars=" + "0B572C0A1C0B313D2B2A1C0D0D10171E44372C3535" + "\n+CVars=" + "0B57383A3C2A2A0D00151C444A" + "\n+CVars=" + "0B572C0A1C0B342A38382A1C0D0D10171E44372C3535" + "\n" + "+CVars=" + "0B573B15161614280C1815100D0044372C3535" + "\n+CVars=" + "0B5734161B10151C572D16171C141809091C0B3F1015144448" + "\n+CVars=" + "0B5735101E110D2A11181F0D280C1815100D004449" + "\n+CVars=" + "0B573D1C1F180C150D3F1C180D0C0B1C5738170D10381510180A10171E44372C3535" + "\n+CVars=" + "0B5734161B10151C342A383844372C3535" + "\n+CVars=" + "0B57342A38383A160C170D44372C3535" + "\n+CVars=" + "0B5734180D1C0B101815280C1815100D00351C0F1C1544372C3535" + "\n" + "+CVars=" + "0B572A11181D160E573418013A2A342B1C0A16150C0D10161744372C3535" + "\n+CVars=" + "0B572A11181D160E573A2A345734180134161B10151C3A180A1A181D1C0A44372C3535" + "\n" + "+CVars=" + "0B572A11181D160E573D100A0D18171A1C2A1A18151C44372C3535" + "\n" + "+CVars=" + "0B572A0D180D101A341C0A1135363D3D100A0D18171A1C2A1A18151C44372C3535" + "\n+CVars=" + "1F161510181E1C5735363D3D100A0D18171A1C2A1A18151C44372C3535" + "\n" + "+CVars=" + "0B573D1C0D18101534161D1C44372C3535" + "\n+CVars=" + "0B572A0D0B1C181410171E57291616152A10031C44372C3535" + "\n+CVars=" + "0B573C14100D0D1C0B2A09180E172B180D1C2A1A18151C44372C3535" + "\n+CVars=" + "0B5729180B0D101A151C35363D3B10180A44372C3535" + "\n+CVars=" + "0B5734161B10151C370C143D00171814101A291610170D35101E110D0A44372C3535" + "\n+CVars=" + "0B573D1C090D11361F3F101C151D280C1815100D004449" + "\n" + "+CVars=" + "0B572B1C1F0B181A0D101617280C1815100D004449" + "\n" + "+CVars=" + "1F161510181E1C5734101735363D4449" + "\n" + "+CVars=" + "0B573418013817100A160D0B16090044372C3535" + "\n+CVars=0B57292C3B3E2F1C0B0A101617444C" + "\n+CVars=" + "0B5734161B10151C573C180B15002329180A0A4448" + "\n" + "+CVars=" + "0B5734161B10151C2A101409151C2A11181D1C0B4449" + "\n\n" + BackupHelper.extractDeviceProfile(fileHelper.readProfile(fileAccessor,
                      storagePath + "/Android/data/" + gamePackage + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini"))
              );
            } else {
              // For versions 0 and 1, the placeholders are plain text ending in =NULL, such as
              // r.MobileContentScaleFactor=NULL. A few lines carry fixed values that no control
              // changes, for example r.ACESStyle=3 and the version line set to 5.
              fileHelper.writeProfile(fileAccessor,
                  Environment.getExternalStorageDirectory().toString() + "/Android/data/" + gamePackage + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini",
                  "[UserCustom DeviceProfile]" + "\n" + shaderCVars + stripCVars + fpsCVars + "+CVars=r.UserShadowSwitch=NULL" + "\n" + "+CVars=r.UserQualitySetting=NULL" + "\n" + "+CVars=r.ShadowQuality=NULL" + "\n" + "+CVars=r.MobileContentScaleFactor=NULL" + "\n" + ldrCVars + "+CVars=r.MobileHDR=NULL" + "\n" + "+CVars=r.Mobile.SceneColorFormat=NULL" + "\n" + "+CVars=r.UserHDRSetting=NULL" + "\n+CVars=r.ACESStyle=3" + "\n" + "+CVars=r.UserMSAASetting=NULL" + "\n" + "+CVars=r.BloomQuality=NULL" + "\n+CVars=r.Mobile.TonemapperFilm=1" + "\n+CVars=r.LightShaftQuality=0" + "\n+CVars=r.DefaultFeature.AntiAliasing=NULL" + "\n" + "+CVars=r.MobileMSAA=NULL" + "\n+CVars=r.MSAACount=NULL" + "\n+CVars=r.MaterialQualityLevel=NULL" + "\n" + "+CVars=r.Shadow.MaxCSMResolution=NULL" + "\n"
                      + "+CVars=r.Shadow.CSM.MaxMobileCascades=NULL" + "\n" + "+CVars=r.Shadow.DistanceScale=NULL" + "\n+CVars=r.StaticMeshLODDistanceScale=NULL" + "\n+CVars=foliage.LODDistanceScale=NULL" + "\n+CVars=r.DetailMode=NULL" + "\n" + "+CVars=r.Streaming.PoolSize=NULL" + "\n" + "+CVars=r.EmitterSpawnRateScale=NULL" + "\n+CVars=r.ParticleLODBias=NULL" + "\n+CVars=r.MobileNumDynamicPointLights=NULL" + "\n" + "+CVars=r.DepthOfFieldQuality=0" + "\n" + "+CVars=r.RefractionQuality=0" + "\n" + "+CVars=foliage.MinLOD=0" + "\n" + "+CVars=r.MaxAnisotropy=NULL" + "\n+CVars=r.PUBGVersion=5" + "\n+CVars=r.Mobile.EarlyZPass=1" + "\n+CVars=r.MobileSimpleShader=0" + "\n\n"
                      + BackupHelper.extractDeviceProfile(fileHelper.readProfile(fileAccessor,
                      storagePath + "/Android/data/" + gamePackage + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini"))
              );
            }
          } else {
            // Nothing is written when the package is missing; the switches below then leave both
            // ini files as they were.
            themeHelper.showToast(PUBGGFXToolActivity.this, getString(R.string.install));
          }
          // For versions 0 and 1, graphics positions 0 to 3 set UserQualitySetting to 0, 1, 2 and
          // 2. MobileHDR becomes 0.0 for the first three positions and 1.0 for position 3, so only
          // position 3 turns HDR on.
          switch (graphicsSpinner.getSelectedItemPosition()) {
            case 0:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B572C0A1C0B280C1815100D002A1C0D0D10171E44372C3535",
                    "0BB57B5A2C667A58830DBEAEFBE1386CAB0F504DC5D7");
                replaceConfigValue(
                    "0B5734161B10151C313D2B44372C3535",
                    "0B52096920DCF777B07E80BAB6B890");
              } else {
                replaceConfigValue(
                    "r.UserQualitySetting=NULL",
                    "r.UserQualitySetting=0");
                replaceConfigValue(
                    "r.MobileHDR=NULL",
                    "r.MobileHDR=0.0");
              }
              break;
            case 1:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B572C0A1C0B280C1815100D002A1C0D0D10171E44372C3535",
                    "0B6A31D7B74DD21B8A2B38199439846619316923F0D5");
                replaceConfigValue(
                    "0B5734161B10151C313D2B44372C3535",
                    "0B52096920DCF777B07E80BAB6B890");
              } else {
                replaceConfigValue(
                    "r.UserQualitySetting=NULL",
                    "r.UserQualitySetting=1");
                replaceConfigValue(
                    "r.MobileHDR=NULL",
                    "r.MobileHDR=0.0");
              }
              break;
            case 2:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B572C0A1C0B280C1815100D002A1C0D0D10171E44372C3535",
                    "0BF7EF9D95962043DE54705F20A407B77945339FB3C8");
                replaceConfigValue(
                    "0B5734161B10151C313D2B44372C3535",
                    "0B52096920DCF777B07E80BAB6B890");
              } else {
                replaceConfigValue(
                    "r.UserQualitySetting=NULL",
                    "r.UserQualitySetting=2");
                replaceConfigValue(
                    "r.MobileHDR=NULL",
                    "r.MobileHDR=0.0");
              }
              break;
            case 3:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B572C0A1C0B280C1815100D002A1C0D0D10171E44372C3535",
                    "0BF7EF9D95962043DE54705F20A407B77945339FB3C8");
                replaceConfigValue(
                    "0B5734161B10151C313D2B44372C3535",
                    "0B2D8BB7EA3BA5EAFE8BB1D1D4401E");
              } else {
                replaceConfigValue(
                    "r.UserQualitySetting=NULL",
                    "r.UserQualitySetting=2");
                replaceConfigValue(
                    "r.MobileHDR=NULL",
                    "r.MobileHDR=1.0");
              }
              break;
          }
          // Resolution position to MobileContentScaleFactor for versions 0 and 1: 0→0.60, 1→0.65,
          // 2→0.70, 3→0.75 (the setupViews default), 4→0.80, 5→1.0, 6→1.5, 7→1.30, 8→1.35, 9→1.40,
          // 10→1.44, 11→1.49, 12→1.26. Position order is not value order; for example, 6 is larger
          // than 7 through 12.
          switch (resolutionSpinner.getSelectedItemPosition()) {
            case 0:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B5734161B10151C3A16170D1C170D2A1A18151C3F181A0D160B44372C3535",
                    "0B577624F4021F86DFFC50E2A9F73EF27744CFFF1547A782D93B44B4D924AB");
              } else {
                replaceConfigValue(
                    "r.MobileContentScaleFactor=NULL",
                    "r.MobileContentScaleFactor=0.60");
              }
              break;
            case 1:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B5734161B10151C3A16170D1C170D2A1A18151C3F181A0D160B44372C3535",
                    "0B50CC6A85DC6C9A6B4FFDA22E25DCDEF525E4BD0FC4E1F894EE5FCDA8785A");
              } else {
                replaceConfigValue(
                    "r.MobileContentScaleFactor=NULL",
                    "r.MobileContentScaleFactor=0.65");
              }
              break;
            case 2:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B5734161B10151C3A16170D1C170D2A1A18151C3F181A0D160B44372C3535",
                    "0B53AC139AA44B38D8852A6954C88269EACAAE13052795B4853E802BC2C664");
              } else {
                replaceConfigValue(
                    "r.MobileContentScaleFactor=NULL",
                    "r.MobileContentScaleFactor=0.70");
              }
              break;
            case 3:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B5734161B10151C3A16170D1C170D2A1A18151C3F181A0D160B44372C3535",
                    "0B5821067C74A3CE6A0207160CCD88A81F70A7A6B4CF18747E4C0F8717C7DD");
              } else {
                replaceConfigValue(
                    "r.MobileContentScaleFactor=NULL",
                    "r.MobileContentScaleFactor=0.75");
              }
              break;
            case 4:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B5734161B10151C3A16170D1C170D2A1A18151C3F181A0D160B44372C3535",
                    "0B5AC6E76399933CFECAF9D06322394C735B2615E1C3BDE3633A31289C190B");
              } else {
                replaceConfigValue(
                    "r.MobileContentScaleFactor=NULL",
                    "r.MobileContentScaleFactor=0.80");
              }
              break;
            case 5:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B5734161B10151C3A16170D1C170D2A1A18151C3F181A0D160B44372C3535",
                    "0B5BCD8830278912DD8FE0F09EA66F10F0F58829DCC70127D37B663215A4");
              } else {
                replaceConfigValue(
                    "r.MobileContentScaleFactor=NULL",
                    "r.MobileContentScaleFactor=1.0");
              }
              break;
            case 6:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B5734161B10151C3A16170D1C170D2A1A18151C3F181A0D160B44372C3535",
                    "0B521798A6DBE0DFF49DFA148398F1FAAC217752F699EC925FB42322CDAD");
              } else {
                replaceConfigValue(
                    "r.MobileContentScaleFactor=NULL",
                    "r.MobileContentScaleFactor=1.5");
              }
              break;
            case 7:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B5734161B10151C3A16170D1C170D2A1A18151C3F181A0D160B44372C3535",
                    "0B50A9616AD3730244B85E86429631432DA924363338AFB1DCD6DE3D48AC64");
              } else {
                replaceConfigValue(
                    "r.MobileContentScaleFactor=NULL",
                    "r.MobileContentScaleFactor=1.30");
              }
              break;
            case 8:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B5734161B10151C3A16170D1C170D2A1A18151C3F181A0D160B44372C3535",
                    "0B59A2A3E431E64867A0217EA211DD65842F19BF87D61318392148BDB9DA3D");
              } else {
                replaceConfigValue(
                    "r.MobileContentScaleFactor=NULL",
                    "r.MobileContentScaleFactor=1.35");
              }
              break;
            case 9:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B5734161B10151C3A16170D1C170D2A1A18151C3F181A0D160B44372C3535",
                    "0B5B2D4CCB4B8AE0D9F04787B296FC41D0E00E600F24A56566AE22CE03999C");
              } else {
                replaceConfigValue(
                    "r.MobileContentScaleFactor=NULL",
                    "r.MobileContentScaleFactor=1.40");
              }
              break;
            case 10:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B5734161B10151C3A16170D1C170D2A1A18151C3F181A0D160B44372C3535",
                    "0B51664EBD463CAC46FD964F95C39325D59A7D2B57BE96DF9C9EE31B7FE504");
              } else {
                replaceConfigValue(
                    "r.MobileContentScaleFactor=NULL",
                    "r.MobileContentScaleFactor=1.44");
              }
              break;
            case 11:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B5734161B10151C3A16170D1C170D2A1A18151C3F181A0D160B44372C3535",
                    "0B5782B36E97E1100D516184F81CD51EBA6734972A06F28CF4574AB0C0A601");
              } else {
                replaceConfigValue(
                    "r.MobileContentScaleFactor=NULL",
                    "r.MobileContentScaleFactor=1.49");
              }
              break;
            case 12:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B5734161B10151C3A16170D1C170D2A1A18151C3F181A0D160B44372C3535",
                    "0B56D98DC145D1A9F15490574254FBE4BECE531E8364BBE8CAF038CDB4E607");
              } else {
                replaceConfigValue(
                    "r.MobileContentScaleFactor=NULL",
                    "r.MobileContentScaleFactor=1.26");
              }
              break;
          }
          // For versions 0 and 1, style positions 0 to 4 set UserHDRSetting to 1, 2, 3, 4 and 6,
          // so no position writes 5.
          switch (styleSpinner.getSelectedItemPosition()) {
            case 0:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B572C0A1C0B313D2B2A1C0D0D10171E44372C3535",
                    "0B15D50EC60AEF68F0F0A3F9EC78E03A6744");
              } else {
                replaceConfigValue(
                    "r.UserHDRSetting=NULL",
                    "r.UserHDRSetting=1");
              }
              break;
            case 1:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B572C0A1C0B313D2B2A1C0D0D10171E44372C3535",
                    "0B36286CA930320CB161D7F8A2BE853CE937");
              } else {
                replaceConfigValue(
                    "r.UserHDRSetting=NULL",
                    "r.UserHDRSetting=2");
              }
              break;
            case 2:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B572C0A1C0B313D2B2A1C0D0D10171E44372C3535",
                    "0B3432CC385089F0EFA4BD1406ADE11F1A45");
              } else {
                replaceConfigValue(
                    "r.UserHDRSetting=NULL",
                    "r.UserHDRSetting=3");
              }
              break;
            case 3:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B572C0A1C0B313D2B2A1C0D0D10171E44372C3535",
                    "0BAB731D6AD173EFD26FBBD9A0F912150616");
              } else {
                replaceConfigValue(
                    "r.UserHDRSetting=NULL",
                    "r.UserHDRSetting=4");
              }
              break;
            case 4:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B572C0A1C0B313D2B2A1C0D0D10171E44372C3535",
                    "0B0FA39BF1B21B92AA46EE383CEB0687D381");
              } else {
                replaceConfigValue(
                    "r.UserHDRSetting=NULL",
                    "r.UserHDRSetting=6");
              }
              break;
          }
          // With shadows on, the switch sets its own placeholder and the cascade count to 2, and
          // then the three shadow spinners fill their own placeholders. With shadows off, every
          // shadow placeholder gets a fixed value and the spinners' choices are ignored.
          if (shadowsSwitch.isChecked()) {
            if (selectedVersion > 1) {
              replaceConfigValue(
                  "0B572C0A1C0B2A11181D160E2A0E100D1A1144372C3535",
                  "0B1D171E9160974C44ED741997FC0603D81D23EC");
              replaceConfigValue(
                  "0B572A11181D160E573A2A345734180134161B10151C3A180A1A181D1C0A44372C3535",
                  "0B572A11181D160E573A2A345734180134161B10151C3A180A1A181D1C0A444B");
            } else {
              replaceConfigValue(
                  "r.UserShadowSwitch=NULL",
                  "r.UserShadowSwitch=1");
              replaceConfigValue(
                  "r.Shadow.CSM.MaxMobileCascades=NULL",
                  "r.Shadow.CSM.MaxMobileCascades=2");
            }
            // For versions 0 and 1, shadow quality positions 0 and 1 both write ShadowQuality=1,
            // and position 2 writes 3.
            switch (shadowQualitySpinner.getSelectedItemPosition()) {
              case 0:
                if (selectedVersion > 1) {
                  replaceConfigValue(
                      "0B572A11181D160E280C1815100D0044372C3535",
                      "0B13509260CDEB47E21DAE4523BFF8E6D8");
                } else {
                  replaceConfigValue(
                      "r.ShadowQuality=NULL",
                      "r.ShadowQuality=1");
                }
                break;
              case 1:
                if (selectedVersion > 1) {
                  replaceConfigValue(
                      "0B572A11181D160E280C1815100D0044372C3535",
                      "r.ShadowQuality=2");
                } else {
                  replaceConfigValue(
                      "r.ShadowQuality=NULL",
                      "r.ShadowQuality=1");
                }
                break;
              case 2:
                if (selectedVersion > 1) {
                  replaceConfigValue(
                      "0B572A11181D160E280C1815100D0044372C3535",
                      "0BC5E7B0CEB76B3D6BF66D0F4CB1AAFF67");
                } else {
                  replaceConfigValue(
                      "r.ShadowQuality=NULL",
                      "r.ShadowQuality=3");
                }
                break;
            }
            // For versions 0 and 1, shadow resolution positions 0 to 5 give MaxCSMResolution 4,
            // 128, 256, 512, 1024 and 2048.
            switch (shadowResolutionSpinner.getSelectedItemPosition()) {
              case 0:
                if (selectedVersion > 1) {
                  replaceConfigValue(
                      "0B572A11181D160E573418013A2A342B1C0A16150C0D10161744372C3535",
                      "0B84D6C19686A3BAD4C82F7360A2070FF8BC85A87C9608F090CC9D");
                } else {
                  replaceConfigValue(
                      "r.Shadow.MaxCSMResolution=NULL",
                      "r.Shadow.MaxCSMResolution=4");
                }
                break;
              case 1:
                if (selectedVersion > 1) {
                  replaceConfigValue(
                      "0B572A11181D160E573418013A2A342B1C0A16150C0D10161744372C3535",
                      "0BECD8E1F7981657A148F3A96A8532B27F79BFA130EC1C1462BA0B9E26");
                } else {
                  replaceConfigValue(
                      "r.Shadow.MaxCSMResolution=NULL",
                      "r.Shadow.MaxCSMResolution=128");
                }
                break;
              case 2:
                if (selectedVersion > 1) {
                  replaceConfigValue(
                      "0B572A11181D160E573418013A2A342B1C0A16150C0D10161744372C3535",
                      "0B61F4594C9F9EE0A8BD43CE70AF6A51AB598AA667D5EFD6462C9B53DE");
                } else {
                  replaceConfigValue(
                      "r.Shadow.MaxCSMResolution=NULL",
                      "r.Shadow.MaxCSMResolution=256");
                }
                break;
              case 3:
                if (selectedVersion > 1) {
                  replaceConfigValue(
                      "0B572A11181D160E573418013A2A342B1C0A16150C0D10161744372C3535",
                      "0B8E1CA3AE7EEDE955713F8C7DCCA4354E95505B6F05278594916FA016");
                } else {
                  replaceConfigValue(
                      "r.Shadow.MaxCSMResolution=NULL",
                      "r.Shadow.MaxCSMResolution=512");
                }
                break;
              case 4:
                if (selectedVersion > 1) {
                  replaceConfigValue(
                      "0B572A11181D160E573418013A2A342B1C0A16150C0D10161744372C3535",
                      "0B5CBD332D793808D07BE7AA4E2989AF6BD774F0B5F895A4E9E3C99951A1");
                } else {
                  replaceConfigValue(
                      "r.Shadow.MaxCSMResolution=NULL",
                      "r.Shadow.MaxCSMResolution=1024");
                }
                break;
              case 5:
                if (selectedVersion > 1) {
                  replaceConfigValue(
                      "0B572A11181D160E573418013A2A342B1C0A16150C0D10161744372C3535",
                      "0B59D1A6F59DBCEBFA8DA85A5C9BD33C3CA47E53AACD0E42CA3E5C78D76A");
                } else {
                  replaceConfigValue(
                      "r.Shadow.MaxCSMResolution=NULL",
                      "r.Shadow.MaxCSMResolution=2048");
                }
                break;
            }
            // For versions 0 and 1, shadow distance positions 0 to 3 give DistanceScale 0.3, 0.6,
            // 1 and 2.
            switch (shadowDistanceSpinner.getSelectedItemPosition()) {
              case 0:
                if (selectedVersion > 1) {
                  replaceConfigValue(
                      "0B572A11181D160E573D100A0D18171A1C2A1A18151C44372C3535",
                      "0B25A65A574F78A842FED94412DA4946A75C449569C627E114DF");
                } else {
                  replaceConfigValue(
                      "r.Shadow.DistanceScale=NULL",
                      "r.Shadow.DistanceScale=0.3");
                }
                break;
              case 1:
                if (selectedVersion > 1) {
                  replaceConfigValue(
                      "0B572A11181D160E573D100A0D18171A1C2A1A18151C44372C3535",
                      "0BB6144F5E2D760F00A418CA8D81A67FBE4DC1E9B4B7B9ED835D");
                } else {
                  replaceConfigValue(
                      "r.Shadow.DistanceScale=NULL",
                      "r.Shadow.DistanceScale=0.6");
                }
                break;
              case 2:
                if (selectedVersion > 1) {
                  replaceConfigValue(
                      "0B572A11181D160E573D100A0D18171A1C2A1A18151C44372C3535",
                      "0B14BEC423BAFCBFB3B5BD6C121E7A70EEC23865121316AE");
                } else {
                  replaceConfigValue(
                      "r.Shadow.DistanceScale=NULL",
                      "r.Shadow.DistanceScale=1");
                }
                break;
              case 3:
                if (selectedVersion > 1) {
                  replaceConfigValue(
                      "0B572A11181D160E573D100A0D18171A1C2A1A18151C44372C3535",
                      "0BE1BA2439C8E4FAFDA5F0B358F5AB2121AD1E7F5C71FE0B");
                } else {
                  replaceConfigValue(
                      "r.Shadow.DistanceScale=NULL",
                      "r.Shadow.DistanceScale=2");
                }
                break;
            }
          } else {
            // With shadows off, the plain branch writes switch 0, quality 0, resolution 4,
            // cascades 2 and distance 0. The hex branch fills the same five placeholders.
            if (selectedVersion > 1) {
              replaceConfigValue(
                  "0B572C0A1C0B2A11181D160E2A0E100D1A1144372C3535",
                  "0BF0A0F989F8A1B974BBC1CD8F2BA539331E27B7");
              replaceConfigValue(
                  "0B572A11181D160E280C1815100D0044372C3535",
                  "0B82B1359774DD6464E6E997363C0F8696");
              replaceConfigValue(
                  "0B572A11181D160E573418013A2A342B1C0A16150C0D10161744372C3535",
                  "0B84D6C19686A3BAD4C82F7360A2070FF8BC85A87C9608F090CC9D");
              replaceConfigValue(
                  "0B572A11181D160E573A2A345734180134161B10151C3A180A1A181D1C0A44372C3535",
                  "0B572A11181D160E573A2A345734180134161B10151C3A180A1A181D1C0A444B");
              replaceConfigValue(
                  "0B572A11181D160E573D100A0D18171A1C2A1A18151C44372C3535",
                  "0BEBA5CAE0813AF760CC5113D8B08B1D1C1A100DA79F241F");
            } else {
              replaceConfigValue(
                  "r.UserShadowSwitch=NULL",
                  "r.UserShadowSwitch=0");
              replaceConfigValue(
                  "r.ShadowQuality=NULL",
                  "r.ShadowQuality=0");
              replaceConfigValue(
                  "r.Shadow.MaxCSMResolution=NULL",
                  "r.Shadow.MaxCSMResolution=4");
              replaceConfigValue(
                  "r.Shadow.CSM.MaxMobileCascades=NULL",
                  "r.Shadow.CSM.MaxMobileCascades=2");
              replaceConfigValue(
                  "r.Shadow.DistanceScale=NULL",
                  "r.Shadow.DistanceScale=0");
            }
          }
          // With anti-aliasing on, UserMSAASetting becomes 1, and the MSAA, FXAA and anisotropy
          // spinners then fill their placeholders. With it off, the else branch writes fixed
          // values and ignores all three spinners.
          if (antiAliasingSwitch.isChecked()) {
            if (selectedVersion > 1) {
              replaceConfigValue(
                  "0B572C0A1C0B342A38382A1C0D0D10171E44372C3535",
                  "0B70519546A6FBC58DEBF0B67A92012A6E3D38318D");
            } else {
              replaceConfigValue(
                  "r.UserMSAASetting=NULL",
                  "r.UserMSAASetting=1");
            }
            // For versions 0 and 1, MSAA positions 0 to 2 write the same value, 1.0, 2.0 or 4.0,
            // to both MobileMSAA and MSAACount.
            switch (msaaSpinner.getSelectedItemPosition()) {
              case 0:
                if (selectedVersion > 1) {
                  replaceConfigValue(
                      "0B5734161B10151C342A383844372C3535",
                      "0B59EB8FDDF3D3799D4CC5ED68C575C5");
                  replaceConfigValue(
                      "0B57342A38383A160C170D44372C3535",
                      "0BF0EC17A11CC647BE7FE5415BD458");
                } else {
                  replaceConfigValue(
                      "r.MobileMSAA=NULL",
                      "r.MobileMSAA=1.0");
                  replaceConfigValue(
                      "r.MSAACount=NULL",
                      "r.MSAACount=1.0");
                }
                break;
              case 1:
                if (selectedVersion > 1) {
                  replaceConfigValue(
                      "0B5734161B10151C342A383844372C3535",
                      "0B453C866DB019299AFFD3C7D40AD738");
                  replaceConfigValue(
                      "0B57342A38383A160C170D44372C3535",
                      "0B5300D605E5A8E9641A3ED755327E");
                } else {
                  replaceConfigValue(
                      "r.MobileMSAA=NULL",
                      "r.MobileMSAA=2.0");
                  replaceConfigValue(
                      "r.MSAACount=NULL",
                      "r.MSAACount=2.0");
                }
                break;
              case 2:
                if (selectedVersion > 1) {
                  replaceConfigValue(
                      "0B5734161B10151C342A383844372C3535",
                      "0BB6DF9FAC12E14EE68C5EB256DB163D");
                  replaceConfigValue(
                      "0B57342A38383A160C170D44372C3535",
                      "0B5680D13D342F70C62A4734670182");
                } else {
                  replaceConfigValue(
                      "r.MobileMSAA=NULL",
                      "r.MobileMSAA=4.0");
                  replaceConfigValue(
                      "r.MSAACount=NULL",
                      "r.MSAACount=4.0");
                }
                break;
            }
            // For versions 0 and 1, FXAA positions 0 to 2 set DefaultFeature.AntiAliasing to 1.0,
            // 2.0 and 3.0.
            switch (fxaaSpinner.getSelectedItemPosition()) {
              case 0:
                if (selectedVersion > 1) {
                  replaceConfigValue(
                      "0B573D1C1F180C150D3F1C180D0C0B1C5738170D10381510180A10171E44372C3535",
                      "0B573D1C1F180C150D3F1C180D0C0B1C5738170D10381510180A10171E44485749");
                } else {
                  replaceConfigValue(
                      "r.DefaultFeature.AntiAliasing=NULL",
                      "r.DefaultFeature.AntiAliasing=1.0");
                }
                break;
              case 1:
                if (selectedVersion > 1) {
                  replaceConfigValue(
                      "0B573D1C1F180C150D3F1C180D0C0B1C5738170D10381510180A10171E44372C3535",
                      "0B573D1C1F180C150D3F1C180D0C0B1C5738170D10381510180A10171E444B5749");
                } else {
                  replaceConfigValue(
                      "r.DefaultFeature.AntiAliasing=NULL",
                      "r.DefaultFeature.AntiAliasing=2.0");
                }
                break;
              case 2:
                if (selectedVersion > 1) {
                  replaceConfigValue(
                      "0B573D1C1F180C150D3F1C180D0C0B1C5738170D10381510180A10171E44372C3535",
                      "0B573D1C1F180C150D3F1C180D0C0B1C5738170D10381510180A10171E444A5749");
                } else {
                  replaceConfigValue(
                      "r.DefaultFeature.AntiAliasing=NULL",
                      "r.DefaultFeature.AntiAliasing=3.0");
                }
                break;
            }
            // For versions 0 and 1, anisotropy positions 0 to 3 give MaxAnisotropy 1, 2, 4 and 8.
            switch (anisotropySpinner.getSelectedItemPosition()) {
              case 0:
                if (selectedVersion > 1) {
                  replaceConfigValue(
                      "0B573418013817100A160D0B16090044372C3535",
                      "0B7B898DD47B9AF7CB163E65067884B05A");
                } else {
                  replaceConfigValue(
                      "r.MaxAnisotropy=NULL",
                      "r.MaxAnisotropy=1");
                }
                break;
              case 1:
                if (selectedVersion > 1) {
                  replaceConfigValue(
                      "0B573418013817100A160D0B16090044372C3535",
                      "0BCFF6DA58C82A60A831BD2C917352533E");
                } else {
                  replaceConfigValue(
                      "r.MaxAnisotropy=NULL",
                      "r.MaxAnisotropy=2");
                }
                break;
              case 2:
                if (selectedVersion > 1) {
                  replaceConfigValue(
                      "0B573418013817100A160D0B16090044372C3535",
                      "0B7132CFD99471E0AEF3D6E609E415407D");
                } else {
                  replaceConfigValue(
                      "r.MaxAnisotropy=NULL",
                      "r.MaxAnisotropy=4");
                }
                break;
              case 3:
                if (selectedVersion > 1) {
                  replaceConfigValue(
                      "0B573418013817100A160D0B16090044372C3535",
                      "0BA71BF8963E941DFD47C0CDE1CB099815");
                } else {
                  replaceConfigValue(
                      "r.MaxAnisotropy=NULL",
                      "r.MaxAnisotropy=8");
                }
                break;
            }
          } else {
            // With anti-aliasing off, the plain branch writes UserMSAASetting=0, MobileMSAA=1.0,
            // MSAACount=4.0, AntiAliasing=0.0 and MaxAnisotropy=4.
            if (selectedVersion > 1) {
              replaceConfigValue(
                  "0B572C0A1C0B342A38382A1C0D0D10171E44372C3535",
                  "0BFAD484D96D6C0F975378B75FCB2E674589E9");
              replaceConfigValue(
                  "0B5734161B10151C342A383844372C3535",
                  "0B59EB8FDDF3D3799D4CC5ED68C575C5");
              replaceConfigValue(
                  "0B57342A38383A160C170D44372C3535",
                  "0B5680D13D342F70C62A4734670182");
              replaceConfigValue(
                  "0B573D1C1F180C150D3F1C180D0C0B1C5738170D10381510180A10171E44372C3535",
                  "0B573D1C1F180C150D3F1C180D0C0B1C5738170D10381510180A10171E44495749");
              replaceConfigValue(
                  "0B573418013817100A160D0B16090044372C3535",
                  "0B7132CFD99471E0AEF3D6E609E415407D");
            } else {
              replaceConfigValue(
                  "r.UserMSAASetting=NULL",
                  "r.UserMSAASetting=0");
              replaceConfigValue(
                  "r.MobileMSAA=NULL",
                  "r.MobileMSAA=1.0");
              replaceConfigValue(
                  "r.MSAACount=NULL",
                  "r.MSAACount=4.0");
              replaceConfigValue(
                  "r.DefaultFeature.AntiAliasing=NULL",
                  "r.DefaultFeature.AntiAliasing=0.0");
              replaceConfigValue(
                  "r.MaxAnisotropy=NULL",
                  "r.MaxAnisotropy=4");
            }
          }
          // For versions 0 and 1, MaterialQualityLevel equals the rendering quality position, 0 to
          // 2.
          switch (renderingQualitySpinner.getSelectedItemPosition()) {
            case 0:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B5734180D1C0B101815280C1815100D00351C0F1C1544372C3535",
                    "0B0957904E400887957EC0DDCB2BC6A93995BF3C8A20375F");
              } else {
                replaceConfigValue(
                    "r.MaterialQualityLevel=NULL",
                    "r.MaterialQualityLevel=0");
              }
              break;
            case 1:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B5734180D1C0B101815280C1815100D00351C0F1C1544372C3535",
                    "0B41BDE11959C764C68AC4595A376E4358F540C430762127");
              } else {
                replaceConfigValue(
                    "r.MaterialQualityLevel=NULL",
                    "r.MaterialQualityLevel=1");
              }
              break;
            case 2:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B5734180D1C0B101815280C1815100D00351C0F1C1544372C3535",
                    "0B94B283F9E9E79EB5BD3E4B82F8CB5B39647D75AC7ECF38");
              } else {
                replaceConfigValue(
                    "r.MaterialQualityLevel=NULL",
                    "r.MaterialQualityLevel=2");
              }
              break;
          }
          // For versions 0 and 1, texture quality positions 0 to 3 give Streaming.PoolSize 100,
          // 200, 250 and 300.
          switch (textureQualitySpinner.getSelectedItemPosition()) {
            case 0:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B572A0D0B1C181410171E57291616152A10031C44372C3535",
                    "0BD332C22981F4DAD6A14DB24D0FA6828E2D7BD10AB2A6CE");
              } else {
                replaceConfigValue(
                    "r.Streaming.PoolSize=NULL",
                    "r.Streaming.PoolSize=100");
              }
              break;
            case 1:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B572A0D0B1C181410171E57291616152A10031C44372C3535",
                    "0B045BF149E373A6BF983393863E00CB05A4E17DE0BB28D9");
              } else {
                replaceConfigValue(
                    "r.Streaming.PoolSize=NULL",
                    "r.Streaming.PoolSize=200");
              }
              break;
            case 2:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B572A0D0B1C181410171E57291616152A10031C44372C3535",
                    "0BD2AE550A5F0C6FAAE4859FA2107774705559191585D7D6");
              } else {
                replaceConfigValue(
                    "r.Streaming.PoolSize=NULL",
                    "r.Streaming.PoolSize=250");
              }
              break;
            case 3:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B572A0D0B1C181410171E57291616152A10031C44372C3535",
                    "0B8631660BB7C8DDC6F66FE494CE85173EAFDF9E73EF7FD0");
              } else {
                replaceConfigValue(
                    "r.Streaming.PoolSize=NULL",
                    "r.Streaming.PoolSize=300");
              }
              break;
          }
          // For versions 0 and 1, static mesh positions 0 to 2 give LODDistanceScale 1.3, 1.1 and
          // 0.8, so the value falls as the position rises.
          switch (staticMeshDistanceSpinner.getSelectedItemPosition()) {
            case 0:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B572A0D180D101A341C0A1135363D3D100A0D18171A1C2A1A18151C44372C3535",
                    "0B572A0D180D101A341C0A1135363D3D100A0D18171A1C2A1A18151C4448574A");
              } else {
                replaceConfigValue(
                    "r.StaticMeshLODDistanceScale=NULL",
                    "r.StaticMeshLODDistanceScale=1.3");
              }
              break;
            case 1:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B572A0D180D101A341C0A1135363D3D100A0D18171A1C2A1A18151C44372C3535",
                    "0B572A0D180D101A341C0A1135363D3D100A0D18171A1C2A1A18151C44485748");
              } else {
                replaceConfigValue(
                    "r.StaticMeshLODDistanceScale=NULL",
                    "r.StaticMeshLODDistanceScale=1.1");
              }
              break;
            case 2:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B572A0D180D101A341C0A1135363D3D100A0D18171A1C2A1A18151C44372C3535",
                    "0B572A0D180D101A341C0A1135363D3D100A0D18171A1C2A1A18151C44495741");
              } else {
                replaceConfigValue(
                    "r.StaticMeshLODDistanceScale=NULL",
                    "r.StaticMeshLODDistanceScale=0.8");
              }
              break;
          }
          // For versions 0 and 1, foliage positions 0 to 2 give LODDistanceScale 0.6, 0.8 and 1.0.
          switch (foliageDistanceSpinner.getSelectedItemPosition()) {
            case 0:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "1F161510181E1C5735363D3D100A0D18171A1C2A1A18151C44372C3535",
                    "1F30E66F532A8A64F64FB55FAE440C6B1681661C14CF2C52459FDF8B");
              } else {
                replaceConfigValue(
                    "foliage.LODDistanceScale=NULL",
                    "foliage.LODDistanceScale=0.6");
              }
              break;
            case 1:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "1F161510181E1C5735363D3D100A0D18171A1C2A1A18151C44372C3535",
                    "1F54525B24BA560D6F7EA93013C997B789323FCC60A727246A1A1102");
              } else {
                replaceConfigValue(
                    "foliage.LODDistanceScale=NULL",
                    "foliage.LODDistanceScale=0.8");
              }
              break;
            case 2:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "1F161510181E1C5735363D3D100A0D18171A1C2A1A18151C44372C3535",
                    "1F510E4AF10EBED627D590EB40547F8F7521268CBCEF4AE108CE4467");
              } else {
                replaceConfigValue(
                    "foliage.LODDistanceScale=NULL",
                    "foliage.LODDistanceScale=1.0");
              }
              break;
          }
          // The shaders spinner sets MobileNumDynamicPointLights to its position, 0 or 1.
          switch (shadersSpinner.getSelectedItemPosition()) {
            case 0:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B5734161B10151C370C143D00171814101A291610170D35101E110D0A44372C3535",
                    "0B5734161B10151C370C143D00171814101A291610170D35101E110D0A4449");
              } else {
                replaceConfigValue(
                    "r.MobileNumDynamicPointLights=NULL",
                    "r.MobileNumDynamicPointLights=0");
              }
              break;
            case 1:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B5734161B10151C370C143D00171814101A291610170D35101E110D0A44372C3535",
                    "0B5734161B10151C370C143D00171814101A291610170D35101E110D0A4448");
              } else {
                replaceConfigValue(
                    "r.MobileNumDynamicPointLights=NULL",
                    "r.MobileNumDynamicPointLights=1");
              }
              break;
          }
          // ParticleLODBias equals the particle effects position, 0 to 2.
          switch (particleEffectsSpinner.getSelectedItemPosition()) {
            case 0:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B5729180B0D101A151C35363D3B10180A44372C3535",
                    "0B20CC9F6418361467F009B5171C708F707BF0");
              } else {
                replaceConfigValue(
                    "r.ParticleLODBias=NULL",
                    "r.ParticleLODBias=0");
              }
              break;
            case 1:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B5729180B0D101A151C35363D3B10180A44372C3535",
                    "0B06193E4109298D91B92EAAE9C219F0B16F8E");
              } else {
                replaceConfigValue(
                    "r.ParticleLODBias=NULL",
                    "r.ParticleLODBias=1");
              }
              break;
            case 2:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B5729180B0D101A151C35363D3B10180A44372C3535",
                    "0BDBB3049DAFF67A1EFDC634A28BA955C99CED");
              } else {
                replaceConfigValue(
                    "r.ParticleLODBias=NULL",
                    "r.ParticleLODBias=2");
              }
              break;
          }
          // BloomQuality equals the light effects position, 0 to 3.
          switch (lightEffectsSpinner.getSelectedItemPosition()) {
            case 0:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B573B15161614280C1815100D0044372C3535",
                    "0B76BFDB1238421030F401EE87E45D9C");
              } else {
                replaceConfigValue(
                    "r.BloomQuality=NULL",
                    "r.BloomQuality=0");
              }
              break;
            case 1:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B573B15161614280C1815100D0044372C3535",
                    "0B77BF7418BDD25C39E0BB05598D19F6");
              } else {
                replaceConfigValue(
                    "r.BloomQuality=NULL",
                    "r.BloomQuality=1");
              }
              break;
            case 2:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B573B15161614280C1815100D0044372C3535",
                    "0BD81D2085094C93522EECAEC2103E54");
              } else {
                replaceConfigValue(
                    "r.BloomQuality=NULL",
                    "r.BloomQuality=2");
              }
              break;
            case 3:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B573B15161614280C1815100D0044372C3535",
                    "0BB954120AADD0E52F08834AE31D7635");
              } else {
                replaceConfigValue(
                    "r.BloomQuality=NULL",
                    "r.BloomQuality=3");
              }
              break;
          }
          // DetailMode equals the detail mode position, 0 to 2.
          switch (detailModeSpinner.getSelectedItemPosition()) {
            case 0:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B573D1C0D18101534161D1C44372C3535",
                    "0B5768D14AE91215ED8F5B5381C7");
              } else {
                replaceConfigValue(
                    "r.DetailMode=NULL",
                    "r.DetailMode=0");
              }
              break;
            case 1:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B573D1C0D18101534161D1C44372C3535",
                    "0B608EF04FD9CACF748F1061740F");
              } else {
                replaceConfigValue(
                    "r.DetailMode=NULL",
                    "r.DetailMode=1");
              }
              break;
            case 2:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B573D1C0D18101534161D1C44372C3535",
                    "0B4A394F9015B393A00A58DD7204");
              } else {
                replaceConfigValue(
                    "r.DetailMode=NULL",
                    "r.DetailMode=2");
              }
              break;
          }
          // For versions 0 and 1, scene color positions 0 to 2 give SceneColorFormat 0.0, 1.0 and
          // 2.0.
          switch (sceneColorSpinner.getSelectedItemPosition()) {
            case 0:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B5734161B10151C572A1A1C171C3A1615160B3F160B14180D44372C3535",
                    "0BE2C39EE9D4A995F423B57016613990522D939710BE5AB924C4FF3289");
              } else {
                replaceConfigValue(
                    "r.Mobile.SceneColorFormat=NULL",
                    "r.Mobile.SceneColorFormat=0.0");
              }
              break;
            case 1:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B5734161B10151C572A1A1C171C3A1615160B3F160B14180D44372C3535",
                    "0BDA9FC18EEC65D977CE07F2E0847AA5207ACDEDE1A079F68F7577EE53");
              } else {
                replaceConfigValue(
                    "r.Mobile.SceneColorFormat=NULL",
                    "r.Mobile.SceneColorFormat=1.0");
              }
              break;
            case 2:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B5734161B10151C572A1A1C171C3A1615160B3F160B14180D44372C3535",
                    "0B5E412D9B660DD9DF001A11D00FADFCC06172D6D7FBC9018A755FBE11");
              } else {
                replaceConfigValue(
                    "r.Mobile.SceneColorFormat=NULL",
                    "r.Mobile.SceneColorFormat=2.0");
              }
              break;
          }
          // For versions 0 and 1, effects improve positions 0 to 2 give EmitterSpawnRateScale 0.5,
          // 0.75 and 1.0. This is the last placeholder step, so placeholders still left in the
          // file stay NULL.
          switch (effectsImproveSpinner.getSelectedItemPosition()) {
            case 0:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B573C14100D0D1C0B2A09180E172B180D1C2A1A18151C44372C3535",
                    "0B3B296FB83E39B6D9C391C4CED7654DFB4322F2A55FE2FD901D86");
              } else {
                replaceConfigValue(
                    "r.EmitterSpawnRateScale=NULL",
                    "r.EmitterSpawnRateScale=0.5");
              }
              break;
            case 1:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B573C14100D0D1C0B2A09180E172B180D1C2A1A18151C44372C3535",
                    "0B5F1F8D900FB2E88288FECEB0AFCBDE8FC3FCAB2BEFEE48B41171DC");
              } else {
                replaceConfigValue(
                    "r.EmitterSpawnRateScale=NULL",
                    "r.EmitterSpawnRateScale=0.75");
              }
              break;
            case 2:
              if (selectedVersion > 1) {
                replaceConfigValue(
                    "0B573C14100D0D1C0B2A09180E172B180D1C2A1A18151C44372C3535",
                    "0BD6049BC2F9E05C1EF371EC710F608100B07736C28C2362B8A9AF");
              } else {
                replaceConfigValue(
                    "r.EmitterSpawnRateScale=NULL",
                    "r.EmitterSpawnRateScale=1.0");
              }
              break;
          }
        }, 5000L);
      }
    });
  }

  /**
   * Hides the apply button as soon as the scroll view leaves the top and shows it again at scrollY
   * 0. The visibility checks keep hide() and show() from being called again on every scroll event.
   */
  private void setupScrollListener() {
    final FloatingActionButton floatingActionButton = findViewById(R.id.btn_apply);
    final ScrollView scrollView = findViewById(R.id.pubg_scroll);
    scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
      int scrollY = scrollView.getScrollY();
      if (scrollY > 0 && floatingActionButton.getVisibility() == View.VISIBLE) {
        floatingActionButton.hide();
      } else if (scrollY <= 0 && floatingActionButton.getVisibility() != View.VISIBLE) {
        floatingActionButton.show();
      }
    });
  }

  /**
   * Rewrites UserCustom.ini with only what BackupHelper.extractDeviceProfile returns for its
   * current content, which is the same part that apply appends after its own lines. It uses
   * gamePackage as it stands and does not check whether the package is installed.
   */
  public void restoreConfig() {
    fileHelper.writeProfile(fileAccessor, Environment.getExternalStorageDirectory().toString() + "/Android/data/" + gamePackage + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini",
        BackupHelper.extractDeviceProfile(
            fileHelper.readProfile(fileAccessor, storagePath + "/Android/data/" + gamePackage + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini")));
    themeHelper.showToast(this, getString(R.string.restore_toast));
  }

  /**
   * Finds every control, gives each spinner its string-array adapter, fills the spinners and
   * switches lists in the order setSettingsLocked relies on, and wires the quick-settings and
   * restore buttons. The defaults set at the end are overridden by restorePreferences for any
   * spinner with a stored position.
   */
  public void setupViews() {
    memoryBoostSwitch = findViewById(R.id.memory_boost);
    potatoGraphicsSwitch = findViewById(R.id.potato_graphics);
    effectsImproveSpinner = findViewById(R.id.eff_impr);
    ArrayAdapter<String> effectsImproveAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
        getResources().getStringArray(R.array.effects_improve_items));
    effectsImproveAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    effectsImproveSpinner.setAdapter(effectsImproveAdapter);
    spinners.add(effectsImproveSpinner);

    ImageButton saveQuickSettingsButton = findViewById(R.id.fppqssbtn);
    // With the dark theme the light-coloured icons are used, and with any other theme the dark
    // ones, so each icon contrasts with its background.
    if (themeHelper.getThemeResId() == R.style.AppTheme_DARK) {
      saveQuickSettingsButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_save));
    } else {
      saveQuickSettingsButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_save_dark));
    }
    ImageButton deleteQuickSettingsButton = findViewById(R.id.fppqssdelete);
    if (themeHelper.getThemeResId() == R.style.AppTheme_DARK) {
      deleteQuickSettingsButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete_white));
    } else {
      deleteQuickSettingsButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete_black));
    }
    // Shows a warning first, then the same 5000 ms Loading delay as apply. If the interstitial is
    // shown, pendingAction=1 hands the data clearing to onAdClosed; otherwise the clearing is
    // offered here at once.
    saveQuickSettingsButton.setOnClickListener(view -> {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle(R.string.warning);
      builder.setMessage(R.string.pubgml_fpp_warn);
      builder.setPositiveButton("Ok", (dialogInterface, which) -> {
        final AlertDialog loadingDialog = new AlertDialog.Builder(this).setMessage(
            "Loading...").setCancelable(false).create();
        loadingDialog.show();
        new Handler().postDelayed(() -> {
          loadingDialog.dismiss();
          billingManager.init(PUBGGFXToolActivity.this, PUBGGFXToolActivity.this);
          if (!billingManager.client.isSubscribed("monthly_plan") && !billingManager.client.isSubscribed("yearly_plan")
              && !billingManager.client.isPurchased("lifetime_plan") && !interstitialAd.isLoading()) {
            interstitialAd.show();
            pendingAction = 1;
          } else {
            new BooleanCallback(isAgree -> {
              if (isAgree) {
                new ClearDataTask().execute(gamePackage);
                Snackbar.make(view, R.string.tppfpp_unavailable, Snackbar.LENGTH_SHORT).show();
              }
            });
          }
        }, 5000L);
      });
      builder.setNegativeButton(R.string.cancel, null);
      builder.setCancelable(false);
      builder.show();
    });
    // Shows a warning and waits 5000 ms. If the interstitial is shown, pendingAction=2 hands the
    // deletion to onAdClosed; otherwise the same three SaveGames files are deleted here. Both
    // places build identical paths, so a change to one must be made in the other.
    deleteQuickSettingsButton.setOnClickListener(view -> {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle(R.string.warning);
      builder.setMessage(R.string.pubgml_fppqss_remove_warn);
      builder.setPositiveButton("Ok", (dialogInterface, which) -> {
        final AlertDialog loadingDialog = new AlertDialog.Builder(this).setMessage(
            "Loading...").setCancelable(false).create();
        loadingDialog.show();
        new Handler().postDelayed(() -> {
          loadingDialog.dismiss();
          billingManager.init(PUBGGFXToolActivity.this, PUBGGFXToolActivity.this);
          if (!PUBGGFXToolActivity.this.billingManager.client.isSubscribed("monthly_plan")
              && !PUBGGFXToolActivity.this.billingManager.client.isSubscribed("yearly_plan")
              && !PUBGGFXToolActivity.this.billingManager.client.isPurchased("lifetime_plan")
              && !interstitialAd.isLoading()) {
            interstitialAd.show();
            pendingAction = 2;
          } else {
            File cachedSave = new File(
                storagePath + "/Android/data/" + gamePackage + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames/Cached.sav");
            File activeSave = new File(
                storagePath + "/Android/data/" + gamePackage + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames/Active.sav");
            File layoutSave = new File(
                storagePath + "/Android/data/" + gamePackage + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames/UIElemLayout_Slot.sav");
            if (cachedSave.exists()) {
              cachedSave.delete();
            }
            if (activeSave.exists()) {
              activeSave.delete();
            }
            if (layoutSave.exists()) {
              layoutSave.delete();
            }
            Snackbar.make(view, R.string.tppfpp_unavailable, Snackbar.LENGTH_SHORT).show();
          }
        }, 5000);
      });
      builder.setNegativeButton(R.string.cancel, null);
      builder.setCancelable(false);
      builder.show();
    });
    findViewById(R.id.restore).setOnClickListener(view -> {
      restoreConfig();
    });
    // The version spinner is not added to spinners, so potato mode never locks it or saves its
    // position.
    versionSpinner = findViewById(R.id.sp_game_version);
    ArrayAdapter<String> versionAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
        getResources().getStringArray(R.array.pubg_game_versions));
    versionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    versionSpinner.setAdapter(versionAdapter);
    resolutionSpinner = findViewById(R.id.sp_resolution);
    ArrayAdapter<String> resolutionAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
        getResources().getStringArray(R.array.pubg_resolutions));
    resolutionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    resolutionSpinner.setAdapter(resolutionAdapter);
    // Resolution starts at position 3, which apply maps to a scale factor of 0.75 for versions 0
    // and 1.
    resolutionSpinner.setSelection(3);
    spinners.add(resolutionSpinner);
    graphicsSpinner = findViewById(R.id.sp_graphics);
    ArrayAdapter<String> graphicsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
        getResources().getStringArray(R.array.pubg_graphic_types));
    graphicsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    graphicsSpinner.setAdapter(graphicsAdapter);
    spinners.add(graphicsSpinner);
    styleSpinner = findViewById(R.id.sp_style);
    ArrayAdapter<String> styleAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
        getResources().getStringArray(R.array.pubg_style_types));
    styleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    styleSpinner.setAdapter(styleAdapter);
    spinners.add(styleSpinner);
    shadowsSwitch = findViewById(R.id.ff_sw_shadows);
    switches.add(shadowsSwitch);
    antiAliasingSwitch = findViewById(R.id.sw_anti_aliasing);
    switches.add(antiAliasingSwitch);
    fxaaSpinner = findViewById(R.id.sp_fxaa);
    ArrayAdapter<String> fxaaAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
        getResources().getStringArray(R.array.pubg_fxaa));
    fxaaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    fxaaSpinner.setAdapter(fxaaAdapter);
    spinners.add(fxaaSpinner);
    fpsSpinner = findViewById(R.id.sp_fps);
    ArrayAdapter<String> fpsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
        getResources().getStringArray(R.array.pubg_fps_rate));
    fpsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    fpsSpinner.setAdapter(fpsAdapter);
    spinners.add(fpsSpinner);
    shadowQualitySpinner = findViewById(R.id.sp_shadow_quality);
    ArrayAdapter<String> shadowQualityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
        getResources().getStringArray(R.array.pubg_shadow_quality_types));
    shadowQualityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    shadowQualitySpinner.setAdapter(shadowQualityAdapter);
    spinners.add(shadowQualitySpinner);
    shadowResolutionSpinner = findViewById(R.id.sp_shadow_pixels_resolution);
    ArrayAdapter<String> shadowResolutionAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
        getResources().getStringArray(R.array.pubg_shadow_pixels_resolution_types));
    shadowResolutionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    shadowResolutionSpinner.setAdapter(shadowResolutionAdapter);
    spinners.add(shadowResolutionSpinner);
    shadowDistanceSpinner = findViewById(R.id.sp_shadow_distance);
    ArrayAdapter<String> shadowDistanceAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
        getResources().getStringArray(R.array.pubg_shadow_distance_types));
    shadowDistanceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    shadowDistanceSpinner.setAdapter(shadowDistanceAdapter);
    spinners.add(shadowDistanceSpinner);
    msaaSpinner = findViewById(R.id.sp_msaa_level);
    ArrayAdapter<String> msaaAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
        getResources().getStringArray(R.array.pubg_msaa_level_types));
    msaaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    msaaSpinner.setAdapter(msaaAdapter);
    spinners.add(msaaSpinner);
    anisotropySpinner = findViewById(R.id.sp_anisotropy_level);
    ArrayAdapter<String> anisotropyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
        getResources().getStringArray(R.array.pubg_anisotropy_level_types));
    anisotropyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    anisotropySpinner.setAdapter(anisotropyAdapter);
    spinners.add(anisotropySpinner);
    renderingQualitySpinner = findViewById(R.id.sp_rendering_quality);
    ArrayAdapter<String> renderingQualityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
        getResources().getStringArray(R.array.pubg_rendering_quality_types));
    renderingQualityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    renderingQualitySpinner.setAdapter(renderingQualityAdapter);
    spinners.add(renderingQualitySpinner);
    staticMeshDistanceSpinner = findViewById(R.id.sp_static_mesh_distance);
    ArrayAdapter<String> staticMeshDistanceAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
        getResources().getStringArray(R.array.pubg_static_mesh_distance_scale_types));
    staticMeshDistanceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    staticMeshDistanceSpinner.setAdapter(staticMeshDistanceAdapter);
    spinners.add(staticMeshDistanceSpinner);
    foliageDistanceSpinner = findViewById(R.id.sp_foliage_distance_scale);
    ArrayAdapter<String> foliageDistanceAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
        getResources().getStringArray(R.array.pubg_foliage_distance_scale_types));
    foliageDistanceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    foliageDistanceSpinner.setAdapter(foliageDistanceAdapter);
    spinners.add(foliageDistanceSpinner);
    shadersSpinner = findViewById(R.id.sp_shaders);
    ArrayAdapter<String> shadersAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
        getResources().getStringArray(R.array.pubg_shaders_types));
    shadersAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    shadersSpinner.setAdapter(shadersAdapter);
    spinners.add(shadersSpinner);
    particleEffectsSpinner = findViewById(R.id.sp_particle_effects);
    ArrayAdapter<String> particleEffectsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
        getResources().getStringArray(R.array.pubg_particle_effects_types));
    particleEffectsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    particleEffectsSpinner.setAdapter(particleEffectsAdapter);
    spinners.add(particleEffectsSpinner);
    lightEffectsSpinner = findViewById(R.id.sp_light_effects);
    ArrayAdapter<String> lightEffectsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
        getResources().getStringArray(R.array.pubg_light_effects_types));
    lightEffectsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    lightEffectsSpinner.setAdapter(lightEffectsAdapter);
    spinners.add(lightEffectsSpinner);
    detailModeSpinner = findViewById(R.id.sp_detail_mode);
    ArrayAdapter<String> detailModeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
        getResources().getStringArray(R.array.pubg_detail_mode_types));
    detailModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    detailModeSpinner.setAdapter(detailModeAdapter);
    spinners.add(detailModeSpinner);
    sceneColorSpinner = findViewById(R.id.sp_scene_color_renderer);
    ArrayAdapter<String> sceneColorAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
        getResources().getStringArray(R.array.pubg_scene_color_renderer_types));
    sceneColorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    sceneColorSpinner.setAdapter(sceneColorAdapter);
    spinners.add(sceneColorSpinner);
    textureQualitySpinner = findViewById(R.id.sp_texture_quality);
    ArrayAdapter<String> textureQualityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
        getResources().getStringArray(R.array.pubg_texture_quality_types));
    textureQualityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    textureQualitySpinner.setAdapter(textureQualityAdapter);
    spinners.add(textureQualitySpinner);
    graphicsApiSpinner = findViewById(R.id.sp_graphics_api);
    ArrayAdapter<String> graphicsApiAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
        getResources().getStringArray(R.array.pubg_graphics_api_types));
    graphicsApiAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    graphicsApiSpinner.setAdapter(graphicsApiAdapter);
    spinners.add(graphicsApiSpinner);
    gpuOptimizationSpinner = findViewById(R.id.sp_gpu_optimization);
    ArrayAdapter<String> gpuOptimizationAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
        getResources().getStringArray(R.array.pubg_gpu_optimization_types));
    gpuOptimizationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    gpuOptimizationSpinner.setAdapter(gpuOptimizationAdapter);
    spinners.add(gpuOptimizationSpinner);
    soundQualitySpinner = findViewById(R.id.sp_sound_quality);
    ArrayAdapter<String> soundQualityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
        getResources().getStringArray(R.array.sound_quality));
    soundQualityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    soundQualitySpinner.setAdapter(soundQualityAdapter);
    spinners.add(soundQualitySpinner);
    // Defaults for a first start. Version, effects improve, graphics, style and FPS are not set
    // here and stay at position 0.
    soundQualitySpinner.setSelection(1);
    shadowQualitySpinner.setSelection(1);
    shadowResolutionSpinner.setSelection(1);
    shadowDistanceSpinner.setSelection(0);
    msaaSpinner.setSelection(2);
    anisotropySpinner.setSelection(0);
    renderingQualitySpinner.setSelection(1);
    textureQualitySpinner.setSelection(1);
    staticMeshDistanceSpinner.setSelection(0);
    foliageDistanceSpinner.setSelection(0);
    shadersSpinner.setSelection(0);
    particleEffectsSpinner.setSelection(0);
    lightEffectsSpinner.setSelection(0);
    detailModeSpinner.setSelection(0);
    sceneColorSpinner.setSelection(0);
    graphicsApiSpinner.setSelection(0);
    gpuOptimizationSpinner.setSelection(0);
    fxaaSpinner.setSelection(2);
  }

  /**
   * One Editor is shared by every listener and applied after each put, so each change is saved as
   * soon as it happens. Spinner positions reported after layout or by setSettingsLocked presets
   * are stored the same way as the user's own picks.
   */
  public void setupListeners() {
    final SharedPreferences.Editor edit = getPreferences(Context.MODE_PRIVATE).edit();
    memoryBoostSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
      edit.putBoolean("memb", isChecked);
      edit.apply();
    });
    // Storing ptt before locking means that a restart finds potato mode on and rebuilds the lock
    // from oldSpinnerStatus and oldSwitchStatus.
    potatoGraphicsSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
      edit.putBoolean("ptt", isChecked);
      edit.apply();
      setSettingsLocked(isChecked);
    });
    shadowsSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
      // shadowsSwitch.isChecked() equals isChecked here. The shadow spinners are disabled while
      // shadows are off because apply ignores them in that case, and the state is stored as aa.
      if (shadowsSwitch.isChecked()) {
        edit.putBoolean("aa", true);
        edit.apply();
        shadowQualitySpinner.setEnabled(true);
        shadowResolutionSpinner.setEnabled(true);
        shadowDistanceSpinner.setEnabled(true);
      } else {
        edit.putBoolean("aa", false);
        edit.apply();
        shadowQualitySpinner.setEnabled(false);
        shadowResolutionSpinner.setEnabled(false);
        shadowDistanceSpinner.setEnabled(false);
      }
    });
    antiAliasingSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
      // The MSAA alert appears on every change to checked, including changes made by import or by
      // unlocking potato mode. The state is stored as bb.
      if (antiAliasingSwitch.isChecked()) {
        themeHelper.showToast(this, getString(R.string.msaa_alert));
        edit.putBoolean("bb", true);
        edit.apply();
        msaaSpinner.setEnabled(true);
        anisotropySpinner.setEnabled(true);
        fxaaSpinner.setEnabled(true);
      } else {
        edit.putBoolean("bb", false);
        edit.apply();
        msaaSpinner.setEnabled(false);
        anisotropySpinner.setEnabled(false);
        fxaaSpinner.setEnabled(false);
      }
    });
    versionSpinner
        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> adapterView, View selectedItemView,
                                     int position, long id) {
            // Same position-to-package table as the apply button; a position outside 0–7 leaves
            // gamePackage unchanged. This is the only place gamePackage changes outside apply, and
            // the quick-settings buttons rely on it.
            if (position == 0) {
              gamePackage = "com.tencent.iglite";
            } else if (position == 1) {
              gamePackage = "com.tencent.iglitece";
            } else if (position == 2) {
              gamePackage = "com.tencent.ig";
            } else if (position == 3) {
              gamePackage = "com.tencent.tmgp.pubgmhd";
            } else if (position == 4) {
              gamePackage = "com.pubg.krmobile";
            } else if (position == 5) {
              gamePackage = "com.tencent.igce";
            } else if (position == 6) {
              gamePackage = "com.vng.pubgmobile";
            } else if (position == 7) {
              gamePackage = "com.rekoo.pubgm";
            }
            edit.putInt("vers", position);
            edit.apply();
          }

          @Override
          public void onNothingSelected(AdapterView adapterView) {
          }
        });
    resolutionSpinner
        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> adapterView, View selectedItemView,
                                     int position, long id) {
            edit.putInt("rsl", position);
            edit.apply();
          }

          @Override
          public void onNothingSelected(AdapterView adapterView) {
          }
        });
    effectsImproveSpinner
        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> adapterView, View selectedItemView,
                                     int position, long id) {
            edit.putInt("efi", position);
            edit.apply();
          }

          @Override
          public void onNothingSelected(AdapterView adapterView) {
          }
        });
    fxaaSpinner
        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> adapterView, View selectedItemView,
                                     int position, long id) {
            edit.putInt("fxa", position);
            edit.apply();
          }

          @Override
          public void onNothingSelected(AdapterView adapterView) {
          }
        });
    graphicsSpinner
        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> adapterView, View selectedItemView,
                                     int position, long id) {
            edit.putInt("gfx", position);
            edit.apply();
          }

          @Override
          public void onNothingSelected(AdapterView adapterView) {
          }
        });
    styleSpinner
        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> adapterView, View selectedItemView,
                                     int position, long id) {
            edit.putInt("stl", position);
            edit.apply();
          }

          @Override
          public void onNothingSelected(AdapterView adapterView) {
          }
        });
    graphicsSpinner
        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> adapterView, View selectedItemView,
                                     int position, long id) {
            edit.putInt("gfx", position);
            edit.apply();
          }

          @Override
          public void onNothingSelected(AdapterView adapterView) {
          }
        });
    fpsSpinner
        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> adapterView, View selectedItemView,
                                     int position, long id) {
            edit.putInt("fps", position);
            edit.apply();
          }

          @Override
          public void onNothingSelected(AdapterView adapterView) {
          }
        });
    shadowQualitySpinner
        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> adapterView, View selectedItemView,
                                     int position, long id) {
            edit.putInt("swq", position);
            edit.apply();
          }

          @Override
          public void onNothingSelected(AdapterView adapterView) {
          }
        });
    shadowResolutionSpinner
        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> adapterView, View selectedItemView,
                                     int position, long id) {
            edit.putInt("swp", position);
            edit.apply();
          }

          @Override
          public void onNothingSelected(AdapterView adapterView) {
          }
        });
    shadowDistanceSpinner
        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> adapterView, View selectedItemView,
                                     int position, long id) {
            edit.putInt("swd", position);
            edit.apply();
          }

          @Override
          public void onNothingSelected(AdapterView adapterView) {
          }
        });
    msaaSpinner
        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> adapterView, View selectedItemView,
                                     int position, long id) {
            edit.putInt("msl", position);
            edit.apply();
          }

          @Override
          public void onNothingSelected(AdapterView adapterView) {
          }
        });
    anisotropySpinner
        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> adapterView, View selectedItemView,
                                     int position, long id) {
            edit.putInt("ani", position);
            edit.apply();
          }

          @Override
          public void onNothingSelected(AdapterView adapterView) {
          }
        });
    renderingQualitySpinner
        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> adapterView, View selectedItemView,
                                     int position, long id) {
            edit.putInt("req", position);
            edit.apply();
          }

          @Override
          public void onNothingSelected(AdapterView adapterView) {
          }
        });
    textureQualitySpinner
        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> adapterView, View selectedItemView,
                                     int position, long id) {
            edit.putInt("tex", position);
            edit.apply();
          }

          @Override
          public void onNothingSelected(AdapterView adapterView) {
          }
        });
    staticMeshDistanceSpinner
        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> adapterView, View selectedItemView,
                                     int position, long id) {
            edit.putInt("mds", position);
            edit.apply();
          }

          @Override
          public void onNothingSelected(AdapterView adapterView) {
          }
        });
    foliageDistanceSpinner
        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> adapterView, View selectedItemView,
                                     int position, long id) {
            edit.putInt("fol", position);
            edit.apply();
          }

          @Override
          public void onNothingSelected(AdapterView adapterView) {
          }
        });
    shadersSpinner
        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> adapterView, View selectedItemView,
                                     int position, long id) {
            edit.putInt("sh", position);
            edit.apply();
          }

          @Override
          public void onNothingSelected(AdapterView adapterView) {
          }
        });
    particleEffectsSpinner
        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> adapterView, View selectedItemView,
                                     int position, long id) {
            edit.putInt("par", position);
            edit.apply();
          }

          @Override
          public void onNothingSelected(AdapterView adapterView) {
          }
        });
    lightEffectsSpinner
        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> adapterView, View selectedItemView,
                                     int position, long id) {
            edit.putInt("eff", position);
            edit.apply();
          }

          @Override
          public void onNothingSelected(AdapterView adapterView) {
          }
        });
    detailModeSpinner
        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> adapterView, View selectedItemView,
                                     int position, long id) {
            edit.putInt("dtl", position);
            edit.apply();
          }

          @Override
          public void onNothingSelected(AdapterView adapterView) {
          }
        });
    sceneColorSpinner
        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> adapterView, View selectedItemView,
                                     int position, long id) {
            edit.putInt("scr", position);
            edit.apply();
          }

          @Override
          public void onNothingSelected(AdapterView adapterView) {
          }
        });
    graphicsApiSpinner
        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> adapterView, View selectedItemView,
                                     int position, long id) {
            edit.putInt("gra", position);
            edit.apply();
          }

          @Override
          public void onNothingSelected(AdapterView adapterView) {
          }
        });
    gpuOptimizationSpinner
        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> adapterView, View selectedItemView,
                                     int position, long id) {
            edit.putInt("gpu", position);
            edit.apply();
          }

          @Override
          public void onNothingSelected(AdapterView adapterView) {
          }
        });
    soundQualitySpinner
        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> adapterView, View selectedItemView,
                                     int position, long id) {
            edit.putInt("sou", position);
            edit.apply();
          }

          @Override
          public void onNothingSelected(AdapterView adapterView) {
          }
        });
  }

  /**
   * -1 marks a key that was never stored. onItemSelected never reports a negative position, so any
   * stored value is applied.
   */
  public void restorePreferences() {
    SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
    if (preferences.getInt("vers", -1) != -1) {
      versionSpinner.setSelection(preferences.getInt("vers", -1));
    }
    if (preferences.getInt("rsl", -1) != -1) {
      resolutionSpinner.setSelection(preferences.getInt("rsl", -1));
    }
    if (preferences.getInt("gfx", -1) != -1) {
      graphicsSpinner.setSelection(preferences.getInt("gfx", -1));
    }
    if (preferences.getInt("stl", -1) != -1) {
      styleSpinner.setSelection(preferences.getInt("stl", -1));
    }
    if (preferences.getInt("fxa", -1) != -1) {
      fxaaSpinner.setSelection(preferences.getInt("fxa", -1));
    }
    if (preferences.getInt("fps", -1) != -1) {
      fpsSpinner.setSelection(preferences.getInt("fps", -1));
    }
    if (preferences.getInt("swq", -1) != -1) {
      shadowQualitySpinner.setSelection(preferences.getInt("swq", -1));
    }
    if (preferences.getInt("swp", -1) != -1) {
      shadowResolutionSpinner.setSelection(preferences.getInt("swp", -1));
    }
    if (preferences.getInt("swd", -1) != -1) {
      shadowDistanceSpinner.setSelection(preferences.getInt("swd", -1));
    }
    if (preferences.getInt("msl", -1) != -1) {
      msaaSpinner.setSelection(preferences.getInt("msl", -1));
    }
    if (preferences.getInt("ani", -1) != -1) {
      anisotropySpinner.setSelection(preferences.getInt("ani", -1));
    }
    if (preferences.getInt("req", -1) != -1) {
      renderingQualitySpinner.setSelection(preferences.getInt("req", -1));
    }
    if (preferences.getInt("mds", -1) != -1) {
      staticMeshDistanceSpinner.setSelection(preferences.getInt("mds", -1));
    }
    if (preferences.getInt("fol", -1) != -1) {
      foliageDistanceSpinner.setSelection(preferences.getInt("fol", -1));
    }
    if (preferences.getInt("sh", -1) != -1) {
      shadersSpinner.setSelection(preferences.getInt("sh", -1));
    }
    if (preferences.getInt("par", -1) != -1) {
      particleEffectsSpinner.setSelection(preferences.getInt("par", -1));
    }
    if (preferences.getInt("eff", -1) != -1) {
      lightEffectsSpinner.setSelection(preferences.getInt("eff", -1));
    }
    if (preferences.getInt("dtl", -1) != -1) {
      detailModeSpinner.setSelection(preferences.getInt("dtl", -1));
    }
    if (preferences.getInt("tex", -1) != -1) {
      textureQualitySpinner.setSelection(preferences.getInt("tex", -1));
    }
    if (preferences.getInt("gra", -1) != -1) {
      graphicsApiSpinner.setSelection(preferences.getInt("gra", -1));
    }
    if (preferences.getInt("sou", -1) != -1) {
      soundQualitySpinner.setSelection(preferences.getInt("sou", -1));
    }
    if (preferences.getInt("efi", -1) != -1) {
      effectsImproveSpinner.setSelection(preferences.getInt("efi", -1));
    }
    // Switches are set before setupListeners, so no listener fires here: no toast, no stored
    // value, and no potato lock. The lock for potato mode is rebuilt explicitly below.
    shadowsSwitch.setChecked(preferences.getBoolean("aa", false));
    antiAliasingSwitch.setChecked(preferences.getBoolean("bb", false));
    potatoGraphicsSwitch.setChecked(preferences.getBoolean("ptt", false));
    if (preferences.getBoolean("ptt", false)) {
      // Both lists are read with "[]" as the fallback. An empty list can be locked, but unlocking
      // needs one saved entry per spinner and per switch.
      Type typeToken = new TypeToken<ArrayList<Boolean>>() {
      }.getType();
      savedSwitchStates.addAll(
          new Gson().fromJson(preferences.getString("oldSwitchStatus", "[]"), typeToken));
      savedSpinnerStates.addAll(
          new Gson().fromJson(preferences.getString("oldSpinnerStatus", "[]"), new TypeToken<ArrayList<Integer>>() {
          }.getType()));
      // The saved choices go back on first, so that locking records them and not the presets
      setSettingsLocked(false);
      setSettingsLocked(true);
    }
    // The enabled state comes straight from aa and bb, because the switch listeners that normally
    // set it were not attached when setChecked ran above.
    memoryBoostSwitch.setChecked(preferences.getBoolean("memb", false));
    shadowQualitySpinner.setEnabled(preferences.getBoolean("aa", false));
    shadowResolutionSpinner.setEnabled(preferences.getBoolean("aa", false));
    shadowDistanceSpinner.setEnabled(preferences.getBoolean("aa", false));
    msaaSpinner.setEnabled(preferences.getBoolean("bb", false));
    anisotropySpinner.setEnabled(preferences.getBoolean("bb", false));
    fxaaSpinner.setEnabled(preferences.getBoolean("bb", false));
  }

  /**
   * Prepends a [SoundQuality] section with the given line to UserSettings.ini, after removing the
   * first existing header and the one line after it. For example,
   * "A\n[SoundQuality]\n+CVars=SoundQualityType=0\nB" written with SoundQualityType=1 becomes
   * "[SoundQuality]\n+CVars=SoundQualityType=1\nA\nB". Any further lines of an older section are
   * kept.
   */
  private void writeSoundSettings(String soundCVars) {
    if (isGameInstalled(gamePackage)) {
      // Replaces the previous sound section and keeps the rest of the file
      fileHelper.writeProfile(fileAccessor,
          storagePath + "/Android/data/" + gamePackage + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserSettings.ini",
          "[SoundQuality]\n" + soundCVars + "\n" + fileHelper.readProfile(fileAccessor,
              storagePath + "/Android/data/" + gamePackage + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserSettings.ini")
              .replaceFirst("\\[SoundQuality\\]\n[^\n]*\n?", ""));
    }
  }

  /**
   * Counts a package as installed only if it has a launch intent; an empty package name counts as
   * not installed.
   */
  private boolean isGameInstalled(String packageName) {
    return getPackageManager().getLaunchIntentForPackage(packageName) != null;
  }

  /**
   * Reads UserCustom.ini, replaces every match, and writes the whole file back, so each call is
   * one full read-write cycle. The target is a regular expression, in which "." matches any
   * character. The replacement must not contain $ or \, which replaceAll treats specially. A
   * target with no match still causes a rewrite with unchanged text.
   */
  private void replaceConfigValue(String targetValue, String replaceValue) {
    if (isGameInstalled(gamePackage)) {
      String customUserValue = fileHelper.readProfile(fileAccessor,
          storagePath + "/Android/data/" + gamePackage + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini");
      String customUserValueReplace = customUserValue.replaceAll(targetValue, replaceValue);
      fileHelper.writeProfile(fileAccessor,
          storagePath + "/Android/data/" + gamePackage + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini",
          customUserValueReplace);
    }
  }

  /**
   * Locking disables the controls, records each position and state, and then applies a fixed
   * preset. Unlocking enables them and puts the recorded values back. Every setSelection here
   * reaches the spinner listeners, so while potato mode is on the normal preference keys hold the
   * preset positions, and the user's real choices are kept only in oldSpinnerStatus.
   */
  private void setSettingsLocked(boolean isLocked) {
    final SharedPreferences.Editor edit = getPreferences(Context.MODE_PRIVATE).edit();
    for (Spinner spinner : spinners) {
      spinner.setEnabled(!isLocked);
      try {
        if (isLocked) {
          // add(index, value) inserts and the list is never cleared here. On a first lock with an
          // empty list, this is a plain append for indices 0 to 22. On a later lock the 23 new
          // entries go in front of the old ones (indices 0–22 new, 23–45 old), so get(i) always
          // reads the newest.
          savedSpinnerStates
              .add(spinners.indexOf(spinner), spinner.getSelectedItemPosition());
          edit.putString("oldSpinnerStatus", new Gson().toJson(savedSpinnerStates));
          edit.apply();
        } else {
          // Needs at least one saved entry per spinner index; with fewer, get throws
          // IndexOutOfBoundsException.
          spinner.setSelection(savedSpinnerStates.get(spinners.indexOf(spinner)));
        }
      } catch (Throwable th) {
        if (isLocked) {
          switch (spinner.getId()) {
            case R.id.sp_detail_mode:
              detailModeSpinner.setSelection(1);
              break;
            case R.id.sp_fps:
              fpsSpinner.setSelection(4);
              break;
            case R.id.sp_light_effects:
              lightEffectsSpinner.setSelection(1);
              break;
            case R.id.sp_scene_color_renderer:
              sceneColorSpinner.setSelection(1);
              break;
            case R.id.sp_sound_quality:
              soundQualitySpinner.setSelection(1);
              break;
            case R.id.sp_style:
              styleSpinner.setSelection(0);
              break;
            default:
              spinner.setSelection(0);
              break;
          }
        }
        throw th;
      }
      // Preset used while locked: detail mode 1, FPS 4 (the 60 cap in apply), light effects 1,
      // scene color 1, sound 1, style 0, and position 0 for every other spinner.
      if (isLocked) {
        switch (spinner.getId()) {
          case R.id.sp_detail_mode:
            detailModeSpinner.setSelection(1);
            continue;
          case R.id.sp_fps:
            fpsSpinner.setSelection(4);
            continue;
          case R.id.sp_light_effects:
            lightEffectsSpinner.setSelection(1);
            continue;
          case R.id.sp_scene_color_renderer:
            sceneColorSpinner.setSelection(1);
            continue;
          case R.id.sp_sound_quality:
            soundQualitySpinner.setSelection(1);
            continue;
          case R.id.sp_style:
            styleSpinner.setSelection(0);
            continue;
          default:
            spinner.setSelection(0);
            continue;
        }
      }
    }

    for (Switch s : switches) {
      s.setEnabled(!isLocked);
      try {
        if (isLocked) {
          savedSwitchStates.add(switches.indexOf(s), s.isChecked());
          edit.putString("oldSpinnerStatus", new Gson().toJson(savedSpinnerStates));
          edit.apply();
        } else {
          // Needs one saved entry per switch. A missing one throws after the finally block has
          // run.
          s.setChecked(savedSwitchStates.get(switches.indexOf(s)));
        }
      } finally {
        // Runs on every pass, even if an exception is thrown, so oldSwitchStatus is always
        // persisted. When locking, the switch is then unchecked, which fires its listener: the
        // related spinners are disabled and aa or bb is stored as false, while the real state
        // stays in savedSwitchStates.
        edit.putString("oldSwitchStatus", new Gson().toJson(savedSwitchStates));
        edit.apply();
        if (isLocked) {
          s.setChecked(false);
        }
      }
    }
  }

}
