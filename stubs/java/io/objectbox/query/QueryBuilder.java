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
import io.objectbox.Property;

/** Conditions (all must hold; a missing value matches none) and orders of a query. */
public class QueryBuilder<T> {
    public static final int DESCENDING = 1;
    public static final int CASE_SENSITIVE = 2;
    public static final int NULLS_LAST = 8;

    public enum StringOrder { CASE_INSENSITIVE, CASE_SENSITIVE }

    interface Condition {
        boolean matches(long id, Map<Integer, Object> row);
    }

    private final Box<T> box;
    final List<Condition> conditions = new ArrayList<>();
    Comparator<Map.Entry<Long, Map<Integer, Object>>> order;

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    private static Long asLong(Object v) {
        if (v instanceof Boolean) return (Boolean) v ? 1L : 0L;
        return v instanceof Number ? ((Number) v).longValue() : null;
    }

    public QueryBuilder<T> equal(final Property<T> property, final String value, final StringOrder order) {
        conditions.add((id, row) -> {
            Object v = Box.value(property, id, row);
            if (v == null || value == null) return false;
            return order == StringOrder.CASE_SENSITIVE ? v.toString().equals(value) : v.toString().equalsIgnoreCase(value);
        });
        return this;
    }

    public QueryBuilder<T> equal(final Property<T> property, final long value) {
        conditions.add((id, row) -> {
            Long v = asLong(Box.value(property, id, row));
            return v != null && v == value;
        });
        return this;
    }

    public QueryBuilder<T> greater(final Property<T> property, final long value) {
        conditions.add((id, row) -> {
            Long v = asLong(Box.value(property, id, row));
            return v != null && v > value;
        });
        return this;
    }

    public QueryBuilder<T> less(final Property<T> property, final long value) {
        conditions.add((id, row) -> {
            Long v = asLong(Box.value(property, id, row));
            return v != null && v < value;
        });
        return this;
    }

    public QueryBuilder<T> order(Property<T> property) {
        return order(property, 0);
    }

    /** Orders by property (flags: DESCENDING, CASE_SENSITIVE, NULLS_LAST); later orders break ties. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public QueryBuilder<T> order(final Property<T> property, final int flags) {
        Comparator<Map.Entry<Long, Map<Integer, Object>>> c = (a, b) -> {
            Object va = Box.value(property, a.getKey(), a.getValue());
            Object vb = Box.value(property, b.getKey(), b.getValue());
            if (va == null || vb == null) {
                int n = va == null ? (vb == null ? 0 : -1) : 1;
                return (flags & NULLS_LAST) != 0 ? -n : n;
            }
            int r;
            if (va instanceof String && (flags & CASE_SENSITIVE) == 0) r = ((String) va).compareToIgnoreCase((String) vb);
            else if (va instanceof Number && vb instanceof Number) r = Double.compare(((Number) va).doubleValue(), ((Number) vb).doubleValue());
            else r = ((Comparable) va).compareTo(vb);
            return (flags & DESCENDING) != 0 ? -r : r;
        };
        order = order == null ? c : order.thenComparing(c);
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, new ArrayList<>(conditions), order);
    }
}
