/*
 * Stand-in for ObjectBox (io.objectbox:objectbox-java), whose native library is served for x86-64
 * Linux only: a small pure-Java store written for this project with only the members the app
 * calls. Entities live in memory and in one JSON file per entity in the store directory.
 */
package io.objectbox.query;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import io.objectbox.Box;
import io.objectbox.reactive.SubscriptionBuilder;

/** A built query over one box; it runs on the box's rows as they are when it is run. */
public class Query<T> {
    private final Box<T> box;
    private final List<QueryBuilder.Condition> conditions;
    private final Comparator<Map.Entry<Long, Map<Integer, Object>>> order;

    Query(Box<T> box, List<QueryBuilder.Condition> conditions, Comparator<Map.Entry<Long, Map<Integer, Object>>> order) {
        this.box = box;
        this.conditions = conditions;
        this.order = order;
    }

    private List<Map.Entry<Long, Map<Integer, Object>>> matches() {
        List<Map.Entry<Long, Map<Integer, Object>>> found = new ArrayList<>();
        for (Map.Entry<Long, Map<Integer, Object>> e : box.rows().entrySet()) {
            boolean all = true;
            for (QueryBuilder.Condition c : conditions) {
                all &= c.matches(e.getKey(), e.getValue());
            }
            if (all) found.add(e);
        }
        if (order != null) found.sort(order);
        return found;
    }

    public List<T> find() {
        List<T> result = new ArrayList<>();
        for (Map.Entry<Long, Map<Integer, Object>> e : matches()) {
            result.add(box.toEntity(e.getKey(), e.getValue()));
        }
        return result;
    }

    public T findFirst() {
        List<T> all = find();
        return all.isEmpty() ? null : all.get(0);
    }

    public long[] findIds() {
        List<Map.Entry<Long, Map<Integer, Object>>> found = matches();
        long[] ids = new long[found.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = found.get(i).getKey();
        }
        return ids;
    }

    public long count() {
        return matches().size();
    }

    public long remove() {
        long[] ids = findIds();
        for (long id : ids) {
            box.remove(id);
        }
        return ids.length;
    }

    /** The results now and after each change of the box, to an observer. */
    public SubscriptionBuilder<List<T>> subscribe() {
        return new SubscriptionBuilder<>(box, this::find);
    }

    /** A pure-Java query holds no native resources, so there is nothing to release. */
    public void close() {
    }
}
