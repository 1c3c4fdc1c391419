/*
 * Rebuilds WidgetCfgBean objects from a Parcel through the bean's Parcel constructor and allocates
 * arrays of them for Parcelable unmarshalling.
 */
package creator;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalnorio.lib.base.bean.WidgetCfgBean;

/** Parcelable creator of {@link WidgetCfgBean}. */
public final class WidgetCfgCreator implements Parcelable.Creator<WidgetCfgBean> {
    @Override
    public WidgetCfgBean createFromParcel(Parcel source) {
        return new WidgetCfgBean(source);
    }

    @Override
    public WidgetCfgBean[] newArray(int size) {
        return new WidgetCfgBean[size];
    }
}
