package com.welrovan.editlib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.inputmethod.CallbackAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calleren.launcher.LauncherApplication;
import com.calleren.launcher.PathDataParser;
import com.calleren.launcher.Utilities2;
import com.umeng.analytics.MobclickAgent;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import app.iconedit.CheckChangeListener;
import app.iconedit.HeaderSpanSizeLookup;
import app.iconedit.IconShapeAdapter;
import app.ui.clicks.ViewActionListener;

/**
 * Editor of one launcher item's icon and label. The launcher starts it with the item's current
 * icon, its default (system) icon and its component; the user may rename it, pick an icon from an
 * icon pack (request 17) or the gallery (crop, request 16), mask it with a shape or put it on a
 * white background. OK hands the result to the launcher as the "_editinfo_action" broadcast, which
 * LauncherReceiver applies (workspace item by id, drawer app by component).
 */
public class EditInfoActivity extends AppCompatActivity implements View.OnClickListener {
    /** The broadcast the launcher's receiver applies the edit on. */
    public static final String EXTRA_INFO = "_editinfo_action";

    public ImageView iconView;
    public EditText labelEdit;
    public Switch backgroundSwitch;
    public Switch applyDrawerSwitch;
    public RecyclerView shapeRecycler;
    public RecyclerView.Adapter shapeAdapter;
    // values is this activity, data the drawable ids (0-2 are the default-icon, icon-pack and
    // gallery actions, then the masks), pos the selected index (-1 for none) and end the header
    // offset of the adapter.
    public PathDataParser shapeParser;
    // Nothing gives the shape tints, so the shapes are drawn untinted.
    public boolean noTint = true;
    public int[] tintColors;
    public ActivityResultLauncher pickImageLauncher;

    public long itemId;
    public ComponentName component;
    public boolean fromWorkspace;
    public boolean isShortcut;
    // The default icon that "reset" brings back.
    public Bitmap originalIcon;
    // The icon chosen so far, before any mask or background.
    public Bitmap currentIcon;
    // The bitmap a mask or the background is applied to.
    public Bitmap editBitmap;
    public Bitmap backgroundIcon;
    public boolean useDefaultIcon;
    public boolean backgroundEnabled;
    // Apply the edit to the drawer's app as well (workspace items only).
    public boolean optionChecked;
    // Where the cropped gallery image is written, and the picked image it came from.
    public String outputPath;
    public Uri sourceUri;

    /**
     * Opens the editor for an item. fromWorkspace is true for a workspace item, whose edit may be
     * applied to the drawer too; isShortcut marks an item that is not an app of the drawer.
     */
    public static void start(Context context, long id, String title, Bitmap icon, Bitmap systemIcon,
            ComponentName componentName, boolean fromWorkspace, boolean isShortcut) {
        Intent intent = new Intent(context, EditInfoActivity.class);
        intent.putExtra("icon_id", id);
        intent.putExtra("icon_title", title);
        intent.putExtra("icon_bitmap", icon);
        intent.putExtra("system_icon", systemIcon);
        intent.putExtra("component_name", componentName);
        intent.putExtra("from_workspace", fromWorkspace);
        intent.putExtra("is_shortcut", isShortcut);
        context.startActivity(intent);
    }

    /** The folder the cropped gallery icons are saved in. */
    public static String getImageDir() {
        return LauncherApplication.getStorageDir() + "/edit_icons";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);

        // Give the status and navigation bars the page color
        int color = getResources().getColor(R.color.white);
        try {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            window.setNavigationBarColor(color);
        } catch (Exception | NoSuchMethodError ignored) {
        }
        iconView = (ImageView) findViewById(R.id.iv_icon);
        labelEdit = (EditText) findViewById(R.id.et_label);
        backgroundSwitch = (Switch) findViewById(R.id.switch_background);
        applyDrawerSwitch = (Switch) findViewById(R.id.switch_apply_drawer);
        shapeRecycler = (RecyclerView) findViewById(R.id.recycler_view);

        Intent intent = getIntent();
        itemId = intent.getLongExtra("icon_id", -1L);
        String title = intent.getStringExtra("icon_title");
        currentIcon = (Bitmap) intent.getParcelableExtra("icon_bitmap");
        originalIcon = (Bitmap) intent.getParcelableExtra("system_icon");
        component = (ComponentName) intent.getParcelableExtra("component_name");
        fromWorkspace = intent.getBooleanExtra("from_workspace", false);
        isShortcut = intent.getBooleanExtra("is_shortcut", false);
        editBitmap = currentIcon;

        iconView.setImageBitmap(currentIcon);
        if (title != null) {
            labelEdit.setText(title);
            labelEdit.setSelection(title.length());
        }
        backgroundSwitch.setOnCheckedChangeListener(new CheckChangeListener(this, 1));
        // The launcher applies the drawer option only to workspace items.
        applyDrawerSwitch.setOnCheckedChangeListener(new CheckChangeListener(this, 0));
        applyDrawerSwitch.setVisibility(fromWorkspace ? View.VISIBLE : View.GONE);

        PathDataParser parser = new PathDataParser();
        parser.values = this;
        parser.data = shapeList();
        parser.pos = -1;
        parser.end = 1;
        shapeParser = parser;
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(this));
        shapeRecycler.setLayoutManager(layoutManager);
        shapeAdapter = new IconShapeAdapter(this);
        shapeRecycler.setAdapter(shapeAdapter);

        pickImageLauncher = registerForActivityResult(
                new ActivityResultContracts.PickVisualMedia(),
                new CallbackAdapter(this, 13));

        findViewById(R.id.btn_cancel).setOnClickListener(new ViewActionListener(this, 5));
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    /** The three actions, then the mask shapes of the shape picker. */
    private static ArrayList shapeList() {
        ArrayList list = new ArrayList();
        list.add(R.drawable.shape_no_mask);
        list.add(android.R.drawable.ic_menu_manage);
        list.add(android.R.drawable.ic_menu_gallery);
        int[] masks = {R.drawable.shape_square, R.drawable.shape_square_small_corners,
                R.drawable.shape_round_square, R.drawable.shape_squircle, R.drawable.shape00,
                R.drawable.shape_teardrop, R.drawable.shape_hexagon, R.drawable.shape_amber,
                R.drawable.shape_stamp, R.drawable.shape_octagon, R.drawable.shape_lemon,
                R.drawable.shape_hive, R.drawable.shape_round_pentagon, R.drawable.shape_round_rectangle,
                R.drawable.shape_heart, R.drawable.shape_star, R.drawable.shape_butterfly,
                R.drawable.shape_cloud, R.drawable.shape_fire, R.drawable.shape_fried_egg,
                R.drawable.shape_milk, R.drawable.shape_mango, R.drawable.shape_sugar,
                R.drawable.shape_toast, R.drawable.shape_a1, R.drawable.shape_a2, R.drawable.shape_a3,
                R.drawable.shape_a4, R.drawable.shape_a5, R.drawable.shape_a6, R.drawable.shape_a7,
                R.drawable.shape_a8, R.drawable.shape_a9, R.drawable.shape_a10, R.drawable.shape_a11,
                R.drawable.shape_a12, R.drawable.shape_a13, R.drawable.shape_a14, R.drawable.shape_a15};
        for (int mask : masks) {
            list.add(mask);
        }
        return list;
    }

    /** OK: sends the label and the icon now shown to the launcher and closes. */
    @Override
    public void onClick(View v) {
        Drawable drawable = iconView.getDrawable();
        Bitmap bitmap = drawable instanceof BitmapDrawable
                ? ((BitmapDrawable) drawable).getBitmap()
                : (drawable != null ? Utilities2.drawableToBitmap(drawable, this) : null);
        Intent intent = new Intent(EXTRA_INFO);
        intent.putExtra("icon_id", itemId);
        intent.putExtra("icon_title", labelEdit.getText().toString());
        intent.putExtra("icon_bitmap", bitmap);
        intent.putExtra("isApplyInDrawer", optionChecked);
        intent.putExtra("isReset", useDefaultIcon);
        intent.putExtra("component_name", component);
        // The launcher registers its receiver not exported.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        if (requestCode == 16) {
            // The cropper returns the square image as "data"; it is kept at outputPath. Without
            // it, the picked image is scaled down to the size the cropper was asked for, so that
            // it fits in the broadcast that carries it.
            bitmap = (Bitmap) data.getParcelableExtra("data");
            if (bitmap == null && sourceUri != null) {
                try (InputStream in = getContentResolver().openInputStream(sourceUri)) {
                    Bitmap picked = BitmapFactory.decodeStream(in);
                    int size = (int) getResources().getDimension(2131165321);
                    float scale = picked == null ? 1f : Math.min(1f, (float) size / Math.max(picked.getWidth(), picked.getHeight()));
                    bitmap = scale < 1f ? Bitmap.createScaledBitmap(picked, Math.round(picked.getWidth() * scale),
                            Math.round(picked.getHeight() * scale), true) : picked;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (bitmap != null && outputPath != null) {
                try (FileOutputStream out = new FileOutputStream(outputPath)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 17) {
            // ChangeIconSelectActivity returns the chosen icon as PNG bytes.
            byte[] bytes = data.getByteArrayExtra("package_icon");
            if (bytes != null) {
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        }
        if (bitmap != null) {
            useDefaultIcon = false;
            currentIcon = bitmap;
            editBitmap = bitmap;
            iconView.setImageBitmap(bitmap);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
