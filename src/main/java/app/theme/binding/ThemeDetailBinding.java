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

/**
 * View references for the theme detail screen, each set once by the constructor.
 */
public abstract class ThemeDetailBinding extends ViewDataBinding {
    public final FrameLayout adContainer;
    public final LinearLayout buttons;
    public final DownLoadButton downloadButton;
    public final TextView developerText;
    public final ImageView iconImage;
    public final ImageView imageView2;
    public final RecyclerView screenshotsRecyclerView;
    public final Toolbar toolbar;
    public final TextView tvDescription;
    public final TextView tvTitle;

    /**
     * Argument order differs from field order. There are three TextView arguments and two
     * ImageView arguments, and swapping same-typed ones compiles but binds the wrong view.
     */
    public ThemeDetailBinding(Object obj, View view, TextView developerText, TextView tvDescription, FrameLayout adContainer, RecyclerView screenshotsRecyclerView, LinearLayout buttons, DownLoadButton downloadButton, TextView tvTitle, Toolbar toolbar, ImageView iconImage, ImageView imageView2) {
        super(obj, view, 0);
        this.developerText = developerText;
        this.tvDescription = tvDescription;
        this.adContainer = adContainer;
        this.screenshotsRecyclerView = screenshotsRecyclerView;
        this.buttons = buttons;
        this.downloadButton = downloadButton;
        this.tvTitle = tvTitle;
        this.toolbar = toolbar;
        this.iconImage = iconImage;
        this.imageView2 = imageView2;
    }
}
