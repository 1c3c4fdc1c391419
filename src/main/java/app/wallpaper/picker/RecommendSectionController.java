/*
 * Builds the horizontal list of recommended wallpapers in the customization picker. createView
 * inflates the section layout, binds a RecommendAdapter given this controller, and fills uriList
 * and iconIds either from the static default lists or from three bundled resources, then adds one
 * trailing null URI. The other SectionController methods do nothing, and the section always
 * reports itself as available.
 */
package app.wallpaper.picker;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.model.WallpaperSectionController;
import com.android.wallpaper.picker.SectionView;
import com.android.wallpaper.picker.WallpaperRecommendSectionView;

import app.listeners.ListenerHolder;

import java.util.ArrayList;

public final class RecommendSectionController implements SectionController {
    /**
     * Shared across instances; when defaultUris is non-empty these lists replace the bundled
     * resources, and defaultIcons is copied into iconIds alongside.
     */
    public static final ArrayList defaultIcons;
    /**
     * Holds URI strings, each parsed into a Uri when createView fills uriList.
     */
    public static final ArrayList defaultUris;
    public final Activity activity;
    public RecommendAdapter adapter;
    public final SectionNavigator colorCallback;
    public final Context context;
    /**
     * Icon resource ids, kept in the same order as the URIs in uriList.
     */
    public final ArrayList iconIds = new ArrayList();
    public final LifecycleOwner lifecycleOwner;
    public RecyclerView recyclerView;
    public WallpaperRecommendSectionView sectionView;
    public ListenerHolder sectionHolder;
    public final WallpaperSectionController sectionController;
    /**
     * Never cleared, so each further call to createView appends another full set of entries,
     * including another null.
     */
    public final ArrayList uriList = new ArrayList();
    public final ColorOptionsViewModel colorOptionsViewModel;
    public final WallpaperViewModel wallpaperViewModel;
    public WallpaperInfo wallpaperInfo;

    static {
        defaultUris = new ArrayList();
        defaultIcons = new ArrayList();
    }

    public RecommendSectionController(FragmentActivity fragmentActivity, LifecycleOwner lifecycleOwner, ColorOptionsViewModel colorOptionViewModel, WallpaperViewModel wallpaperViewModel, SectionNavigator c, WallpaperSectionController wallpaperSectionController) {
        this.activity = fragmentActivity;
        this.lifecycleOwner = lifecycleOwner;
        this.colorOptionsViewModel = colorOptionViewModel;
        this.wallpaperViewModel = wallpaperViewModel;
        // The application context is used for the package name and the layout manager.
        this.context = fragmentActivity.getApplicationContext();
        this.colorCallback = c;
        this.sectionController = wallpaperSectionController;
    }

    @Override
    public final boolean isAvailable(Context context) {
        return true;
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public final void release() {
    }

    @Override
    public final SectionView createView(Context context) {
        // Inflated without a parent; the caller attaches the returned view.
        this.sectionView = (WallpaperRecommendSectionView) LayoutInflater.from(context).inflate(2131559050, null);
        RecyclerView RecyclerView = (RecyclerView) this.sectionView.findViewById(2131362624);
        this.recyclerView = RecyclerView;
        RecommendAdapter RecommendAdapter = new RecommendAdapter(this);
        this.adapter = RecommendAdapter;
        RecyclerView.setAdapter(RecommendAdapter);
        ArrayList arrayList = defaultUris;
        // Example: with two default URI strings, uriList gets those two Uris and iconIds gets the
        // two default icons; with none, three android.resource URIs built from the app package and
        // three matching icon ids are used.
        if (arrayList.size() > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                this.uriList.add(Uri.parse((String) arrayList.get(i)));
            }
            this.iconIds.addAll(defaultIcons);
        } else {
            ArrayList arrayList2 = this.uriList;
            arrayList2.add(Uri.parse("android.resource://" + this.context.getPackageName() + "/2131232381"));
            arrayList2.add(Uri.parse("android.resource://" + this.context.getPackageName() + "/2131232382"));
            arrayList2.add(Uri.parse("android.resource://" + this.context.getPackageName() + "/2131232383"));
            ArrayList arrayList3 = this.iconIds;
            arrayList3.add(2131232384);
            arrayList3.add(2131232385);
            arrayList3.add(2131232386);
        }
        // The null entry follows every URI, so with the bundled resources uriList holds four
        // entries against three icon ids.
        this.uriList.add(null);
        // Items are not laid out in reverse.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        this.recyclerView.addItemDecoration(new AppComparator(this));
        RecommendAdapter RecommendAdapter2 = this.adapter;
        if (RecommendAdapter2 != null) {
            // The adapter was attached before the lists were filled, so it is notified once they
            // hold their entries.
            RecommendAdapter2.notifyDataSetChanged();
        }
        return this.sectionView;
    }
}
