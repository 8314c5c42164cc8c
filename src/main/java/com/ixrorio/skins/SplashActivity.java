/*
 * Splash screen that checks for a network, waits ten seconds, secures the storage permission and
 * then either opens the menu directly or downloads remote ad and app settings before deciding
 * where to go. Control reaches loadConfigOrOpenMenu from the timer's onFinish, or from
 * onRequestPermissionsResult when the permission had to be asked for. That method fires two Volley
 * GETs whose JSON is copied into static fields on ConfigAds and SettingsAlien. Only loadData's
 * success leads on to goHome, which either opens MenuActivity or shows a blocking sheet pointing
 * to LINK_REDIRECT. A network failure shows a sheet offering exit or retry.
 */
package com.ixrorio.skins;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixrorio.skins.AdManager.AdmobManager;
import com.ixrorio.skins.AdManager.ApplovinManager;
import com.ixrorio.skins.AdManager.IronSourceManager;
import com.ixrorio.skins.config.ConfigAds;
import com.ixrorio.skins.config.SettingsAlien;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.safedk.android.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    /**
     * Request code for the storage permission; onRequestPermissionsResult ignores results that
     * carry any other code.
     */
    private static final int REQUEST = 112;
    /**
     * Held so onDestroy can cancel it; it stays null when onCreate found no network, which is why
     * onDestroy checks for null.
     */
    private CountDownTimer countDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        if(checkConnectivity()){
            // Ten seconds in total; onTick does nothing, so the 1000 ms interval only sets how
            // often that empty callback runs.
            countDownTimer = new CountDownTimer(10000, 1000) {

                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    // Without the permission, navigation continues from onRequestPermissionsResult
                    // instead of here.
                    if (ContextCompat.checkSelfPermission(SplashActivity.this,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(SplashActivity.this, new String[]{
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST);
                    } else {
                        loadConfigOrOpenMenu();
                    }
                }
            }.start();
        }else{
            // No timer is created on this path, so the splash only moves on through the sheet's
            // RETRY, which recreates the activity and checks the network again.
            showError("No internet connections!");
        }

    }

    /** Leaving the splash before its 10 s are up stops the timer, so it starts nothing later. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
    /**
     * Fetches ad ids from ConfigAds.LINK_JSON into static fields, initialises the three ad SDKs,
     * then calls goHome. A failed request shows the sheet that offers exit and retry.
     */
    private void loadData(){
        StringRequest stringRequest = new StringRequest(Request.Method.GET, ConfigAds.LINK_JSON,
                response -> {
                    try {
                        JSONObject object = new JSONObject(response);
                        JSONArray array = object.getJSONArray("Ads");
                        // Every element writes the same static fields, so with several elements
                        // the last one's values remain; an empty array leaves them as they were
                        // yet still initialises the SDKs and calls goHome.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject c = array.getJSONObject(i);
                            ConfigAds.Inter_Ad1 = c.getString("Interstitial1");
                            ConfigAds.Inter_Ad2 = c.getString("Interstitial2");
                            ConfigAds.Inter_Ad3 = c.getString("Interstitial3");
                            ConfigAds.Inter_Ad4 = c.getString("Interstitial4");
                            ConfigAds.NETWORK_BNR = c.getString("Baner_Ads");
                            ConfigAds.NETWORK_MRC = c.getString("MRC_Ads");
                            ConfigAds.ADMOB_BANNER = c.getString("admob_banner");
                            ConfigAds.ADMOB_INTERS = c.getString("admob_inters");
                            ConfigAds.APPLOVIN_BANNER = c.getString("applovin_banner");
                            ConfigAds.APPLOVIN_INTERS = c.getString("applovin_inters");
                            ConfigAds.APPLOVIN_MRC = c.getString("applovin_mrc");
                            ConfigAds.IRON_SOURCE_APP_KEY = c.getString("iron_source_app_key");
                            ConfigAds.IRON_SOURCE_BANNER = c.getString("iron_source_banner");
                            ConfigAds.IRON_SOURCE_INTERS = c.getString("iron_source_inters");
                            SettingsAlien.STATUS_APP = c.getString("status_app");
                            SettingsAlien.LINK_REDIRECT = c.getString("link_redirect");
                        }

                        // The SDKs are initialised only after all ids have been stored, so they
                        // see the values just downloaded.
                        AdmobManager.getInstance().init(this);
                        ApplovinManager.getInstance().init(this);
                        IronSourceManager.getInstance().init(this);
                        goHome();

                    } catch (JSONException e) {
                        // A missing key or a malformed body ends here: no SDK is initialised,
                        // goHome is not called and the splash stays on screen with no sheet.
                        e.printStackTrace();
                    }
                }, error -> showError("No internet connections!"));
        // A new request queue is built for this call; loadUrlData builds its own, so the two
        // requests run independently and goHome does not wait for loadUrlData's fields.
        Volley.newRequestQueue(this).add(stringRequest);
    }

    private void goHome(){
        // Only the exact string "1" shows the notice sheet; any other value opens the menu.
        if (SettingsAlien.STATUS_APP.equals("1")) {
            showNotif();
        } else {
            Intent i = new Intent(SplashActivity.this, MenuActivity.class);
            // Clearing the task leaves the menu as the root, so going back from the menu does not
            // return to the splash.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            safedkStartActivity(this, i);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finish();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Goes on only when the first result is granted, as onFinish does with the permission
        // held. If the user denies, nothing happens and the user stays on the splash.
        if (requestCode == REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadConfigOrOpenMenu();
        }
    }

    /** What the splash does once the storage permission is held. */
    private void loadConfigOrOpenMenu() {
        // Both config requests run only when the flag is exactly "1". With any other value, the
        // menu opens without them.
        if (SettingsAlien.ON_OFF_ADS.equals("1")){
            loadUrlData();
            loadData();
        } else {
            // Unlike goHome, this starts the menu without task flags; finish still removes the
            // splash from the back stack.
            safedkStartActivity(this, new Intent(getBaseContext(), MenuActivity.class));
            finish();
        }
    }

    private void loadUrlData() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, ConfigAds.LINK_SETTINGS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONArray dataArray = obj.getJSONArray("Ads");

                            for (int i = 0; i < dataArray.length(); i++) {

                                // As in loadData, the last element's values win when the array
                                // holds several.
                                JSONObject dataobj = dataArray.getJSONObject(i);
                                SettingsAlien.SELECT_ADS = dataobj.getString("select_main_ads");
                                SettingsAlien.SELECT_BACKUP_ADS = dataobj.getString("select_backup_ads");
                                SettingsAlien.MAIN_ADS_BANNER = dataobj.getString("main_ads_banner");
                                SettingsAlien.MAIN_ADS_INTER = dataobj.getString("main_ads_intertitial");
                                SettingsAlien.MAIN_ADS_REWARD = dataobj.getString("main_ads_reward");
                                SettingsAlien.BACKUP_ADS_BANNER = dataobj.getString("backup_ads_banner");
                                SettingsAlien.BACKUP_ADS_INTER = dataobj.getString("backup_ads_intertitial");
                                SettingsAlien.BACKUP_ADS_REWARD = dataobj.getString("backup_ads_reward");
                                SettingsAlien.KEY_SURVEY_ADS = dataobj.getString("survey_api_key");
                                SettingsAlien.INITIALIZE_SDK = dataobj.getString("initialize_sdk");
                                SettingsAlien.INITIALIZE_SDK_BACKUP_ADS = dataobj.getString("initialize_sdk_backup_ads");
                                // getInt throws JSONException if the value can't be read as a
                                // number; fields assigned earlier in the same element keep their
                                // new values and the keyword fields after it stay unchanged.
                                SettingsAlien.INTERVAL = dataobj.getInt("interval_intertitial");
                                SettingsAlien.HIGH_PAYING_KEYWORD1 = dataobj.getString("high_paying_keyword_1");
                                SettingsAlien.HIGH_PAYING_KEYWORD2 = dataobj.getString("high_paying_keyword_2");
                                SettingsAlien.HIGH_PAYING_KEYWORD3 = dataobj.getString("high_paying_keyword_3");
                                SettingsAlien.HIGH_PAYING_KEYWORD4 = dataobj.getString("high_paying_keyword_4");
                                SettingsAlien.HIGH_PAYING_KEYWORD5 = dataobj.getString("high_paying_keyword_5");

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        Volley.newRequestQueue(SplashActivity.this).add(stringRequest);
    }

    private boolean checkConnectivity(){
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active, which the first test turns
        // into false.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        return activeNetwork != null &&
                activeNetwork.isConnected() &&
                activeNetwork.isAvailable();
    }

    /**
     * Shows the dialog_ban layout as a sheet that back and outside taps can't dismiss, so the user
     * must choose EXIT, which finishes the activity, or RETRY, which recreates it and so reruns
     * onCreate from the connectivity check.
     */
    private void showError(String message) {
        BottomSheetDialog alertDialog = new BottomSheetDialog(this);
        View rootView = getLayoutInflater().inflate(R.layout.dialog_ban, null);
        alertDialog.setContentView(rootView);
        alertDialog.setCancelable(false);
        TextView dialogMessage = rootView.findViewById(R.id.msg);
        dialogMessage.setText(message);
        Button button = rootView.findViewById(R.id.btn1);
        button.setText("EXIT");
        button.setOnClickListener(v -> {
            alertDialog.dismiss();
            finish();
        });
        Button button2 = rootView.findViewById(R.id.btn2);
        button2.setText("RETRY");
        button2.setOnClickListener(v -> {
            alertDialog.dismiss();
            // recreate destroys this instance first, so onDestroy cancels any running timer before
            // the new instance starts its own.
            recreate();
        });
        alertDialog.show();
    }

    /**
     * Same non-cancellable sheet, with its message from resources; LATER closes the splash,
     * DOWNLOAD opens LINK_REDIRECT in whatever app handles ACTION_VIEW for that URI and then
     * closes it, so neither path reaches the menu.
     */
    private void showNotif() {
        BottomSheetDialog alertDialog = new BottomSheetDialog(this);
        View rootView = getLayoutInflater().inflate(R.layout.dialog_ban, null);
        alertDialog.setContentView(rootView);
        alertDialog.setCancelable(false);
        TextView dialogMessage = rootView.findViewById(R.id.msg);
        dialogMessage.setText(this.getResources().getString(R.string.message));
        Button button = rootView.findViewById(R.id.btn1);
        button.setText("LATER");
        button.setOnClickListener(v -> {
            alertDialog.dismiss();
            finish();
        });
        Button button2 = rootView.findViewById(R.id.btn2);
        button2.setText("DOWNLOAD");
        button2.setOnClickListener(v -> {
            safedkStartActivity(SplashActivity.this,
                    new Intent(Intent.ACTION_VIEW,Uri.parse(SettingsAlien.LINK_REDIRECT)));
            finish();
        });
        alertDialog.show();
    }

    /**
     * Logs the call, then starts the activity; a null intent is ignored rather than passed on.
     */
    public static void safedkStartActivity(SplashActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/ixrorio/skins/SplashActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
