package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatSeekBar;
import app.binding.GenericBinding;

/** Binding of icon_dec_location_bottom_layout, built by com.android.wallpaper.DataBinderMapperImpl; no expressions. */
public final class IconDecLocationBottomLayoutBinding extends GenericBinding {
    /** View id to slot for mapBindings; the layout names no views of its own beyond its root. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    public IconDecLocationBottomLayoutBinding(Object bindingComponent, View root, TextView text4, AppCompatSeekBar seekBar5, TextView text3, AppCompatSeekBar seekBar2, TextView text1, TextView text7, AppCompatSeekBar seekBar8, TextView text6) {
        super(bindingComponent, root, 0);
    }
}
