package app.drawable2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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

import animated.AnimatedDrawableResource;
import animated.HeaderDecodedListener;

import app.dispatch.BitmapResource;
import app.dispatch.DecodeProvider;
import app.dispatch.DispatchRunnable;
import app.dispatch.LoadJob;

import app.billing.BillingManager;
import app.billing.PurchaseCheckTask;
import app.launcher.home.TaskRunner;
import app.shortcut.widget.ViewLongPressHelper;
import app.util.AppUtils;
import app.util3.BackgroundTask;
import app.util3.WeekNumberOperator;
import app.wallpaper.picker.WallpaperOption;
import app.wallpaper.picker.WallpaperPickerListener;
import app.wallpaper2.ByteBufferCache;
import app.wallpaper2.ImageEncoder;
import app.wallpaper2.PooledBitmap;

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

import fetch.FetchRequest;

import app.wallpaper.BitmapReadyListener;

import lock.LockPool;
import lock.WriteLock;

import pool.BitmapPool;
import pool.GroupedEntry;
import pool.PoolKey;

import registry.RegistryEntry;

import resource.LoadOptions;
import resource.ResourceEncoder;

import scheme.ChromaProvider;
import scheme.HueProvider;

import support.ClassKey;
import support.ExceptionCatchingStream;
import support.Preconditions;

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

/**
 * Which objects primary and secondary hold depends on type and on the constructor used. Each
 * method casts them to the types it expects, so calling a method on a holder built for another
 * type throws ClassCastException.
 */
public final class MultiTypeHolder implements com.bumptech.glide.load.data.d_2, BillingClientStateListener, ProductDetailsResponseListener, BitmapReadyListener, WallpaperPickerListener, ResultCallback, ResourceEncoder, ImageEncoder {

    public final int type;
    public Object secondary;
    public Object primary;

    /**
     * Type 3 gets a grouped map: a head entry plus a key-to-entry map. Type 14 gets a lock map
     * plus a lock pool, 27 an AtomicReference plus an ArrayMap, and 28 an ordered key list plus a
     * key-to-list map. Every other type gets two HashMaps.
     */
    public MultiTypeHolder(int type) {
        this.type = type;
        switch (type) {
            case 3:
                // The head entry has a null key and is never stored in the map. The list walks in
                // toString and evictLeastRecent stop when they come back to it.
                this.primary = new GroupedEntry((PoolKey) null);
                this.secondary = new HashMap();
                break;
            case 14:
                this.primary = new HashMap();
                this.secondary = new LockPool(0);
                break;
            case 27:
                this.primary = new AtomicReference();
                this.secondary = new ArrayMap();
                break;
            case 28:
                this.primary = new ArrayList();
                this.secondary = new HashMap();
                break;
            default:
                this.primary = new HashMap();
                this.secondary = new HashMap();
        }

    }

    /**
     * Type 15 keeps the context and a cache directory name. Any other type looks for a partner
     * customization package.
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
                        // Flag 1 is ApplicationInfo.FLAG_SYSTEM, so only receivers in system apps
                        // are accepted. The first one whose resources load wins, and a
                        // NameNotFoundException moves on to the next.
                        if ((activityInfo.applicationInfo.flags & 1) != 0) {
                            String packageName = activityInfo.packageName;

                            try {
                                partner = Pair.create(packageName, packageManager.getResourcesForApplication(packageName));
                                break;
                            } catch (PackageManager.NameNotFoundException ignored) {
                            }
                        }
                    }
                }

                // With no partner found, both fields stay null and getSystemWallpaperDirectory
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
     * This overload takes secondary before primary, the reverse of the boolean overload below.
     */
    public MultiTypeHolder(int count, Object secondaryValue, Object primaryValue) {
        this.type = count;
        this.secondary = secondaryValue;
        this.primary = primaryValue;
    }

    /**
     * The flag only selects this overload and is not stored.
     */
    public MultiTypeHolder(int count, Object primaryValue, Object secondaryValue, boolean flag) {
        this.type = count;
        this.primary = primaryValue;
        this.secondary = secondaryValue;
    }

    /**
     * Both fields stay null until the caller assigns them.
     */
    public MultiTypeHolder(int count, boolean flag) {
        this.type = count;
    }

    /**
     * Type 4. secondary stays null until getOrCreateInstance creates the instance.
     */
    public MultiTypeHolder(WeekNumberOperator operator) {
        this.type = 4;
        this.primary = operator;
    }

    /**
     * Never returns. Erasure of T lets a checked exception escape without a throws clause, and the
     * return type lets callers write "throw rethrowUnchecked(t)" so the compiler sees the path
     * end.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * An image that decodes to anything other than an AnimatedImageDrawable is rejected with an
     * IOException.
     */
    public static AnimatedDrawableResource decodeAnimated(ImageDecoder.Source source, int width, int height, LoadOptions options) throws IOException {
        Drawable drawable = ImageDecoder.decodeDrawable(source, new HeaderDecodedListener(width, height, options));
        if (!(drawable instanceof AnimatedImageDrawable)) {
            throw new IOException("Received unexpected drawable type for animated webp, failing: " + drawable);
        }
        return new AnimatedDrawableResource((AnimatedImageDrawable) drawable, 3);
    }

    public boolean hasCache() {
        return (Boolean) secondary != null;
    }

    /**
     * A failure is forwarded only while this request is still the job's active one. Results from
     * superseded requests are dropped.
     */
    @Override
    public void c(Exception exception) {
        LoadJob job = (LoadJob) secondary;
        FetchRequest request = (FetchRequest) primary;
        if (job.activeRequest != null && job.activeRequest == request) {
            job.callback.onFetchFailed(job.originalKey, exception,
                    request.fetcher, request.fetcher.d());
        }
    }

    @Override
    public void onCancel() {
        ((WallpaperPickerListener) primary).onCancel();
        ((com.android.wallpaper.module.h_2) secondary).c = true;
    }

    @Override
    public int getEncodeStrategy(LoadOptions options) {
        return ((ResourceEncoder) secondary).getEncodeStrategy(options);
    }

    /**
     * Type 12 posts a color update using only the first palette, and type 13 passes the whole
     * palette array. Otherwise, a non-empty query has its time saved and is written to
     * "HotWord.txt". The UI runnable is posted even for an empty query.
     */
    @Override
    public void onResult(String query) {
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
                if (!TextUtils.isEmpty(query)) {
                    // Throws NullPointerException here if secondary was null.
                    activity.getClass();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String time = format.format(new Date(System.currentTimeMillis()));
                    // commit() writes synchronously on the calling thread.
                    PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("hotwords_time", time).commit();
                    com.bumptech.glide.e.K((Context) primary, query, "HotWord.txt");
                }

                activity.runOnUiThread(new DispatchRunnable(this, 21));
        }
    }

    /**
     * Locks on the cache object itself, so this write serializes with any other code holding that
     * monitor.
     */
    @Override
    public void resetLength() {
        ByteBufferCache cache = (ByteBufferCache) primary;
        synchronized (cache) {
            cache.markLimit = ((ByteBufferCache) this.primary).buffer.length;

        }
    }

    /**
     * resource.get() must be a BitmapDrawable. Its bitmap is wrapped with the pool in primary and
     * handed to the encoder in secondary.
     */
    @Override
    public boolean encodeBitmap(Object data, File file, LoadOptions options) {
        BitmapResource resource = (BitmapResource) data;
        PooledBitmap bitmap;
        bitmap = new PooledBitmap(((BitmapDrawable) resource.get()).getBitmap(), (BitmapPool) this.primary);
        return ((ResourceEncoder) secondary).encodeBitmap(bitmap, file, options);
    }

    @Override
    public void onSelected(WallpaperOption option) {
        ((WallpaperPickerListener) primary).onSelected(option);
        ((com.android.wallpaper.module.h_2) secondary).b.add(option);
    }

    @Override
    public void k(Object p1) {
        // Only a result for the request that is still current is handled.
        LoadJob store = (LoadJob) secondary;
        FetchRequest decodeRequest = (FetchRequest) primary;
        FetchRequest loadRequest = store.activeRequest;
        if (loadRequest != null && loadRequest == decodeRequest) {
            LoadJob job = (LoadJob) this.secondary;
            FetchRequest req = (FetchRequest) this.primary;
            DecodeProvider provider = job.helper.decodeProvider;
            // Null data, or data the provider won't cache, goes straight to the callback.
            // Otherwise it is parked in pendingData and the job is rescheduled to handle it.
            if (p1 == null || !provider.isDataCacheable(req.fetcher.d())) {
                job.callback.onFetchReady(req.sourceKey, p1,
                        req.fetcher, req.fetcher.d(), job.originalKey);
                return;
            }
            job.pendingData = p1;
            job.callback.reschedule();
        }
    }

    /**
     * If the stream recorded an IOException, the bitmap is returned to the pool before the
     * exception is rethrown unchecked. Otherwise this does nothing.
     */
    @Override
    public void writeBitmap(Bitmap bitmap, BitmapPool pool) {
        try {
            IOException exception = ((ExceptionCatchingStream) this.secondary).exception;
            if (exception != null) {
                if (bitmap != null) {
                    pool.put(bitmap);
                }

                throw exception;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * A TaskRunner context resolves the instance itself. Otherwise one AppContextHolder is created
     * lazily and kept in secondary. The assignment happens only on the main thread.
     */
    public Object getOrCreateInstance(Context context) {
        WeekNumberOperator operator = (WeekNumberOperator) primary;
        if (context instanceof TaskRunner) {
            return ((TaskRunner) context).getObject(this, operator);
        } else {
            if (this.secondary == null) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    Context applicationContext = context.getApplicationContext();
                    // Fails fast with NullPointerException when no operator was given.
                    operator.getClass();
                    AppContextHolder holder = AppContextHolder.getInstance(applicationContext);
                    this.secondary = holder;

                    return holder;
                } else {
                    // Off the main thread the instance is created on the main executor.
                    try {
                        // Blocks the calling thread until the main executor finishes. Interruption
                        // or a task failure is rethrown wrapped in RuntimeException.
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
        switch (this.type) {
            // A null bitmap is reported to the callback as null. Otherwise the work runs on the
            // executor with the stored bounds.
            case 8:
                com.android.wallpaper.module.BitmapLoadCallback callback = (com.android.wallpaper.module.BitmapLoadCallback) this.primary;
                if (bitmap == null) {
                    callback.onBitmapLoaded(null);
                } else {
                    Rect bounds = (Rect) this.secondary;
                    com.android.customization.model.color.ColorTaskRunnable task = new com.android.customization.model.color.ColorTaskRunnable(bitmap, bounds, 2, callback);
                    com.android.wallpaper.module.f_2.a.execute(task);
                }

                return;

            default:
                Drawable[] layers = new Drawable[2];
                Resources resources = (Resources) this.primary;
                ViewLongPressHelper helper = (ViewLongPressHelper) this.secondary;
                Drawable current = ((ImageView) helper.view).getDrawable();
                // A running or finished transition is unwrapped to one of its layers, so the new
                // fade starts from that layer instead of nesting transitions.
                if (current instanceof TransitionDrawable) {
                    TransitionDrawable previous = (TransitionDrawable) current;
                    current = previous.findDrawableByLayerId(previous.getId(1));
                }

                layers[0] = current;
                layers[1] = new BitmapDrawable(resources, bitmap);
                TransitionDrawable transition = new TransitionDrawable(layers);
                // Cross-fade makes the old layer fade out while the new one fades in, over
                // helper.duration.
                transition.setCrossFadeEnabled(true);
                ((ImageView) helper.view).setImageDrawable(transition);
                transition.startTransition(helper.duration);
                ((ViewLongPressHelper) this.secondary).getClass();
                return;
        }
    }

    // Moves the key's entry to the front of the list and pops its last value.
    public Object getBucketItem(PoolKey key) {
        HashMap map = (HashMap) this.secondary;
        GroupedEntry entry = (GroupedEntry) map.get(key);
        if (entry == null) {
            entry = new GroupedEntry(key);
            map.put(key, entry);
        } else {
            // For a known key, the passed key goes to offer() and the entry keeps its original
            // key.
            key.offer();
        }

        // Unlinks the entry, then reinserts it right after head. This makes it the most recently
        // used, which evictLeastRecent reaches last.
        GroupedEntry prev = entry.prev;
        prev.next = entry.next;
        entry.next.prev = prev;
        GroupedEntry head = (GroupedEntry) this.primary;
        entry.prev = head;
        entry.next = head.next;
        entry.prev.next = entry;
        entry.next.prev = entry;
        int size;
        if (entry.values != null) {
            size = entry.values.size();
        } else {
            size = 0;
        }

        // With no values left, this returns null but the entry stays in the map and at the front.
        return size > 0 ? entry.values.remove(size - 1) : null;
    }

    public File getSystemWallpaperDirectory() {
        int identifier = 0;
        Resources resources = (Resources) this.secondary;
        if (resources != null) {
            // The string resource is resolved in the partner package. An unknown name gives
            // identifier 0, so the method returns null.
            identifier = resources.getIdentifier("system_wallpaper_directory", "string", (String) this.primary);
        }

        return identifier != 0 ? new File(resources.getString(identifier)) : null;
    }

    /**
     * Each key is recorded once in primary, so keys are searched in first-use order. Shares the
     * monitor on this with findMatching.
     */
    public synchronized List getOrCreateList(String key) {
        ArrayList list;
        List existing;
        if (!((ArrayList) this.primary).contains(key)) {
            ((ArrayList) this.primary).add(key);
        }

        existing = (List) ((HashMap) this.secondary).get(key);
        list = (ArrayList) existing;
        if (existing == null) {
            list = new ArrayList();
            ((HashMap) this.secondary).put(key, list);
        }

        return list;
    }

    /**
     * Collects each distinct toClass whose entry accepts sourceClass and is assignable to
     * targetClass. Order follows key order, then entry order. Example: with entries A→B and A→C
     * under target C, the result is [C].
     */
    public synchronized ArrayList findMatching(Class sourceClass, Class targetClass) {
        ArrayList result;
        result = new ArrayList();

        for (String key : (ArrayList<String>) this.primary) {
            List entries = (List) ((HashMap) this.secondary).get(key);
            if (entries == null) {
                continue;
            }
            for (RegistryEntry entry : (List<RegistryEntry>) entries) {
                if (entry.fromClass.isAssignableFrom(sourceClass) && targetClass.isAssignableFrom(entry.toClass) && !
                        result.contains(entry.toClass)) {
                    result.add(entry.toClass);
                }
            }
        }

        return result;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        Runnable task = (Runnable) this.primary;
        BillingManager manager = (BillingManager) this.secondary;

        // 0 marks the manager ready before the task runs.
        int code = result.getResponseCode();
        if (code == 0) {
            manager.ready = true;
            if (task != null) {
                task.run();
            }
        }

        String text;
        if (task instanceof PurchaseCheckTask) {
            if (manager.activity != null) {
                // The action is the activity class name plus a fixed suffix. setPackage limits
                // delivery to that one package.
                text = manager.activity.getClass().getName() + "com.calleren.launcher.SEND_PURCHASE_FAIL_INTENT";
                Intent intent = (new Intent(text)).setPackage("com.calleren.launcher");
                manager.activity.sendBroadcast(intent);
            }
        } else {
            if (manager.showToast && manager.activity != null) {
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

            // Cleared after any result other than a purchase check, so no further toast appears
            // until the flag is set again.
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
        // A null list throws NullPointerException here before any other work.
        detailsList.size();
        String action;
        if (!detailsList.isEmpty()) {
            // Only the first product is used.
            ProductDetails details = (ProductDetails) detailsList.get(0);
            ArrayList paramsList = new ArrayList();
            // A subscription's first offer token is attached.
            BillingFlowParams.ProductDetailsParams.Builder holder = BillingFlowParams.ProductDetailsParams.newBuilder();
            holder.setProductDetails(details);

            if (TextUtils.equals("subs", details.getProductType())) {
                List offers = details.getSubscriptionOfferDetails();
                if (AppUtils.isCollectionNotEmpty(offers)) {
                    // A subscription's first offer must carry a non-empty token.
                    holder.setOfferToken(((ProductDetails.SubscriptionOfferDetails) offers.get(0)).getOfferToken());
                }
            }

            paramsList.add(holder.build());
            BillingFlowParams.Builder builder = (BillingFlowParams.Builder) primary;
            builder.getClass();
            // Copied so that later changes to paramsList don't reach the builder.
            builder.setProductDetailsParamsList(paramsList);
            PurchaseCheckTask task = (PurchaseCheckTask) this.secondary;
            BillingManager manager = task.manager;
            code = manager.billingClient.launchBillingFlow(manager.activity, builder.build()).getResponseCode();
            // 0 means the flow launched. Any other code, or an empty list, ends in the failure
            // broadcast.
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
        switch (this.type) {
            // Lists entries from most to least recent as key:valueCount. Example:
            // "GroupedLinkedMap( {a:2}, {b:0} )". An empty map gives "GroupedLinkedMap(  )".
            case 3:
                StringBuilder builder = new StringBuilder("GroupedLinkedMap( ");
                GroupedEntry head = (GroupedEntry) this.primary;
                GroupedEntry entry = head.next;

                boolean hasEntries;
                for (hasEntries = false; !entry.equals(head); hasEntries = true) {
                    builder.append('{');
                    builder.append(entry.key);
                    builder.append(':');
                    ArrayList values = entry.values;
                    int size;
                    if (values != null) {
                        size = values.size();
                    } else {
                        size = 0;
                    }

                    builder.append(size);
                    builder.append("}, ");
                    entry = entry.next;
                }

                if (hasEntries) {
                    // Drops the trailing ", " after the last entry.
                    builder.delete(builder.length() - 2, builder.length());
                }

                return builder.append(" )").toString();
            default:
                return super.toString();
        }
    }

    /**
     * A new key is linked just before head, at the least recently used end, so it is evicted first
     * until getBucketItem touches it. Values per key are taken back last-in, first-out.
     */
    public void put2(PoolKey key, Object value) {
        HashMap map = (HashMap) this.secondary;
        GroupedEntry entry = (GroupedEntry) map.get(key);
        if (entry == null) {
            entry = new GroupedEntry(key);
            map.put(key, entry);
            entry.next = entry;
            entry.prev = entry;
            GroupedEntry head = (GroupedEntry) this.primary;
            entry.prev = head.prev;
            entry.next = head;
            head.prev = entry;
            entry.prev.next = entry;
        } else {
            key.offer();
        }

        if (entry.values == null) {
            entry.values = new ArrayList();
        }

        entry.values.add(value);
    }

    /**
     * Locks on the ArrayMap itself, so readers must lock the same map. A later call with the same
     * three classes replaces the list.
     */
    public void putTriple(Class first, Class second, Class third, List list) {
        synchronized ((ArrayMap) secondary) {
            ArrayMap map = (ArrayMap) this.secondary;
            map.put(new ClassKey(first, second, third), list);
        }

    }

    /**
     * An unknown key fails the not-null check. Releasing more times than acquired throws
     * IllegalStateException. The lock returns to the pool only when its count reaches zero.
     */
    public void releaseLock(String safeKey) {
        WriteLock writeLock;
        synchronized (this) {
            Object found = ((HashMap) this.primary).get(safeKey);
            Preconditions.checkNotNull(found, "Argument must not be null");
            writeLock = (WriteLock) found;
            int threads = writeLock.interestedThreads;
            if (threads < 1) {
                IllegalStateException notHeld = new IllegalStateException(
                        "Cannot release a lock that is not held, safeKey: " + safeKey + ", interestedThreads: " + writeLock.interestedThreads);
                throw notHeld;
            } else {
                --writeLock.interestedThreads;
                if (writeLock.interestedThreads == 0) {
                    found = (WriteLock) ((HashMap) this.primary).remove(safeKey);
                    if (found.equals(writeLock)) {
                        ((LockPool) secondary).offer((WriteLock) found);
                    } else {
                        IllegalStateException wrongLock = new IllegalStateException(
                                "Removed the wrong lock, expected to remove: " + writeLock + ", but actually removed: " + found
                                        + ", safeKey: " + safeKey);
                        throw wrongLock;
                    }
                }
            }
        }

        // Unlocked after leaving the monitor, once the count and map are updated.
        writeLock.lock.unlock();
    }

    // Walks from the least recently used entry and pops the first value found, dropping empty entries.
    public Object evictLeastRecent() {
        GroupedEntry head = (GroupedEntry) this.primary;
        GroupedEntry entry = head.prev;

        while (true) {
            Object value = null;
            if (entry.equals(head)) {
                return null;
            }

            int size;
            if (entry.values != null) {
                size = entry.values.size();
            } else {
                size = 0;
            }

            if (size > 0) {
                ArrayList values = entry.values;
                value = values.remove(size - 1);
            }

            if (value != null) {
                return value;
            }

            // An empty entry is unlinked and removed, and its key goes to offer(). Its own prev is
            // left untouched, so the walk continues from that neighbour.
            GroupedEntry prev = entry.prev;
            prev.next = entry.next;
            entry.next.prev = prev;
            HashMap map = (HashMap) this.secondary;
            Object key = entry.key;
            map.remove(key);
            ((PoolKey) key).offer();
            entry = entry.prev;
        }
    }

    /**
     * Returns 12 ARGB ints. The first two use tones 99 and 95 with chroma capped at 40. The rest
     * use 100 - (index - 1) * 10, so index 2 gives 90 and index 11 gives 0, except index 6, which
     * uses 49.6 instead of 50.
     */
    public ArrayList getTonalPalette(LabColor color) {
        double hueValue = ((HueProvider) primary).getHue(color);
        double chromaValue = ((ChromaProvider) secondary).getChroma(color);
        float hue = (float) hueValue;
        float chroma = (float) chromaValue;
        int[] tones = new int[12];
        int lightest = ColorMathUtils.toArgb(hue, Math.min(40.0F, chroma), 99.0F);
        tones[0] = lightest;
        tones[1] = ColorMathUtils.toArgb(hue, Math.min(40.0F, chroma), 95.0F);

        for (int index = 2; index < 12; ++index) {
            if (index == 6) {
                tones[index] = ColorMathUtils.toArgb(hue, chroma, 49.6F);
            } else {
                tones[index] = ColorMathUtils.toArgb(hue, chroma, 100 - (index - 1) * 10);
            }
        }

        ArrayList palette = new ArrayList(12);

        for (int i = 0; i < 12; ++i) {
            palette.add(tones[i]);
        }

        return palette;
    }
}
