/*
 * Routes a boolean to one of several owners, chosen by an integer kind. Kinds 0 and 2–8 push the
 * value into a LiveData reached through a chain of fields on the target. The fallback branch
 * writes the value to a content provider and, only if that write succeeds, to SharedPreferences.
 * The constructor only stores its three fields, and run() does all the work later.
 */
package com.android.customization.model.color;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.net.Uri;

import com.android.wallpaper.module.WallpaperLoader;

import launcher.controller.MultiTargetController;
import app.icon.DecorationOptionsListener;
import app.iconback.IconBackAdjustListener;
import app.iconmask.MaskPickerCallbacks;
import app.iconshape.ShapeSaveCallback;
import settings.IconBackSettings;
import app.tasks.ActionHandler;

/**
 * Single Runnable for several callers. Each kind casts target to a different type, so kind and
 * target must be paired or run() throws ClassCastException. Kind 1 (Material's own ViewUtils
 * lambda, which no app caller builds) is in BooleanDispatchRunnableInternals.java.
 */
public final class BooleanDispatchRunnable implements Runnable {
    /**
     * Fixed at construction and read only by the switch in run(), so the caller must choose it to
     * match the runtime type of target.
     */
    public final int kind;
    public final Object target;
    public final boolean enabled;

    public BooleanDispatchRunnable(int kind, Object target, boolean enabled) {
        this.kind = kind;
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                // Kind 0 expects a MultiTargetController whose target is a ToggleCheckedListener
                // whose owner is a ColorSectionController. This is the chain that
                // ToggleCheckedListener kind 0 builds when it creates its callback.
                ColorSectionController controller = (ColorSectionController) ((ToggleCheckedListener) ((MultiTargetController) this.target).target).owner;
                controller.getWallpaperViewModel().getLiveData().setValue(enabled);
                break;
            }
            case 2: {
                ((DecorationOptionsListener) this.target).owner.enabledState.getLiveData().setValue(enabled);
                break;
            }
            case 3: {
                ((DecorationOptionsListener) this.target).owner.enabledState.getLiveData().setValue(enabled);
                break;
            }
            case 4: {
                ((IconBackAdjustListener) this.target).presenter.stateHolder.getLiveData().setValue(enabled);
                break;
            }
            case 5: {
                ((IconBackAdjustListener) this.target).presenter.stateHolder.getLiveData().setValue(enabled);
                break;
            }
            case 6: {
                ((MaskPickerCallbacks) this.target).section.controller.getLiveData().setValue(enabled);
                break;
            }
            case 7: {
                ((ShapeSaveCallback) this.target).picker.host.getLiveData().setValue(enabled);
                break;
            }
            case 8: {
                ((ShapeSaveCallback) this.target).picker.host.getLiveData().setValue(enabled);
                break;
            }
            // Any kind other than 0 and 2–8 lands here and needs a WallpaperLoader target.
            default: {
                // Persist the themed-icon toggle to the provider, then mirror it locally
                WallpaperLoader loader = (WallpaperLoader) this.target;
                ContentValues values = new ContentValues();
                // The flag is carried in the update under the boolean_value column, and the URI
                // selects which provider setting receives it.
                values.put("boolean_value", enabled);
                Uri uri = ((ActionHandler) loader.listener).buildUri("icon_themed");
                // The local preference is written only when the provider reports exactly one
                // updated row; a count of zero or more than one leaves SharedPreferences
                // unchanged.
                if (((ContentResolver) loader.store).update(uri, values, null, null) == 1) {
                    ((SharedPreferences) ((IconBackSettings) loader.items).prefs).edit().putBoolean("themepicker_themed_icon_enabled", enabled).apply();
                }
            }
        }
    }
}
