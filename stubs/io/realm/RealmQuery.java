// Stands in for Realm's class RealmQuery: AND-ed conditions on model fields, read by reflection.
// A dotted path goes through list fields and matches when any element matches.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class RealmQuery<E> {
    private final Supplier<List<E>> source;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Supplier<List<E>> source) {
        this.source = source;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return condition(fieldName, v -> v instanceof String && (casing == Case.SENSITIVE
                ? ((String) v).contains(value)
                : ((String) v).toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))));
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(matches());
    }

    public E findFirst() {
        List<E> found = matches();
        return found.isEmpty() ? null : found.get(0);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        List<E> found = matches();
        found.sort((a, b) -> {
            Comparable x = sortKey(a, fieldName);
            Comparable y = sortKey(b, fieldName);
            int r = x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
            return sortOrder == Sort.DESCENDING ? -r : r;
        });
        return new RealmResults<>(found);
    }

    private RealmQuery<E> condition(String path, Predicate<Object> test) {
        // Field paths are checked only when a find runs, and never if the source is empty, unlike
        // Realm, which rejects an unknown field when the condition is added.
        conditions.add(o -> values(o, path).stream().anyMatch(test));
        return this;
    }

    private List<E> matches() {
        List<E> found = new ArrayList<>();
        for (E o : source.get()) {
            if (conditions.stream().allMatch(c -> c.test(o))) {
                found.add(o);
            }
        }
        return found;
    }

    @SuppressWarnings("rawtypes")
    private static Comparable sortKey(Object o, String path) {
        List<Object> v = values(o, path);
        return v.isEmpty() ? null : (Comparable) v.get(0);
    }

    private static List<Object> values(Object o, String path) {
        List<Object> current = Collections.singletonList(o);
        for (String name : path.split("\\.")) {
            List<Object> next = new ArrayList<>();
            for (Object c : current) {
                if (c == null) {
                    continue;
                }
                Object v = read(c, name);
                if (v instanceof Collection) {
                    next.addAll((Collection<?>) v);
                } else {
                    next.add(v);
                }
            }
            current = next;
        }
        return current;
    }

    private static Object read(Object o, String name) {
        for (Class<?> k = o.getClass(); k != null; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid field name '" + name + "' in "
                + o.getClass().getSimpleName());
    }
}
