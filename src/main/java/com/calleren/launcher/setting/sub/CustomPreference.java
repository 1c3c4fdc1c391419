/*
 * Keeps the row view from the last bind. When linked to a theme fragment holder, it puts the
 * current theme's icon into the icon-theme preference's widget area each time this row's view is
 * requested. The icon comes from a bundled resource for a fixed set of theme names, and otherwise
 * from the installed package's app icon. The icon appears only after the icon-theme preference has
 * been bound at least once, since its stored view is needed.
 */
package com.calleren.launcher.setting.sub;

import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.prefs.PrefsUtil;

import com.calleren.launcher.setting.fragment.ThemeFragmentHolder;

public class CustomPreference extends Preference {

    public View boundView;
    public ThemeFragmentHolder fragment;

    public CustomPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onBindView(View view) {
        // Kept so this row's child views can be looked up after binding.
        boundView = view;
        super.onBindView(view);
    }

    @Override
    public final View getView(View convertView, ViewGroup parent) {
        View view = super.getView(convertView, parent);
        if (this.fragment != null) {
            final ThemeFragmentHolder frag = this.fragment;
            final ImageView icon = new ImageView(frag.fragment.mContext);

            String currentTheme = PrefsUtil.getThemePackageName(frag.fragment.mContext);
            try {
                // These names get the launcher's bundled icon, and any other value is treated as
                // the name of an installed package.
                if (TextUtils.equals(currentTheme, "com.calleren.launcher.androidL") ||
                        TextUtils.equals(currentTheme, "com.calleren.launcher.androidN_1") ||
                        TextUtils.equals(currentTheme, "com.calleren.launcher.android.S") ||
                        TextUtils.equals(currentTheme, "com.calleren.launcher.android.S.unity") ||
                        TextUtils.equals(currentTheme, "native") ||
                        TextUtils.equals(currentTheme, "com.calleren.launcher")) {
                    icon.setImageResource(2131755010);
                } else {
                    icon.setImageDrawable(frag.fragment.mContext.getPackageManager().getApplicationIcon(currentTheme));
                }
            } catch (PackageManager.NameNotFoundException e) {
                // If the theme package is not installed, the icon lookup throws and the error is
                // logged. The image view stays empty but is still added below.
                e.printStackTrace();
            }

            if (frag.fragment.iconThemePref.boundView != null) {
                ViewGroup layoutRoot = frag.fragment.iconThemePref.boundView.findViewById(android.R.id.widget_frame);
                if (layoutRoot != null) {
                    layoutRoot.setVisibility(View.VISIBLE);
                    int dimen = frag.fragment.iconThemePref.getContext().getResources().getDimensionPixelOffset(
                            2131166088);
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(dimen, dimen);
                    // Existing children are removed first, so repeated getView calls replace the
                    // icon rather than stacking copies.
                    int count = layoutRoot.getChildCount();
                    if (count > 0)
                        layoutRoot.removeViews(0, count);
                    layoutRoot.addView(icon, lp);
                }
            }
        }

        return view;
    }
}
