/*
 * Shows one skin from SkinAdapter's filtered list, chosen by the "position" extra, with a banner.
 * On Download it copies the skin's PNG out of assets into a folder named after the app in shared
 * storage. The title and the saved file name come from SkinAdapter.nameimg, not from the Skin
 * object, so that static must match the tapped skin before this activity starts.
 */
package com.ixrorio.skins;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrorio.skins.adapter.SkinAdapter;
import com.ixrorio.skins.config.AdsManager;
import com.ixrorio.skins.model.Skin;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the skin picked in SkinAdapter and saves its PNG next to the saved wallpapers.
 */
public class SkinActivity extends AppCompatActivity {
    /** Skin pictures are shipped in assets and named by this URL prefix. */
    private static final String ASSET = "file:///android_asset/";
    Skin skin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin);
        // The position indexes the filtered list, so it is the row as shown after a search; a
        // missing extra falls back to 0, the first shown row.
        skin = SkinAdapter.mFilteredList.get(getIntent().getIntExtra("position", 0));
        TextView txt_title = findViewById(R.id.toolbarTextView);
        // Drops the ".png" suffix for display, so "Villager Farmer.png" becomes "Villager Farmer".
        txt_title.setText(SkinAdapter.nameimg.replace(".png", ""));
        Glide.with(this).load(skin.getInstall()).into((ImageView) findViewById(R.id.imgskin));
        AdsManager.BannerAds(SkinActivity.this, findViewById(R.id.rlBanner));
    }

    /**
     * Copies the skin's PNG, as shipped, into the folder WallpaperActivity saves into.
     */
    public void download(View v) {
        File dir;
        // From Android 11 (API 30) the file goes under the public Documents folder; earlier
        // versions use a folder at the root of external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/" + getString(R.string.app_name));
        } else {
            dir = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
        }
        // mkdirs also returns false when the folder already exists, so its result is ignored; a
        // real failure surfaces as an IOException when the file is opened.
        dir.mkdirs();
        try (InputStream in = getAssets().open(skin.getInstall().substring(ASSET.length()));
             OutputStream out = new FileOutputStream(new File(dir, SkinAdapter.nameimg))) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, so the loop copies 8 KiB chunks until then;
            // FileOutputStream overwrites a file of the same name.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            Toast.makeText(this, "Saved successfully " + SkinAdapter.nameimg, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            // Any read or write failure lands here with an error toast, and a partly written file
            // is left in place.
            e.printStackTrace();
            Toast.makeText(this, "Error saving " + SkinAdapter.nameimg, Toast.LENGTH_SHORT).show();
        }
    }
}
