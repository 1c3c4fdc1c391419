/*
 * Each section controller passed to accept gets a view built from the fragment's context. The
 * controller and the view are then sorted by concrete type into the fragment's fields, and the
 * view is added to a container. The fragment's later calls to those fields rely on this having run
 * for every section.
 */
package app.theme.picker;

import android.view.View;
import android.view.ViewGroup;

import com.android.customization.model.color.ColorSectionController;
import com.android.wallpaper.model.WallpaperSectionController;
import com.android.wallpaper.picker.SectionView;
import com.android.wallpaper.picker.WallpaperRecommendSectionView;
import com.android.wallpaper.picker.WallpaperRecommendSimpleSectionView;
import com.android.wallpaper.picker.WallpaperSectionView;

import java.util.function.Consumer;

import app.icon.DecorationSection;
import app.iconback.IconBackSectionController;
import app.iconshape.IconShapeSectionController;
import app.wallpaper.picker.RecommendSectionController;
import app.wallpaper.picker.SectionController;

/**
 * Applied to each section of the icon theme picker when its view is built (kind 0): creates the
 * section's view, keeps the fragment's typed references to the sections it talks to later, and
 * adds the view. The wallpaper preview section goes into the collapsing toolbar (sized for it by
 * the fragment); every other section is appended to the scrolling content.
 */
public final class SectionViewBinder implements Consumer {
    public final IconThemeFragment fragment;
    public final View rootView;
    public final int kind;
    public final ViewGroup twoPanelLayout;

    public SectionViewBinder(IconThemeFragment fragment, View rootView, int kind, ViewGroup twoPanelLayout) {
        this.fragment = fragment;
        this.rootView = rootView;
        this.kind = kind;
        this.twoPanelLayout = twoPanelLayout;
    }

    @Override
    public void accept(Object obj) {
        SectionController section = (SectionController) obj;
        SectionView view = section.createView(fragment.getContext());
        // The checks stop at the first match, so a controller of two of these types is stored only
        // under the first.
        if (section instanceof WallpaperSectionController) {
            fragment.sectionController = (WallpaperSectionController) section;
        } else if (section instanceof RecommendSectionController) {
            fragment.wallpaperViewModel = (RecommendSectionController) section;
        } else if (section instanceof ColorSectionController) {
            fragment.colorManager = (ColorSectionController) section;
        } else if (section instanceof DecorationSection) {
            fragment.iconStrokeHelper = (DecorationSection) section;
        } else if (section instanceof IconShapeSectionController) {
            fragment.launcherHelper = (IconShapeSectionController) section;
        } else if (section instanceof IconBackSectionController) {
            fragment.settingsHelper = (IconBackSectionController) section;
        }
        // Views are sorted by their own type, separately from the controller branch above.
        if (view instanceof WallpaperSectionView) {
            fragment.wallpaperSectionView = (WallpaperSectionView) view;
        } else if (view instanceof WallpaperRecommendSectionView) {
            fragment.sectionView = (WallpaperRecommendSectionView) view;
        } else if (view instanceof WallpaperRecommendSimpleSectionView) {
            fragment.simpleSectionView = (WallpaperRecommendSimpleSectionView) view;
        }
        // A section without a view keeps its controller reference but adds nothing to the layout.
        if (view == null) {
            return;
        }
        ViewGroup parent;
        // findViewById gives null when the root lacks this id, and addView below would then throw.
        if (section instanceof WallpaperSectionController) {
            parent = rootView.findViewById(androidx.slice.core.R.id.collapsing_toolbar);
        } else {
            // The scroll view's first child is the content column. With no scroll view, or a first
            // child that isn't a ViewGroup, the view goes into twoPanelLayout.
            View content = fragment.scrollView != null ? fragment.scrollView.getChildAt(0) : null;
            parent = content instanceof ViewGroup ? (ViewGroup) content : twoPanelLayout;
        }
        // Views are appended in the order the sections arrive, which sets their order on screen.
        parent.addView(view);
    }
}
