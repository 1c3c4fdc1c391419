/*
 * Listens for window layout changes and records the device's first display feature when it is a
 * fold, so code that reads SystemHelpers.foldingFeature sees the current posture.
 */
package app.tasks;

import androidx.core.util.Consumer;
import androidx.window.layout.DisplayFeature;
import androidx.window.layout.FoldingFeature;
import androidx.window.layout.WindowLayoutInfo;

import com.welrovan.lib.theme.KKStoreTabHostActivity;

import java.util.List;
import java.util.Objects;

public final class FoldingFeatureListener implements Consumer {
    public final KKStoreTabHostActivity activity;

    public FoldingFeatureListener(KKStoreTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        WindowLayoutInfo info = (WindowLayoutInfo) value;
        List<DisplayFeature> features = info.getDisplayFeatures();
        String storagePath = KKStoreTabHostActivity.storagePath;
        KKStoreTabHostActivity holder = activity;
        holder.getClass();
        Objects.toString(features);
        // An empty list, or a first feature that is not a FoldingFeature, stores null, so an old
        // fold never stays set after the layout changes.
        com.bumptech.glide.SystemHelpers.foldingFeature = !features.isEmpty() && (features.get(0) instanceof FoldingFeature) ? (FoldingFeature) features.get(0) : null;
    }
}
