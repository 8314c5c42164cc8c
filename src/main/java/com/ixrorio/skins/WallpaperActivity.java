/*
 * Shows the picture chosen in the wallpaper list and lets the user apply it to the home and lock
 * screens, scaled or unscaled, or save it as a JPEG. The image URL and title come from static
 * fields of WallpaperAdapter, which must be set before this activity starts. onCreate requests the
 * storage and wallpaper permissions, picks the save folder and starts Glide loading into img_wall.
 * The View-taking methods later read the bitmap back out of that view. wallscreen and originalsize
 * wait three seconds behind a progress dialog before applying, while downloadwall writes at once
 * from the view's drawing cache.
 */
package com.ixrorio.skins;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixrorio.skins.adapter.WallpaperAdapter;
import com.ixrorio.skins.config.AdsManager;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class WallpaperActivity extends AppCompatActivity {
    ProgressDialog progressDialog;
    ImageView img_wall;
    TextView txt_title;
    /**
     * Static, so the folder chosen in onCreate is shared across instances; downloadwall writes
     * into it.
     */
    public static File dir;
    public static FrameLayout mainLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        // The request does not block; onCreate goes on to create the folder whether or not the
        // permission is granted.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
        }
        // On Android 11 and later the folder sits under the public Documents directory; earlier
        // versions use the root of external storage, and both are named after the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/" + getString(R.string.app_name));
        } else {
            dir = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        img_wall = findViewById(R.id.imgwall);
        txt_title = findViewById(R.id.toolbarTextView);
        txt_title.setText(WallpaperAdapter.NAME_IMAGE);
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.SET_WALLPAPER) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.SET_WALLPAPER}, 124);
        }
        // centerCrop fills the view with a cropped picture, which matters for downloadwall because
        // it saves the view rather than the source.
        Glide.with(this)
                .load(WallpaperAdapter.URL_IMAGE)
                .centerCrop()
                .into(img_wall);
        AdsManager.BannerAds(WallpaperActivity.this, findViewById(R.id.rlBanner));
    }


    /**
     * The 3000 ms delay gives Glide time to finish loading. A picture that is not a BitmapDrawable
     * by then gives the error toast instead.
     */
    public void wallscreen(View v) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Progress...");
        progressDialog.show();
        new CountDownTimer(3000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                if (img_wall.getDrawable() instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) img_wall.getDrawable()).getBitmap();
                    setWallpaper(bitmap);
                } else {
                    Toast.makeText(WallpaperActivity.this, "Error setting wallpaper", Toast.LENGTH_SHORT)
                            .show();
                }
                progressDialog.dismiss();
            }
        }.start();
    }

    /**
     * Overrides Activity.setWallpaper. Stretches the bitmap to the launcher's desired minimum
     * size, then sets it on the home screen and then on the lock screen; each step has its own
     * try, so a failure on one still lets the other run. Both setBitmap calls run only on Android
     * 7.0 and later, where the which-flags exist.
     */
    @Override
    public void setWallpaper(Bitmap bitmap) {
        int width = getWallpaperDesiredMinimumWidth();
        int height = getWallpaperDesiredMinimumHeight();
        try {
            WallpaperManager myWallpaperManager
                    = WallpaperManager.getInstance(this);
            // Arguments go height then width, matching getResizedBitmap's parameter order.
            Bitmap resizedBitmap = getResizedBitmap(bitmap, height, width);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            myWallpaperManager.setBitmap(resizedBitmap, null, true, WallpaperManager.FLAG_SYSTEM);
            Toast.makeText(WallpaperActivity.this, "Wallpaper set Home Screen", Toast.LENGTH_SHORT)
                    .show();
                // The interstitial shows only after the home screen succeeds on Android 7.0 and
                // later.
                AdsManager.ShowInterstitial(this);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(WallpaperActivity.this, "Error setting wallpaper", Toast.LENGTH_SHORT)
                    .show();
        }
        try {
            WallpaperManager myWallpaperManager
                    = WallpaperManager.getInstance(WallpaperActivity.this);

            Bitmap resizedBitmap = getResizedBitmap(bitmap, height, width);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                myWallpaperManager.setBitmap(resizedBitmap, null, true, WallpaperManager.FLAG_LOCK);
            }
            Toast.makeText(WallpaperActivity.this, "Wallpaper set Lock Screen", Toast.LENGTH_SHORT)
                    .show();

        } catch (IOException e) {
            Toast.makeText(WallpaperActivity.this, "Error setting wallpaper", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Scales each axis on its own, so the aspect ratio is not kept. Example: a 1000x2000 image
     * with desired width 1440 and height 2560 gives scaleX 1.44 and scaleY 1.28, producing a
     * 1440x2560 bitmap.
     */
    public Bitmap getResizedBitmap(Bitmap image, int desiredHeight, int desiredWidth) {
        int width = image.getWidth();
        int height = image.getHeight();
        Matrix matrix = new Matrix();
        float scaleX = (float) desiredWidth / width;
        float scaleY = (float) desiredHeight / height;
        matrix.postScale(scaleX, scaleY);
        return Bitmap.createBitmap(image, 0, 0, width, height, matrix, false);
    }

    /**
     * Same three-second wait as wallscreen, then applies the loaded bitmap without resizing.
     */
    public void originalsize(View v) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Progress...");
        progressDialog.show();
        new CountDownTimer(3000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                setOriginalSizeWallpaper();
                progressDialog.dismiss();
            }
        }.start();
    }

    private void setOriginalSizeWallpaper() {
        // Before Glide has produced a bitmap, or for a drawable that isn't a bitmap, only the
        // error toast is shown.
        if (!(img_wall.getDrawable() instanceof BitmapDrawable)) {
            Toast.makeText(WallpaperActivity.this, "Error setting wallpaper", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) img_wall.getDrawable()).getBitmap();
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
            }
            Toast.makeText(WallpaperActivity.this, "Wallpaper set Home Screen", Toast.LENGTH_SHORT)
                    .show();
            // Unlike in setWallpaper, the interstitial here runs outside the version check, after
            // any successful home-screen step.
            AdsManager.ShowInterstitial(this);
        } catch (IOException e) {
            Toast.makeText(WallpaperActivity.this, "Error setting wallpaper", Toast.LENGTH_SHORT)
                    .show();
        }
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
            }
            Toast.makeText(WallpaperActivity.this, "Wallpaper set Lock Screen", Toast.LENGTH_SHORT)
                    .show();

        } catch (IOException e) {

            Toast.makeText(WallpaperActivity.this, "Error setting wallpaper", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Asks the media scanner to index the saved file so galleries list it.
     */
    private static void scanFile(Context context, Uri imageUri) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(imageUri);
        context.sendBroadcast(scanIntent);
    }

    public void downloadwall(View v) {
        // The drawing cache holds the view as drawn, so the saved JPEG has the view's size and
        // center-cropped framing rather than the source image's.
        img_wall.buildDrawingCache();
        Bitmap bitmap = img_wall.getDrawingCache();
        // Named after the picture's title; a file of the same name is overwritten because
        // FileOutputStream truncates it.
        File file = new File(dir, WallpaperAdapter.NAME_IMAGE + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            scanFile(this, Uri.fromFile(file));
            Toast.makeText(WallpaperActivity.this, "Saved successfully " + WallpaperAdapter.NAME_IMAGE,
                    Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(WallpaperActivity.this, "Error saving " + WallpaperAdapter.NAME_IMAGE,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
