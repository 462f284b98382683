/*
 * Caches lists of classes keyed by a triple of data, resource and transcode classes, and guards
 * the map with its own lock. Lookups borrow one shared mutable key so they don't allocate on every
 * call, while stores always build a fresh key.
 */
package app.cache;

import com.bumptech.glide.util.MultiClassKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import androidx.collection.ArrayMap;

public class ClassListCache {
    public final AtomicReference<MultiClassKey> reusableKey = new AtomicReference<>();
    public final ArrayMap<MultiClassKey, List<Class<?>>> cache = new ArrayMap<>();

    public List<Class<?>> get(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        // Taking the key and leaving null means a concurrent caller finds nothing to borrow and
        // allocates its own, so two threads never mutate the same key.
        MultiClassKey key = reusableKey.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey(dataClass, resourceClass, transcodeClass);
        } else {
            key.set(dataClass, resourceClass, transcodeClass);
        }
        List<Class<?>> registeredTranscodeClasses;
        synchronized (cache) {
            registeredTranscodeClasses = cache.get(key);
        }
        reusableKey.set(key);
        return registeredTranscodeClasses;
    }

    public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass, List<Class<?>> classes) {
        synchronized (cache) {
            // A fresh key is stored because get resets the borrowed key on every call, and an
            // entry stored under it would change under the map.
            cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass), classes);
        }
    }
}
