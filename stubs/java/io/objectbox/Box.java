/*
 * Stand-in for ObjectBox (io.objectbox:objectbox-java), whose native library is served for x86-64
 * Linux only: a small pure-Java store written for this project with only the members the app
 * calls. Entities live in memory and in one JSON file per entity in the store directory.
 */
package io.objectbox;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.objectbox.query.QueryBuilder;

/**
 * The entities of one type: rows of property values by property id, kept in
 * <store>/<entity>.json after each change. Ids start at 1; put with id 0 assigns the next one.
 */
public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> info;
    private final File file;
    private final TreeMap<Long, Map<Integer, Object>> rows = new TreeMap<>();
    private final List<Runnable> listeners = new CopyOnWriteArrayList<>();
    private long lastId;

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
        this.file = new File(store.getDirectory(), info.getEntityName() + ".json");
        load();
    }

    public EntityInfo<T> getEntityInfo() {
        return info;
    }

    public long put(T entity) {
        long id;
        synchronized (this) {
            Cursor<T> cursor = info.getCursorFactory().createCursor(new Transaction(store), Cursor.newHandle(), store);
            try {
                id = cursor.put(entity);
            } finally {
                cursor.close();
            }
        }
        changed();
        return id;
    }

    public void put(Collection<T> entities) {
        for (T entity : entities) {
            put(entity);
        }
    }

    /** Called by the cursor with the collected values; returns the entity's id. */
    synchronized long store(long key, Map<Integer, Object> values) {
        long id = key != 0 ? key : lastId + 1;
        lastId = Math.max(lastId, id);
        rows.put(id, new HashMap<>(values));
        save();
        return id;
    }

    public synchronized T get(long id) {
        Map<Integer, Object> row = rows.get(id);
        return row == null ? null : toEntity(id, row);
    }

    public synchronized List<T> getAll() {
        List<T> all = new ArrayList<>();
        for (Map.Entry<Long, Map<Integer, Object>> e : rows.entrySet()) {
            all.add(toEntity(e.getKey(), e.getValue()));
        }
        return all;
    }

    public synchronized long count() {
        return rows.size();
    }

    public boolean remove(long id) {
        boolean removed;
        synchronized (this) {
            removed = rows.remove(id) != null;
            if (removed) save();
        }
        if (removed) changed();
        return removed;
    }

    public boolean remove(T entity) {
        return remove(info.getIdGetter().getId(entity));
    }

    public void removeAll() {
        synchronized (this) {
            rows.clear();
            save();
        }
        changed();
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /** A copy of the rows, for queries. */
    public synchronized TreeMap<Long, Map<Integer, Object>> rows() {
        TreeMap<Long, Map<Integer, Object>> copy = new TreeMap<>();
        for (Map.Entry<Long, Map<Integer, Object>> e : rows.entrySet()) {
            copy.put(e.getKey(), new HashMap<>(e.getValue()));
        }
        return copy;
    }

    public void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    private void changed() {
        for (Runnable l : listeners) {
            l.run();
        }
    }

    /** The value of property in a row (the id property: the row's id). */
    public static Object value(Property<?> property, long id, Map<Integer, Object> row) {
        return property.isId ? Long.valueOf(id) : row.get(property.id);
    }

    public T toEntity(long id, Map<Integer, Object> row) {
        try {
            java.lang.reflect.Constructor<T> ctor = info.getEntityClass().getDeclaredConstructor();
            ctor.setAccessible(true);
            T entity = ctor.newInstance();
            for (Property<T> p : info.getAllProperties()) {
                Object v = value(p, id, row);
                if (v == null) continue;
                Field f = field(info.getEntityClass(), p.name);
                f.setAccessible(true);
                f.set(entity, convert(v, f.getType()));
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + info.getEntityName() + " " + id, e);
        }
    }

    private static Field field(Class<?> c, String name) throws NoSuchFieldException {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            try {
                return k.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static Object convert(Object v, Class<?> type) {
        if (type == boolean.class || type == Boolean.class) {
            return v instanceof Boolean ? v : ((Number) v).longValue() != 0;
        }
        if (type == long.class || type == Long.class) return ((Number) v).longValue();
        if (type == int.class || type == Integer.class) return ((Number) v).intValue();
        if (type == double.class || type == Double.class) return ((Number) v).doubleValue();
        if (type == float.class || type == Float.class) return ((Number) v).floatValue();
        if (type == String.class) return v.toString();
        return v;
    }

    private void load() {
        if (!file.exists()) return;
        try {
            JSONObject o = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            lastId = o.getLong("lastId");
            JSONObject all = o.getJSONObject("rows");
            for (Iterator<String> it = all.keys(); it.hasNext(); ) {
                String id = it.next();
                JSONObject r = all.getJSONObject(id);
                Map<Integer, Object> row = new HashMap<>();
                for (Iterator<String> ks = r.keys(); ks.hasNext(); ) {
                    String k = ks.next();
                    Object v = r.get(k);
                    row.put(Integer.valueOf(k), v instanceof Integer ? Long.valueOf((Integer) v) : v);
                }
                rows.put(Long.valueOf(id), row);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    private void save() {
        try {
            JSONObject all = new JSONObject();
            for (Map.Entry<Long, Map<Integer, Object>> e : rows.entrySet()) {
                JSONObject r = new JSONObject();
                for (Map.Entry<Integer, Object> v : e.getValue().entrySet()) {
                    r.put(String.valueOf(v.getKey()), v.getValue());
                }
                all.put(String.valueOf(e.getKey()), r);
            }
            JSONObject o = new JSONObject().put("lastId", lastId).put("rows", all);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(o.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }
}
