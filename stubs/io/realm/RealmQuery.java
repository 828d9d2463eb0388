/*
 * Stand-in for Realm's RealmQuery (see Realm.java in this folder): filters and sorts the stored
 * objects by reading their fields, named as in the model classes.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {

    private final List<E> source;
    private final List<Predicate<E>> filters = new ArrayList<>();
    private Comparator<E> order;

    RealmQuery(List<E> source) {
        this.source = source;
    }

    public RealmQuery<E> equalTo(String field, Object value) {
        filters.add(e -> Objects.equals(value(e, field), value));
        return this;
    }

    public RealmQuery<E> greaterThan(String field, long value) {
        filters.add(e -> ((Number) value(e, field)).longValue() > value);
        return this;
    }

    public RealmQuery<E> contains(String field, String value, Case casing) {
        filters.add(e -> {
            Object v = value(e, field);
            if (v == null) return false;
            return casing == Case.INSENSITIVE ? v.toString().toLowerCase().contains(value.toLowerCase())
                    : v.toString().contains(value);
        });
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmQuery<E> sort(String field, Sort sort) {
        Comparator<E> comparator = Comparator.comparing(e -> (Comparable<Object>) value(e, field),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        order = sort == Sort.DESCENDING ? comparator.reversed() : comparator;
        return this;
    }

    /**
     * Unlike Realm's live results, this returns a copy fixed at the call; later inserts or deletes
     * don't show.
     */
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        synchronized (Realm.getDefaultInstance()) {
            for (E e : source)
                if (filters.stream().allMatch(f -> f.test(e))) found.add(e);
        }
        if (order != null) found.sort(order);
        return new RealmResults<>(found);
    }

    /**
     * A wrong field name fails only here, so never on an empty table; Realm rejects it as the
     * condition is added.
     */
    private static Object value(Object object, String name) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + name + " in " + object.getClass().getName());
    }
}
