/*
 * One Parcelable.Creator serves several parcelable model types, choosing by the kind passed to its
 * constructor. createFromParcel and newArray switch on the same kind values, so each kind yields
 * matching instances and arrays. Kinds 0 to 5, 17, 21 and 22 map to wallpaper, color and icon
 * option types, and every other kind falls back to WrappedParcelable.
 */
package app.wallpaper.picker;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.customization.model.decorator.IconDecOption;
import com.android.customization.model.iconback.IconBackOption;
import com.android.customization.model.mask.IconMaskOption;
import com.android.customization.model.stroke.IconStrokeOption;
import com.android.customization.model.theme.ThemeBundledWallpaperInfo;
import com.android.wallpaper.model.LiveWallpaperInfo;
import com.android.wallpaper.model.PartnerWallpaperInfo;
import com.android.wallpaper.model.SystemStaticWallpaperInfo;
import com.android.wallpaper.util.WallpaperColorWrap;
import com.facebook.ads.internal.util.parcelable.WrappedParcelable;

public final class TypedParcelableCreator implements Parcelable.Creator {
    /**
     * Fixed at construction, so both methods always agree on the type they build.
     */
    public final int kind;

    public TypedParcelableCreator(int i) {
        this.kind = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                return new LiveWallpaperInfo(parcel);
            case 1:
                PartnerWallpaperInfo PartnerWallpaperInfo = new PartnerWallpaperInfo(parcel);
                // The two resource ints are read after the constructor has consumed its own
                // fields, so this read order must match the order in which they were written to
                // the parcel.
                PartnerWallpaperInfo.thumbRes = parcel.readInt();
                PartnerWallpaperInfo.fullRes = parcel.readInt();
                return PartnerWallpaperInfo;
            case 2:
                return new SystemStaticWallpaperInfo(parcel);
            case 3:
                return new IconStrokeOption(parcel);
            case 4:
                return new ThemeBundledWallpaperInfo(parcel);
            case 5:
                return new WallpaperColorWrap(parcel);
            case 17:
                return new IconDecOption(parcel);
            case 21:
                return new IconBackOption(parcel);
            case 22:
                return new IconMaskOption(parcel);
            // Example: kind 6 or 18 both end up here and build a WrappedParcelable.
            default:
                return new WrappedParcelable(parcel);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.kind) {
            case 0:
                return new LiveWallpaperInfo[i];
            case 1:
                return new PartnerWallpaperInfo[i];
            case 2:
                return new SystemStaticWallpaperInfo[i];
            case 3:
                return new IconStrokeOption[i];
            case 4:
                return new ThemeBundledWallpaperInfo[i];
            case 5:
                return new WallpaperColorWrap[i];
            case 17:
                return new IconDecOption[i];
            case 21:
                return new IconBackOption[i];
            case 22:
                return new IconMaskOption[i];
            default:
                return new WrappedParcelable[i];
        }
    }
}
