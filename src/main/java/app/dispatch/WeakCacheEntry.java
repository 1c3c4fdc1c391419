/*
 * Weakly references a CacheableResource and registers it with the given queue, so the reference
 * can be noticed after collection. It keeps the key, and a strong reference to the inner value
 * only when the resource is cacheable and keepValue is true.
 */
package app.dispatch;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class WeakCacheEntry extends WeakReference {
    public final Key key;
    public Resource valueRef;
    public final boolean cacheable;

    public WeakCacheEntry(Key key, CacheableResource cacheableResource, ReferenceQueue referenceQueue, boolean keepValue) {
        super(cacheableResource, referenceQueue);
        Resource resource;
        Preconditions.checkNotNull(key, "Argument must not be null");
        this.key = key;
        // When either condition is false, valueRef is null and nothing keeps the value alive; a
        // resource kept this way must have a non-null value, or checkNotNull throws.
        if (cacheableResource.cacheable && keepValue) {
            resource = cacheableResource.value;
            Preconditions.checkNotNull(resource, "Argument must not be null");
        } else {
            resource = null;
        }
        this.valueRef = resource;
        this.cacheable = cacheableResource.cacheable;
    }
}
