package picker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.theme.picker.PickerAdapter;
import app.wallpaper.picker.WallpaperOption;

import com.android.wallpaper.picker.CustomizationPickerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallpaper category picker: a grid of the wallpaper sources (WallpaperOption) the host's
 * loader (ThemedIconLoader) fills in as they arrive, with a loading row while more are expected.
 * The host (PickerHost) opens the tapped category and runs the image picker.
 */
public class OptionPickerFragment extends BasePickerFragment implements ImagePicker {
    /** Request code of the app-details settings screen opened to grant the storage permission. */
    public static final int SETTINGS_APP_INFO_REQUEST_CODE = 1;

    public final List<WallpaperOption> options = new ArrayList<>();
    public PickerAdapter adapter;
    public RecyclerView recyclerView;
    /** True while the loading row is shown after the options. */
    public boolean showingFooter;
    public PickerHost callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PickerHost) {
            callback = (PickerHost) context;
        }
    }

    @Override
    public CharSequence getTitle() {
        return getString(com.calleren.launcher.R.string.chooser_wallpaper);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int columns = extraItemPosition();
        GridLayoutManager layoutManager = new GridLayoutManager(context, columns);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The loading row takes the whole width.
                return position < options.size() ? 1 : columns;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        if (adapter == null) {
            adapter = new PickerAdapter(this);
        }
        recyclerView.setAdapter(adapter);
        // The categories the picker loaded when it was created (before this page existed) are
        // handed to this page now: the repository replays them, or loads them when it has none.
        ((CustomizationPickerActivity) requireActivity()).themedIconLoader.loadWallpapers(false);
        return recyclerView;
    }

    /** Number of grid columns: the tiles are at least 160dp wide, and there are at least two. */
    public int extraItemPosition() {
        Context context = getContext();
        if (context == null) {
            return 2;
        }
        float widthDp = context.getResources().getDisplayMetrics().widthPixels
                / context.getResources().getDisplayMetrics().density;
        return Math.max(2, (int) (widthDp / 160));
    }

    @Override
    public void onPermissionsGranted() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPermissionsDenied(boolean dontAskAgain) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the app-details settings: the permission may have changed.
        if (requestCode == SETTINGS_APP_INFO_REQUEST_CODE && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
