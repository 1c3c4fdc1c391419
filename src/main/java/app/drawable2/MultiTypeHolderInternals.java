/*
 * Keeps two untyped slots, primary and secondary, whose contents the constructor picks from type.
 * Each group of methods reads the slots as one layout, so calling a method on an instance built
 * for another layout may fail with a ClassCastException. Type 3 makes a recency-ordered map: put2
 * and getBucketItem keep a list of values per key on a circular list hung off a head entry, and
 * evictLeastRecent pops values from its cold end. Type 14 backs releaseLock, type 27 backs
 * putTriple, and type 28 backs getOrCreateList and findMatching. onLoadFailed and onDataReady read
 * primary as a request and secondary as its load job.
 */
package app.drawable2;

// Members moved verbatim out of MultiTypeHolder. Nothing in the app calls them or builds a
// MultiTypeHolder with the one-int constructor (types 3, 14, 27, 28): they are Glide 4.12's own
// engine code that R8 merged into this class: GroupedLinkedMap (constructor type 3, getBucketItem =
// get, put2 = put, evictLeastRecent = removeLast; toString's type-3 branch stayed in the class),
// DiskCacheWriteLocker (type 14, releaseLock = release), ModelToResourceClassCache (type 27,
// putTriple = put), ResourceDecoderRegistry (type 28, getOrCreateList = getOrAddEntryList,
// findMatching = getResourceClasses), AnimatedWebpDecoder (decodeAnimated) and SourceGenerator's
// DataCallback (onLoadFailed / onDataReady; DataFetcher.DataCallback was taken out of
// MultiTypeHolder's implements clause with them). They use package-private Glide types
// (DiskCacheWriteLocker.WriteLock/WriteLockPool, MultiClassKey, ResourceDecoderRegistry.Entry,
// SourceGenerator/LoadData, AnimatedImageDrawable resources) that no public API offers and that
// are not in this tree. This file is kept out of the build.

import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

import androidx.collection.ArrayMap;

import animated.AnimatedDrawableResource;
import animated.HeaderDecodedListener;

import app.dispatch.DecodeProvider;
import app.dispatch.LoadJob;

import com.bumptech.glide.load.Options;

import fetch.FetchRequest;

import lock.LockPool;
import lock.WriteLock;

import pool.GroupedEntry;
import pool.PoolKey;

import registry.RegistryEntry;

import support.ClassKey;
import support.Preconditions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

final class MultiTypeHolderInternals {

    /**
     * Chosen once at construction, and it decides what the slots hold.
     */
    public final int type;
    public Object secondary;
    public Object primary;

    MultiTypeHolderInternals(int type) {
        this.type = type;
        switch (type) {
            case 3:
                // For type 3, primary is the head entry with a null key. head.next is the most
                // recently used entry and head.prev the least recently used, as getBucketItem and
                // evictLeastRecent read them. secondary maps each key to its entry.
                this.primary = new GroupedEntry((PoolKey) null);
                this.secondary = new HashMap();
                break;
            case 14:
                this.primary = new HashMap();
                // For type 14, primary maps a safe key to its write lock, and secondary is the
                // pool that releaseLock returns freed locks to.
                this.secondary = new LockPool(0);
                break;
            case 27:
                this.primary = new AtomicReference();
                this.secondary = new ArrayMap();
                break;
            case 28:
                // For type 28, primary keeps bucket names in the order they were first added, and
                // secondary maps each name to its entry list. findMatching follows that order, so
                // results from earlier buckets come first.
                this.primary = new ArrayList();
                this.secondary = new HashMap();
                break;
            default:
                this.primary = new HashMap();
                this.secondary = new HashMap();
        }

    }

    /**
     * Static, so it uses neither slot. A source that decodes to any other drawable, such as a
     * still image, ends in an IOException instead of a resource.
     */
    public static AnimatedDrawableResource decodeAnimated(ImageDecoder.Source source, int width, int height, Options options) throws IOException {
        Drawable drawable = ImageDecoder.decodeDrawable(source, new HeaderDecodedListener(width, height, options));
        if (!(drawable instanceof AnimatedImageDrawable)) {
            throw new IOException("Received unexpected drawable type for animated webp, failing: " + drawable);
        }
        return new AnimatedDrawableResource((AnimatedImageDrawable) drawable, 3);
    }

    @Override
    public void onLoadFailed(Exception exception) {
        LoadJob job = (LoadJob) secondary;
        FetchRequest request = (FetchRequest) primary;
        // The identity check drops a failure from a request that the job has already replaced or
        // cleared.
        if (job.activeRequest != null && job.activeRequest == request) {
            job.callback.onFetchFailed(job.originalKey, exception,
                    request.fetcher, request.fetcher.d());
        }
    }

    @Override
    public void onDataReady(Object p1) {
        // Only a result for the request that is still current is handled.
        LoadJob store = (LoadJob) secondary;
        FetchRequest decodeRequest = (FetchRequest) primary;
        FetchRequest loadRequest = store.activeRequest;
        if (loadRequest != null && loadRequest == decodeRequest) {
            LoadJob job = (LoadJob) this.secondary;
            FetchRequest req = (FetchRequest) this.primary;
            DecodeProvider provider = job.helper.decodeProvider;
            // Data that is null or not cacheable for this fetcher goes straight to the callback.
            // Otherwise the data is kept in pendingData, and the callback is asked to reschedule
            // instead of receiving it here.
            if (p1 == null || !provider.isDataCacheable(req.fetcher.d())) {
                job.callback.onFetchReady(req.sourceKey, p1,
                        req.fetcher, req.fetcher.d(), job.originalKey);
                return;
            }
            job.pendingData = p1;
            job.callback.reschedule();
        }
    }

    // Moves the key's entry to the front of the list and pops its last value.
    public Object getBucketItem(PoolKey key) {
        // For a key already in the map, its entry keeps the stored key, and offer is called on the
        // passed key.
        HashMap map = (HashMap) this.secondary;
        GroupedEntry entry = (GroupedEntry) map.get(key);
        if (entry == null) {
            entry = new GroupedEntry(key);
            map.put(key, entry);
        } else {
            key.offer();
        }

        // Unlinks the entry and then relinks it right after the head, so it becomes the most
        // recently used entry.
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

        // Pops from the end of the list. For example, values [a, b] return b and leave [a]. An
        // empty or null list returns null, but the entry has still moved to the front.
        return size > 0 ? entry.values.remove(size - 1) : null;
    }

    public synchronized List getOrCreateList(String key) {
        ArrayList list;
        List existing;
        // The list scan keeps each bucket name only once, so the order in which buckets were first
        // added is kept.
        if (!((ArrayList) this.primary).contains(key)) {
            ((ArrayList) this.primary).add(key);
        }

        // Returns the stored list itself, so entries a caller adds to it show up in later lookups.
        existing = (List) ((HashMap) this.secondary).get(key);
        list = (ArrayList) existing;
        if (existing == null) {
            list = new ArrayList();
            ((HashMap) this.secondary).put(key, list);
        }

        return list;
    }

    /**
     * Collects the output class of each entry that accepts sourceClass, meaning its fromClass is
     * sourceClass or a supertype, and whose toClass can be assigned to targetClass. For example,
     * an entry from InputStream to Bitmap matches a FileInputStream source with target Object.
     * contains keeps each class only once, at its first position.
     */
    public synchronized ArrayList findMatching(Class sourceClass, Class targetClass) {
        ArrayList result;
        result = new ArrayList();

        for (String key : (ArrayList<String>) this.primary) {
            List entries = (List) ((HashMap) this.secondary).get(key);
            // A name with no list yet is skipped, not treated as an error.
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

    /**
     * A new key goes in just before the head, which is the least recently used end. An existing
     * key's entry does not move. put2(k, a) and then put2(k, b) give [a, b], so the next lookup of
     * k returns b.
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

    public void putTriple(Class first, Class second, Class third, List list) {
        // Locks on the map itself, so concurrent puts are serialized. A triple that is already
        // present has its list replaced.
        synchronized ((ArrayMap) secondary) {
            ArrayMap map = (ArrayMap) this.secondary;
            map.put(new ClassKey(first, second, third), list);
        }

    }

    /**
     * The count is changed under this object's monitor. If interestedThreads is 2, it drops to 1
     * and the lock stays mapped. If it is 1, it drops to 0, and the lock is removed from the map
     * and pooled. If it is 0, the method throws and nothing changes.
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

        // Called after the monitor is released, so unlocking never happens while this object is
        // held.
        writeLock.lock.unlock();
    }

    // Walks from the least recently used entry and pops the first value found, dropping empty entries.
    public Object evictLeastRecent() {
        // Starts at head.prev and walks toward the head. The first entry with values gives up its
        // last value, while empty entries are unlinked, removed from the map and have their key
        // offered.
        GroupedEntry head = (GroupedEntry) this.primary;
        GroupedEntry entry = head.prev;

        while (true) {
            Object value = null;
            // Reaching the head means every entry was empty, so null is returned.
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

            GroupedEntry prev = entry.prev;
            prev.next = entry.next;
            entry.next.prev = prev;
            HashMap map = (HashMap) this.secondary;
            Object key = entry.key;
            map.remove(key);
            ((PoolKey) key).offer();
            // Unlinking leaves the entry's own prev link intact, so the walk moves on to the next
            // more recent entry.
            entry = entry.prev;
        }
    }
}
