/*
 * Screen for choosing an icon for another app, named by the "app_name", "component_name" and
 * "package_name" intent extras. onCreate loads that app's ApplicationInfo and Resources, shows its
 * label in the header, attaches IconSelectAdapter to the list and starts a task through
 * TaskRunner. onClick routes each tap. The wallpaper button opens a wallpaper action aimed at the
 * target app. A tap on the header icon just closes. Any other tapped view returns its bitmap as
 * PNG bytes in the result. onResume and onPause report the screen to the Umeng analytics agent.
 */
package com.welrovan.editlib;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.trusted.TaskRunnable;

import com.calleren.launcher.IconSelectAdapter;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import app.iconedit.DocumentParserHelper;

import util.TaskRunner;

public class ChangeIconSelectActivity extends AppCompatActivity
        implements View.OnClickListener {
    public ListView listView;
    public ImageView iconView;
    public TextView labelView;
    public ImageView wallpaperButton;
    public IconSelectAdapter adapter;
    public static final int NONE = 0;
    public PackageManager packageManager;
    public ApplicationInfo appInfo;
    public Resources appResources;
    public DocumentParserHelper documentHelper;
    public View extraView;
    public String packageName;
    public ComponentName componentName;
    public ArrayList iconList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selecticon);

        // Give the status and navigation bars the page color
        int color = getResources().getColor(R.color.white);
        // Setting the bar colours needs API 21 or later. On older platforms these calls fail, the
        // catch swallows the error, and the bars keep their default look.
        try {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            window.setNavigationBarColor(color);
        } catch (Exception | NoSuchMethodError ignored) {
        }
        listView = (ListView) findViewById(R.id.main_list);
        iconView = (ImageView) findViewById(R.id.labelicon);
        labelView = (TextView) findViewById(R.id.labelname);
        wallpaperButton = (ImageView) findViewById(R.id.iv_wallpaper);
        extraView = findViewById(R.id.extra_view);

        setTitle(getIntent().getStringExtra("app_name"));
        componentName = getIntent().getParcelableExtra("component_name");
        packageName = getIntent().getStringExtra("package_name");

        // If the package is not found, appInfo stays null and the label step below is skipped.
        packageManager = getPackageManager();
        try {
            appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The helper is given a DOM document builder. If parser configuration fails, that builder
        // is left unset. The helper is also disabled before it is stored in the field.
        DocumentParserHelper documentHelper = new DocumentParserHelper();
        try {
            documentHelper.documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        } catch (ParserConfigurationException ignore) {
        }
        documentHelper.enabled = false;
        this.documentHelper = documentHelper;

        // On a new instance the field is still null, so this lookup always runs in onCreate. A
        // missing package leaves appResources null.
        if (appResources == null) {
            try {
                appResources = packageManager.getResourcesForApplication(packageName);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }

        if (appInfo != null) {
            CharSequence chars = packageManager.getApplicationLabel(appInfo);
            labelView.setText(chars);
        }

        adapter = new IconSelectAdapter(this, this);
        listView.setAdapter(adapter);
        iconView.setOnClickListener(this);
        wallpaperButton.setOnClickListener(this);

        // The task is handed a new, empty list along with this activity.
        ArrayList arrayList = new ArrayList();
        TaskRunner.execute(new TaskRunnable(20, this, arrayList));
    }

    @Override
    public void onClick(View v) {
        Drawable d;
        int id = v.getId();
        if (id == R.id.iv_wallpaper) {
            // This reuses the target app's launch intent, keeping its component but replacing the
            // action with ACTION_SET_WALLPAPER. If the app has no launch intent, nothing starts.
            // The early return keeps this screen open in both cases.
            Intent wallpaperIntent = getPackageManager().getLaunchIntentForPackage(packageName);
            if (wallpaperIntent != null) {
                wallpaperIntent.setAction(Intent.ACTION_SET_WALLPAPER);
                startActivity(wallpaperIntent);
            }
            return;
        }
        // Any icon other than the header one returns its bitmap as the result
        if (id != R.id.labelicon) {
            // Only works if the clicked view is an ImageView showing a BitmapDrawable. These casts
            // run before the try block, so any other view throws here.
            d = ((ImageView) v).getDrawable();
            Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
            ByteArrayOutputStream f = null;
            try {
                f = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, f);
                byte[] byteArray = f.toByteArray();
                Intent intent = new Intent();
                intent.putExtra("package_icon", byteArray);
                // The caller reads the PNG bytes from "package_icon".
                setResult(RESULT_OK, intent);
                f.close();
            } catch (Exception e) {
                if (f != null) {
                    try {
                        f.close();
                    } catch (Exception ignored) {
                    }
                }
            } catch (Throwable th) {
                if (f != null) {
                    try {
                        f.close();
                    } catch (Exception ignored) {
                    }
                }
                finish();
                throw th;
            }
        }
        // A header-icon tap reaches this line directly with no result set, so the caller sees
        // RESULT_CANCELED.
        finish();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Paired with the call in onResume so the analytics agent can time each visit to this
        // screen.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
