/*
 * Serves as a general two-slot holder whose type code and callback entry point decide what primary
 * and secondary hold. Each callback method casts the two fields to the types it expects. Those
 * callbacks cover Glide decoding and encoding, billing setup and product lookup, wallpaper picking
 * and bitmap loading, search hot-word results and palette colouring. The type code chooses a
 * branch inside onResult, onBitmapReady and toString, and inside the Context constructor. A holder
 * must therefore be built with the field contents that its later callbacks will cast to, or those
 * casts fail at runtime.
 */
package app.drawable2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.Rect;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.ImageView;

import androidx.collection.ArrayMap;
import androidx.palette.graphics.Palette;


import com.bumptech.glide.load.engine.Resource;
import app.dispatch.DispatchRunnable;

import app.billing.BillingManager;
import app.billing.PurchaseCheckTask;
import app.launcher.home.TaskRunner;
import app.shortcut.widget.ViewLongPressHelper;
import app.util.AppUtils;
import app.util3.BackgroundTask;
import app.util3.WeekNumberOperator;
import app.wallpaper.picker.WallpaperOption;
import app.wallpaper.picker.WallpaperPickerListener;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import app.support.ResultCallback;

import color.ColorMathUtils;
import color.LabColor;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.example.search.SearchActivity;
import com.gardera.launcher.util.Executors;
import com.calleren.launcher.AppContextHolder;
import com.weather.widget.ColorApplyRunnable;
import com.weather.widget.LiuDigtalClock;
import com.weather.widget.WidgetHost;


import app.wallpaper.BitmapReadyListener;


import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import pool.GroupedEntry;
import pool.PoolKey;


import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.data.DataFetcher;

import scheme.ChromaProvider;
import scheme.HueProvider;

import com.bumptech.glide.util.ExceptionCatchingInputStream;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

public final class MultiTypeHolder implements BillingClientStateListener, ProductDetailsResponseListener, BitmapReadyListener, WallpaperPickerListener, ResultCallback, ResourceEncoder, Downsampler.DecodeCallbacks {

    public final int type;
    public Object secondary;
    public Object primary;

    /**
     * Type 15 stores the context and a disk cache directory name. Any other type searches for a
     * partner-customization receiver. On success primary holds its package name and secondary its
     * Resources; otherwise both are null.
     */
    public MultiTypeHolder(Context context, int type) {
        this.type = type;
        switch (type) {
            case 15:
                this.primary = context;
                this.secondary = "image_manager_disk_cache";
                break;
            default:
                // Looks up a system partner-customization package and its resources.
                final PackageManager packageManager = context.getPackageManager();
                final Intent intent = new Intent("com.android.launcher3.action.PARTNER_CUSTOMIZATION");
                // Flag 0 asks for receivers with no extra match filtering. An empty result leaves
                // the loop at once with partner null.
                final Iterator iterator = packageManager.queryBroadcastReceivers(intent, 0).iterator();

                Pair partner;
                while (true) {
                    if (!iterator.hasNext()) {
                        partner = null;
                        break;
                    }

                    ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
                    ActivityInfo activityInfo = resolveInfo.activityInfo;
                    if (activityInfo != null) {
                        // Only receivers in system apps are accepted. The first one whose resources
                        // load wins, and a NameNotFoundException moves on to the next.
                        if ((activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            String packageName = activityInfo.packageName;

                            try {
                                partner = Pair.create(packageName, packageManager.getResourcesForApplication(packageName));
                                break;
                            } catch (PackageManager.NameNotFoundException ignored) {
                            }
                        }
                    }
                }

                // A null partner leaves both fields null, and getSystemWallpaperDirectory then
                // returns null.
                if (partner != null) {
                    this.primary = (String) partner.first;
                    this.secondary = (Resources) partner.second;
                } else {
                    this.primary = null;
                    this.secondary = null;
                }
        }

    }

    /**
     * Stores secondary before primary in argument order; it differs from the four-argument form
     * only in which argument lands in which field.
     */
    public MultiTypeHolder(int count, Object secondaryValue, Object primaryValue) {
        this.type = count;
        this.secondary = secondaryValue;
        this.primary = primaryValue;
    }

    /**
     * The flag is ignored; it only gives this overload a distinct signature.
     */
    public MultiTypeHolder(int count, Object primaryValue, Object secondaryValue, boolean flag) {
        this.type = count;
        this.primary = primaryValue;
        this.secondary = secondaryValue;
    }

    /**
     * Leaves both fields null; DrawableState uses this form for an empty child slot. The flag is
     * ignored.
     */
    public MultiTypeHolder(int count, boolean flag) {
        this.type = count;
    }

    /**
     * Type 4 keeps the operator in primary. Secondary starts null and later caches the instance
     * made by getOrCreateInstance.
     */
    public MultiTypeHolder(WeekNumberOperator operator) {
        this.type = 4;
        this.primary = operator;
    }

    /**
     * The cast to T is erased at runtime, so any Throwable, including a checked one, is thrown
     * without being declared. The return type lets a caller write throw rethrowUnchecked(...) to
     * satisfy flow analysis.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public boolean hasCache() {
        // True whenever secondary holds any value.
        return (Boolean) secondary != null;
    }

    @Override
    public void onCancel() {
        ((WallpaperPickerListener) primary).onCancel();
        ((com.android.wallpaper.module.WallpaperRepository) secondary).loaded = true;
    }

    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        // The choice of encode strategy is left entirely to the wrapped encoder.
        return ((ResourceEncoder) secondary).getEncodeStrategy(options);
    }

    @Override
    public void onResult(String query) {
        // Type 12 posts a colour runnable built from the first palette to the clock view. Type 13
        // posts one carrying the whole palette array to the widget host's view. Any other type
        // treats secondary as the search activity and primary as a Context.
        switch (this.type) {
            case 12 :
                Runnable runnable = new ColorApplyRunnable(0, this, ((Palette[]) primary)[0]);
                ((LiuDigtalClock) secondary).post(runnable);
                break;

            case 13 :
                ((WidgetHost) secondary).view.post(new ColorApplyRunnable(1, this, (Palette[]) primary));
                return;

            default:
                SearchActivity activity = (SearchActivity) secondary;
                // An empty or null query skips the save, but the UI-thread runnable below is still
                // posted.
                if (!TextUtils.isEmpty(query)) {
                    activity.getClass();
                    // The pattern gives year-month-day followed by 24-hour hour:minute:second, in
                    // the device's default time zone.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String time = format.format(new Date(System.currentTimeMillis()));
                    // commit writes synchronously on the calling thread, so the timestamp is
                    // stored before the query file is written.
                    PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("hotwords_time", time).commit();
                    com.bumptech.glide.AppHelpers.writeFileText((Context) primary, query, "HotWord.txt");
                }

                // Runs whatever follow-up DispatchRunnable code 21 stands for on the activity's UI
                // thread, whether or not a query was saved.
                activity.runOnUiThread(new DispatchRunnable(this, 21));
        }
    }

    @Override
    public void onObtainBounds() {
        RecyclableBufferedInputStream cache = (RecyclableBufferedInputStream) primary;
        // Glide calls this once image bounds have been read. Fixing the mark limit under the
        // stream's own lock keeps it consistent with the other synchronized methods of that
        // stream.
        synchronized (cache) {
            cache.fixMarkLimit();

        }
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        Resource resource = (Resource) data;
        BitmapResource bitmap;
        // The resource must wrap a BitmapDrawable. Its bitmap is rewrapped as a BitmapResource
        // backed by the pool in primary, so that the bitmap encoder in secondary can write it to
        // the file.
        bitmap = new BitmapResource(((BitmapDrawable) resource.get()).getBitmap(), (BitmapPool) this.primary);
        return ((ResourceEncoder) secondary).encode(bitmap, file, options);
    }

    @Override
    public void onSelected(WallpaperOption option) {
        ((WallpaperPickerListener) primary).onSelected(option);
        ((com.android.wallpaper.module.WallpaperRepository) secondary).items.add(option);
    }

    @Override
    public void onDecodeComplete(BitmapPool pool, Bitmap bitmap) {
        try {
            // The wrapping stream swallows read errors during decoding and keeps them, so they are
            // checked here after the decode.
            IOException exception = ((ExceptionCatchingInputStream) this.secondary).getException();
            if (exception != null) {
                if (bitmap != null) {
                    // A partial bitmap goes back to the pool before the error is raised, so its
                    // memory is reused rather than dropped.
                    pool.put(bitmap);
                }

                throw exception;
            }
        } catch (Throwable thrown) {
            // The IOException is rethrown unchanged through the interface method, which declares
            // no checked exceptions.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * A TaskRunner context resolves the object itself. Otherwise the AppContextHolder cached in
     * secondary is returned, or created from the application context on the main thread.
     */
    public Object getOrCreateInstance(Context context) {
        WeekNumberOperator operator = (WeekNumberOperator) primary;
        if (context instanceof TaskRunner) {
            return ((TaskRunner) context).getObject(this, operator);
        } else {
            if (this.secondary == null) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    Context applicationContext = context.getApplicationContext();
                    operator.getClass();
                    AppContextHolder holder = AppContextHolder.getInstance(applicationContext);
                    this.secondary = holder;

                    return holder;
                } else {
                    // Off the main thread the instance is created on the main executor.
                    try {
                        // Off the main thread, a BackgroundTask built from this holder and the
                        // context is submitted to the main executor and the caller blocks until it
                        // finishes. Interruption or a failure inside the task surfaces as a
                        // RuntimeException.
                        return Executors.MAIN_EXECUTOR.submit(new BackgroundTask(this, context, 0)).get();
                    } catch (InterruptedException | ExecutionException e) {
                        throw new RuntimeException(e);
                    }
                }
            } else {
                return (AppContextHolder) this.secondary;
            }
        }
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // Type 8 reports a null bitmap straight to the callback. A real bitmap goes to a colour
        // task on the wallpaper executor, together with the bounds rect in secondary.
        switch (this.type) {
            case 8:
                com.android.wallpaper.module.BitmapLoadCallback callback = (com.android.wallpaper.module.BitmapLoadCallback) this.primary;
                if (bitmap == null) {
                    callback.onBitmapLoaded(null);
                } else {
                    Rect bounds = (Rect) this.secondary;
                    com.android.customization.model.color.ColorTaskRunnable task = new com.android.customization.model.color.ColorTaskRunnable(bitmap, bounds, 2, callback);
                    com.android.wallpaper.module.WallpaperExecutor.executor.execute(task);
                }

                return;

            default:
                // Cross-fades the image view from its current drawable to the new bitmap, using
                // primary as the Resources for the BitmapDrawable.
                Drawable[] layers = new Drawable[2];
                Resources resources = (Resources) this.primary;
                ViewLongPressHelper helper = (ViewLongPressHelper) this.secondary;
                Drawable current = ((ImageView) helper.getListener()).getDrawable();
                if (current instanceof TransitionDrawable) {
                    TransitionDrawable previous = (TransitionDrawable) current;
                    // When a previous transition is still installed, only its layer 1, the image
                    // it faded to, is kept. This stops transitions from nesting inside each other.
                    current = previous.findDrawableByLayerId(previous.getId(1));
                }

                layers[0] = current;
                layers[1] = new BitmapDrawable(resources, bitmap);
                TransitionDrawable transition = new TransitionDrawable(layers);
                // With cross-fade on, the old layer fades out while the new one fades in, instead
                // of staying opaque underneath.
                transition.setCrossFadeEnabled(true);
                ((ImageView) helper.getListener()).setImageDrawable(transition);
                // The value from getTouchSlop is passed as the transition duration in
                // milliseconds.
                transition.startTransition(helper.getTouchSlop());
                ((ViewLongPressHelper) this.secondary).getClass();
                return;
        }
    }

    public File getSystemWallpaperDirectory() {
        int identifier = 0;
        Resources resources = (Resources) this.secondary;
        if (resources != null) {
            // Looks up a string resource by name in the partner package. The identifier is 0 when
            // there are no partner resources or no such string, and the method then returns null.
            identifier = resources.getIdentifier("system_wallpaper_directory", "string", (String) this.primary);
        }

        return identifier != 0 ? new File(resources.getString(identifier)) : null;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        Runnable task = (Runnable) this.primary;
        BillingManager manager = (BillingManager) this.secondary;

        int code = result.getResponseCode();
        // Response code 0 is the billing library's OK. Only then is the manager marked ready and
        // the pending task, if any, run.
        if (code == 0) {
            manager.ready = true;
            if (task != null) {
                task.run();
            }
        }

        String text;
        // The failure broadcast is sent whenever the task is a PurchaseCheckTask and an activity
        // is present, whatever the response code.
        if (task instanceof PurchaseCheckTask) {
            if (manager.activity != null) {
                // The action is the activity's class name joined to a fixed suffix. setPackage
                // limits delivery to receivers in that one package.
                text = manager.activity.getClass().getName() + "com.calleren.launcher.SEND_PURCHASE_FAIL_INTENT";
                Intent intent = (new Intent(text)).setPackage("com.calleren.launcher");
                manager.activity.sendBroadcast(intent);
            }
        } else {
            if (manager.showToast && manager.activity != null) {
                // Maps billing response codes to their library names. For example, code 3 appends
                // BILLING_UNAVAILABLE to the resource string shown in the toast. Codes not listed,
                // 0 among them, give "unknown error".
                if (code == -2) {
                    text = "FEATURE_NOT_SUPPORTED";
                } else if (code == 2) {
                    text = "SERVICE_UNAVAILABLE";
                } else if (code == 3) {
                    text = "BILLING_UNAVAILABLE";
                } else if (code == 4) {
                    text = "ITEM_UNAVAILABLE";
                } else if (code == 5) {
                    text = "DEVELOPER_ERROR";
                } else if (code == 7) {
                    text = "ITEM_ALREADY_OWNED";
                } else if (code == 8) {
                    text = "ITEM_NOT_OWNED";
                } else {
                    text = "unknown error";
                }

                com.bumptech.glide.LauncherUtils2Kt.makeToastFromCharSequence(manager.activity,
                        1, manager.activity.getResources().getString(
                           2131952643) + text).show();
            }

            // The flag is cleared on every non-purchase setup, whether a toast appeared or not, so
            // later setups stay silent until something sets it again.
            manager.showToast = false;
        }

        manager.getClass();
    }

    /**
     * Nothing is done on a lost connection: ready stays as it was.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onProductDetailsResponse(BillingResult result, List detailsList) {
        int code = result.getResponseCode();
        detailsList.size();
        String action;
        // Only the first product in the list is used. An empty list goes straight to the failure
        // broadcast.
        if (!detailsList.isEmpty()) {
            ProductDetails details = (ProductDetails) detailsList.get(0);
            ArrayList paramsList = new ArrayList();
            // A subscription's first offer token is attached.
            BillingFlowParams.ProductDetailsParams.Builder holder = BillingFlowParams.ProductDetailsParams.newBuilder();
            holder.setProductDetails(details);

            // "subs" is the billing library's product type for subscriptions. Other product types
            // carry no offer token.
            if (TextUtils.equals("subs", details.getProductType())) {
                List offers = details.getSubscriptionOfferDetails();
                if (AppUtils.isCollectionNotEmpty(offers)) {
                    holder.setOfferToken(((ProductDetails.SubscriptionOfferDetails) offers.get(0)).getOfferToken());
                }
            }

            paramsList.add(holder.build());
            // Primary holds the partly built flow params, which receive the product list here.
            // Secondary holds the task whose manager supplies the billing client and activity.
            BillingFlowParams.Builder builder = (BillingFlowParams.Builder) primary;
            builder.getClass();
            builder.setProductDetailsParamsList(paramsList);
            PurchaseCheckTask task = (PurchaseCheckTask) this.secondary;
            BillingManager manager = task.manager;
            code = manager.billingClient.launchBillingFlow(manager.activity, builder.build()).getResponseCode();
            // A launch result of 0 means the purchase screen opened. Any other code sends the same
            // failure broadcast as an empty product list.
            if (code == 0) {
                return;
            }

            BillingManager failedManager = task.manager;
            action = failedManager.activity.getClass().getName() + "com.calleren.launcher.SEND_PURCHASE_FAIL_INTENT";
            Intent intent = (new Intent(action)).setPackage("com.calleren.launcher");
            failedManager.activity.sendBroadcast(intent);
        } else {
            PurchaseCheckTask task = (PurchaseCheckTask) this.secondary;
            action = task.manager.activity.getClass().getName() + "com.calleren.launcher.SEND_PURCHASE_FAIL_INTENT";
            Intent intent = (new Intent(action)).setPackage("com.calleren.launcher");
            task.manager.activity.sendBroadcast(intent);
        }

    }

    @Override
    public String toString() {
        // Type 3 walks a circular list from the head sentinel and prints each entry's key with the
        // number of its values. For example, key A with two values and key B with none gives
        // "GroupedLinkedMap( {A:2}, {B:0} )".
        switch (this.type) {
            case 3:
                StringBuilder builder = new StringBuilder("GroupedLinkedMap( ");
                GroupedEntry head = (GroupedEntry) this.primary;
                GroupedEntry entry = head.next;

                boolean hasEntries;
                // The loop stops only on reaching the head again, so the entries must form a
                // closed ring back to the sentinel.
                for (hasEntries = false; !entry.equals(head); hasEntries = true) {
                    builder.append('{');
                    builder.append(entry.key);
                    builder.append(':');
                    ArrayList values = entry.values;
                    int size;
                    if (values != null) {
                        size = values.size();
                    } else {
                        // An entry whose value list is null is shown as holding 0 values.
                        size = 0;
                    }

                    builder.append(size);
                    builder.append("}, ");
                    entry = entry.next;
                }

                if (hasEntries) {
                    // Removes the trailing ", " after the last entry. An empty map skips this and
                    // prints the prefix followed by " )".
                    builder.delete(builder.length() - 2, builder.length());
                }

                return builder.append(" )").toString();
            default:
                return super.toString();
        }
    }

    /**
     * Builds 12 ARGB tones of one hue, ordered from lightest to darkest, with hue and chroma taken
     * from the two providers.
     */
    public ArrayList getTonalPalette(LabColor color) {
        double hueValue = ((HueProvider) primary).getHue(color);
        double chromaValue = ((ChromaProvider) secondary).getChroma(color);
        float hue = (float) hueValue;
        float chroma = (float) chromaValue;
        int[] tones = new int[12];
        // The two lightest tones, 99 and 95, cap chroma at 40, so a chroma of 60 is drawn at 40
        // there.
        int lightest = ColorMathUtils.toArgb(hue, Math.min(40.0F, chroma), 99.0F);
        tones[0] = lightest;
        tones[1] = ColorMathUtils.toArgb(hue, Math.min(40.0F, chroma), 95.0F);

        for (int index = 2; index < 12; ++index) {
            if (index == 6) {
                tones[index] = ColorMathUtils.toArgb(hue, chroma, 49.6F);
            } else {
                // The tone is 100 minus 10 for each step past index 1: index 2 gives 90, index 5
                // gives 60, index 7 gives 40 and index 11 gives 0. Index 6 uses 49.6 instead of
                // 50.
                tones[index] = ColorMathUtils.toArgb(hue, chroma, 100 - (index - 1) * 10);
            }
        }

        ArrayList palette = new ArrayList(12);

        for (int i = 0; i < 12; ++i) {
            // Each int is autoboxed to an Integer in the returned list, in tone order.
            palette.add(tones[i]);
        }

        return palette;
    }
}
