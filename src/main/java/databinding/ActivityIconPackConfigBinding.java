package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of activity_icon_pack_config: the source icon, the pack grid, the loading view shown until
 * the packs arrive, and the close and ok buttons. The layout has no binding expressions.
 */
public abstract class ActivityIconPackConfigBinding extends ViewDataBinding {
    public final ImageView close;
    public final ImageView preview;
    public final FrameLayout loadingView;
    public final RecyclerView recyclers;
    public final LinearLayout ok;
    public final ImageView source;

    protected ActivityIconPackConfigBinding(Object bindingComponent, View root, ImageView close, ImageView preview,
            FrameLayout loadingView, RecyclerView recyclers, LinearLayout ok, ImageView source) {
        super(bindingComponent, root, 0);
        this.close = close;
        this.preview = preview;
        this.loadingView = loadingView;
        this.recyclers = recyclers;
        this.ok = ok;
        this.source = source;
    }
}
