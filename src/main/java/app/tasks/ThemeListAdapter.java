/*
 * BaseAdapter that shows ThemeInfo rows, each with a title, a circular preview, a current-theme
 * mark and a "new" badge. getView first decodes a preview drawable from the theme package's
 * resources and caches it per package. If there is none, it shows the app icon on a colored
 * circle; if the package is not installed, it loads the remote preview URL with Glide. Circle
 * colors cycle through four values and are remembered per row position, so a rebound row keeps its
 * color.
 */
package app.tasks;

import android.content.Context;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.drawable.CircleBitmapDrawable;
import model.ThemeInfo;

import com.welrovan.lib.theme.ThemeTabActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ThemeListAdapter extends BaseAdapter {
    /**
     * The four circle colors, used in order and then repeated.
     */
    public final String[] colors;
    public final Context context;
    /**
     * Scratch value that getView sets before it parses the color.
     */
    public String currentColor;
    /**
     * Maps a row position to its assigned color string.
     */
    public final HashMap BaseKeyedValues;
    /**
     * Maps a package name to a one-element Bitmap array; an array with a null element counts as a
     * miss.
     */
    public final HashMap bitmapCache;
    /**
     * Packages whose cached bitmap is an app icon, not a preview; those are drawn centered on a
     * colored circle.
     */
    public final ArrayList loadedPackages;
    public final List items;
    public final LayoutInflater inflater;
    /**
     * Chooses between the two row layouts; the constructor sets it to false.
     */
    public boolean hasPreviewFlag;
    /**
     * Index of the next color to assign, always from 0 to 3.
     */
    public int nextColorIndex;
    public final PackageManager packageManager;
    /**
     * Fallback drawable names, tried in this order.
     */
    public static final String[] previewNames = {"theme_preview1", "theme_preview", "preview", "preview1", "themepreview"};

    public ThemeListAdapter(Context context, ArrayList items) {
        this.colors = new String[]{"#74cdff", "#eaf48d", "#fec44b", "#eaa3ff"};
        this.hasPreviewFlag = false;
        this.nextColorIndex = 0;
        this.context = context;
        int tabOnline = ThemeTabActivity.TAB_ONLINE;
        this.BaseKeyedValues = new HashMap();
        this.bitmapCache = new HashMap();
        this.loadedPackages = new ArrayList();
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.packageManager = context.getPackageManager();
    }

    /**
     * Looks in the package's resources first for a "theme_preview1" string that names a drawable,
     * then for the first existing drawable in previewNames. A package that cannot be found falls
     * back to this app's own context, so its resources are searched. Returns 0 when nothing
     * matches.
     */
    public int getPreviewResId(String name) {
        Context context;
        try {
            context = this.context.createPackageContext(name, Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            context = this.context;
        }
        Resources resources = context.getResources();
        int stringId = resources.getIdentifier("theme_preview1", "string", context.getPackageName());
        int index = 0;
        int resId;
        if (stringId > 0) {
            resId = resources.getIdentifier(resources.getString(stringId), "drawable", context.getPackageName());
        } else {
            resId = 0;
        }
        if (resId != 0) {
            return resId;
        }
        while (index < 5) {
            resId = resources.getIdentifier(previewNames[index], "drawable", context.getPackageName());
            if (resId > 0) {
                break;
            }
            index++;
        }
        return resId;
    }

    @Override
    public final int getCount() {
        var list = this.items;
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        if (convertView == null) {
            boolean useNewLayout = this.hasPreviewFlag;
            itemView = this.inflater.inflate(useNewLayout ? 2131559006 : 2131559005, parent, false);
            int tabOnline = ThemeTabActivity.TAB_ONLINE;
        } else {
            itemView = convertView;
        }
        ThemeInfo item = (ThemeInfo) items.get(position);
        TextView titleView = (TextView) itemView.findViewById(2131363569);
        ImageView imageView1 = (ImageView) itemView.findViewById(2131362608);
        ImageView newLabel = (ImageView) itemView.findViewById(2131361969);
        Context context1 = this.context;
        // Recycled rows keep their old image and background, so both are reset to the placeholder
        // first.
        imageView1.setImageDrawable(new CircleBitmapDrawable(context1, 1));
        imageView1.setBackgroundDrawable(null);
        imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
        String packageName = item.packageName;
        HashMap bitmapCache = this.bitmapCache;
        Bitmap[] bitmaps = (Bitmap[]) bitmapCache.get(packageName);
        Bitmap bitmap;
        loadPreview:
        {
            Context targetContext;
            // A cached bitmap skips the package-context lookup entirely.
            if (bitmaps != null && bitmaps[0] != null) {
                targetContext = null;
            } else {
                try {
                    targetContext = context1.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
                } catch (PackageManager.NameNotFoundException e) {
                    targetContext = context1;
                }
                if (targetContext == null) {
                    bitmap = null;
                    break loadPreview;
                }
                // A new cache slot is stored before decoding; if the decode gives null, the next
                // bind finds a null element and tries again.
                bitmaps = new Bitmap[1];
                bitmapCache.put(packageName, bitmaps);
            }
            if (bitmaps[0] == null) {
                Resources previewResources = targetContext.getResources();
                int previewResId = getPreviewResId(packageName);
                // Read the size first, then decode with a sample size that keeps the preview near 360x640
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(previewResources, previewResId, options);
                int outHeight = options.outHeight;
                int outWidth = options.outWidth;
                float scale;
                // Example: a 1080x1920 preview halves to 540x960; the scale grows 1, 1.1, 1.21,
                // 1.331, 1.4641 and stops at about 1.61, once 960/1.61 is no longer above 640. The
                // loop stops as soon as either half-dimension fits.
                if (outHeight <= 640 && outWidth <= 360) {
                    scale = 1.0F;
                } else {
                    int halfHeight = outHeight / 2;
                    int halfWidth = outWidth / 2;
                    for (scale = 1.0F; halfHeight / scale > 640 && halfWidth / scale > 360; scale = (float) (scale * 1.1)) {
                    }
                }
                // The cast drops the fraction, so the 1.61 above becomes inSampleSize 1 and the
                // image decodes at full size.
                options.inSampleSize = (int) scale;
                options.inJustDecodeBounds = false;
                bitmaps[0] = BitmapFactory.decodeResource(previewResources, previewResId, options);
            }
            bitmap = bitmaps[0];
        }
        ArrayList loadedPackages = this.loadedPackages;
        HashMap positionColors = this.BaseKeyedValues;
        String[] colors = this.colors;
        if (bitmap != null) {
            // Packages cached through the icon fallback are drawn centered on a colored circle,
            // not stretched like a preview.
            if (loadedPackages.contains(item.packageName)) {
                imageView1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // The first bind of a position takes the next color and advances the index,
                // wrapping after 3; positions bound as 0 to 4 get colors 0, 1, 2, 3 and then 0
                // again.
                if (positionColors.get(position) == null) {
                    currentColor = colors[this.nextColorIndex];
                    positionColors.put(position, currentColor);
                    int next = this.nextColorIndex;
                    this.nextColorIndex = next < 3 ? next + 1 : 0;
                } else {
                    currentColor = (String) positionColors.get(position);
                }
                CircleBitmapDrawable background = new CircleBitmapDrawable(context1, 1);
                int parseColor = Color.parseColor(currentColor);
                background.paint.setColor(parseColor);
                background.icon = null;
                imageView1.setBackgroundDrawable(background);
            }
            imageView1.setImageBitmap(bitmap);
        } else {
            // With no preview, the installed app's icon is used instead.
            PackageManager pm = packageManager;
            if (pm != null) {
                try {
                    PackageItemInfo applicationInfo = pm.getPackageInfo(item.packageName, 0).applicationInfo;
                    if (applicationInfo != null) {
                        Drawable drawable = applicationInfo.loadIcon(pm);
                        if (drawable != null) {
                            if (positionColors.get(position) == null) {
                                currentColor = colors[this.nextColorIndex];
                                positionColors.put(position, currentColor);
                                int next = this.nextColorIndex;
                                if (next < 3) {
                                    this.nextColorIndex = next + 1;
                                } else {
                                    this.nextColorIndex = 0;
                                }
                            } else {
                                currentColor = (String) positionColors.get(position);
                            }
                            CircleBitmapDrawable background = new CircleBitmapDrawable(context1, 1);
                            int parseColor = Color.parseColor(currentColor);
                            background.paint.setColor(parseColor);
                            background.icon = null;
                            imageView1.setBackgroundDrawable(background);
                            imageView1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            imageView1.setImageDrawable(drawable);
                            // Only bitmap icons are cached and marked, so later binds take the
                            // bitmap branch above without reloading the icon.
                            if (drawable instanceof BitmapDrawable) {
                                bitmapCache.put(item.packageName, new Bitmap[]{((BitmapDrawable) drawable).getBitmap()});
                                loadedPackages.add(item.packageName);
                            }
                        } else {
                            imageView1.setImageDrawable(new CircleBitmapDrawable(context1, 1));
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // The package is not installed, so the remote preview loads only if a URL
                    // exists; otherwise the placeholder set earlier stays.
                    if (!TextUtils.isEmpty(item.themePreviewUrl)) {
                        imageView1.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context1).load(item.themePreviewUrl).placeholder(new CircleBitmapDrawable(context1, 1))).into(imageView1);
                    }
                }
            } else {
                imageView1.setImageDrawable(new CircleBitmapDrawable(context1, 1));
            }
        }
        titleView.setText(item.themeName);
        // The package name is stored as the row's tag.
        itemView.setTag(item.packageName);
        ImageView selectedMark = (ImageView) itemView.findViewById(2131363038);
        // The mark can be absent from the inflated layout, so it is checked for null.
        if (selectedMark != null) {
            selectedMark.setVisibility(item.currentTheme ? View.VISIBLE : View.GONE);
        }
        if (item.isNew) {
            newLabel.setImageResource(2131232302);
            newLabel.setVisibility(View.VISIBLE);
        } else {
            newLabel.setVisibility(View.GONE);
        }
        return itemView;
    }
}
