/*
 * Stand-in for ObjectBox (io.objectbox:objectbox-java), whose native library is served for x86-64
 * Linux only: a small pure-Java store written for this project with only the members the app
 * calls. Entities live in memory and in one JSON file per entity in the store directory.
 */
package io.objectbox;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** The store: one box per entity type, its files in one directory. */
public class BoxStore {
    private final File directory;
    private final Map<Class<?>, EntityInfo<?>> entityInfos = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private volatile boolean closed;

    BoxStore(BoxStoreBuilder builder) {
        directory = builder.directory;
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IllegalStateException("Could not create directory: " + directory.getAbsolutePath());
        }
        for (EntityInfo<?> info : builder.entityInfos) {
            entityInfos.put(info.getEntityClass(), info);
        }
    }

    public File getDirectory() {
        return directory;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        if (closed) throw new IllegalStateException("Store is closed");
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            EntityInfo<T> info = (EntityInfo<T>) entityInfos.get(entityClass);
            if (info == null) throw new IllegalArgumentException(entityClass + " is not a known entity");
            box = new Box<>(this, info);
            boxes.put(entityClass, box);
        }
        return box;
    }

    public synchronized void close() {
        closed = true;
        boxes.clear();
    }

    public boolean isClosed() {
        return closed;
    }
}
