/*
 * Builds and binds the quick option rows of a popup. The constructor runs a fixed list of
 * factories against the anchor view and keeps, in list order, an option for each factory whose
 * isAvailable returns true. bindOptionView then inflates one row per option and sizes its icon and
 * text from the shared QuickOptionLayoutInfo. It also applies the option's icon and label, shows
 * the prime tips icon for prime-only options and fades dimmed rows.
 */
package com.gardera.launcher.quickoption;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.gardera.launcher.LauncherLib;
import com.gardera.launcher.R;
import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.popup.ArrowPopup;
import com.gardera.launcher.popup.ArrowPopupAnchorView;
import com.gardera.launcher.util.MainThreadInitializedObject;

import java.util.stream.Collectors;
import java.util.stream.Stream;

import java.util.List;

class GlobalOptionView<T extends LauncherLib> {

    public final LauncherLib launcher;
    public final ArrowPopup popup;
    public final List options;

    public ViewGroup optionContainer;

    public GlobalOptionView(LauncherLib launcher, ArrowPopup popup,
                     ArrowPopupAnchorView containerView) {
        this.launcher = launcher;
        this.popup = popup;
        // The array order sets the order of the resulting options list.
        GlobalOption.Factory[] mFactories = {RemoveFromHome.FACTORY,
                Gesture.FACTORY,
                Resize.FACTORY,
                WidgetConfig.FACTORY,
                Expand2x2.FACTORY,
                Expand4x1.FACTORY,
                Collapse.FACTORY,
                AddToHome.FACTORY,
                Uninstall.FACTORY,
                EditAppIconOption.FACTORY,
                RemoveFromApps.FACTORY,
                Widget.FACTORY};

        // filter runs before map, so create is called only for factories whose isAvailable
        // returned true, and both calls receive the same anchor view.
        options = Stream.of(mFactories)
                .filter(factory -> factory.isAvailable(this.launcher, containerView.getView()))
                .map(factory -> factory.create(this.launcher, containerView.getView()))
                .collect(Collectors.toList());
    }


    public final void bindOptionView(ViewGroup parent, GlobalOption shortcut, ItemInfo itemInfo) {

        View view = popup.inflateAndAdd(R.layout.system_shortcut,
                parent);
        // The row's tag and click listener are the option itself, so a tap reaches that option's
        // onClick.
        view.setTag(shortcut);
        view.setOnClickListener(shortcut);
        ImageView iconView = (ImageView) view.findViewById(R.id.shortcut_menu_item_icon);
        ViewGroup.LayoutParams lp = iconView.getLayoutParams();
        MainThreadInitializedObject layoutInfoObject = QuickOptionLayoutInfo.INSTANCE;
        Context context = (Context) launcher;
        // Width and height get the same value, so the icon is square at globalOptionInfo.iconSize.
        lp.height = lp.width = ((QuickOptionLayoutInfo) layoutInfoObject.get(context)).globalOptionInfo.iconSize;

        TextView textView = (TextView) view.findViewById(R.id.shortcut_menu_item_text);
        // The size is applied in pixels, not in scaled sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ((QuickOptionLayoutInfo) layoutInfoObject.get(context)).globalOptionInfo.textSize);
        shortcut.applyIconAndLabel(iconView, textView);

        ImageView iconTipsPrimeView = view.findViewById(R.id.shortcut_item_icon_tips_prime);
        if (iconTipsPrimeView != null) {
            // A failure to build the tips drawable is swallowed, and visibility is still set
            // below.
            try {
                iconTipsPrimeView.setImageDrawable(VectorDrawableCompat.create(launcher.getResources(), R.drawable.quick_option_prime_tips, null));
            } catch (Exception ignoreException) {
                // The tips icon is left without a drawable.
            }
            iconTipsPrimeView.setVisibility(shortcut.isPrimeOnly()
                    ? View.VISIBLE : View.GONE);
        }
        // Dimmed rows keep their click listener; only the alpha of the icon and text drops to
        // 0.45.
        if (shortcut.isDimmed()) {
            iconView.setAlpha(0.45f);
            textView.setAlpha(0.45f);
        }
    }

}
