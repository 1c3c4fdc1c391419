/*
 * Chooses the preview drawable for a theme package. It resolves a drawable name in the host app's
 * own package, and any name it does not handle goes to ThemeListAdapter. getIdentifier returns 0
 * when no drawable has that name, so a missing resource gives 0 rather than an error.
 */
package app.theme;

import android.content.Context;
import android.content.res.Resources;

import com.calleren.launcher.theme.MineThemeInstalledView;

import java.util.ArrayList;

import app.tasks.ThemeListAdapter;

public final class ThemePreviewProvider extends ThemeListAdapter {

    /**
     * Its context supplies both the resources and the package name used in the lookups.
     */
    public final MineThemeInstalledView themeView;

    public ThemePreviewProvider(MineThemeInstalledView themeView, Context context, ArrayList installedThemes) {
        super(context, installedThemes);
        this.themeView = themeView;
    }

    @Override
    public final int getPreviewResId(String packageName) {
        Resources resources = themeView.getContext().getResources();
        Context context = themeView.getContext();

        // "native" is a literal key rather than a package name; a null packageName throws here.
        if (packageName.equals("native")) {
            return resources.getIdentifier("theme_preview_native",
                    "drawable", context.getPackageName());
        } else if (packageName.equals("com.calleren.launcher.androidL")) {
            return resources.getIdentifier("theme_preview_android_l",
                    "drawable", context.getPackageName());
        } else if (packageName.equals("com.calleren.launcher.androidN_1") || packageName.equals("com.calleren.launcher.android.S")) {
            return resources.getIdentifier("theme_preview_android_n_1",
                    "drawable", context.getPackageName());
        } else if (packageName.equals("com.calleren.launcher.android.S.unity") || packageName.equals("com.calleren.launcher.wallpaper_adapter")) {
            return resources.getIdentifier("theme_preview_android_samsung",
                    "drawable", context.getPackageName());
        } else {
            // Every unmatched name falls through to the adapter's own mapping.
            return super.getPreviewResId(packageName);
        }
    }

}
