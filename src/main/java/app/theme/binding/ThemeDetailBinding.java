/*
 * Holds final references to the ten views of a detail layout, each assigned once by the
 * constructor. The views are three TextViews, two ImageViews, a FrameLayout, a LinearLayout, a
 * Toolbar, a RecyclerView and a DownLoadButton.
 */
package app.theme.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.lib.theme.view.DownLoadButton;

public abstract class ThemeDetailBinding extends ViewDataBinding {
    public final FrameLayout downloadProgress;
    public final LinearLayout buttonsPanel;
    public final DownLoadButton downloadButton;
    public final TextView subtitleText;
    public final ImageView iconImage;
    public final ImageView bannerImage;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    public final TextView descriptionText;
    public final TextView titleText;

    /**
     * Parameter order differs from field order. ThemeDetailBindingImpl must pass views in this
     * parameter order, or same-typed TextViews and ImageViews are bound to each other's fields.
     */
    public ThemeDetailBinding(Object obj, View view, TextView subtitleText, TextView descriptionText, FrameLayout downloadProgress, RecyclerView recyclerView, LinearLayout buttonsPanel, DownLoadButton downloadButton, TextView titleText, Toolbar toolbar, ImageView iconImage, ImageView bannerImage) {
        // Zero observable fields, so the subclass never reacts to field changes.
        super(obj, view, 0);
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.downloadProgress = downloadProgress;
        this.recyclerView = recyclerView;
        this.buttonsPanel = buttonsPanel;
        this.downloadButton = downloadButton;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.iconImage = iconImage;
        this.bannerImage = bannerImage;
    }
}
