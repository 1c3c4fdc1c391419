package com.android.wallpaper.picker;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.iconpack2.ThemedIconLoader;
import app.theme.picker.IconThemeFragment;
import app.theme.picker.PickerRequest;
import app.wallpaper.picker.SectionActivityHost;
import app.wallpaper.picker.WallpaperActivityHost;
import app.wallpaper.picker.WallpaperOption;

import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.module.AppUtils;
import com.android.wallpaper.module.PickerItem;
import com.android.wallpaper.module.ServiceLocator;
import com.android.wallpaper.module.WallpaperLoader;
import com.android.wallpaper.module.CategoryPickerInjector;
import com.android.wallpaper.widget.BottomActionBar;
import com.calleren.launcher.WallpaperCropActivity;

import java.util.ArrayList;

import picker.BasePickerFragment;
import picker.ClickHandler;
import picker.ImagePicker;
import picker.PickerHost;

/**
 * The customization picker: shows the picker sections (IconThemeFragment) in its fragment
 * container and, from there, the wallpaper category picker; its loader (ThemedIconLoader) fills
 * the category picker and runs the image picker and the storage permission request.
 */
public class CustomizationPickerActivity extends AppCompatActivity implements PickerHost, SectionActivityHost, WallpaperActivityHost {
    /** The container the picker pages are shown in (IconThemeFragment.replaceFragment uses it). */
    public static final int FRAGMENT_CONTAINER_ID = 2131362465;
    /** Request codes: the image picker, the storage permission, the view-only preview. */
    public static final int PICK_IMAGE_REQUEST_CODE = 0;
    public static final int READ_IMAGE_PERMISSIONS_REQUEST_CODE = 3;
    public static final int VIEW_ONLY_PREVIEW_WALLPAPER_REQUEST_CODE = 2;

    public ThemedIconLoader themedIconLoader;
    /** The last network type seen (ModuleBroadcastReceiver reloads the categories when it changes). */
    public int networkType = -1;
    public WallpaperLoader networkNotifier;
    public PickerItem pickerItem;
    /** The picker's bottom action bar, handed to each page (BasePickerFragment.onBottomActionBarReady). */
    public BottomActionBar bottomActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(FRAGMENT_CONTAINER_ID);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        bottomActionBar = new BottomActionBar(this, null);
        page.addView(bottomActionBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Each page shown gets the bottom action bar, hidden until the page shows it.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                if (f instanceof BasePickerFragment) {
                    bottomActionBar.setVisibility(View.GONE);
                    ((BasePickerFragment) f).onBottomActionBarReady(bottomActionBar);
                }
            }
        }, false);
        themedIconLoader = new ThemedIconLoader(this, this, (CategoryPickerInjector) AppUtils.getInstance());
        themedIconLoader.registerReceivers(false);
        // Told of network changes (ModuleBroadcastReceiver kind 0 reloads the categories).
        networkNotifier = (WallpaperLoader) ((ServiceLocator) AppUtils.getInstance()).createSection(this);
        networkType = networkNotifier.getNetworkType();
        pickerItem = new PickerItem(this);
        ((ArrayList) networkNotifier.items).add(pickerItem);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(FRAGMENT_CONTAINER_ID, new IconThemeFragment()).commitNow();
        }
    }

    @Override
    protected void onDestroy() {
        if (networkNotifier != null) {
            ((ArrayList) networkNotifier.items).remove(pickerItem);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(FRAGMENT_CONTAINER_ID);
        if (fragment instanceof BasePickerFragment && ((BasePickerFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void requestCustomPhotoPicker(ImagePicker listener) {
        themedIconLoader.pickImage(listener);
    }

    @Override
    public void show(WallpaperOption option) {
        option.launchPicker(this);
    }

    @Override
    public boolean hasStoragePermission() {
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_MEDIA_IMAGES"
                : "android.permission.READ_EXTERNAL_STORAGE";
        return getPackageManager().checkPermission(permission, getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void requestStoragePermission(ImagePicker listener) {
        themedIconLoader.getPermissionListeners().add(new ClickHandler(themedIconLoader, listener));
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_MEDIA_IMAGES"
                : "android.permission.READ_EXTERNAL_STORAGE";
        requestPermissions(new String[] {permission}, READ_IMAGE_PERMISSIONS_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != READ_IMAGE_PERMISSIONS_REQUEST_CODE || permissions.length == 0) {
            return;
        }
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // Without a rationale to show, the user chose "don't ask again".
        boolean dontAskAgain = !granted && !shouldShowRequestPermissionRationale(permissions[0]);
        ArrayList<ClickHandler> listeners = new ArrayList<>(themedIconLoader.getPermissionListeners());
        themedIconLoader.getPermissionListeners().clear();
        for (ClickHandler listener : listeners) {
            if (granted) {
                listener.onPermissionsGranted();
            } else {
                listener.onPermissionsDenied(dontAskAgain);
            }
        }
    }

    /** An image picked for the wallpaper (the local image option, the photo picker) opens in the crop screen, which sets it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            startActivity(new Intent(this, WallpaperCropActivity.class).setData(data.getData()));
        }
    }

    /** Shows the wallpaper in the view-only preview, home and lock screens together. */
    @Override
    public void showViewOnlyPreview(WallpaperInfo wallpaperInfo, boolean isHome) {
        PickerRequest request = (PickerRequest) themedIconLoader.getPickerState();
        request.isRequested = true;
        request.fromSettings = isHome;
        wallpaperInfo.showPreview(this, request, VIEW_ONLY_PREVIEW_WALLPAPER_REQUEST_CODE);
    }
}
