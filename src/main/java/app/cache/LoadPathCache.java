/*
 * Caches load paths per data, resource and transcode class triple, and stores a shared EMPTY path
 * for triples recorded as having none. get returns null for a triple never stored and EMPTY for
 * one stored as absent, and isEmptyPath tells EMPTY apart from a real path. As in the class-list
 * cache, lookups borrow one reusable key while put builds a new one.
 */
package app.cache;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.util.MultiClassKey;
import androidx.collection.ArrayMap;

public class LoadPathCache {
    /**
     * Sentinel path with one decode path and no decoders; put stores it in place of null, so a
     * cached "no path" differs from a cache miss.
     */
    public static final LoadPath<?, ?, ?> EMPTY = new LoadPath<Object, Object, Object>(Object.class, Object.class, Object.class,
            Collections.singletonList(new DecodePath<>(Object.class, Object.class, Object.class, Collections.emptyList(), new UnitTranscoder<>(), null)), null);
    public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> loadPaths = new ArrayMap<>();
    //线程安全的key
    public final AtomicReference<MultiClassKey> reusableKey = new AtomicReference<>();

    @SuppressWarnings("unchecked")
    public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
        // acquireKey leaves reusableKey null until the key is handed back after the lookup, so
        // concurrent callers each get their own key.
        final MultiClassKey key = acquireKey(dataClass, resourceClass, transcodeClass);
        final LoadPath<?, ?, ?> result;
        synchronized (loadPaths) {
            result = loadPaths.get(key);
        }
        // Handing the key back after the lock is released lets the next get reuse it; a thread
        // that found null allocated its own key and may overwrite this one.
        reusableKey.set(key);
        // Unchecked cast: entries are stored by class triple, so a caller gets back whatever path
        // put stored for those classes.
        return (LoadPath<Data, TResource, Transcode>) result;
    }

    public final MultiClassKey acquireKey(Class<?> dataClass, Class<?> resourceClass,
                                     Class<?> transcodeClass) {
        MultiClassKey key = reusableKey.getAndSet(null);
        if (null == key) {
            key = new MultiClassKey();
        }
        key.set(dataClass, resourceClass, transcodeClass);
        return key;
    }

    public boolean isEmptyPath(LoadPath<?, ?, ?> path) {
        // Uses equals against the sentinel that put substitutes for null.
        return EMPTY.equals(path);
    }

    public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass, LoadPath<?, ?, ?> path) {
        synchronized (loadPaths) {
            loadPaths.put(new MultiClassKey(dataClass, resourceClass, transcodeClass), path == null ? EMPTY : path);
        }
    }
}
