/*
 * Stand-in for ObjectBox (io.objectbox:objectbox-java), whose native library is served for x86-64
 * Linux only: a small pure-Java store written for this project with only the members the app
 * calls. Entities live in memory and in one JSON file per entity in the store directory.
 */
package io.objectbox;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Writes entities of one type. The generated subclass's put hands the property values (by
 * property id; id 0 = absent) to the collect methods in one or more calls, the first flagged
 * PUT_FLAG_FIRST, the last PUT_FLAG_COMPLETE; the last returns the entity's id (a new one when
 * the key is 0).
 */
public abstract class Cursor<T> {
    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 2;
    private static final Map<Long, Cursor<?>> OPEN = new ConcurrentHashMap<>();
    private static final AtomicLong HANDLES = new AtomicLong(1);

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStore;
    private Map<Integer, Object> row;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStore = boxStore;
        OPEN.put(cursor, this);
    }

    static long newHandle() {
        return HANDLES.getAndIncrement();
    }

    public abstract long put(T entity);

    void close() {
        OPEN.remove(cursor);
    }

    private static Cursor<?> begin(long cursor, int flags) {
        Cursor<?> c = OPEN.get(cursor);
        if (c == null) throw new IllegalStateException("Cursor is closed");
        if ((flags & PUT_FLAG_FIRST) != 0 || c.row == null) c.row = new HashMap<>();
        return c;
    }

    private void set(int id, Object value) {
        if (id != 0) row.put(id, value);
    }

    private long end(int flags, long key) {
        if ((flags & PUT_FLAG_COMPLETE) == 0) return 0;
        Map<Integer, Object> values = row;
        row = null;
        return boxStore.boxFor(entityInfo.getEntityClass()).store(key, values);
    }

    protected static long collect400000(long cursor, long keyIfComplete, int flags,
                                        int id1, String v1, int id2, String v2, int id3, String v3, int id4, String v4) {
        Cursor<?> c = begin(cursor, flags);
        c.set(id1, v1);
        c.set(id2, v2);
        c.set(id3, v3);
        c.set(id4, v4);
        return c.end(flags, keyIfComplete);
    }

    protected static long collect004000(long cursor, long keyIfComplete, int flags,
                                        int id1, long v1, int id2, long v2, int id3, long v3, int id4, long v4) {
        Cursor<?> c = begin(cursor, flags);
        c.set(id1, v1);
        c.set(id2, v2);
        c.set(id3, v3);
        c.set(id4, v4);
        return c.end(flags, keyIfComplete);
    }
}
