package com.android.wallpaper.module;

import android.content.Context;

import app.drawable2.MultiTypeHolder;
import app.wallpaper.WallpaperHelper;
import injection.Injector;
import launcher.pagetransform.TransformCache;
import notifier.PackageChangeNotifier;
import settings.IconBackSettings;
import wallpaper.compat.WallpaperManagerCompat;
import wallpaper.compat.WallpaperManagerLegacyCompat;

/**
 * Base of the picker's injector (the object installed in AppUtils.instance): creates each shared
 * picker object once, from the application context, and hands out the same one afterwards. The
 * app's injector extends it and adds the refresher, the section provider, the event logger, the
 * theme manager and the network status notifier.
 */
public abstract class BaseModuleInjector implements CategoryPickerInjector, AppInjector, PersisterProvider, Injector, ServiceLocator {
    /** The live wallpaper info factory the current-wallpaper loader uses (WallpaperHelper kind 9). */
    public WallpaperHelper liveWallpaperInfoFactory;
    public WallpaperRepository repository;
    public IconBackSettings preferences;
    public PackageChangeNotifier packageNotifier;
    public WallpaperPersister persister;
    public TransformCache wallpaperInfoLoader;
    public WallpaperManagerCompat wallpaperManagerCompat;
    public MultiTypeHolder partnerProvider;

    @Override
    public synchronized WallpaperRepository getWallpaperRepository(Context context) {
        if (repository == null) {
            repository = new WallpaperRepository(context.getApplicationContext());
        }
        return repository;
    }

    @Override
    public synchronized IconBackSettings getPickerPreferences(Context context) {
        if (preferences == null) {
            preferences = new IconBackSettings(context.getApplicationContext());
        }
        return preferences;
    }

    @Override
    public IconBackSettings getPreferences(Context context) {
        return getPickerPreferences(context);
    }

    /** The notifier of installed/changed/removed packages that offer wallpapers. */
    public synchronized PackageChangeNotifier getPackageChangeNotifier(Context context) {
        if (packageNotifier == null) {
            packageNotifier = new PackageChangeNotifier(context.getApplicationContext());
        }
        return packageNotifier;
    }

    @Override
    public synchronized WallpaperPersister getWallpaperPersister(Context context) {
        if (persister == null) {
            persister = new WallpaperPersister(context.getApplicationContext());
        }
        return persister;
    }

    @Override
    public synchronized MultiTypeHolder getPartnerProvider(Context context) {
        if (partnerProvider == null) {
            partnerProvider = new MultiTypeHolder(context.getApplicationContext(), 0);
        }
        return partnerProvider;
    }

    /** The persister WallpaperSetter stores set wallpapers with. */
    public WallpaperPersister getRefresher(Context context) {
        return getWallpaperPersister(context);
    }

    /**
     * The refresher that reads the current wallpapers' metadata (the info loader casts it): the
     * shared WallpaperLoader that keeps the application context and the picker preferences.
     */
    public Object getCurrentWallpaperRefresher(Context context) {
        return WallpaperLoader.getInstance(context);
    }

    /** Builds the section controllers of the customization picker page. */
    public abstract SectionsProvider getSectionProvider();

    @Override
    public synchronized TransformCache getWallpaperInfoLoader(Context context) {
        if (wallpaperInfoLoader == null) {
            wallpaperInfoLoader = new TransformCache(context.getApplicationContext());
        }
        return wallpaperInfoLoader;
    }

    @Override
    public synchronized WallpaperManagerCompat getWallpaperManagerCompat(Context context) {
        if (wallpaperManagerCompat == null) {
            wallpaperManagerCompat = new WallpaperManagerLegacyCompat(context.getApplicationContext());
        }
        return wallpaperManagerCompat;
    }
}
