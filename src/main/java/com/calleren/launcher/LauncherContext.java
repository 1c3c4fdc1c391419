package com.calleren.launcher;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import com.gardera.launcher.IconCacheSub;
import com.gardera.launcher.blur.BlurWallpaperProvider;
import com.gardera.launcher.dot.DotInfo;
import com.gardera.launcher.model.ModelWriterLib;
import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.model.data.ItemInfoWithIcon;
import com.gardera.launcher.popup.PopupDataProvider;
import com.gardera.launcher.util.PendingRequestArgs;

import java.util.ArrayList;
import java.util.stream.Stream;

/**
 * The context a launcher view lives in: the launcher activity itself, or a stand-alone context that
 * lays out a launcher page away from any activity. Views reach the drag layer, workspace and device
 * profile through it; a context that has no such part returns null.
 */
public interface LauncherContext {
    DragLayer getDragLayer();

    Workspace getWorkspace();

    DeviceProfile getDeviceProfile();

    DeviceProfile getLauncherParams();

    DragController getWorkspaceView();

    WidgetHost getAppWidgetHost();

    View.OnClickListener getClickListener();

    void onItemClicked(View view, ItemInfo info);

    void bindWidgets(ArrayList items);

    boolean isRecentsEnabled();

    Stream getStreamProvider();

    void onWorkspaceReset();

    Rect getInsetsFor(View view);

    Rect getBlurProvider();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    default ModelWriterLib getModelWriter() {
        return null;
    }

    default IconCacheSub getIconCache() {
        return null;
    }

    default BlurWallpaperProvider getBlurWallpaperProvider() {
        return null;
    }

    default PopupDataProvider getPopupDataProvider() {
        return null;
    }

    default DotInfo getDotInfo(ItemInfoWithIcon info) {
        return null;
    }

    default void onPendingRequest(PendingRequestArgs args) {
    }
}
